/*
 * Collects a search phrase in a themed dialog and hands it back through the Fragment Result API.
 * newInstance stores the reader's font size in the arguments, onCreate restores it, and
 * onCreateDialog builds the colours, sizes and click handlers. Submit posts the trimmed text to
 * the parent fragment manager under REQUEST_KEY, with the text stored at RESULT_KEY, then
 * dismisses. The mood link opens MoodActivity instead. Typed text survives recreation through
 * onSaveInstanceState, and onResume sizes the window to a share of the screen width.
 */
package com.sytatia.alkitabkidung.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.DialogFragment;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.SearchDialogBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.mood.MoodActivity;

import java.util.Objects;

public class SearchDialogFragment extends DialogFragment {
    /**
     * To receive the search text, a host must register on the same parent fragment manager with
     * this key and read the string at RESULT_KEY.
     */
    public static final String REQUEST_KEY = "sdf.request";
    public static final String RESULT_KEY = "sdf.result";
    private int fontSize = 17; // default
    /**
     * Set in onCreateDialog and read again in onSaveInstanceState to store the typed text.
     */
    private SearchDialogBinding binding;

    public static SearchDialogFragment newInstance(int fontSize) {
        SearchDialogFragment dialog = new SearchDialogFragment();
        Bundle args = new Bundle();
        args.putInt("fontSize", fontSize);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fontSize = getArguments().getInt("fontSize", 17);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        binding = SearchDialogBinding.inflate(getLayoutInflater());

        BaseActivity activity = (BaseActivity) requireActivity();
        AppThemeColor themeColor = activity.getThemeColor();
        // A custom palette tints the card, input outline, submit icon and mood button; without
        // one, the card uses screen_bg or dark and the outline pb_color or screen_bg, for mode 0
        // or any other mode.
        if (themeColor.getColors() != null) {
            binding.cpCardview.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));
            binding.layInput.setBoxStrokeColorStateList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
            binding.buttonSubmit.setIconTint(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
            binding.textMood.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        } else {
            binding.cpCardview.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(),
                    themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
            binding.layInput.setBoxStrokeColor(ContextCompat.getColor(requireContext(),
                    themeColor.getMode() == 0 ? R.color.pb_color : R.color.screen_bg));
        }
        // The title icon takes the secondary colour only with a custom palette in mode 0; every
        // other case uses dark for mode 0 and screen_bg otherwise.
        if (themeColor.getColors() != null && themeColor.getMode() == 0) {
            TextViewCompat.setCompoundDrawableTintList(binding.textTitle,
                    ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        } else {
            TextViewCompat.setCompoundDrawableTintList(binding.textTitle,
                    ContextCompat.getColorStateList(requireContext(),
                            themeColor.getMode() == 0 ? R.color.dark : R.color.screen_bg));
        }
        // SRC_IN draws the tint in the icon's shape, replacing the icon's own colours.
        TextViewCompat.setCompoundDrawableTintMode(binding.textTitle, PorterDuff.Mode.SRC_IN);
        binding.layInput.requestFocus();
        // Sizes step around the reader's font: with 17, the title is 19 sp, body and input are 17
        // sp, and both buttons get a pixel value converted from 15.
        binding.textTitle.setTextSize(fontSize + 2);
        binding.textContent.setTextSize(fontSize);
        binding.textInput.setTextSize(fontSize);
        binding.buttonSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                MUtils.spToPxUnscaled(requireContext(), fontSize - 2));
        binding.textMood.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                MUtils.spToPxUnscaled(requireContext(), fontSize - 2));

        // restore
        if (savedInstanceState != null) {
            // The text was trimmed when stored, so leading or trailing spaces are not restored.
            binding.textInput.setText(savedInstanceState.getString("search_text", ""));
        }
        // listener
        // Hide keyboard when Enter is pressed
        binding.textInput.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down half of Enter hides the keyboard, so it runs once per press.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Hide the keyboard
                InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // Returning false lets the input field still handle the Enter key itself.
            return false; // Do not consume the event
        });
        binding.buttonSubmit.setOnClickListener(v -> {
            Bundle fragmentResult = new Bundle();
            // Trimmed, so input of only spaces is delivered as an empty string; the receiving host
            // decides what an empty search means.
            fragmentResult.putString(RESULT_KEY, Objects.requireNonNull(binding.textInput.getText()).toString().trim());
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, fragmentResult);
            dismiss();
        });
        binding.buttonCancel.setOnClickListener(v -> dismiss());
        binding.textMood.setOnClickListener(v -> {
            // Leaving for MoodActivity closes the dialog without posting any result.
            startActivity(new Intent(requireContext(), MoodActivity.class));
            dismiss();
        });
        FontUtils.applyFont(binding.getRoot());
        try {
            binding.textTitle.setTypeface(binding.textTitle.getTypeface(), Typeface.BOLD);
        } catch (Exception e) {
        }
        // Create the dialog and set the custom view as its content
        Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(binding.getRoot());

        // Set the background to be transparent
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is see-through, so only the tinted card shows, over a 70% dim of the
            // screen behind.
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent)));
            window.setDimAmount(0.7f);
        }
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "search_text" key that onCreateDialog reads back on recreation.
        outState.putString("search_text", Objects.requireNonNull(binding.textInput.getText()).toString().trim());
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            int width;
            // On API 30 and up the width is the window bounds minus the left and right system-bar
            // insets; older versions use the raw display size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics windowMetrics = requireContext().getSystemService(WindowManager.class).getCurrentWindowMetrics();
                Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                int insetsWidth = insets.right + insets.left;
                width = windowMetrics.getBounds().width() - insetsWidth;
            } else {
                Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                width = point.x;
            }

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait keeps 80% and landscape 50%; for example, a 1080-pixel portrait width
                // gives a 864-pixel dialog.
                width = (int) (width * 0.8);
            } else {
                width = (int) (width * 0.5);
            }
            // Height wraps the content, and gravity keeps the dialog centred.
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }
}
