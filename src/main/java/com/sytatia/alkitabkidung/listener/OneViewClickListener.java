/*
 * Callback that receives the clicked view and its position.
 */
package com.sytatia.alkitabkidung.listener;

import android.view.View;

public interface OneViewClickListener {

    void onItemClick(View v, int pos);

}
