/*
 * Shows a themed dialog with old, new and confirm password fields, and reports the trimmed old and
 * new passwords to the parent fragment manager as a fragment result under REQUEST_KEY.
 * onCreateDialog builds the alert view, colours it from the host activity's theme and wires the
 * submit button. The submit button posts a result and dismisses only when all three fields are
 * filled and the new and confirm values match. The close icon dismisses without posting anything,
 * so a listener only ever hears about a completed entry. onCreateView runs after the dialog exists
 * and clears the window background so the layout's own background shows.
 */
package com.sytatia.alkitabkidung.ui.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ChangePasswordDialogBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.Objects;

public class ChangePassDialog extends DialogFragment {
    /**
     * Keys shared with the listener: the result Bundle is posted under REQUEST_KEY and carries the
     * RESULT_OLD and RESULT_NEW strings.
     */
    public static final String REQUEST_KEY = "cpd.request";
    public static final String RESULT_OLD = "cpd.old";
    public static final String RESULT_NEW = "cpd.new";

    /**
     * Assigned in onCreateDialog and read later by the click and key listeners, so it must be set
     * before any of them fire.
     */
    private ChangePasswordDialogBinding binding;
    private final String TAG = "ChangePassDialog";


    /**
     * The public no-argument constructor lets the fragment manager recreate the dialog after a
     * configuration change.
     */
    public ChangePassDialog() {

    }

    public static ChangePassDialog newInstance() {
        return new ChangePassDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MUtils.debug(TAG, "onCreateView");
        // getDialog() and its window are expected to exist here; if either is null, requireNonNull
        // throws a NullPointerException instead of failing silently.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The visible content comes from the view set on the AlertDialog builder, not from a view
        // returned here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        MUtils.debug(TAG, "onCreateDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        binding = ChangePasswordDialogBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot());

        FontUtils.applyFont(binding.getRoot());
        // If setting the bold face throws, the label keeps its regular face and the dialog still
        // opens.
        try {
            binding.labelAuthChange.setTypeface(binding.labelAuthChange.getTypeface(), Typeface.BOLD);
        } catch (Exception ignored) {
        }

        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException.
        AppThemeColor themeColor = ((BaseActivity) requireActivity()).getThemeColor();

        // Custom theme colours, when present, set the background and all tints. Otherwise the mode
        // picks resources: mode 1 tints the inputs whiteOp, mode 0 uses the screen_bg background,
        // and any other mode uses dark.
        if (themeColor.getColors() != null) {
            binding.cpView.setBackgroundColor(themeColor.getColors().getBackground());
            binding.inputOldPassword.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.inputNewPassword.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.inputConfirmPassword.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonSubmit.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        } else {
            if (themeColor.getMode() == 1) {
                binding.inputOldPassword.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.whiteOp));
                binding.inputNewPassword.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.whiteOp));
                binding.inputConfirmPassword.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.whiteOp));
            }

            binding.cpView.setBackgroundColor(ContextCompat.getColor(requireContext(), (themeColor.getMode() == 0) ? R.color.screen_bg : R.color.dark));
        }

        // The close icon tint depends only on the mode, dark for mode 0 and whiteOp otherwise,
        // whether or not custom colours exist.
        binding.imageView.setColorFilter(ContextCompat.getColor(requireContext(), (themeColor.getMode() == 0) ? R.color.dark : R.color.whiteOp), PorterDuff.Mode.SRC_IN);

        binding.imageView.setOnClickListener(v -> dismiss());

        // Fields are checked in order and the check stops at the first empty one, so only one
        // error shows at a time. For example, if old is filled and new is blank, only the new
        // field shows an error and the confirm field is not checked.
        binding.buttonSubmit.setOnClickListener(v -> {
            String oldPwd = binding.inputOldPassword.getText().toString().trim();
            if (oldPwd.isEmpty()) {
                binding.inputOldPassword.setError(getString(R.string.password_cannot_empty));
                return;
            }
            String newPwd = binding.inputNewPassword.getText().toString().trim();
            if (newPwd.isEmpty()) {
                binding.inputNewPassword.setError(getString(R.string.password_cannot_empty));
                return;
            }

            String confirmPwd = binding.inputConfirmPassword.getText().toString().trim();
            if (confirmPwd.isEmpty()) {
                binding.inputConfirmPassword.setError(getString(R.string.password_cannot_empty));
                return;
            }

            // compareTo returning 0 means exact, case-sensitive equality after trimming, so "abc "
            // and "abc" match. The stored new password is confirmPwd, which equals newPwd at this
            // point.
            if (newPwd.compareTo(confirmPwd) == 0) {
                Bundle res = new Bundle();
                res.putString(RESULT_OLD, oldPwd);
                res.putString(RESULT_NEW, confirmPwd);
                // The result goes to the parent fragment manager, so the listener must be
                // registered there to receive it.
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, res);
                dismiss();
                return;
            }
            binding.inputConfirmPassword.setError(getString(R.string.password_do_not_match));
        });

        // Hide the keyboard when Enter is pressed on a non-empty confirmation field
        binding.inputConfirmPassword.setOnKeyListener((v, keyCode, event) -> {
            // The keyboard is hidden only when Enter is pressed down on a non-empty field.
            if (!binding.inputConfirmPassword.getText().toString().isEmpty() && keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                ((InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // Returning false leaves the key event unconsumed, so the field's default Enter
            // handling still runs.
            return false;
        });
        return builder.create();
    }
}
