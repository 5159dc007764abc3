/*
 * Signs a user in with a phone number and password. initUI wires the form, and the submit button
 * runs validateInput and then submitData, which sends the credentials plus the stored push token
 * through UserViewModel and observes the reply. On a 200 status, the returned profile and session
 * token are written to preferences and the application, a local broadcast announces the user
 * change, and UserActivity opens; any other status shows a toast. Every method shares the binding
 * inflated in getLayoutResource until removeBinding clears it, and themeColor captured in initUI
 * drives applyTheme.
 */
package com.sytatia.alkitabkidung.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.databinding.ActivityLoginBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.UserModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding binding;
    private AppThemeColor themeColor;

    @Override
    protected View getLayoutResource() {
        // The binding is kept in a field because initUI, validateInput, submitData and applyTheme
        // all read views through it.
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        // The root is padded for the navigation bar and the welcome label for the status bar, so
        // neither is drawn under the system bars.
        setInset(binding.getRoot(), WindowInsetsCompat.Type.navigationBars(), true);
        setInsetPadding(binding.labelWelcome, WindowInsetsCompat.Type.statusBars());
        themeColor = getThemeColor();

        // Any failure while making the label bold is swallowed, so the screen still builds with
        // the label's existing typeface.
        try {
            // make typeface to bold mode
            binding.labelWelcome.setTypeface(binding.labelWelcome.getTypeface(), Typeface.BOLD);
        } catch (Exception ignored) {
        }

        // Enter on key-down hides the soft keyboard; returning false leaves the event unconsumed,
        // so the field's default handling still runs.
        binding.inputPassword.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });

        binding.buttonSubmit.setOnClickListener(v -> {
            if (validateInput()) submitData();
        });

        binding.inputId.requestFocus();

        binding.buttonClose.setOnClickListener(v -> finish());
        // This button opens RegisterActivity rather than submitting anything.
        binding.buttonLogin.setOnClickListener(v -> gotoPage(RegisterActivity.class, true, null));
    }

    /**
     * Old errors are cleared first, so only current failures show. Both fields are checked, so
     * both can be flagged at once. A field is empty when blank after trimming, so "  " fails. The
     * result is true only when neither field is blank.
     */
    private boolean validateInput() {
        boolean hasEmptyField = false, valid = true;

        binding.inputId.setError(null);
        binding.inputPassword.setError(null);

        if (binding.inputId.getText().toString().trim().isEmpty()) {
            hasEmptyField = true;
            binding.inputId.setError(getString(R.string.must_filled));
        }
        if (binding.inputPassword.getText().toString().trim().isEmpty()) {
            hasEmptyField = true;
            valid = false;
            binding.inputPassword.setError(getString(R.string.must_filled));
        }

        return valid && !hasEmptyField;
    }

    private void submitData() {
        // The progress dialog is shown before the request and hidden first thing in the observer,
        // on success and failure alike.
        ProgressDialog pDialog = ProgressDialog.getInstance();
        pDialog.showProgress(this, getString(R.string.processing_submit));
        Map<String, Object> map = new HashMap<>();
        map.put("phone", binding.inputId.getText().toString().trim());
        map.put("password", binding.inputPassword.getText().toString().trim());
        // The push token comes from the "user.fcm" preference and is an empty string when none is
        // saved.
        map.put("token", getPrefString("user.fcm", ""));
        UserViewModel loginViewModel = new UserViewModel();
        loginViewModel.login(map).observe(this, res -> {
            pDialog.hideProgress();
            if (res.getStatus() == 200) {
                // The step flag, the broadcast and the navigation below all happen on status 200
                // even when no profile model can be parsed.
                savePrefs("user.step", 1);
                UserModel model = res.getDataModel(new TypeToken<UserModel>() {
                }.getType());
                if (model != null) {
                    savePrefs("user.id", model.getId());
                    savePrefs("user.data", model.toString());
                    savePrefs("user.name", model.getName());
                    savePrefs("user.email", model.getPhone());
                    savePrefs("user.bdate", model.getBdate());
                    savePrefs("user.gender", model.getGender());
                    savePrefs("user.uuid", model.getUuid());
                    // What is stored is the MUtils.hashPassword result of the typed password, not
                    // the text itself.
                    savePrefs("user.password", MUtils.hashPassword(binding.inputPassword.getText().toString().trim()));
                    savePrefs("user.img", model.getPicture());
                    savePrefs("user.church", model.getGereja().toString());
                    // Province, city and district are optional; each is written only when present,
                    // so an absent one leaves any earlier stored value as it was.
                    if (model.getProvince() != null) {
                        savePrefs("user.mprovince", model.getProvince().toString());
                    }
                    if (model.getCity() != null) {
                        savePrefs("user.mcity", model.getCity().toString());
                    }
                    if (model.getDistrict() != null) {
                        savePrefs("user.mdistrict", model.getDistrict().toString());
                    }
                    // The session token reaches the application and "api.token" only when
                    // getMyApplication returns non-null.
                    MyApplication application = getMyApplication();
                    if (application != null) {
                        application.saveSession(model.getToken());
                        savePrefs("api.token", model.getToken());
                    }
                }

                // Local receivers listening for this action are told the signed-in user changed
                // before UserActivity is opened.
                Intent intent = new Intent("com.sytatia.alkitabkidung.user");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                gotoPage(UserActivity.class, true, null);
            } else {
                // The server's message is preferred; the generic failure text is used only when it
                // is null.
                toast(res.getMessage() != null ? res.getMessage() : getString(R.string.submit_failed));
            }
        });

    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected int getAdType() {
        // This screen reports 0 as its ad type, and loadAds and loadData do nothing.
        return 0;
    }

    @Override
    protected void loadAds() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void removeBinding() {
        // Clearing the binding stops this activity from holding the inflated views once the base
        // class tears it down.
        binding = null;
    }

    @Override
    protected void applyTheme() {
        // Nothing is recoloured when the theme has no colour set. Input tints use the secondary
        // colour only in mode 0, while the submit and register buttons always take the secondary
        // colour and the close button the tertiary.
        if (themeColor.getColors() != null) {
            binding.bottomBackground.setBackgroundColor(themeColor.getColors().getBackground());
            binding.waveBackground.setWaveColor(themeColor.getColors().getPrimary());
            if (themeColor.getMode() == 0) {
                binding.inputId.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
                binding.inputPassword.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            }
            binding.buttonSubmit.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonLogin.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonClose.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getTertiary()));
        }
    }
}
