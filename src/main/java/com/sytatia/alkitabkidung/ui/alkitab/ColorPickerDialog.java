/*
 * Shows a dialog that lets the user pick a marker color for a sample text, from a color wheel or a
 * 5-column template grid, or clear it. newInstance packs the font size, the starting color and the
 * sample text into arguments, and onCreate reads them back before onCreateDialog builds the view.
 * The wheel, the grid and the clear link all write the same cSpidol field and update the preview.
 * Only the submit button publishes that value as a fragment result under REQUEST_KEY, and cancel
 * closes the dialog without a result.
 */
package com.sytatia.alkitabkidung.ui.alkitab;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.ColorsAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.LayoutColorDialogBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.Objects;

public class ColorPickerDialog extends DialogFragment {

    /**
     * The host listens on the parent fragment manager with this key; the result bundle carries the
     * chosen int under RESULT_COLOR.
     */
    public static final String REQUEST_KEY = "cpd.request";
    public static final String RESULT_COLOR = "cpd.color";

    private int fontSize = 17;
    private String teks;
    /**
     * Current marker color as an ARGB int, where -1 means no color; submit sends whatever value it
     * holds at that moment.
     */
    private int cSpidol = 0;

    /**
     * The argument keys must match the ones read in onCreate; putting the values in arguments lets
     * them survive fragment recreation.
     */
    public static ColorPickerDialog newInstance(int fontSize, int cs, String teks) {
        Bundle args = new Bundle();
        args.putInt("font", fontSize);
        args.putInt("spidol", cs);
        args.putString("teks", teks);

        ColorPickerDialog fragment = new ColorPickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay in force: font size 17, color 0 and null text,
        // which falls back to the sample string.
        if (getArguments() != null) {
            cSpidol = getArguments().getInt("spidol", 0);
            fontSize = getArguments().getInt("font", 17);
            teks = getArguments().getString("teks", null);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is available here because a DialogFragment builds its dialog before its
        // view; the transparent window background leaves only the card's own background visible.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        return super.onCreateView(inflater, container,savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutColorDialogBinding binding = LayoutColorDialogBinding.inflate(getLayoutInflater());

        // The host activity must be a BaseActivity, or this cast throws.
        AppThemeColor themeColor = ((BaseActivity) requireActivity()).getThemeColor();
        // Runs before the argument color is applied, so a marker tint set below overrides the
        // surface tint set here.
        applyTheme(binding, themeColor);

        builder.setView(binding.getRoot());

        FontUtils.applyFont(binding.getRoot());

        String defText = getResources().getString(R.string.sample_text);
        binding.textSample.setText((teks != null)? teks : defText);

        // -1 means no marker color selected
        if (cSpidol != -1) {
            // When cSpidol is -1, the preview keeps the background that applyTheme gave it.
            binding.textSample.setTextColor(Color.WHITE);
            binding.textSample.setBackgroundTintList(ColorStateList.valueOf(cSpidol));
        }

        // Picking only updates cSpidol and the preview; nothing leaves the dialog until submit.
        binding.colorWheel.setOnColorChangeListener(i -> {
            cSpidol = i;
            binding.textSample.setBackgroundTintList(ColorStateList.valueOf(i));
            binding.textSample.setTextColor(Color.WHITE);
        });

        binding.textTemplate.setOnClickListener(v -> {
            // b is true while the wheel is showing, so each click swaps which picker is visible
            // and relabels the link to offer the other one.
            boolean b = binding.colorWheel.getVisibility() == View.VISIBLE;
            binding.textTemplate.setText((b)?
                    R.string.pick_another_color : R.string.pick_fro_template);
            binding.rvColors.setVisibility((b)? View.VISIBLE : View.GONE);
            binding.colorWheel.setVisibility((b)? View.GONE : View.VISIBLE);
        });

        ColorsAdapter adapter = new ColorsAdapter(requireContext());
        adapter.setListener(i -> {
            cSpidol = i;
            binding.textSample.setBackgroundTintList(ColorStateList.valueOf(i));
            binding.textSample.setTextColor(Color.WHITE);
        });
        binding.rvColors.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        binding.rvColors.setAdapter(adapter);

        binding.textClear.setOnClickListener(v -> {
            // Clearing sets -1 and restores the theme surface color, or the semi-transparent
            // resource when there is no palette. Text is black for mode 0 and white for any other
            // mode.
            cSpidol = -1;
            if (themeColor.getColors() != null) {
                binding.textSample.setBackgroundTintList(
                        ColorStateList.valueOf(themeColor.getColors().getSurface()));
            } else {
                binding.textSample.setBackgroundTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.semi_tranparant)));
            }
            binding.textSample.setTextColor(themeColor.getMode() == 0? Color.BLACK : Color.WHITE);
        });

        // This single-argument call takes sp. The labels below get pixel sizes from
        // MUtils.spToPxUnscaled with COMPLEX_UNIT_PX; for example, fontSize 17 gives 15 for all of
        // them.
        binding.textSample.setTextSize(fontSize - 2);
        binding.textClear.setTextSize(COMPLEX_UNIT_PX,
                MUtils.spToPxUnscaled(requireContext(), fontSize - 2));
        binding.textTemplate.setTextSize(COMPLEX_UNIT_PX,
                MUtils.spToPxUnscaled(requireContext(), fontSize - 2));
        binding.textSubmit.setTextSize(COMPLEX_UNIT_PX,
                MUtils.spToPxUnscaled(requireContext(), fontSize - 2));
        binding.textCancel.setTextSize(COMPLEX_UNIT_PX,
                MUtils.spToPxUnscaled(requireContext(), fontSize - 2));

        binding.buttonSubmit.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // -1 is sent as-is when the user cleared the color, so the listener has to handle it.
            bundle.putInt(RESULT_COLOR, cSpidol);
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
            dismiss();
        });

        binding.buttonCancel.setOnClickListener(v -> dismiss());
        return builder.create();
    }

    /**
     * With palette colors, the sample, card and buttons are tinted from the palette. Without them,
     * the card background comes from resources by mode, and only mode 1 tints the cancel button
     * with the disabled color.
     */
    private void applyTheme(LayoutColorDialogBinding view, AppThemeColor themeColor) {
        if (themeColor.getColors() != null) {
            view.textSample.setBackgroundTintList(
                    ColorStateList.valueOf(themeColor.getColors().getSurface()));
            view.cpCardview.setCardBackgroundColor(themeColor.getColors().getBackground());

            view.textTemplate.setBackgroundTintList(
                    ColorStateList.valueOf(themeColor.getColors().getPrimary()));
            view.textSubmit.setBackgroundTintList(
                    ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            view.textCancel.setBackgroundTintList(
                    ColorStateList.valueOf(themeColor.getColors().getPrimary()));
        } else {
            view.cpCardview.setCardBackgroundColor(ContextCompat.getColor(requireContext(),
                    themeColor.getMode() == 0? R.color.screen_bg : R.color.dark));
            if (themeColor.getMode() == 1) {
                view.textCancel.setBackgroundTintList(
                        ContextCompat.getColorStateList(requireContext(), R.color.disable));
            }
        }
    }
}
