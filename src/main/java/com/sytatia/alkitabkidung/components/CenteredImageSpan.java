/*
 * Draws an inline drawable inside a line of text so that its vertical middle lines up with the
 * middle of the text, and leaves the line height as the paint's font metrics give it. getSize
 * reports the width and line metrics during layout, and draw then places the drawable using the
 * same paint's metrics. The drawable's bounds must therefore be set before the span is measured.
 */
package com.sytatia.alkitabkidung.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * ImageSpan that draws its (already bounded) drawable centred on the text of the line instead of
 * sitting on the baseline.
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(@NonNull Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // The width reported is bounds.right, not width(), so it equals the drawable's width only
        // when its bounds start at left 0. For example, bounds (0,0,40,40) reserve 40 px.
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // Keep the line height of the text; the icon is centred inside it.
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centre of the text is halfway between ascent and descent, measured from the baseline y.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;

        // save and restore bracket the translation, so text and spans drawn after this one use the
        // unshifted canvas.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
