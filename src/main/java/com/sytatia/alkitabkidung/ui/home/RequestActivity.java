/*
 * Shows a form where the user enters a title and a description for a feature request, then sends
 * both to the server. The BaseActivity hooks share one view binding: getLayoutResource creates it,
 * initUI, applyTheme, loadAds and submitRequest read it, and removeBinding clears it.
 * submitRequest checks connectivity and both fields, shows a progress dialog, and posts the
 * trimmed text through HomeViewModel.submitFeature. The screen closes once a response is observed.
 */
package com.sytatia.alkitabkidung.ui.home;

import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.WindowInsetsCompat;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.databinding.ActivityRequestBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class RequestActivity extends BaseActivity {

    private ActivityRequestBinding binding;

    @Override
    protected View getLayoutResource() {
        binding = ActivityRequestBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);

        String subject = getResources().getString(R.string.req_feature);
        // The plain string resource is wrapped as a SpannableString before it becomes the toolbar
        // title.
        SpannableString ss = new SpannableString(subject);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        mActionBar.setTitle(ss);

        FontUtils.applyFontToToolbar(binding.toolbar);

        // apply padding for navigation bar
        setInset(binding.getRoot(), WindowInsetsCompat.Type.navigationBars(), true);
        setInsetPadding(binding.toolbar, WindowInsetsCompat.Type.statusBars());
        if (isAdsActive()) {
            setInsetPadding(binding.adViewContainer, WindowInsetsCompat.Type.navigationBars());
        }

        // Stores true under this preference key each time the screen is set up.
        savePrefs("app.menu.reqfeature", true);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadAds() {
        // Skips the banner when the activity is closing or the binding has already been cleared by
        // removeBinding.
        if (isFinishing() || isDestroyed()) return;
        if (binding == null) return;
        loadBanner(binding.adViewContainer, 0);
    }

    /**
     * Takes a View so its signature matches a click handler. Checks run in order: connectivity
     * first, then title, then description. The first failure shows a message or a field error and
     * stops before anything is sent.
     */
    public void submitRequest(View view) {
        if (!isConnected()) {
            toast(getString(R.string.no_internet_connection));
            return;
        }

        if (binding.inputTitle.getText().toString().trim().isEmpty()) {
            binding.inputTitle.setError(getString(R.string.title_empty_err));
            return;
        }

        if (binding.inputDesc.getText().toString().trim().isEmpty()) {
            binding.inputDesc.setError(getString(R.string.desc_empty_err));
            return;
        }

        // The dialog comes from getInstance rather than a constructor, and the observer below
        // hides the same instance.
        ProgressDialog progressDialog = ProgressDialog.getInstance();
        progressDialog.showProgress(RequestActivity.this,
                getString(R.string.processing_submit));

        // The body has exactly two keys, title and desc, and both hold text trimmed the same way
        // the emptiness checks trimmed it.
        Map<String, Object> body = new HashMap<>();
        body.put("title", binding.inputTitle.getText().toString().trim());
        body.put("desc", binding.inputDesc.getText().toString().trim());

        // The response value is never inspected, so the screen finishes whatever the server
        // answered. The observer is tied to this activity's lifecycle.
        new HomeViewModel().submitFeature(body).observe(this, r -> {
            // Hides the dialog only if it is still showing, so a dialog that is already gone is
            // left alone.
            if (progressDialog.isShown()) {
                progressDialog.hideProgress();
            }

            finish();
        });
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void applyTheme() {
        AppThemeColor color = getThemeColor();

        // Without a colour set, the layout's own colours stay in place.
        if (color.getColors() != null) {
            binding.bottomBackground.setBackgroundColor(color.getColors().getBackground());
            binding.waveBackground.setWaveColor(color.getColors().getPrimary());
            binding.buttonSubmit.setBackgroundTintList(ColorStateList.valueOf(color.getColors()
                    .getSecondary()));
        }
    }

    @Override
    protected int getAdType() {
        // Returns ad type 1, in contrast to the search screen's 2.
        return 1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
