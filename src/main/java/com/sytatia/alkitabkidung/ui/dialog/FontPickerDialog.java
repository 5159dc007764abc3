/*
 * Lets the user pick a font key from FontUtils.FONT_MAP in a Material alert dialog whose list is a
 * RecyclerView, with the current key passed to FontAdapter for marking. Picking a row passes its
 * key to the listener, if one is set, and dismisses; Cancel just closes. The listener is a plain
 * field, not stored in the arguments, so a recreated fragment has none until setListener is called
 * again.
 */
package com.sytatia.alkitabkidung.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.FontAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Objects;

public class FontPickerDialog extends DialogFragment {
    public interface OnFontSelectedListener {
        void onFontSelected(String style);
    }

    private OnFontSelectedListener listener;

    public static FontPickerDialog newInstance() {
        return new FontPickerDialog();
    }

    public void setListener(OnFontSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Rows follow the iteration order of FONT_MAP's key set.
        ArrayList<String> fontList = new ArrayList<>(FontUtils.FONT_MAP.keySet());
        String selFont = FontUtils.getCurrentFontKey();
        Context context = requireContext();

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        FontAdapter adapter =
                new FontAdapter(fontList, context, selFont, checkedFont -> {
                    if (this.listener != null) {
                        this.listener.onFontSelected(checkedFont);
                    }
                    dismiss();
                });

        recyclerView.setAdapter(adapter);
        // Side padding of large_margin with clipToPadding off keeps the rows inset while letting
        // them scroll through the padded area.
        int px = context.getResources().getDimensionPixelSize(R.dimen.large_margin);
        recyclerView.setPadding(px, 0, px, 0);
        recyclerView.setClipToPadding(false);

        AlertDialog dialog =
                new MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.choose_font_type)
                        .setView(recyclerView)
                        .setNegativeButton(R.string.cancel, null)
                        .create();

        // Styling waits for the show callback, when the dialog window and its views exist. The
        // context is cast to BaseActivity to get the theme; without a color set, the background
        // falls back to screen_bg for mode 0 and dark otherwise, and any failure keeps the default
        // look.
        dialog.setOnShowListener(
                di -> {
                    FontUtils.applyFontToDialog(dialog);
                    try {
                        View vRoot = Objects.requireNonNull(dialog.getWindow()).getDecorView();
                        AppThemeColor color = ((BaseActivity) context).getThemeColor();
                        vRoot.setBackgroundTintList(ColorStateList.valueOf(color.getColors() != null ? color.getColors().getBackground() : ContextCompat.getColor(
                                context,
                                color.getMode() == 0 ? R.color.screen_bg : R.color.dark)));
                    } catch (Exception ignored) {

                    }
                });

        return dialog;
    }
}
