/*
 * Shows a themed prompt dialog with a title, a description, a close button and a subscribe button,
 * sized to a fraction of the screen width. newInstance packs the type, title, description and font
 * size into the arguments, and onCreate copies them into fields. onCreateDialog then builds the
 * view from those fields, so the arguments must be set before the fragment is created. onResume
 * resizes the window each time the dialog resumes, and every dismissal posts a result to the
 * parent fragment manager.
 */
package com.sytatia.alkitabkidung.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.SubscribeDialogBinding;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.subscription.SubscriptionActivity;

public class SubscribeDialog extends DialogFragment {

    /**
     * Key under which onDismiss posts its bundle to the parent fragment manager; RESULT_KEY is the
     * boolean entry inside that bundle and is always true.
     */
    public static final String REQUEST_KEY = "subs.request";
    public static final String RESULT_KEY = "subs.result";

    private static final String TAG = "SubscribeDialog";

    /**
     * These defaults apply only when no arguments are set; when arguments exist but lack a key,
     * onCreate reads 0 for type and font size instead.
     */
    private int subscriptionType = 1;
    private String
            contentTitle = "",
            contentDesc  = "";
    private int fontSize = 17;

    public static SubscribeDialog newInstance(
            int type,
            int fontSize,
            String title,
            String desc
    ){
        var frag = new SubscribeDialog();
        var args = new Bundle();
        args.putInt("type", type);
        args.putString("title", title);
        args.putString("desc", desc);
        args.putInt("font", fontSize);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MUtils.debug(TAG, "onCreate: " + hashCode());
        if(getArguments() != null){
            this.subscriptionType   = getArguments().getInt("type", 0);
            this.contentTitle = getArguments().getString("title", "");
            this.contentDesc = getArguments().getString("desc", "");
            this.fontSize = getArguments().getInt("font", 0);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        var binding = SubscribeDialogBinding.inflate(getLayoutInflater());
        // Casts the host to BaseActivity, so the dialog must be shown from a BaseActivity or this
        // throws ClassCastException.
        var theme = ((BaseActivity) requireActivity()).getThemeColor();

        // Custom theme colors tint the card and the subscribe icon; otherwise the card uses
        // R.color.screen_bg for theme mode 0 and R.color.dark for any other mode.
        if(theme.getColors() != null) {
            binding.cpCardview.setBackgroundTintList(ColorStateList.valueOf(theme.getColors().getBackground()));
            var colorStateList = ColorStateList.valueOf(theme.getColors().getPrimary());
            binding.buttonSubscribe.setIconTint(colorStateList);
        }
        else {
            binding.cpCardview.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), theme.getMode() == 0 ? R.color.screen_bg : R.color.dark));
        }

        binding.textTitle.setText(this.contentTitle);
        binding.textContent.setText(this.contentDesc);

        // update font size
        binding.textTitle.setTextSize(fontSize);
        binding.textContent.setTextSize(fontSize);
        // The button text is two steps smaller than the body text, converted to pixels by
        // MUtils.spToPxUnscaled; a font size of 17 gives the pixel value returned for 15.
        binding.buttonSubscribe.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                MUtils.spToPxUnscaled(requireContext(), fontSize - 2)
        );

        binding.buttonClose.setOnClickListener(v -> this.dismiss());
        // Opens the subscription screen with the stored type under "type" and leaves this dialog
        // open; it does nothing if the host is gone or destroyed.
        binding.buttonSubscribe.setOnClickListener(v -> {
            BaseActivity act = (BaseActivity) getActivity();
            if(act == null || act.isDestroyed()) return;

            Bundle bd = new Bundle();
            bd.putInt("type", this.subscriptionType);
            act.gotoPage(SubscriptionActivity.class, false, bd);
        });

        // The font is applied to the whole view tree first, and the title is then made bold on top
        // of the resulting typeface; any exception there leaves the title in its regular face.
        FontUtils.applyFont(binding.getRoot());
        try{
            binding.textTitle.setTypeface(binding.textTitle.getTypeface(), Typeface.BOLD);
        }
        catch (Exception ignored){ }

        // A plain Dialog hosts the inflated view; the transparent window background leaves only
        // the card visible, and 0.8 strongly dims what is behind it.
        var mDialog = new Dialog(requireActivity());
        mDialog.setContentView(binding.getRoot());

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent)));
            window.setDimAmount(0.8f);
        }

        return mDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on every dismissal, whether from the close button or otherwise, so listeners
        // receive the same true result either way.
        super.onDismiss(dialog);

        var bundle = new Bundle();
        bundle.putBoolean(RESULT_KEY, true);

        getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {

            var width = -1;
            // From Android 11 the usable width is the current window bounds minus the system-bar
            // insets on both sides; older versions use the default display size.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                var wm = requireContext().getSystemService(WindowManager.class);
                var bounds = wm.getCurrentWindowMetrics();
                var insets = bounds.getWindowInsets().getInsetsIgnoringVisibility(
                        WindowInsets.Type.systemBars()
                );
                width = bounds.getBounds().width() - insets.left - insets.right;
            }
            else {
                var display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                width = point.x;
            }

            // Portrait takes 80% of the width and landscape 50%. For example, 1080 px in portrait
            // gives 864, and a 2400 px landscape window with 100 px bars on each side gives (2400
            // - 200) * 0.5 = 1100.
            var ratio = getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT ? 0.8 : 0.5;

            width = (int) (width * ratio);

            dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }
}
