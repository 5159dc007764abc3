/*
 * Shows a pushed notification as one full image with a single button, driven by the intent extras
 * "image", "url" and "urlname". Without "image", initUI closes the activity at once. Otherwise the
 * button opens a non-empty "url" with ACTION_VIEW and then closes, and "urlname" replaces the
 * button label when it is not empty. loadData draws the image with Glide, and the button takes the
 * theme's secondary colour when theme colours exist.
 */
package com.sytatia.alkitabkidung.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityNotificationDialogBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;

import java.util.Objects;

public class NotificationDialogActivity extends BaseActivity {

    private ActivityNotificationDialogBinding binding;

    @Override
    protected View getLayoutResource() {
        binding = ActivityNotificationDialogBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void applyTheme() {
    }

    @Override
    protected void initUI() {
        setInsetPadding(binding.body, WindowInsetsCompat.Type.systemBars());
        if(getIntent().hasExtra("image")) {
            binding.buttonSubmit.setOnClickListener(v -> {
                // If the "url" key is present but holds null, requireNonNull throws. An empty
                // string skips the viewer and only closes the screen.
                if(getIntent().hasExtra("url") && !Objects.requireNonNull(getIntent().getStringExtra("url")).isEmpty())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("url"))));
                finish();
            });
            if(getIntent().hasExtra("urlname") && !Objects.requireNonNull(getIntent().getStringExtra("urlname")).isEmpty())
                binding.buttonSubmit.setText(getIntent().getStringExtra("urlname"));

            AppThemeColor themeColor = this.getThemeColor();
            if(themeColor.getColors() != null) {
                binding.buttonSubmit.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            }
        } else {
            finish();
        }
    }

    @Override
    protected void loadData() {
        MUtils.debug("NotificationDialogActivity", "image url: " + getIntent().getStringExtra("image"));
        // SIZE_ORIGINAL stops Glide from scaling the image down to the view size. Placeholder and
        // error drawables cover the loading and failure cases.
        Glide.with(this)
                .load(getIntent().getStringExtra("image"))
                .override(Target.SIZE_ORIGINAL)
                .placeholder(R.drawable.cover_loading)
                .error(R.drawable.cover_loading_err)
                .into(binding.imageInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    protected int getAdType() {
        return 0;
    }

    @Override
    protected void loadAds() {
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

}
