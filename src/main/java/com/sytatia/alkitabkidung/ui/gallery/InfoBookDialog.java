/*
 * Shows one gallery book's title, description, icon and an open-or-download button in a themed
 * dialog sized to the screen. newInstance packs the book, font size and list position into the
 * fragment arguments, onCreate reads them back into fields, and onCreateDialog builds the views
 * from those fields. The submit button posts the stored position to the parent fragment manager
 * under REQUEST_KEY and closes the dialog, while cancel only closes it. onStart then resizes the
 * window to a fraction of the display.
 */
package com.sytatia.alkitabkidung.ui.gallery;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.InfoBookDialogBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.BookGalleryModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;

public class InfoBookDialog extends DialogFragment {

    /**
     * The receiving listener must register with this same REQUEST_KEY and read the position back
     * under RESULT_KEY, or the result is never delivered.
     */
    public static final String REQUEST_KEY = "ibd.request";
    public static final String RESULT_KEY = "ibd.result";

    /**
     * Stays null until onCreate finds arguments; onCreateDialog dereferences it without a check,
     * so the dialog has to be built through newInstance with a book.
     */
    private BookGalleryModel bookModel = null;
    private int fontSize = 17, position = 0;

    /**
     * Values go into the arguments Bundle rather than constructor fields so the fragment can be
     * recreated by the framework with the same book, size and position.
     */
    public static InfoBookDialog newInstance(BookGalleryModel book, int size, int position) {
        Bundle args = new Bundle();
        args.putParcelable("book", book);
        args.putInt("font", size);
        args.putInt("position", position);

        InfoBookDialog fragment = new InfoBookDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // API 33 and later use the typed getParcelable overload; older versions fall back to
            // the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bookModel = getArguments().getParcelable("book", BookGalleryModel.class);
            } else {
                bookModel = getArguments().getParcelable("book");
            }
            // The defaults of 17 and 0 match the field initialisers, so a missing key behaves like
            // an unset field.
            fontSize = getArguments().getInt("font", 17);
            position = getArguments().getInt("position", 0);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        InfoBookDialogBinding binding = InfoBookDialogBinding.inflate(getLayoutInflater());
        AppThemeColor themeColor = ((BaseActivity) requireActivity()).getThemeColor();

        // With custom theme colors, the card takes the background color and the submit icon the
        // secondary color; the info icon uses primary in mode 0 and white otherwise. Without
        // custom colors, mode 0 uses screen_bg and any other mode uses dark, and the info icon
        // turns white only in mode 1.
        if (themeColor.getColors() != null) {
            binding.cpCardview.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));
            if (themeColor.getMode() == 0) {
                binding.imgInfo.setImageTintList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
            } else {
                binding.imgInfo.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            }
            binding.buttonSubmit.setIconTint(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        } else {
            binding.cpCardview.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
            if (themeColor.getMode() == 1) {
                binding.imgInfo.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            }
        }

        // set title
        binding.textTitle.setText(bookModel.getTitle());
        // Sizes are derived from fontSize; for example 17 gives a 19 sp title, 17 sp description
        // and 15 sp buttons, the button values converted to pixels by MUtils.spToPxUnscaled.
        binding.textTitle.setTextSize(fontSize + 2);
        // set desc
        binding.textDesc.setText(bookModel.getDesc());
        binding.textDesc.setTextSize(fontSize);
        // The description is hidden when empty; a non-null description is expected here.
        binding.textDesc.setVisibility(bookModel.getDesc().isEmpty() ? View.GONE : View.VISIBLE);
        // set image
        if (bookModel.getIcon() != null && !bookModel.getIcon().isEmpty()) {
            // The icon is loaded only for a non-empty URL, and the launcher icon is shown while
            // loading and on error.
            Glide.with(requireContext())
                    .load(bookModel.getIcon())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(binding.imgItem);
        }
        // set button
        binding.buttonSubmit.setText(bookModel.getInstalled() == 1 ? R.string.open : R.string.download);
        // An installed value of 1 offers Open with a folder icon; any other value offers Download.
        binding.buttonSubmit.setIconResource(bookModel.getInstalled() == 1 ? R.drawable.ic_folder_check : R.drawable.ic_download);
        binding.buttonSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(requireContext(), fontSize - 2));

        binding.buttonCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(requireContext(), fontSize - 2));

        // Listener
        binding.buttonSubmit.setOnClickListener(v -> {
            // Pass the position back through the fragment result
            Bundle result = new Bundle();
            // Only the index is returned; the receiver looks the book up in its own list by this
            // position.
            result.putInt(RESULT_KEY, position);
            getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
            this.dismiss();
        });
        binding.buttonCancel.setOnClickListener(v -> dismiss());

        // The shared font is applied first so the bold style below is layered on the typeface it
        // set; any failure keeps the plain title.
        FontUtils.applyFont(binding.getRoot());

        try {
            binding.textTitle.setTypeface(binding.textTitle.getTypeface(), Typeface.BOLD);
        } catch (Exception ignored) {
        }

        // A plain Dialog hosts the binding root; the transparent window background leaves only the
        // card visible, with the backdrop dimmed to 0.8.
        Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(binding.getRoot());

        // Customizing background
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(
                    new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent))
            );
            window.setDimAmount(0.8f);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Width is 75% of the screen in portrait and 50% in landscape, height always 80%; for
            // example a 1080x2400 portrait screen gives an 810x1920 window.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = (int) (width * 0.75);
            } else {
                width = (int) (width * 0.5);
            }
            height = (int) (height * 0.8);
            getDialog().getWindow().setLayout(width, height);
        }
    }

}
