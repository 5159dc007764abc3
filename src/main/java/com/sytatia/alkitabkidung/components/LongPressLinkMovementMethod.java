/*
 * Lets text spans tell a tap from a long press. On touch down over a LongClickableSpan it
 * schedules a callback 450 ms later on the main thread; on release it cancels that callback and
 * runs onClick only if the callback has not fired yet. The touched span, the fired flag and the
 * widget are fields of one shared instance, so only one gesture is tracked at a time. Other
 * events, and touches outside such spans, go to LinkMovementMethod.
 */
package com.sytatia.alkitabkidung.components;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class LongPressLinkMovementMethod extends LinkMovementMethod {
    private static LongPressLinkMovementMethod instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean longPressTriggered = false;
    private LongClickableSpan touchedSpan;
    /**
     * Weak so the pending callback does not hold the TextView; get() can return null by the time
     * the callback runs.
     */
    private WeakReference<View> widgetRef;

    public static LongPressLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new LongPressLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        widgetRef = new WeakReference<>(widget);
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            touchedSpan = getTouchedSpan(widget, buffer, event);
            if (touchedSpan != null) {
                longPressTriggered = false;
                // The flag is cleared before scheduling so the release can tell whether the 450 ms
                // delay elapsed; returning true claims the rest of the gesture.
                handler.postDelayed(longPressed, 450);
                return true;
            }
        } else if(event.getAction() == MotionEvent.ACTION_UP){
            // Removing the callback first means a release before 450 ms is a plain tap and the
            // long press never fires.
            handler.removeCallbacks(longPressed);
            if (touchedSpan != null) {
                if (!longPressTriggered) {
                    touchedSpan.onClick(widget);
                }
                touchedSpan = null;
                longPressTriggered = false;
                return true;
            }
        } else if(event.getAction() == MotionEvent.ACTION_CANCEL){
            handler.removeCallbacks(longPressed);
            touchedSpan = null;
            longPressTriggered = false;
        }
        // Moves, and down or up events that did not hit a LongClickableSpan, get the default link
        // handling.
        return super.onTouchEvent(widget, buffer, event);
    }

    private final Runnable longPressed = new Runnable() {
        @Override
        public void run() {
            if (touchedSpan != null) {
                longPressTriggered = true;
                touchedSpan.onLongClick(widgetRef.get());
            }
        }
    };

    private LongClickableSpan getTouchedSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates into layout coordinates: padding is subtracted and scroll
        // offset added, so a touch at x=50 with 16 px padding and 10 px scroll maps to x=44.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // An empty range at the offset finds spans covering that character; when spans overlap,
        // the first one returned wins.
        LongClickableSpan[] spans = buffer.getSpans(off, off, LongClickableSpan.class);
        if (spans.length > 0) {
            return spans[0];
        }
        return null;
    }
}
