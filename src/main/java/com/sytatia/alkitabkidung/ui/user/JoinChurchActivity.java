/*
 * Lets the user pick a sinode and then one of its churches, and submits the chosen church id to
 * update the user's profile. Picks arrive through a fragment result listener on "pgd.request" that
 * fills sinodeModel and gerejaModel. A new sinode pick calls loadData, which fills gerejaInduk
 * (the sinode list) or gerejaMember (that sinode's churches), and these lists are passed into the
 * pick dialogs. A second listener handles CmsInfoDialog actions by opening a URL or a chat. On
 * success, submitData saves prefs, sends a liturgi refresh broadcast and finishes with RESULT_OK.
 */
package com.sytatia.alkitabkidung.ui.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.databinding.ActivityJoinBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.GerejaModel;
import com.sytatia.alkitabkidung.model.NameValModel;
import com.sytatia.alkitabkidung.model.UserModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinChurchActivity extends BaseActivity {
    private ActivityJoinBinding binding;

    private GerejaViewModel gerejaViewModel;

    /**
     * gerejaInduk holds the sinode list loaded with id 0. gerejaMember holds the churches of the
     * current sinode and is reset to null before they are reloaded.
     */
    private List<GerejaModel.ModelInduk> gerejaInduk;
    private List<GerejaModel.ModelGereja> gerejaMember;

    /**
     * A church pick is only valid within the current sinode; gerejaModel is cleared whenever a
     * different sinode is chosen.
     */
    private NameValModel gerejaModel;
    private NameValModel sinodeModel;
    private ProgressDialog progressDialog;
    private int fontSize;
    private AppThemeColor themeColor;

    @Override
    protected View getLayoutResource() {
        binding = ActivityJoinBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setInset(binding.getRoot(), WindowInsetsCompat.Type.navigationBars(), true);
        setInsetPadding(binding.labelWelcome, WindowInsetsCompat.Type.statusBars());

        // Each UI initialisation starts with no sinode or church picked.
        gerejaModel = null;
        sinodeModel = null;

        themeColor = getThemeColor();

        try {
            binding.labelWelcome.setTypeface(binding.labelWelcome.getTypeface(), Typeface.BOLD);
        } catch (Exception ignored) {
        }

        fontSize = getFontSize();

        progressDialog = ProgressDialog.getInstance();

        gerejaViewModel = new GerejaViewModel();

        binding.buttonnInduk.setOnClickListener(v -> openIndukDialog());
        binding.buttonWilayah.setOnClickListener(v -> openGerejaDialog());
        binding.buttonSubmit.setOnClickListener(v -> {
            if (validateInput()) submitData();
        });

        binding.buttonClose.setOnClickListener(v -> finish());

        // The listener is bound to this activity's lifecycle. A true result with a non-empty URL
        // opens the URL. A false result, or a true result with an empty URL, opens a chat when the
        // app is installed and shows a toast otherwise.
        getSupportFragmentManager().setFragmentResultListener(CmsInfoDialog.REQUEST_KEY, JoinChurchActivity.this, (requestKey, result) -> {
            boolean laporkan = result.getBoolean(CmsInfoDialog.RESULT_KEY, false);
            String url = result.getString(CmsInfoDialog.RESULT_URL, "");

            if (laporkan && !url.isEmpty()) {
                // Any exception from starting the view intent, such as no app being able to handle
                // the URL, is ignored.
                try {
                    Intent laporGereja = new Intent(Intent.ACTION_VIEW);
                    laporGereja.setData(Uri.parse(url));
                    startActivity(laporGereja);
                } catch (Exception ignored) {
                }

            } else if (appInstalledOrNot()) {
                Intent sendChat = new Intent(Intent.ACTION_VIEW);
                // The phone number comes from prefs and falls back to the default literal when the
                // key is unset.
                sendChat.setData(Uri.parse("http://api.whatsapp.com/send?phone=+" + getPrefString("app.contact.num", "6280000000000") + "&text=Halo, saya ingin bertanya mengenai pendaftaran Sinode / Gereja"));
                startActivity(sendChat);
            } else {
                toast("Applikasi WA tidak terinstall");
            }
        });

        // Type 1 is a sinode (induk) pick, any other type is a church (wilayah) pick
        getSupportFragmentManager().setFragmentResultListener("pgd.request", JoinChurchActivity.this, (requestKey, result) -> {
            // A false "pgd.select" result means the pick dialog asked for contact help instead of
            // a selection.
            boolean visible = result.getBoolean("pgd.select", false);
            int id = result.getInt("pgd.id", 0);
            String name = result.getString("pgd.name", "");
            int type = result.getInt("pgd.type", 1);

            if (visible) {
                if (type == 1) {
                    // For example, with sinode 5 and church 12 chosen, picking sinode 7 clears the
                    // church and resets its label, while re-picking sinode 5 keeps church 12.
                    if (sinodeModel == null || sinodeModel.getId() != id) {
                        gerejaModel = null;
                        binding.labelWilayah.setText(R.string.pilih_gereja_per_wilayah);
                    }

                    sinodeModel = new NameValModel(id, name);

                    binding.labelInduk.setText(name);

                    // Churches are reloaded only when no church is kept, which covers every change
                    // of sinode.
                    if (gerejaModel == null) {
                        gerejaMember = null;
                        loadData();
                    }

                    // Submit is disabled after any sinode pick, even when the church is kept,
                    // until a church is picked again.
                    binding.buttonSubmit.setEnabled(false);
                    binding.buttonSubmit.setBackgroundResource(R.drawable.bg_btn_disable_def);
                    return;
                }

                // Any type other than 1 is treated as a church pick.
                gerejaModel = new NameValModel(id, name);

                binding.labelWilayah.setText(name);

                binding.buttonSubmit.setEnabled(true);
                binding.buttonSubmit.setBackgroundResource(R.drawable.bg_btn_active_green);
            } else
                openContactDialog();
        });
    }

    /**
     * Only a missing church gets an error mark. The method returns true only when both a sinode
     * and a church are set.
     */
    private boolean validateInput() {
        if (gerejaModel == null) {
            binding.labelWilayah.setError(getString(R.string.pick_one));
        }

        return (gerejaModel != null && sinodeModel != null);
    }

    private void openGerejaDialog() {
        binding.labelWilayah.setError(null);

        // Church picking requires a sinode first. gerejaMember may still be null if the church
        // list has not arrived yet.
        if (sinodeModel == null) {
            binding.labelInduk.setError(getString(R.string.pick_one));
            return;
        }

        // Type 2 opens the church list, passing no sinode list.
        PickGerejaDialog pickGerejaDialog = PickGerejaDialog.newInstance(null, gerejaMember, fontSize, 2);
        pickGerejaDialog.show(getSupportFragmentManager(), "masterDialog");
    }

    private void openIndukDialog() {
        // The connectivity check happens only here; the church dialog relies on the list already
        // loaded.
        if (!isConnected()) {
            toast(getString(R.string.no_internet_connection));
            return;
        }

        binding.labelInduk.setError(null);

        PickGerejaDialog pickGerejaDialog = PickGerejaDialog.newInstance(gerejaInduk, null, fontSize, 1);
        pickGerejaDialog.show(getSupportFragmentManager(), "masterDialog");
    }

    private void submitData() {
        // The progress dialog is shown only if it is not already visible, so overlapping calls do
        // not stack it.
        if (!progressDialog.isShown())
            progressDialog.showProgress(this, getString(R.string.processing_submit));

        Map<String, Object> bodyParams = new HashMap<>();
        // Only the church id is sent; the sinode is kept locally.
        bodyParams.put("gereja", gerejaModel.getId());

        // A new UserViewModel is created for each submission, and its observer is tied to this
        // activity's lifecycle.
        new UserViewModel().update(bodyParams).observe(this, apiResponse -> {
            if (progressDialog.isShown()) progressDialog.hideProgress();

            if (apiResponse.getStatus() == 200) {
                // The step is saved on any 200 response. The church and sinode prefs, in their
                // toString form, are saved only when the body parses into a UserModel.
                savePrefs("user.step", 2);
                UserModel userModel = apiResponse.getDataModel(new TypeToken<UserModel>() {
                }.getType());

                if (userModel != null) {
                    savePrefs("user.church", gerejaModel.toString());
                    savePrefs("user.sinode", sinodeModel.toString());
                }

                // A local broadcast with this action lets in-app receivers refresh once the church
                // changes.
                Intent refreshLiturgi = new Intent("com.sytatia.alkitabkidung.liturgi");
                LocalBroadcastManager.getInstance(this).sendBroadcast(refreshLiturgi);

                setResult(RESULT_OK);
                finish();
            } else {
                toast((apiResponse.getMessage() != null) ? apiResponse.getMessage() : getString(R.string.submit_failed));
            }
        });
    }

    @Override
    protected void loadData() {
        if (isConnected()) {
            if (!progressDialog.isShown())
                progressDialog.showProgress(this, getString(R.string.processing_submit));

            // Id 0 loads the sinode list, otherwise the churches of the chosen sinode
            int requestedSinodeId = (sinodeModel != null) ? sinodeModel.getId() : 0;
            // The observer decides which list to fill by requestedSinodeId, captured at request
            // time. A sinode change made before the response arrives therefore cannot send the
            // data to the wrong list.
            gerejaViewModel.getListGereja((sinodeModel != null) ? sinodeModel.getId() : 0).observe(this, apiResponse -> {
                if (apiResponse.getStatus() == 200) {
                    if (requestedSinodeId == 0) {
                        gerejaInduk = apiResponse.getDataModel(new TypeToken<List<GerejaModel.ModelInduk>>() {
                        }.getType());
                    } else {
                        gerejaMember = apiResponse.getDataModel(new TypeToken<List<GerejaModel.ModelGereja>>() {
                        }.getType());
                    }
                } else {
                    toast((apiResponse.getMessage() != null) ? apiResponse.getMessage() : getString(R.string.load_failed));
                }

                // The progress dialog is hidden on both success and failure.
                if (progressDialog.isShown())
                    progressDialog.hideProgress();
            });
        } else {
            toast(getString(R.string.no_internet_connection));
        }
    }

    private void openContactDialog() {
        // With an empty URL and description, CmsInfoDialog shows its fixed message and hides the
        // URL button, so its only actions are buttonWA and close.
        CmsInfoDialog cmsInfoDialog = CmsInfoDialog.newInstance("", "");
        cmsInfoDialog.show(getSupportFragmentManager(), "cmsInfoDlg");
    }

    /**
     * Returns true when the package lookup succeeds; NameNotFoundException means the package is
     * not installed.
     */
    private boolean appInstalledOrNot() {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    protected void applyTheme() {
        // Without custom colours this method changes nothing. The label surface tints apply only
        // in mode 0.
        if (themeColor.getColors() != null) {
            binding.bottomBackground.setBackgroundColor(themeColor.getColors().getBackground());
            binding.waveBackground.setWaveColor(themeColor.getColors().getPrimary());

            if (themeColor.getMode() == 0) {
                binding.labelInduk.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSurface()));
                binding.labelWilayah.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSurface()));
            }

            binding.buttonnInduk.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonWilayah.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonSubmit.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonClose.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home item finishes the activity, and the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getAdType() {
        return 0;
    }

    @Override
    protected void loadAds() {

    }
}
