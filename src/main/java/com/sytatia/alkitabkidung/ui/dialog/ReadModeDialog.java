/*
 * Shows a dialog for choosing between line-by-line and continuous verse layout, with a live
 * preview in the reader's font size. newInstance stores the font size and starting mode in the
 * fragment arguments, and onCreate reads them back. onCreateDialog then builds the preview, radio
 * buttons and Save/Cancel buttons from those fields. Save reports the choice to the listener set
 * through setListener, while Cancel closes without a callback. Fonts and the background tint are
 * applied in the show listener, once the dialog window exists.
 */
package com.sytatia.alkitabkidung.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.Objects;

public class ReadModeDialog extends DialogFragment {

    private int fontSize = 17; // default
    /**
     * Only the exact text "Baris" selects line mode; any other value checks the continuous button
     * instead.
     */
    private String mode = "Baris";
    /**
     * Kept only in memory, not in the arguments, so a recreated dialog has no listener until
     * setListener is called again; the Save handler checks for null.
     */
    private ReadModeListener listener;

    public static ReadModeDialog newInstance(int fontSize, String mode) {
        ReadModeDialog dialog = new ReadModeDialog();
        Bundle args = new Bundle();
        args.putInt("font", fontSize);
        args.putString("mode", mode);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ReadModeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fontSize = getArguments().getInt("font", 17);
            // Bundle.getString falls back to the default for a missing or null value, so
            // newInstance(17, null) still opens in line mode.
            mode = getArguments().getString("mode", "Baris");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_read_mode, null, false);
        TextView previewText = view.findViewById(R.id.previewText);
        RadioButton rbLine = view.findViewById(R.id.rbLine);
        RadioButton rbContinue = view.findViewById(R.id.rbContinue);
        // Plain setTextSize treats the value as sp, so the default 17 gives 17 sp text.
        previewText.setTextSize(fontSize);
        rbLine.setTextSize(fontSize);
        rbContinue.setTextSize(fontSize);

        if (mode.equals("Baris")) {
            rbLine.setChecked(true);
        } else {
            rbContinue.setChecked(true);
        }
        // The preview is drawn once from the starting mode here; afterwards only rbLine's checked
        // state drives it, so rbLine becoming unchecked renders the continuous form.
        loadPreview(previewText, mode.equals("Baris"));
        FontUtils.applyFont(view);

        // Mode change
        rbLine.setOnCheckedChangeListener((buttonView, isChecked) -> loadPreview(previewText, isChecked));

        // AlertDialog
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.choose_read_mode)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.save, (dialogInterface, which) -> {
                    if (listener != null) {
                        // Sends the text of the baris or bersambung string resource, picked from
                        // rbLine's state at the moment Save is pressed.
                        listener.onSelectedMode(requireContext().getString(
                                rbLine.isChecked() ? R.string.baris : R.string.bersambung));
                    }
                })
                .create();

        dialog.setOnShowListener(dialogInterface -> {
            // Done on show because the dialog's own title and buttons only exist once it is
            // displayed.
            FontUtils.applyFontToDialog(dialog);
            // Any failure here, such as a null window or a context that is not a BaseActivity, is
            // swallowed and leaves the default background.
            try {
                View content = Objects.requireNonNull(dialog.getWindow()).getDecorView();
                // color
                AppThemeColor themeColor = ((BaseActivity) requireContext()).getThemeColor();
                // A custom palette's background takes priority; otherwise theme mode 0 uses
                // screen_bg and any other mode uses dark.
                content.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors() != null ?
                        themeColor.getColors().getBackground() :
                        ContextCompat.getColor(requireContext(), themeColor.getMode() == 0 ?
                                R.color.screen_bg : R.color.dark)));
            } catch (Exception ignore) {
            }
        });
        return dialog;
    }

    private void loadPreview(TextView tv, boolean isLine) {
        // Only the separator changes: "<br>" puts verse two on a new line, "&nbsp;" keeps it on
        // the same line.
        tv.setText(Html.fromHtml(String.format("%s%s%s%s",
                requireContext().getString(R.string.judul_ayat),
                requireContext().getString(R.string.ayat1),
                isLine ? "<br>" : "&nbsp;",
                requireContext().getString(R.string.ayat2)),
                Html.FROM_HTML_MODE_COMPACT));
    }

    public interface ReadModeListener {
        void onSelectedMode(String readMode);
    }
}
