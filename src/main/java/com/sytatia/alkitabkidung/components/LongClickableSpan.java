/*
 * Clickable span with a long-press hook that does nothing unless overridden.
 */
package com.sytatia.alkitabkidung.components;

import android.text.style.ClickableSpan;
import android.view.View;

public abstract class LongClickableSpan extends ClickableSpan {
    public void onLongClick(View view) {
    }
}
