/*
 * Lets the user pick a text size with a slider, shows a live preview, and passes the chosen size
 * to a registered FontSizeListener when Save is pressed. newInstance stores the starting size in
 * the arguments, onCreate reads it back, and onCreateDialog builds the preview, label and slider
 * from it. The listener is kept only in a field and is never put into the arguments, so a
 * recreated instance reports nothing until setListener is called again.
 */
package com.sytatia.alkitabkidung.ui.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.slider.Slider;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.text.MessageFormat;
import java.util.Objects;

public class FontSizeDialog extends DialogFragment {

    /**
     * Starting size in sp. It stays 17 when there are no arguments or no "font" entry.
     */
    private int fontSize = 17;
    private FontSizeListener listener;

    public interface FontSizeListener {
        void onFontSizeSelected(int size);
    }

    public static FontSizeDialog newInstance(int fontSize) {
        FontSizeDialog dialog = new FontSizeDialog();
        Bundle args = new Bundle();
        args.putInt("font", fontSize);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(FontSizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fontSize = getArguments().getInt("font", 17);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_font_size, null, false);

        TextView textPreview = view.findViewById(R.id.previewText);
        TextView labelSize = view.findViewById(R.id.fontSizeValue);
        Slider fontSlider = view.findViewById(R.id.fontSizeSlider);

        // The preview, slider and label all start from the same value, so they agree before the
        // slider is touched.
        textPreview.setTextSize(fontSize);
        fontSlider.setValue(fontSize);
        labelSize.setText(MessageFormat.format("{0}sp", fontSize));

        FontUtils.applyFont(view);

        // Runs on every slider change. The label truncates the float, so 18.0 shows as "18sp",
        // while the preview uses the float directly.
        fontSlider.addOnChangeListener((slider, value, fromUser) -> {
            textPreview.setTextSize(value);
            labelSize.setText(MessageFormat.format("{0}sp", (int) value));
        });

        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.choose_font)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.save, (d, w) -> {
                    int size = (int) fontSlider.getValue();
                    if (listener != null) {
                        listener.onFontSizeSelected(size);
                    }
                })
                .create();

        // The window's decor view is themed only once the dialog is shown. Without a palette, mode
        // 0 tints with screen_bg and any other mode with dark. Any exception, such as a host that
        // is not a BaseActivity, is swallowed and the default background stays.
        dialog.setOnShowListener(d -> {
            FontUtils.applyFontToDialog(dialog);
            try {
                View root = Objects.requireNonNull(dialog.getWindow()).getDecorView();

                AppThemeColor theme = ((BaseActivity) requireContext()).getThemeColor();

                root.setBackgroundTintList(ColorStateList.valueOf(
                        theme.getColors() != null ?
                                theme.getColors().getBackground() :
                                ContextCompat.getColor(requireContext(), (theme.getMode() == 0 ? com.sytatia.alkitabkidung.R.color.screen_bg : com.sytatia.alkitabkidung.R.color.dark))
                ));
            } catch (Exception ignored) {
            }
        });

        return dialog;
    }
}
