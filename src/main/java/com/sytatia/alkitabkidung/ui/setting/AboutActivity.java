/*
 * Shows the app's name and installed version, with buttons for the store review page, the
 * developer page, an in-page privacy policy and a manual update check. getLayoutResource creates
 * the binding, initUI sets themeColor and wires the toolbar and clicks, loadData fills the texts,
 * and applyTheme colours the page. applyTheme reads themeColor, so it relies on initUI having run
 * first. The privacy policy opens as an overlay inside the page, and back closes that overlay
 * before it leaves the page.
 */
package com.sytatia.alkitabkidung.ui.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.ApplicationViewModel;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityAboutBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.AppVersionModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.Objects;

/**
 * About page: app name and version, store review, developer page, privacy policy (WebView) and a
 * check for a newer version.
 */
public class AboutActivity extends BaseActivity {

    private static final String TAG = "AboutActivity";
    // Placeholder host, like every other host in this project.
    private static final String PRIVACY_URL = "https://publisher.example/privacy-policy";

    /**
     * Created in getLayoutResource and cleared in removeBinding; onBack checks it for null so it
     * still works after clearing.
     */
    private ActivityAboutBinding binding;
    private AppThemeColor themeColor;

    @Override
    protected View getLayoutResource() {
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        // The toolbar must become the support action bar before getSupportActionBar can return it
        // for the arrow and title.
        setSupportActionBar(binding.toolbar);
        themeColor = getThemeColor();
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            try {
                // mutate gives this screen its own drawable state, so the tint stays off other
                // users of the same icon. The arrow is dark in mode 0 and white otherwise, and any
                // failure leaves the default arrow.
                Drawable upArrow = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)).mutate());
                DrawableCompat.setTint(upArrow, ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.dark : R.color.white));
                ab.setHomeAsUpIndicator(upArrow);
            } catch (Exception ignored) {
            }
            ab.setTitle(R.string.about_app);
        }
        FontUtils.applyFontToToolbar(binding.toolbar);
        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);

        binding.review.setOnClickListener(v -> openUrl("https://play.google.com/store/apps/details?id=" + getPackageName()));
        binding.developer.setOnClickListener(v -> openUrl(getString(R.string.publisher_link)));
        // Each tap sets a WebViewClient, so links open inside the WebView rather than in a
        // browser. It then reloads the policy and shows the overlay.
        binding.privacy.setOnClickListener(v -> {
            binding.wbPrivacy.setWebViewClient(new WebViewClient());
            binding.wbPrivacy.loadUrl(PRIVACY_URL);
            binding.policy.setVisibility(View.VISIBLE);
        });
        // Hiding the overlay keeps the loaded page, but the next privacy tap reloads it anyway.
        binding.closePolicy.setOnClickListener(v -> binding.policy.setVisibility(View.GONE));
        binding.appUpdate.setOnClickListener(v -> checkUpdate());
        binding.buttonClose.setOnClickListener(v -> onBack());
        FontUtils.applyFont(binding.getRoot());
    }

    @Override
    protected void loadData() {
        binding.appName.setText(R.string.app_name);
        try {
            // If the package lookup fails, the version text is left empty.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            binding.appVersion.setText("Versi " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            binding.appVersion.setText("");
        }
    }

    /**
     * Compares the server version with the installed versionCode; a newer one opens UpdateActivity.
     */
    private void checkUpdate() {
        // Without a connection no request is made, only a toast.
        if (!isConnected()) {
            toast(getString(R.string.no_internet_connection));
            return;
        }
        // A new ApplicationViewModel per tap, observed with this activity as lifecycle owner, so
        // results stop arriving once the activity is destroyed.
        new ApplicationViewModel().getAppVersion().observe(this, response -> {
            AppVersionModel model = null;
            // Only status 200 with a body is parsed. Any other response, or a parse that yields
            // null, shows the load-failed message.
            if (response.getStatus() == 200 && response.getData() != null) {
                model = response.getDataModel(new TypeToken<AppVersionModel>(){}.getType());
            }
            if (model == null) {
                toast(getString(R.string.load_failed));
            } else if (model.getVersion() > Integer.parseInt(MUtils.getAppVersion(this))) {
                Bundle b = new Bundle();
                b.putParcelable("app", model);
                gotoPage(UpdateActivity.class, false, b);
            } else {
                toast("Aplikasi sudah versi terbaru");
            }
        });
    }

    /**
     * Any failure to open, such as no app handling the link, is logged and ignored.
     */
    private void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            MUtils.debug(TAG, "openUrl ex: " + e.getMessage());
        }
    }

    @Override
    protected void applyTheme() {
        // Only a custom palette changes the body and update button; otherwise the layout colours
        // stay.
        if (themeColor.getColors() != null) {
            binding.laybody.setBackgroundColor(themeColor.getColors().getBackground());
            binding.appUpdate.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same path as the close button.
        if (item.getItemId() == android.R.id.home) {
            onBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onBack() {
        // Back first closes an open privacy overlay; only a second back finishes the activity.
        if (binding != null && binding.policy.getVisibility() == View.VISIBLE) {
            binding.policy.setVisibility(View.GONE);
            return;
        }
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
