/*
 * Shows a themed information dialog built from a URL and a description passed as fragment
 * arguments, and reports which action button was pressed back to the parent fragment manager under
 * REQUEST_KEY. onCreate reads the arguments into fields. onCreateDialog chooses the message text,
 * shows the submit button only when a URL exists, and wires both action buttons to post a result
 * and dismiss. The close icon dismisses without any result.
 */
package com.sytatia.alkitabkidung.ui.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.databinding.ContactDialogBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.Objects;

public class CmsInfoDialog extends DialogFragment {
    /**
     * RESULT_KEY is true when the URL button was pressed and false for buttonWA. RESULT_URL is put
     * only in the true case.
     */
    public static final String REQUEST_KEY = "cid.request";

    public static final String RESULT_KEY = "cid.result";
    public static final String RESULT_URL = "cid.url";

    /**
     * Empty defaults keep the text branches in onCreateDialog away from null. getString with a
     * default also turns a missing or null argument into an empty string.
     */
    private String dialogUrl = "";
    private String dialogDesc = "";

    /**
     * The values are stored as arguments rather than fields so they survive the fragment being
     * recreated.
     */
    public static CmsInfoDialog newInstance(String url, String info) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("desc", info);

        CmsInfoDialog fragment = new CmsInfoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            dialogUrl = getArguments().getString("url", "");
            dialogDesc = getArguments().getString("desc", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() and its window are expected to exist here; if either is null, requireNonNull
        // throws a NullPointerException.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        ContactDialogBinding binding = ContactDialogBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot());

        FontUtils.applyFont(binding.getRoot());

        // The cast requires the host to be a BaseActivity.
        AppThemeColor themeColor = ((BaseActivity) requireActivity()).getThemeColor();

        // Custom colours, when present, set the background and both button tints. Otherwise only
        // the background is chosen: screen_bg for mode 0 and dark for any other mode.
        if (themeColor.getColors() != null) {
            binding.cpView.setBackgroundColor(themeColor.getColors().getBackground());
            binding.buttonSubmit.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonWA.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        } else {
            binding.cpView.setBackgroundColor(ContextCompat.getColor(requireContext(), (themeColor.getMode() == 0) ? R.color.screen_bg : R.color.dark));
        }

        binding.imageView.setColorFilter(ContextCompat.getColor(requireContext(), (themeColor.getMode() == 0) ? R.color.dark : R.color.whiteOp), PorterDuff.Mode.SRC_IN);

        try {
            binding.labelTitle.setTypeface(binding.labelTitle.getTypeface(), Typeface.BOLD);
        } catch (Exception ignored) {
        }

        // Three cases apply. A non-empty description is rendered as compact HTML. An empty
        // description with a URL gets a formatted message that includes the URL. When both are
        // empty, a fixed message is shown.
        if (dialogDesc.isEmpty()) {
            if (!dialogUrl.isEmpty()) {
                binding.labelDesc.setText(String.format(getString(R.string.info_no_gereja_err_with_url), dialogUrl));
            } else
                binding.labelDesc.setText(R.string.info_no_gereja_err);
        } else {
            binding.labelDesc.setText(Html.fromHtml(dialogDesc, Html.FROM_HTML_MODE_COMPACT));
        }

        // Without a URL the submit button is removed from the layout, leaving buttonWA and the
        // close icon as the only actions.
        binding.buttonSubmit.setVisibility((dialogUrl.isEmpty() ? View.GONE : View.VISIBLE));

        // Posts true together with the URL so the listener can open it, then dismisses.
        binding.buttonSubmit.setOnClickListener(v -> {
            Bundle res = new Bundle();
            res.putBoolean(RESULT_KEY, true);
            res.putString(RESULT_URL, dialogUrl);
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, res);
            dismiss();
        });

        // Posts false with no URL, then dismisses.
        binding.buttonWA.setOnClickListener(v -> {
            Bundle res = new Bundle();
            res.putBoolean(RESULT_KEY, false);
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, res);
            dismiss();
        });

        // Closing the dialog posts nothing, so the listener is not called.
        binding.imageView.setOnClickListener(v -> dismiss());

        return builder.create();
    }
}
