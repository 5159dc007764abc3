/*
 * A span that puts one typeface on its text, made once from a base typeface plus a style. It sets
 * that typeface for both measuring and drawing, so the measured widths match the drawn text.
 */
package com.sytatia.alkitabkidung.common;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface baseTypeface, int style) {
        this.typeface = Typeface.create(baseTypeface, style);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.setTypeface(typeface);
    }
}
