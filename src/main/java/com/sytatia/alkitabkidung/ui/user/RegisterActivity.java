/*
 * Runs the sign-up screen: it collects a name, an optional phone, an optional birthdate, a gender
 * and a password, sends them through UserViewModel.update, and stores the returned profile in
 * preferences. initUI wires the listeners. The agreement checkbox gates the submit button, and
 * submit runs validateInput before submitData. The date picker and the gender radio click write
 * into shared fields that submitData later reads. On a 200 response a local broadcast goes out,
 * and the screen either opens JoinChurchActivity or finishes with RESULT_OK. applyTheme reads
 * themeColor, so it depends on initUI having assigned it.
 */
package com.sytatia.alkitabkidung.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityRegisterBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.UserModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class RegisterActivity extends BaseActivity {
    private ActivityRegisterBinding binding;
    private AppThemeColor themeColor;
    /**
     * Null until a radio is clicked, then "P" or "W"; validateInput rejects null or empty.
     */
    private String gender;
    /**
     * Picker state: set to today in initUI, overwritten by each confirmed selection, and used to
     * preselect the next picker; mMonth is zero-based like Calendar.MONTH.
     */
    private int mYear, mMonth, mDay;

    @Override
    protected View getLayoutResource() {
        // The binding is created here and nulled in removeBinding, so views must not be touched
        // after that.
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setInset(binding.getRoot(), WindowInsetsCompat.Type.navigationBars(), true);
        setInsetPadding(binding.labelWelcome, WindowInsetsCompat.Type.statusBars());

        themeColor = getThemeColor();
        gender = null;
        // Bolding is best-effort; any exception just leaves the default typeface.
        try {
            binding.labelWelcome.setTypeface(binding.labelWelcome.getTypeface(), Typeface.BOLD);
        } catch (Exception ignore) {
        }

        // Enter only hides the keyboard; returning false lets the field still handle the key
        // normally.
        binding.inputId.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });

        // Submit is enabled only while the agreement is checked, and its background drawable is
        // swapped to match.
        binding.checkedAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.buttonSubmit.setEnabled(isChecked);
            binding.buttonSubmit.setBackgroundResource(isChecked ? R.drawable.bg_btn_active_green : R.drawable.bg_btn_disable_def);
            if (isChecked) binding.buttonSubmit.requestFocus();
        });

        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        binding.buttonOptDate.setOnClickListener(view -> openDateDialog());
        binding.buttonSubmit.setOnClickListener(view -> {
            if (validateInput()) submitData();
        });
        binding.inputName.requestFocus();
        binding.buttonLogin.setOnClickListener(view -> gotoPage(LoginActivity.class, true, null));
        binding.buttonClose.setOnClickListener(view -> finish());
    }

    private void openDateDialog() {
        // Built in the device time zone from the stored fields, so the picker reopens on the last
        // chosen day.
        Calendar initial = Calendar.getInstance();
        initial.set(Calendar.YEAR, mYear);
        initial.set(Calendar.MONTH, mMonth);
        initial.set(Calendar.DAY_OF_MONTH, mDay);

        Calendar now = Calendar.getInstance();
        // Allowed range: if today is day D of year Y, dates run from D in Y-100 to D in Y-10.
        Calendar max = (Calendar) now.clone();
        max.add(Calendar.YEAR, -10);
        Calendar min = (Calendar) now.clone();
        min.add(Calendar.YEAR, -100);

        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder()
                .setStart(min.getTimeInMillis())
                .setEnd(max.getTimeInMillis());

        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Select Date")
                .setSelection(initial.getTimeInMillis())
                .setCalendarConstraints(constraintsBuilder.build())
                .build();

        picker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> {
            // The picker reports midnight UTC millis, so it is read in UTC. Read in a zone behind
            // UTC, such as UTC-5, the same millis would fall on the previous evening and shift the
            // day back by one.
            Calendar selected = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            selected.setTimeInMillis(selection);
            mYear = selected.get(Calendar.YEAR);
            mMonth = selected.get(Calendar.MONTH);
            mDay = selected.get(Calendar.DAY_OF_MONTH);
            // The "yyyy-MM-dd" output is always 10 characters, which is the length submitData
            // checks before sending birthdate.
            SimpleDateFormat dmy = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            dmy.setTimeZone(TimeZone.getTimeZone("UTC"));
            binding.optDate.setText(dmy.format(selected.getTime()));
        });

        picker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
    }


    private void submitData() {
        ProgressDialog dialog = ProgressDialog.getInstance();
        dialog.showProgress(this, getString(R.string.processing_submit));
        Map<String, Object> map = new HashMap<>();
        // A stored uuid is reused. Without one, a fresh random UUID is generated for this request.
        String uuid = getPrefString("user.uuid", null);
        map.put("uuid", uuid == null ? UUID.randomUUID().toString() : uuid);
        // The phone is sent only when its trimmed length exceeds 8, so "12345678" is omitted
        // entirely and "123456789" is sent.
        if (binding.inputId.getText().toString().trim().length() > 8)
            map.put("phone", binding.inputId.getText().toString().trim());
        map.put("name", binding.inputName.getText().toString().trim());
        // Birthdate is sent only in the picker's 10-character form; an empty field leaves the key
        // out.
        if (binding.optDate.getText().toString().trim().length() == 10) {
            map.put("birthdate", binding.optDate.getText().toString().trim());
        }
        map.put("gender", gender);
        map.put("password", binding.inputPassword.getText().toString().trim());
        // The dialog is hidden first on every response, whether it succeeds or fails.
        new UserViewModel().update(map).observe(this, response -> {
            dialog.hideProgress();
            if (response.getStatus() == 200) {
                // The step flag is saved even if the body does not parse into a UserModel.
                savePrefs("user.step", 1); // sudah register
                UserModel u = response.getDataModel(new TypeToken<UserModel>() {
                }.getType());
                if (u != null) {
                    savePrefs("user.id", u.getId());
                    savePrefs("user.data", u.toString());
                    savePrefs("user.name", u.getName());
                    savePrefs("user.email", u.getPhone());
                    savePrefs("user.bdate", u.getBdate());
                    savePrefs("user.gender", u.getGender());
                    // The password is re-read from the field and stored only in hashed form; the
                    // plain text goes only in the request map.
                    savePrefs("user.password", MUtils.hashPassword(binding.inputPassword.getText().toString().trim()));
                }
                // Notifies in-app receivers registered for this action that the user data changed.
                Intent intent = new Intent("com.sytatia.alkitabkidung.user");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                // The church flag matches "on" case-insensitively; a missing flag defaults to ""
                // and takes the finish path.
                if (getPrefString("app.feature.church", "").equalsIgnoreCase("on"))
                    gotoPage(JoinChurchActivity.class, true, null);
                else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } else toast(response.getMessage() != null ? response.getMessage() : getString(R.string.submit_failed));

        });
    }

    private boolean validateInput() {
        boolean valid = true;

        // Old name and gender errors are cleared so a corrected field stops showing its error.
        binding.inputName.setError(null);
        binding.genderSelected.setError(null);

        if (binding.inputName.getText().toString().trim().isEmpty()) {
            binding.inputName.setError(getString(R.string.must_filled));
            valid = false;
        }

        if (gender == null || gender.isEmpty()) {
            binding.genderSelected.setError(getString(R.string.pick_one));
            valid = false;
        }

        // An empty password returns at once. The name and gender errors set above still stay
        // visible, so every problem shows in one pass.
        if (binding.inputPassword.getText().toString().trim().isEmpty()) {
            binding.inputPassword.setError(getString(R.string.must_filled));
            return false;
        }

        return valid;

    }

    @Override
    protected void loadAds() {

    }

    @Override
    protected void loadData() {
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
        // Without a colour set, nothing is tinted and the layout's own colours remain.
        if (themeColor.getColors() != null) {
            binding.bottomBackground.setBackgroundColor(themeColor.getColors().getBackground());
            binding.waveBackground.setWaveColor(themeColor.getColors().getPrimary());

            // Inputs, radios and the checkbox are tinted only in mode 0; the buttons below are
            // tinted in every mode.
            if (themeColor.getMode() == 0) {
                binding.inputName.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
                binding.inputId.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
                binding.inputPassword.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
                binding.optDate.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));

                binding.radioMen.setButtonTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
                binding.radioWomen.setButtonTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
                binding.checkedAgreement.setButtonTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));

            }

            binding.buttonOptDate.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonSubmit.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonLogin.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            // The close button alone uses the tertiary colour.
            binding.buttonClose.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getTertiary()));
        }
    }

    @Override
    protected int getAdType() {
        return 0;
    }

    public void onRadioGenderClicked(View view) {
        // Any view other than radioMen counts as the second option, "W".
        gender = view.getId() == R.id.radioMen ? "P" : "W";
    }
}
