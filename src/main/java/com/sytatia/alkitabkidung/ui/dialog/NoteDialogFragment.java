/*
 * Shows a note tied to an AlkitabContentModel, either read-only or editable, and returns the
 * edited text through the fragment result API. newInstance packs the font size, model, note and a
 * starting edit flag, and onCreate reads them back with defaults. onCreateDialog themes and sizes
 * the views and picks which is visible: the read-only text or the input field. The submit button
 * either switches from view to edit mode or, in edit mode, posts REQUEST_KEY on the parent
 * fragment manager with the trimmed text and the model. A draft survives recreation through
 * onSaveInstanceState, and a restored dialog always opens in edit mode.
 */
package com.sytatia.alkitabkidung.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.DialogFragment;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.NoteDialogBinding;
import com.sytatia.alkitabkidung.model.AlkitabContentModel;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.Objects;

public class NoteDialogFragment extends DialogFragment {

    /**
     * Base size in sp. The title uses two more and the submit button two less.
     */
    private int fontSize = 17;
    private AlkitabContentModel contentModel;
    private String note;
    /**
     * Decides whether the input field is shown instead of the read-only note. After onCreate it is
     * only ever set to true, either by the button or by restoration.
     */
    private boolean modeEdit;
    private NoteDialogBinding binding;

    /**
     * The request key and both bundle keys must match on the receiving side.
     */
    public static final String REQUEST_KEY = "ndf.request";
    public static final String RESULT_MODEL = "ndf.model";
    public static final String RESULT_NOTE = "ndf.result";

    @NonNull
    public static NoteDialogFragment newInstance(int fontSize, AlkitabContentModel item, String note, boolean modeEdit) {
        NoteDialogFragment fragment = new NoteDialogFragment();
        Bundle args = new Bundle();
        args.putInt("fontSize", fontSize);
        args.putParcelable("item", item);
        args.putString("note", note);
        args.putBoolean("mode", modeEdit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Missing entries fall back to size 17, an empty note and view mode. The model uses
            // the typed getParcelable from API 33.
            fontSize = getArguments().getInt("fontSize", 17);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                contentModel = getArguments().getParcelable("item", AlkitabContentModel.class);
            } else {
                //noinspection deprecation
                contentModel = getArguments().getParcelable("item");
            }
            note = getArguments().getString("note", "");
            modeEdit = getArguments().getBoolean("mode", false);
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        binding = NoteDialogBinding.inflate(getLayoutInflater());
        // The host must be a BaseActivity for this cast. With a palette, the card, input outline,
        // note background and button icon take its colours. Without one, mode 0 uses screen_bg
        // with a pb_color outline, and any other mode uses dark with a screen_bg outline.
        AppThemeColor theme = ((BaseActivity) requireActivity()).getThemeColor();
        AppThemeColor.Colors colour = theme.getColors();
        // Warna
        if (colour != null) {
            binding.cpCardview.setBackgroundTintList(ColorStateList.valueOf(theme.getColors().getBackground()));
            binding.layInput.setBoxStrokeColorStateList(ColorStateList.valueOf(theme.getColors().getPrimary()));
            binding.textNote.setBackgroundTintList(ColorStateList.valueOf(theme.getColors().getSurface()));
            binding.buttonSubmit.setIconTint(ColorStateList.valueOf(theme.getColors().getPrimary()));
        } else {
            binding.cpCardview.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), (theme.getMode() == 0 ? com.sytatia.alkitabkidung.R.color.screen_bg : com.sytatia.alkitabkidung.R.color.dark)));
            binding.layInput.setBoxStrokeColor(ContextCompat.getColor(requireContext(), (theme.getMode() == 0 ? R.color.pb_color : R.color.screen_bg)));
            // Only mode 1 tints the note background here, using blue_transparent with its alpha
            // replaced by 60 out of 255.
            if (theme.getMode() == 1) {
                int toColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(requireContext(), R.color.blue_transparent), 60); // 60/255 ~ 25%
                binding.textNote.setBackgroundTintList(ColorStateList.valueOf(toColor));
            }
        }

        // The title icon uses the palette's secondary colour only for mode 0 with a palette. Every
        // other case uses dark in mode 0 and screen_bg otherwise.
        if (theme.getColors() != null && theme.getMode() == 0) {
            TextViewCompat.setCompoundDrawableTintList(binding.textTitle, ColorStateList.valueOf(theme.getColors().getSecondary()));
        } else {
            TextViewCompat.setCompoundDrawableTintList(binding.textTitle, ContextCompat.getColorStateList(requireContext(), (theme.getMode() == 0 ? com.sytatia.alkitabkidung.R.color.dark : com.sytatia.alkitabkidung.R.color.screen_bg)));
        }
        TextViewCompat.setCompoundDrawableTintMode(binding.textTitle, PorterDuff.Mode.SRC_IN);

        binding.textTitle.setTextSize(fontSize + 2);
        binding.textNote.setTextSize(fontSize);
        binding.textInput.setTextSize(fontSize);
        // The button size is set in pixels from fontSize - 2 through MUtils.spToPxUnscaled. A base
        // of 17 passes 15.
        binding.buttonSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                MUtils.spToPxUnscaled(requireContext(), fontSize - 2));
        // A saved state means the dialog was rebuilt. The saved draft then takes precedence over
        // the note argument, and the dialog reopens in edit mode.
        if (savedInstanceState != null) {
            modeEdit = true;
            binding.textInput.setText(savedInstanceState.getString("note_text", ""));
            binding.layInput.setVisibility(View.VISIBLE);
            binding.textNote.setVisibility(View.GONE);
        } else {
            binding.textNote.setText(note);
            binding.textInput.setText(note);

            binding.layInput.setVisibility(modeEdit ? View.VISIBLE : View.GONE);
            binding.textNote.setVisibility(modeEdit ? View.GONE : View.VISIBLE);
            binding.buttonSubmit.setText(R.string.save);
        }
        // In edit mode, the input area receives focus at once.
        if (modeEdit) binding.layInput.requestFocus();

        // Enter on key down hides the keyboard. Returning false leaves the key unconsumed, so the
        // field still handles it normally.
        binding.textInput.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Sembunyikan keyboard explisit
                InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });
        // In edit mode, this sends the trimmed input back with the model and closes the dialog. In
        // view mode, the same press only swaps to the input field, so a dialog opened read-only
        // needs two presses before a result is posted.
        binding.buttonSubmit.setOnClickListener(v -> {
            if (modeEdit) {
                Bundle result = new Bundle();
                result.putString(RESULT_NOTE, Objects.requireNonNull(binding.textInput.getText()).toString().trim());
                result.putParcelable(RESULT_MODEL, contentModel);
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
                dismiss();
            } else {
                modeEdit = true;
                binding.layInput.setVisibility(View.VISIBLE);
                binding.textNote.setVisibility(View.GONE);
                binding.buttonSubmit.setText(R.string.save);
            }
        });
        binding.buttonCancel.setOnClickListener(v -> dismiss());

        FontUtils.applyFont(binding.getRoot());

        // Re-sets the title to the current typeface in bold after applyFont. Any failure is
        // ignored and leaves the title as it was.
        try {
            binding.textTitle.setTypeface(FontUtils.getCurrentTypeface(), Typeface.BOLD);
        } catch (Exception ignored) {
        }

        Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(binding.getRoot());

        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own shape show, with the content
            // behind dimmed by 0.7.
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent)));
            window.setDimAmount(0.7f);
        }

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            int width;

            // On API 30 and later, the width is the window bounds minus the left and right system
            // bar insets. Older versions take the display size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowManager wm = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
                WindowMetrics metrics = wm.getCurrentWindowMetrics();
                Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                width = metrics.getBounds().width() - insets.left - insets.right;
            } else {
                Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                width = size.x;
            }

            // Portrait uses 80% of the width and landscape 50%. A 1080 px portrait width gives 864
            // px, and the height wraps the content.
            int percentage = (int) (width * (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0.8d : 0.5d));

            dialog.getWindow().setLayout(percentage, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the draft trimmed, so "  amen " comes back as "amen". binding is set in
        // onCreateDialog, so this relies on the dialog having been created.
        outState.putString("note_text", Objects.requireNonNull(binding.textInput.getText()).toString().trim());
    }
}
