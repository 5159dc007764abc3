/*
 * A DialogFragment that shows a sequence of images in a ViewPager with a next button, and records
 * the sequence's id once the user finishes it. newInstance puts the id and image strings into the
 * arguments, and onCreate restores them. onCreateDialog builds the pager, theming and click
 * handling, and onResume sizes the window each time the fragment resumes. Pressing next on the
 * last page saves the id under app.slide.id through the host BaseActivity and dismisses.
 */
package com.sytatia.alkitabkidung.ui.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sytatia.alkitabkidung.adapter.SliderAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.components.DepthPageTransformer;
import com.sytatia.alkitabkidung.databinding.DialogSlideBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;

public class SlideDialog extends DialogFragment {

    /**
     * Filled only from the arguments in onCreate; without arguments, images stays null and id
     * stays 0.
     */
    private String[] images = null;
    private int id = 0;

    public static SlideDialog newInstance(int id, String[] images) {

        SlideDialog fragment = new SlideDialog();
        Bundle args = new Bundle();
        args.putStringArray("images", images);
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            images = getArguments().getStringArray("images");
            id = getArguments().getInt("id");

        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        DialogSlideBinding binding = DialogSlideBinding.inflate(getLayoutInflater());

        SliderAdapter sliderAdapter = new SliderAdapter(requireContext(), images);
        binding.viewPager.setAdapter(sliderAdapter);

        // The page transformer is cosmetic, so a failure while setting it leaves the pager with
        // default paging.
        try {

            binding.viewPager.setPageTransformer(new DepthPageTransformer());

        } catch (Exception e) { /* Ignored */ }

        binding.btnNext.setOnClickListener(vo -> {

            // On the last page next saves and dismisses; on earlier pages it advances one page
            // with a smooth scroll. images must be non-null by now, since its length is read here.
            if (binding.viewPager.getCurrentItem() == images.length - 1) {

                savePrefs();
                dismiss();

            }

            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, true);

        });

        // The cast requires the host activity to be a BaseActivity, which supplies both the theme
        // colors and the font size.
        BaseActivity be = (BaseActivity) requireActivity();
        AppThemeColor themeColor = be.getThemeColor();

        // Only custom theme colors tint the button, using the secondary color; otherwise it keeps
        // its layout background.
        if (themeColor.getColors() != null) binding.btnNext.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));

        // Two units below the user's font size, converted with spToPxUnscaled and applied in raw
        // pixels.
        int crntSize = be.getFontSize() - 2;
        binding.btnNext.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(requireContext(), crntSize));

        FontUtils.applyFont(binding.getRoot());

        // Keeps the DialogFragment's default dialog but swaps in the binding root.
        // ColorDrawable(0) is fully transparent, so only the layout shows, over a 0.7 dim.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(binding.getRoot());

        Window window = dialog.getWindow();
        if (window != null) {

            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.7f);

        }

        return dialog;

    }

    /**
     * getActivity can return null once the fragment is detached, and a destroyed activity is
     * skipped, so the id is saved only while a live BaseActivity hosts the dialog.
     */
    private void savePrefs() {

        BaseActivity be = (BaseActivity) getActivity();
        if (be != null && !be.isDestroyed())
            be.savePrefs("app.slide.id", id);

    }

    /**
     * Sizing happens in onResume, once the dialog's window exists, and repeats on every resume so
     * a rotation picks up the new width.
     */
    @Override
    public void onResume() {

        super.onResume();
        Dialog dialog = getDialog();

        if (dialog != null && dialog.getWindow() != null) {

            int width;

            // On API 30 and later the width is the window bounds minus the system bar insets on
            // the left and right; older versions use the default display size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                WindowManager wm = requireContext().getSystemService(WindowManager.class);
                WindowMetrics metrics = wm.getCurrentWindowMetrics();
                Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                width = metrics.getBounds().width() - insets.left - insets.right;

            } else {

                Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                width = size.x;

            }

            // Portrait takes 80 percent of that width and landscape 50 percent. For a width of
            // 1080 pixels in portrait the dialog is 864 wide, while its height follows the
            // content.
            double per = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? 0.8 : 0.5;
            int dialogWidth = (int) (width * per);

            dialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);

        }

    }

}
