/*
 * Edits the description of an AlkitabContentModel as rich text with a bold toggle, then returns it
 * as HTML through the fragment result API. newInstance packs the model as a Parcelable and
 * onCreate unpacks it. onCreateDialog renders the description into the input, wires the buttons
 * and wraps the layout in a plain Dialog. Submit posts REQUEST_KEY on the parent fragment manager,
 * with the note under RESULT_NOTE and the same model under RESULT_MODEL, so the caller must listen
 * for that key there. onResume resizes the window each time the fragment resumes.
 */
package com.sytatia.alkitabkidung.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.databinding.ISabdaDialogBinding;
import com.sytatia.alkitabkidung.model.AlkitabContentModel;

import java.util.Objects;

public class ISabdaDialogFragment extends DialogFragment {

    private AlkitabContentModel contentModel;
    private ISabdaDialogBinding binding;

    /**
     * The request key and both bundle keys must match on the receiving side.
     */
    public static final String REQUEST_KEY = "isdf.request";
    public static final String RESULT_MODEL = "isdf.model";
    public static final String RESULT_NOTE = "isdf.result";

    @NonNull
    public static ISabdaDialogFragment newInstance(AlkitabContentModel model) {
        ISabdaDialogFragment fragment = new ISabdaDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("item", model);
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

        // Uses the typed getParcelable on API 33 and later and the untyped one below that. With no
        // arguments, contentModel stays null.
        if (getArguments() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                contentModel = getArguments().getParcelable("item", AlkitabContentModel.class);
            } else {
                //noinspection deprecation
                contentModel = getArguments().getParcelable("item");
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        binding = ISabdaDialogBinding.inflate(getLayoutInflater());

        // The stored description is HTML, so it is parsed into styled text. This reads
        // contentModel, which must have been set in onCreate.
        binding.textInput.setText(HtmlCompat.fromHtml(contentModel.getDesc(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        binding.layInput.requestFocus();

        binding.buttonBold.setOnClickListener(v -> {
            toggleBold();
        });
        binding.buttonSubmit.setOnClickListener(v -> {
            Bundle result = new Bundle();
            // toHtml wraps the text in a paragraph element, and both ends of that wrapper are
            // stripped here. For example, "<p>Hi <b>x</b></p>\n" becomes "Hi <b>x</b>". Only the
            // first opening tag, with any attributes, and one trailing closing tag are removed, so
            // inner paragraphs stay.
            result.putString(RESULT_NOTE, HtmlCompat.toHtml(Objects.requireNonNull(binding.textInput.getText()), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    .replaceFirst("^<p[^>]*>", "")
                    .replaceFirst("</p>\\s*$", ""));
            result.putParcelable(RESULT_MODEL, contentModel);
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
            dismiss();
        });
        binding.buttonCancel.setOnClickListener(v -> dismiss());

        FontUtils.applyFont(binding.getRoot());

        Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(binding.getRoot());

        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own shape show, with the content
            // behind dimmed by 0.7.
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent)));
            window.setDimAmount(0.7f);
        }

        // Focusing the field does not raise the soft keyboard.
        binding.textInput.setShowSoftInputOnFocus(false);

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

    /**
     * A caret with no selection, or missing text, does nothing. Every bold span that overlaps the
     * selection is removed as a whole span. A new bold span over exactly start to end is added
     * only when none was removed. The caret then moves to the end of the selection.
     */
    private void toggleBold() {
        TextInputEditText editText = binding.textInput;
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();

        if (start >= end) return;

        Editable editable = editText.getText();
        if (editable == null) return;

        StyleSpan[] spans = editable.getSpans(start, end, StyleSpan.class);
        boolean removed = false;

        for (StyleSpan span : spans) {
            if (span.getStyle() == Typeface.BOLD) {
                editable.removeSpan(span);
                removed = true;
            }
        }

        if (!removed) {
            // Jika belum, tambahkan Bold ke kata yang diblok
            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            editable.setSpan(bold, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        editText.setSelection(end);
    }

}
