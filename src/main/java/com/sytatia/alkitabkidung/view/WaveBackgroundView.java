/*
 * Fills the view with one colour from its top edge down to a wavy lower edge. onSizeChanged
 * rebuilds the outline for each new size, and onDraw only fills the path it left, so nothing is
 * drawn before the first size change.
 */
package com.sytatia.alkitabkidung.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sytatia.alkitabkidung.R;

/**
 * Header decoration: fills the view with one colour down to a wavy lower edge.
 */
public class WaveBackgroundView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();

    public WaveBackgroundView(Context context) {
        this(context, null);
    }

    public WaveBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wavePaint.setStyle(Paint.Style.FILL);
        // The default fill comes from the app's colour resources; setWaveColor can replace it at
        // any time.
        wavePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        // The path itself is unchanged, so invalidate is the only thing that makes the new colour
        // appear.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The wave runs along the bottom tenth of the view, dipping on the right and rising on the left.
        float amp = h * 0.1f;
        // For a view 200 px tall, amp is 20 and base is 180. A quadratic curve goes halfway to its
        // control point, so the right curve sinks to about y 190 and the left one rises to about y
        // 170.
        float base = h - amp;
        // Without reset, every size change would add another outline to the same path.
        wavePath.reset();
        wavePath.moveTo(0, 0);
        wavePath.lineTo(w, 0);
        wavePath.lineTo(w, base);
        wavePath.quadTo(w * 0.75f, base + amp, w * 0.5f, base);
        wavePath.quadTo(w * 0.25f, base - amp, 0, base);
        wavePath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(wavePath, wavePaint);
    }
}
