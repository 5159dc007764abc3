/*
 * Draws a colour wheel and turns touches on it into colours. onSizeChanged fixes the centre and
 * radius and builds the shader. onDraw paints the wheel and, once a point has been picked, a
 * two-ring marker. onTouchEvent sends every down, move and up to pickColor, which clamps the point
 * to the wheel, moves the marker, converts angle and distance into an HSV colour at full value and
 * reports it. A radius of zero or less turns off both drawing and picking.
 */
package com.sytatia.alkitabkidung.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hue/saturation wheel: the angle gives the hue, the distance from the centre the saturation
 * (white in the middle). Touching or dragging picks a colour and reports it to the listener.
 */
public class ColorWheelView extends View {

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used to scale the default size, the rim margin, the marker rings and the
     * stroke.
     */
    private final float density;

    private float centerX;
    private float centerY;
    private float radius;
    /**
     * -1 means no marker. It is reset on every size change because the old point would no longer
     * match the wheel.
     */
    private float markerX = -1;
    private float markerY = -1;
    private OnColorChangeListener listener;

    public ColorWheelView(Context context) {
        this(context, null);
    }

    public ColorWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * density);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is 220 dp. Any dimension that is not EXACTLY takes the smaller of the two
        // resolved sizes, so a wrap_content view comes out square.
        int defSize = (int) (220 * density);
        int w = resolveSize(defSize, widthMeasureSpec);
        int h = resolveSize(defSize, heightMeasureSpec);
        int size = Math.min(w, h);
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? w : size,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? h : size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The centre is the view's centre. The radius is half the smaller padded dimension, less a
        // 4 dp margin.
        centerX = w / 2f;
        centerY = h / 2f;
        radius = Math.min(w - getPaddingLeft() - getPaddingRight(),
                h - getPaddingTop() - getPaddingBottom()) / 2f - 4 * density;
        // In a view too small for the wheel the shader is cleared, and onDraw and pickColor return
        // early.
        if (radius <= 0) {
            wheelPaint.setShader(null);
            return;
        }

        // Seven stops at 0, 60, …, 300 and then 360 mod 360 = 0, so the sweep starts and ends on
        // red and closes without a seam.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(360f / 6 * i) % 360, 1f, 1f});
        }
        Shader sweep = new SweepGradient(centerX, centerY, hues, null);
        // Opaque white at the centre fades to transparent white at the rim and is drawn over the
        // hues, so saturation rises with distance from the centre.
        Shader radial = new RadialGradient(centerX, centerY, radius,
                Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
        markerX = -1;
        markerY = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius <= 0) return;
        canvas.drawCircle(centerX, centerY, radius, wheelPaint);
        if (markerX >= 0) {
            markerPaint.setColor(Color.DKGRAY);
            canvas.drawCircle(markerX, markerY, 9 * density, markerPaint);
            markerPaint.setColor(Color.WHITE);
            canvas.drawCircle(markerX, markerY, 7 * density, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scroll containers from taking over a drag that started on
                // the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                pickColor(event.getX(), event.getY());
                // Calling performClick on lift keeps click and accessibility handling working for
                // a view that consumes its touches.
                if (event.getAction() == MotionEvent.ACTION_UP) performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void pickColor(float x, float y) {
        if (radius <= 0) return;
        float dx = x - centerX;
        float dy = y - centerY;
        float dist = (float) Math.hypot(dx, dy);
        // Touches outside the wheel are pulled onto the rim along the same angle, so dragging past
        // the edge keeps full saturation. For example, with radius 100, a touch 200 px right of
        // centre becomes 100 px right.
        if (dist > radius) {
            // Outside the wheel: clamp to the rim.
            dx = dx * radius / dist;
            dy = dy * radius / dist;
            dist = radius;
        }
        markerX = centerX + dx;
        markerY = centerY + dy;

        // SweepGradient starts at 3 o'clock and runs clockwise, as does atan2 in screen space.
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        // atan2 returns -180 to 180, shifted here to 0 to 360 for HSV. A point straight below the
        // centre gives 90; a point straight above gives -90, which becomes 270.
        if (hue < 0) hue += 360f;
        // Saturation is distance over radius, from 0 at the centre to 1 on the rim. Value is
        // always 1, so no dark colours are produced.
        int color = Color.HSVToColor(new float[]{hue, dist / radius, 1f});
        invalidate();

        if (listener != null) {
            // Called on every down, move and up, so listeners get a stream of colours while
            // dragging.
            listener.onColorChanged(color);
        }
    }

    public interface OnColorChangeListener {
        void onColorChanged(int color);
    }
}
