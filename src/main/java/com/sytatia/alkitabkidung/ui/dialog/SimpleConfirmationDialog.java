/*
 * A DialogFragment that asks the user to confirm and reports a yes through the Fragment Result
 * API. newInstance stores the prompt text and font size in the arguments bundle, onCreate reads
 * them back, and onCreateDialog builds the themed view from a binding and wires the buttons. The
 * submit button posts a Bundle with RESULT_KEY true under REQUEST_KEY to the parent
 * FragmentManager before dismissing. Cancel only dismisses, so listeners receive nothing on
 * cancel.
 */
package com.sytatia.alkitabkidung.ui.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.DialogFragment;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.SimpleConfirmationDialogBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;

public class SimpleConfirmationDialog extends DialogFragment {

    /**
     * Callers register a listener under this key on the parent FragmentManager and read RESULT_KEY
     * from the result as a boolean.
     */
    public static final String REQUEST_KEY = "simple_confirm_request";
    public static final String RESULT_KEY = "simple_confirm_result";

    private static final String TAG = "SimpleConfirmationDialog";
    private String title = "";
    private int fontSize = 17;

    /**
     * Values go through arguments rather than fields so they survive the fragment being recreated;
     * onCreate reads them again from the restored arguments.
     */
    public static SimpleConfirmationDialog newInstance(String title, int fontSize) {
        SimpleConfirmationDialog fragment = new SimpleConfirmationDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("fontSize", fontSize);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults match the field initializers, so a missing key yields an empty prompt and
            // size 17.
            title = getArguments().getString("title", "");
            fontSize = getArguments().getInt("fontSize", 17);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        MUtils.debug(TAG, "onCreateDialog: " + hashCode());

        SimpleConfirmationDialogBinding binding = SimpleConfirmationDialogBinding.inflate(getLayoutInflater());
        binding.textContent.setText(title);
        // The prompt text goes into the content view, not the title view. setTextSize with one
        // argument uses sp, and the title is set two sp larger.
        binding.textContent.setTextSize(fontSize);
        binding.textTitle.setTextSize(fontSize + 2);

        BaseActivity be = (BaseActivity) requireActivity();
        AppThemeColor themeColor = be.getThemeColor();
        if (themeColor.getColors() != null) {
            binding.cpCardview.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));
            binding.buttonSubmit.setIconTint(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
        } else {
            binding.cpCardview.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(),
                    themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
        }

        // The title's compound drawable takes the secondary color only when custom colors exist
        // and mode is 0. Otherwise it uses dark in mode 0 and screen_bg in other modes, the
        // reverse of the fallback card colors.
        if (themeColor.getColors() != null && themeColor.getMode() == 0) {
            TextViewCompat.setCompoundDrawableTintList(binding.textTitle, ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        } else {
            TextViewCompat.setCompoundDrawableTintList(binding.textTitle, ContextCompat.getColorStateList(requireContext(),
                    themeColor.getMode() == 0 ? R.color.dark : R.color.screen_bg));
        }
        // SRC_IN replaces the drawable's own colors with the tint while keeping its shape.
        TextViewCompat.setCompoundDrawableTintMode(binding.textTitle, PorterDuff.Mode.SRC_IN);

        // Unlike the text sizes above, the button size goes through spToPxUnscaled and is set in
        // pixels, two below fontSize; the default 17 gives 15.
        binding.buttonSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(requireContext(), fontSize - 2));

        binding.buttonSubmit.setOnClickListener(v -> {
            Bundle result = new Bundle();
            result.putBoolean(RESULT_KEY, true);
            // The result reaches whichever listener the parent FragmentManager has for
            // REQUEST_KEY; dismiss follows so the dialog closes after reporting.
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
            dismiss();
        });

        binding.buttonCancel.setOnClickListener(v -> dismiss());

        FontUtils.applyFont(binding.getRoot());
        try {
            binding.textTitle.setTypeface(binding.textTitle.getTypeface(), Typeface.BOLD);
        } catch (Exception e) { /* Ignored */ }

        // A plain Dialog replaces the default DialogFragment dialog so the binding root is the
        // whole content. Its window background is made transparent and the dim behind it is set to
        // 0.8.
        Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent)));
            window.setDimAmount(0.8f);
        }
        return dialog;
    }
}
