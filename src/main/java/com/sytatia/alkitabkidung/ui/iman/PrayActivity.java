/*
 * Shows one prayer text in a centred, dialog-sized window, fetched from HomeViewModel.getDoa with
 * a key built from the current date and a suffix. initUI sizes the window and takes the suffix
 * from the prefix extra. loadData checks connectivity, shows a progress dialog, builds the key and
 * observes the result, closing the activity with a toast when the request fails. showContent
 * renders the returned HTML, and applyTheme colours the card, the title's top icon and the close
 * button.
 */
package com.sytatia.alkitabkidung.ui.iman;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.databinding.ActivityPrayDialogBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.home.HomeViewModel;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Date;
import java.util.Locale;

public class PrayActivity extends BaseActivity {

    private ActivityPrayDialogBinding binding;
    /**
     * Suffix added after the date key; when it is empty, loadData picks it from the current time.
     */
    private String prefix;

    @Override
    protected View getLayoutResource() {
        binding = ActivityPrayDialogBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        // Full width and content height, centred, so the activity sits like a dialog over the
        // previous screen.
        Window window = this.getWindow();
        if(window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }

        prefix = "";
        if (getIntent() != null && getIntent().hasExtra("prefix")) {
            prefix = getIntent().getStringExtra("prefix");
        }

        binding.btnClose.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    protected void loadData() {
        if (isConnected()) {
            ProgressDialog progress = new ProgressDialog();
            progress.showProgress(this, getString(R.string.processing_submit));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date d = new Date();

            // Before 17:00 the key is the bare yyyyMMdd date, and from 17:00 on it gets .1
            // appended, so at 18:30 the request uses the date followed by .1. The chosen suffix is
            // stored in prefix, so a later call keeps it.
            if (prefix.isEmpty()) {
                LocalTime t = LocalTime.now();
                prefix = t.isBefore(LocalTime.of(17, 0)) ? "" : ".1";
            }

            HomeViewModel model = new HomeViewModel();
            model.getDoa(sdf.format(d) + prefix).observe(this, response -> {
                // The progress dialog is hidden before the outcome is checked, so it closes on
                // success and on failure alike.
                if (progress.isShown()) progress.hideProgress();
                // Only status 200 with data counts as success; a failing conversion or any other
                // status shows load_failed and closes the activity.
                if (response.getStatus() == 200 && response.getData() != null) {
                    try {
                        showContent(response.getData().getAsString());
                    } catch (Exception e) {
                        toast(getString(R.string.load_failed));
                        finish();
                    }
                } else {
                    toast(getString(R.string.load_failed));
                    finish();
                }
            });
        } else {
            toast(getString(R.string.no_internet_connection));
            finish();
        }
    }

    private void showContent(String content) {
        // The observer can fire after the activity is finishing or after binding was cleared. In
        // that case, or when the content is empty, only a toast is shown and the activity stays
        // open.
        if (isFinishing() || isDestroyed() || binding == null || content == null || content.isEmpty()) {
            toast(getString(R.string.load_failed));
            return;
        }

        // Legacy mode separates block-level HTML elements with blank lines.
        binding.labelPray.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void loadAds() {
        if (!isFinishing() && !isDestroyed() && binding != null) {
            loadBanner(binding.adViewContainer, Gravity.TOP);
        }
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    protected void applyTheme() {
        AppThemeColor themeColor = getThemeColor();
        // The root view is made transparent so only the card paints a background.
        binding.getRoot().getRootView().setBackgroundColor(Color.TRANSPARENT);
        if (themeColor.getColors() != null) {
            binding.materialCard.setCardBackgroundColor(themeColor.getColors().getBackground());
            // Custom colours in mode 0 tint the title icon with the primary colour; otherwise the
            // tint is dark for mode 0 and white for other modes, the same rule the close button
            // follows below.
            if (themeColor.getColors() != null && themeColor.getMode() == 0) {
                changeDrawableTintColor(binding.labelTitle, themeColor.getColors().getPrimary());
            } else {
                changeDrawableTintColor(binding.labelTitle, ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.dark : R.color.white));
            }
        } else {
            // Without custom colours the card uses screen_bg in mode 0 and dark in any other mode.
            binding.materialCard.setCardBackgroundColor(ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
            changeDrawableTintColor(binding.labelTitle, ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.dark : R.color.white));
        }
        binding.btnClose.setImageTintList(ContextCompat.getColorStateList(this, themeColor.getMode() == 0 ? R.color.dark : R.color.white));
    }

    /**
     * Index 1 of getCompoundDrawables is the top drawable. It is wrapped, tinted and set back as
     * the only compound drawable, so any left, right or bottom drawables are dropped. A TextView
     * with no top drawable is left untouched.
     */
    private void changeDrawableTintColor(TextView tv, int color) {
        Drawable drawable = tv.getCompoundDrawables()[1];
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, color);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    @Override
    protected int getAdType() {
        return 3;
    }
}
