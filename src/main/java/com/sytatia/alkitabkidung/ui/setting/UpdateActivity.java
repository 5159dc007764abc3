/*
 * Shows the newer version passed under the extra "app": its label, its HTML release notes and a
 * button that opens its download link. initUI reads the model, and loadData and the button use it;
 * when the extra is missing, loadData shows only the app name and the button falls back to the
 * store listing. The toolbar, theme and back handling repeat AboutActivity's, but there is no
 * overlay to close.
 */
package com.sytatia.alkitabkidung.ui.setting;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityUpdateBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.AppVersionModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.Objects;

/**
 * Tells that a newer version exists (extra "app" = AppVersionModel) and opens its update url.
 */
public class UpdateActivity extends BaseActivity {

    /**
     * Fallback target when no model arrived or its url is empty.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.sytatia.alkitabkidung";

    private ActivityUpdateBinding binding;
    private AppThemeColor themeColor;
    /**
     * Read from the launching intent in initUI; null when the extra is missing.
     */
    private AppVersionModel app;

    @Override
    protected View getLayoutResource() {
        binding = ActivityUpdateBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        themeColor = getThemeColor();
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            try {
                Drawable upArrow = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)).mutate());
                // Tinted on a mutated copy so the shared icon keeps its colour: dark in mode 0,
                // white otherwise. A failure leaves the default arrow.
                DrawableCompat.setTint(upArrow, ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.dark : R.color.white));
                ab.setHomeAsUpIndicator(upArrow);
            } catch (Exception ignored) {
            }
            ab.setTitle(R.string.update_app);
        }
        FontUtils.applyFontToToolbar(binding.toolbar);
        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);

        // From TIRAMISU on, the typed getParcelableExtra is used; earlier versions only have the
        // untyped form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app = getIntent().getParcelableExtra("app", AppVersionModel.class);
        } else {
            app = getIntent().getParcelableExtra("app");
        }

        binding.appUpdate.setOnClickListener(v -> {
            // The url is read at tap time, so an empty server url sends the user to the store
            // listing.
            String url = (app != null && !app.getUrl().isEmpty()) ? app.getUrl() : STORE_URL;
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // A failed launch is only logged and the page stays open.
                MUtils.debug("UpdateActivity", "open update url ex: " + e.getMessage());
            }
        });
        binding.buttonClose.setOnClickListener(v -> onBack());
        FontUtils.applyFont(binding.getRoot());
    }

    @Override
    protected void loadData() {
        binding.appName.setText(R.string.app_name);
        // Without a model, the version label and news keep their layout text.
        if (app != null) {
            binding.appVersion.setText(app.getLabel());
            binding.textNews.setText(Html.fromHtml(app.getNews(), Html.FROM_HTML_MODE_LEGACY));
        }
    }

    @Override
    protected void applyTheme() {
        // Only a custom palette recolours the body and update button.
        if (themeColor.getColors() != null) {
            binding.laybody.setBackgroundColor(themeColor.getColors().getBackground());
            binding.appUpdate.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the close button.
        if (item.getItemId() == android.R.id.home) {
            onBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onBack() {
        // Closing returns to whatever launched this page.
        finish();
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    protected void loadAds() {
    }

    @Override
    protected int getAdType() {
        return 0;
    }
}
