/*
 * Keeps at most one loading dialog open, shared through getInstance. showProgress replaces any
 * current dialog with a new one that cannot be cancelled, tied to the given activity. hideProgress
 * dismisses it only while that activity is alive, and always resets dialog, owner and shown
 * together.
 */
package com.sytatia.alkitabkidung.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.databinding.ProgressDialogBinding;

/**
 * Modal loading overlay (layout progress_dialog). isShown() stays true from showProgress until
 * hideProgress, so callers use it as a "loading" lock; an overlay whose activity was destroyed
 * counts as hidden.
 */
public class ProgressDialog {

    /**
     * Created lazily on first request; the public constructor still allows separate instances with
     * their own state.
     */
    private static ProgressDialog instance;

    private Dialog dialog;
    private Activity owner;
    private boolean shown = false;

    public ProgressDialog() {
    }

    public static synchronized ProgressDialog getInstance() {
        if (instance == null) {
            instance = new ProgressDialog();
        }
        return instance;
    }

    public void showProgress(Activity activity, String msg) {
        // A finishing or destroyed activity cannot host a window, so nothing is shown and the
        // current state is left unchanged.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog != null) {
            dismissDialog();
        }

        ProgressDialogBinding binding = ProgressDialogBinding.inflate(activity.getLayoutInflater());
        binding.cpTitle.setText(msg);
        FontUtils.applyFont(binding.getRoot());

        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        // Neither back nor a tap outside closes it; only hideProgress does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The owner is kept so later dismissal and isShown can check whether its activity still
        // lives.
        owner = activity;
        shown = true;
        dialog.show();
        binding.animLoading.playAnimation();
    }

    public void hideProgress() {
        dismissDialog();
    }

    public boolean isShown() {
        if (shown && (owner == null || owner.isDestroyed())) {
            // The activity went away without hiding the overlay; its window is already gone.
            dialog = null;
            owner = null;
            shown = false;
        }
        return shown;
    }

    private void dismissDialog() {
        // Dismissing through a destroyed activity is skipped, but the fields are cleared either
        // way.
        if (dialog != null && dialog.isShowing() && owner != null && !owner.isDestroyed()) {
            dialog.dismiss();
        }
        dialog = null;
        owner = null;
        shown = false;
    }
}
