/*
 * Swaps a normal bottom bar for a selection action bar with short fade-and-scale animations, and
 * sets the bookmark action's icon and label from the model's bookmark flag. enterSelection resets
 * the selection bar and its six actions to hidden and shows the bar. It then fades the bottom bar
 * out while the selection bar fades in, and only when that fade-in ends does it call
 * animateActions for a staggered pop-in. exitSelection runs the reverse swap. Both use DURATION,
 * so the two bars cross-fade in step.
 */
package com.sytatia.alkitabkidung.helper;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.model.AlkitabContentModel;

public class BottomBarAnimator {

    /**
     * Milliseconds for every bar-level animation in both directions; the per-action pop-in uses
     * its own 80 ms.
     */
    private static final long DURATION = 220;

    /**
     * selectionBar must contain views with every id looked up below, because each result is used
     * without a null check. The bars are animated only after the setup steps: the bottom bar fades
     * out and is set GONE when its animation ends, and the selection bar grows to full size but
     * only to 0.95 alpha.
     */
    public static void enterSelection(View bottomBar, View selectionBar, AlkitabContentModel activeModel) {
        // 🔹 Awal animasi
        selectionBar.setAlpha(0f);
        // Starting at 96% size means the later animation to 1f reads as a slight grow-in.
        selectionBar.setScaleX(0.96f);
        selectionBar.setScaleY(0.96f);

        // 🔹 Atur drawable Bookmark sesuai status
        TextView actionBookmark = selectionBar.findViewById(R.id.actionBookmark);
        actionBookmark.setCompoundDrawablesWithIntrinsicBounds(
                0,
                activeModel.isBookmark() ? R.drawable.ic_bookmark_remove : R.drawable.ic_bookmark_add,
                0,
                0
        );
        // Icon and label both read isBookmark() at the same moment, so they always match each
        // other.
        actionBookmark.setText(activeModel.isBookmark() ? R.string.remove_bookmark : R.string.add_bookmark);

        // Sembunyikan SABDA lebih awal
        View sabda = selectionBar.findViewById(R.id.sabda);
        // Only this view is hidden here; it is not among the six actions animated in later, and
        // exitSelection does not show it again.
        sabda.setVisibility(View.GONE);

        // 🔹 Item lain dianimasi per-item
        View actionSpidol = selectionBar.findViewById(R.id.actionSpidol);
        View actionCopy = selectionBar.findViewById(R.id.actionCopy);
        View actionNote = selectionBar.findViewById(R.id.actionNote);
        View actionShare = selectionBar.findViewById(R.id.actionShare);
        View actionCancel = selectionBar.findViewById(R.id.actionCancel);

        // Zeroing alpha keeps the actions invisible while the bar fades in. animateAction sets
        // alpha to 0 again before its own animation, so the staggered reveal starts from the same
        // state either way.
        actionBookmark.setAlpha(0f);
        actionSpidol.setAlpha(0f);
        actionCopy.setAlpha(0f);
        actionNote.setAlpha(0f);
        actionShare.setAlpha(0f);
        actionCancel.setAlpha(0f);

        // Made VISIBLE before the animations start, so the fade-in is actually drawn.
        selectionBar.setVisibility(View.VISIBLE);

        // 🔹 Hide bottomBar dengan fade-out
        bottomBar.animate()
                .alpha(0f)
                .scaleX(0.96f)
                .scaleY(0.96f)
                .setDuration(DURATION)
                .withEndAction(() -> bottomBar.setVisibility(View.GONE))
                .start();

        // 🔹 Show selectionBar dengan fade-in + scale
        selectionBar.animate()
                .alpha(0.95f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(DURATION)
                .withEndAction(() -> animateActions(actionBookmark, actionSpidol, actionCopy, actionNote, actionShare, actionCancel))
                .start();
    }

    /**
     * Resets the bottom bar to transparent and 96% size, then makes it visible so it can grow back
     * while the selection bar fades out. The selection bar's action views keep their state,
     * because enterSelection resets them on the next entry.
     */
    public static void exitSelection(View bottomBar, View selectionBar) {
        bottomBar.setAlpha(0f);
        bottomBar.setScaleX(0.96f);
        bottomBar.setScaleY(0.96f);
        bottomBar.setVisibility(View.VISIBLE);

        // GONE is applied only in the end action, so the fade-out stays visible for its full
        // DURATION.
        selectionBar.animate()
                .alpha(0f)
                .scaleX(0.96f)
                .scaleY(0.96f)
                .setDuration(DURATION)
                .withEndAction(() -> selectionBar.setVisibility(View.GONE))
                .start();

        // No end action is needed here because visibility was already set before this animation.
        bottomBar.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(DURATION)
                .start();
    }

    /**
     * Pops one action in from transparent, 12 px lower and 90% size to its rest state. The
     * animation waits for delay, runs for 80 ms and slows toward the end.
     */
    private static void animateAction(View view, long delay) {
        view.setAlpha(0f);
        view.setTranslationY(12f);
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        view.animate()
                .alpha(1f)
                .translationY(0f)
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay(delay)
                .setDuration(80)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * Starts the six actions 20 ms apart, in argument order. The last one (close, which
     * enterSelection fills with actionCancel) starts at 100 ms and finishes at 180 ms.
     */
    public static void animateActions(View bookmark, View spidol, View copy, View note, View share, View close) {
        animateAction(bookmark, 0);
        animateAction(spidol, 20);
        animateAction(copy, 40);
        animateAction(note, 60);
        animateAction(share, 80);
        animateAction(close, 100);
    }
}
