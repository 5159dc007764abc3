/*
 * Attaches an audio Visualizer to a playback session and redraws a row of bars from each captured
 * waveform. setPlayer creates the capture, and its listener stores the latest bytes and
 * invalidates the view; onDraw samples those bytes into barCount bars. release runs before each
 * new session, on failure and on detach. It frees the native Visualizer and clears the data, so
 * the view then draws nothing.
 */
package com.sytatia.alkitabkidung.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.MUtils;

/**
 * Draws vertical bars from the waveform of an audio session (needs RECORD_AUDIO). Attributes:
 * barColor, barDensity (number of bars). The Visualizer is released when the view is detached.
 */
public class BarVisualizer extends View {

    private static final String TAG = "BarVisualizer";

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * At least 1, taken from barDensity truncated to an int; fixed after construction.
     */
    private int barCount;
    private Visualizer visualizer;
    /**
     * Latest waveform from the capture callback; null means there is nothing to draw.
     */
    private byte[] bytes;

    public BarVisualizer(Context context) {
        this(context, null);
    }

    public BarVisualizer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarVisualizer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = Color.WHITE;
        float density = 50f;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BarVisualizer, 0, 0);
            color = a.getColor(R.styleable.BarVisualizer_barColor, color);
            density = a.getFloat(R.styleable.BarVisualizer_barDensity, density);
            a.recycle();
        }
        // Truncates the density and keeps at least one bar, so onDraw never divides by zero; for
        // example, 0.5 gives 1 bar.
        barCount = Math.max(1, (int) density);
        barPaint.setColor(color);
        barPaint.setStyle(Paint.Style.FILL);
    }

    public void setPlayer(int audioSessionId) {
        // Drops any earlier session first, so only one Visualizer is held at a time.
        release();
        try {
            visualizer = new Visualizer(audioSessionId);
            // The capture size can only be changed while the Visualizer is disabled, so it is
            // disabled, configured and only then enabled.
            visualizer.setEnabled(false);
            // Uses the largest capture size the device supports.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            // Requests waveform data at half the maximum capture rate, with no FFT data.
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                    bytes = waveform;
                    invalidate();
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
            visualizer.setEnabled(true);
        } catch (RuntimeException e) {
            // No visualizer for this session (effect unavailable or permission missing).
            MUtils.debug(TAG, "setPlayer ex: " + e.getMessage());
            release();
        }
    }

    public void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        bytes = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read into a local once, so a new capture or a release during drawing cannot swap the
        // array mid-loop.
        byte[] data = bytes;
        if (data == null || data.length == 0) return;

        int w = getWidth();
        int h = getHeight();
        // Each bar owns an equal slot and fills 70% of it, centred. step spreads the bars over the
        // whole capture: with 1024 bytes and 50 bars, step is 20 and samples 0, 20, …, 980 are
        // used.
        float slot = w / (float) barCount;
        float barWidth = slot * 0.7f;
        int step = Math.max(1, data.length / barCount);
        for (int i = 0; i < barCount; i++) {
            int index = i * step;
            // Reached only when there are more bars than samples; step is then 1 and the remaining
            // bars are skipped.
            if (index >= data.length) break;
            // Waveform samples are unsigned 8-bit around 128.
            int amplitude = Math.abs((data[index] & 0xFF) - 128);
            // Amplitude 0 to 128 scales to the full height, and the 2 px minimum keeps silent bars
            // visible. For example, byte 192 gives amplitude 64 and a bar of half the height, and
            // byte 0 gives a full-height bar.
            float barHeight = Math.max(2f, amplitude / 128f * h);
            float left = i * slot + (slot - barWidth) / 2f;
            canvas.drawRect(left, h - barHeight, left + barWidth, h, barPaint);
        }
    }
}
