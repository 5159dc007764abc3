/*
 * Shows and edits the signed-in user's profile: name, phone, birth date, gender, picture, church
 * and a province, city and district location. loadData fills the form from saved preferences, and
 * initUI wires buttons that open an image picker, a date picker, a church screen, list dialogs and
 * a password dialog. Their results come back through launcher callbacks and fragment result
 * listeners keyed by request strings. Province, city and district form a chain: each list is
 * fetched for the selected parent and dropped when that parent changes. Submitting validates the
 * form, sends the fields through UserViewModel, stores the returned profile in preferences and
 * sends a local broadcast; logout and account removal clear those preferences and send the same
 * broadcast action.
 */
package com.sytatia.alkitabkidung.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.SpannableString;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.WindowInsetsCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityUserBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.NameValModel;
import com.sytatia.alkitabkidung.model.UserModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class UserActivity extends BaseActivity {
    private static final String TAG = "UserActivity";

    /**
     * Created in getLayoutResource and set to null in removeBinding; every view access in this
     * class goes through it.
     */
    private ActivityUserBinding binding;
    /**
     * Read in initUI and used by applyTheme, which skips all tinting when its colors are null.
     */
    private AppThemeColor themeColor;
    private ProgressDialog progressDialog;
    private MasterViewModel masterViewModel;
    /**
     * Initial selection for the date picker; loadData sets them to today, and a confirmed pick
     * replaces them. mMonth is a zero-based Calendar month.
     */
    private int mDay, mMonth, mYear;
    /**
     * Records which launcher is pending: 6 for the church screen, 7 for the image picker, 0 for
     * none. Each callback acts only on its own value and then resets it to 0.
     */
    private int currRunActivity;
    /**
     * Picture picked in this session; when non-null it is re-encoded and sent on submit, and it
     * keeps loadData from overwriting the preview with the stored picture.
     */
    private Uri uriImage;
    /**
     * Current location choices. A null or changed province clears city and district, and a changed
     * city clears district, so a child never outlives its parent.
     */
    private NameValModel provSel, citySel, districtSel;
    /**
     * Fetched lists cached per parent: a dialog reopens from the cache until the parent selection
     * changes and the list is set back to null.
     */
    private List<NameValModel> provinces, cities, districts;
    /**
     * Gender code from the radio buttons; validateInput rejects null or empty. After loadData runs
     * it is never null, which is what makes loadData's early return work.
     */
    private String gender;


    //join church
    private final ActivityResultLauncher<Intent> joinLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only reacts to a launch started by the church button. On RESULT_OK the church is
                // read from the "user.church" preference, not from the result intent, and
                // malformed JSON leaves the label unchanged.
                if(currRunActivity == 6) {
                    if(result.getResultCode() == RESULT_OK) {
                        Gson gson = new Gson();
                        String savedChurch = getPrefString("user.church", "");
                        if(!savedChurch.isEmpty()) {
                            try {
                                NameValModel cChurch = gson.fromJson(savedChurch, NameValModel.class);
                                binding.optGereja.setText(cChurch.getName());
                            } catch (Exception ignored) {

                            }
                        }
                    }
                    // Reset on any result code so a later, unrelated result is not mistaken for
                    // this one.
                    currRunActivity = 0;
                }
            });

    //the openImagePicker
    private final ActivityResultLauncher<String> mGetContent = registerForActivityResult(new ActivityResultContracts.GetContent(),
            uri -> {
                // The GetContent contract returns null when the pick is cancelled, so a cancel
                // clears any earlier choice and submit then sends no picture.
                if(currRunActivity == 7) {
                    uriImage = uri;
                    // Uses the application context, so the load is not tied to this activity's
                    // lifecycle; CircleCrop shows the picked image as a circle.
                    Glide.with(getApplicationContext()).load(uriImage)
                            .transform(new CircleCrop())
                            .placeholder(R.drawable.ic_frame_person)
                            .into(binding.imgPicture);

                    currRunActivity = 0;
                    MUtils.debug(TAG, "uriImage set: "+uriImage);
                }

            });

    @Override
    protected View getLayoutResource() {
        // Inflated here and returned as the content view; every other method reads views through
        // this binding.
        binding = ActivityUserBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        // The toolbar must become the support action bar first, or getSupportActionBar below
        // returns nothing to configure.
        setSupportActionBar(binding.toolbar);
        themeColor = getThemeColor();

        SpannableString s = new SpannableString(getResources().getString(R.string.profile));
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        ab.setTitle(s);
        FontUtils.applyFontToToolbar(binding.toolbar);

        // The root is inset for the navigation bar and the toolbar is padded for the status bar,
        // so content clears both system bars.
        setInset(binding.getRoot(), WindowInsetsCompat.Type.navigationBars(), true);
        setInsetPadding(binding.toolbar, WindowInsetsCompat.Type.statusBars());

        progressDialog = ProgressDialog.getInstance();
        masterViewModel = new MasterViewModel();
        uriImage = null;
        binding.buttonPicture.setOnClickListener(v -> {
            currRunActivity = 7;
            mGetContent.launch("image/*");
        });

        binding.buttonOptDate.setOnClickListener(v -> openDateDialog());

        // Tag 6 makes joinLauncher's callback load the church chosen on JoinChurchActivity.
        binding.buttonGereja.setOnClickListener(v -> {
            currRunActivity = 6;
            Intent intent = new Intent(getApplicationContext(), JoinChurchActivity.class);
            joinLauncher.launch(intent);
        });

        //Check feature church access
        boolean unlockChurch = getPrefString("app.feature.church", "").equalsIgnoreCase("on");
        // The church row is shown only when the "app.feature.church" preference equals "on",
        // ignoring case; a missing preference reads as "" and hides it.
        binding.layChurch.setVisibility( unlockChurch ? View.VISIBLE : View.GONE );
        // The button is disabled at once to block double submits. A failed validation re-enables
        // it here; otherwise submitData re-enables it when offline or when the response arrives.
        binding.buttonSubmit.setOnClickListener(v -> {
            binding.buttonSubmit.setEnabled(false);
            if(validateInput()) {
                submitData();
            } else {
                binding.buttonSubmit.setEnabled(true);
            }

        });
        binding.buttonChangePass.setOnClickListener(v -> openPassChange());
        binding.buttonProvince.setOnClickListener(v -> loadProvinceDialog());
        binding.buttonCity.setOnClickListener(v -> loadCityDialog());
        binding.buttonDistrict.setOnClickListener(v -> loadDistrictDialog());
        binding.buttonLogout.setOnClickListener(v -> logout());
        binding.buttonDelete.setOnClickListener(v -> removeAccount());

        // ChangePassDialog returns both passwords under "cpd.old" and "cpd.new"; missing keys
        // become "" and are still submitted.
        getSupportFragmentManager().setFragmentResultListener("cpd.request", this,
                (requestKey, result) -> {
                    String oldPass = result.getString("cpd.old", "");
                    String newPass = result.getString("cpd.new", "");
                    submitChangePassword(oldPass, newPass);
                });
        // MasterListDialog returns its type (the third argument of newInstance: 1 province, 2
        // city, 3 district) plus the chosen id and name. Choosing the entry already selected
        // changes nothing.
        getSupportFragmentManager().setFragmentResultListener("mld.request", this,
                (requestKey, result) -> {
                    //check for type
                    int type = result.getInt("mld.type", 0);
                    int id = result.getInt("mld.id", 0);
                    String name = result.getString("mld.name", "");

                    switch (type) {
                        case 1: // province
                            // A new province resets city and district, both labels and both cached
                            // lists, so the next city dialog fetches cities for this province.
                            if(provSel == null || provSel.getId() != id) {
                                provSel = new NameValModel(id,name);
                                binding.labelProvince.setText(name);
                                binding.labelCity.setText(R.string.pilih_kota_kabupaten);
                                binding.labelDistrict.setText(R.string.pilih_kecamatan);
                                citySel = null;
                                cities = null;
                                districtSel = null;
                                districts = null;
                            }
                            break;
                        case 2: // city
                            // A new city resets only the district choice, its label and its cached
                            // list; the province stays.
                            if(citySel == null || citySel.getId() != id) {
                                citySel = new NameValModel(id,name);
                                binding.labelCity.setText(name);
                                binding.labelDistrict.setText(R.string.pilih_kecamatan);
                                districtSel = null;
                                districts = null;
                            }
                            break;
                        case 3: // district
                            if(districtSel == null || districtSel.getId() != id)  {
                                districtSel = new NameValModel(id,name);
                                binding.labelDistrict.setText(name);
                            }
                            break;
                    }
                });
    }

    /**
     * The progress dialog stays up until the server answers. Status 200 logs the user out on this
     * device; any other status shows the server message, or a generic failure text when it is
     * null.
     */
    private void removeAccount() {
        if (!progressDialog.isShown()) {
            progressDialog.showProgress(this, getString(R.string.processing_submit));
        }
        UserViewModel viewModel = new UserViewModel();
        viewModel.remove().observe(this, response -> {
            if(progressDialog.isShown()) progressDialog.hideProgress();
            if(response.getStatus() == 200) {
                logout();
            } else {
                String msg = (response.getMessage() != null ? response.getMessage() : getString(R.string.submit_failed));
                toast(msg);
            }
        });
    }

    /**
     * Removes every stored user and token preference, then sends the
     * "com.sytatia.alkitabkidung.user" local broadcast so other screens can react, and closes this
     * screen.
     */
    private void logout() {
        removePrefKey("user.step");
        removePrefKey("user.data");
        removePrefKey("user.name");
        removePrefKey("user.email");
        removePrefKey("user.bdate");
        removePrefKey("user.gender");
        removePrefKey("user.password");
        removePrefKey("user.img");
        removePrefKey("user.church");
        removePrefKey("user.mprovince");
        removePrefKey("user.mcity");
        removePrefKey("user.mdistrict");
        removePrefKey("api.token");
        removePrefKey("user.id");
        removePrefKey("user.uuid");

        // Same action that submitData broadcasts after a profile update.
        Intent intent = new Intent("com.sytatia.alkitabkidung.user");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(intent);

        finish();
    }

    /**
     * Checks run in order: connectivity, then a selected city with a non-zero id, then the cache.
     * Only with no cached list (null or empty) is the server asked.
     */
    private void loadDistrictDialog() {
        if(!isConnected()) {
            toast( getString(R.string.no_internet_connection) );
            return;
        }
        if(citySel == null || citySel.getId() == 0) {
            toast( getString(R.string.pilih_kota_terlebih_dahulu) );
            return;
        }
        if(districts != null && !districts.isEmpty()) {
            openDistrictDialog();
            return;
        }

        // The dialog opens whatever the status; only a 200 response replaces the district list, so
        // any other status opens it with the list as it stood before the call.
        masterViewModel.getDistrict(citySel.getId()).observe(this, response -> {
            if(response.getStatus() == 200) {
                Type listType = new TypeToken<List<NameValModel>>() {}.getType();
                districts = response.getDataModel(listType);
            }
            // Hides a progress dialog only if one happens to be up.
            if(progressDialog.isShown()) progressDialog.hideProgress();
            openDistrictDialog();
        });

    }

    private void openDistrictDialog() {
        // Type 3 comes back as the district case in the "mld.request" listener. The tag
        // "masterDialog" is shared by all three list dialogs.
        MasterListDialog fragment = MasterListDialog.newInstance(districts, getFontSize(),3);
        fragment.show(getSupportFragmentManager(), "masterDialog");
    }

    /**
     * Same flow as loadDistrictDialog, one level up: it needs a province with a non-zero id and
     * caches cities until the province changes.
     */
    private void loadCityDialog() {
        if(!isConnected()) {
            toast( getString(R.string.no_internet_connection) );
            return;
        }
        if(provSel == null || provSel.getId() == 0) {
            toast( getString(R.string.pilih_provinsi_terlebih_dahulu) );
            return;
        }
        if(cities != null && !cities.isEmpty()) {
            openCityDialog();
            return;
        }
        // Opens the dialog even when the status is not 200; the cities field then keeps its
        // earlier value.
        masterViewModel.getCities(provSel.getId()).observe(this, response -> {
            if(response.getStatus() == 200) {
                Type listType = new TypeToken<List<NameValModel>>() {}.getType();
                cities = response.getDataModel(listType);
            }
            if(progressDialog.isShown()) progressDialog.hideProgress();
            openCityDialog();
        });

    }

    private void openCityDialog() {
        // Type 2 routes the pick to the city case of the result listener.
        MasterListDialog mListDialog = MasterListDialog.newInstance(cities, getFontSize(),2);
        mListDialog.show(getSupportFragmentManager(), "masterDialog");
    }

    /**
     * Provinces have no parent, so apart from connectivity the only check is the cache; once
     * loaded the list is reused for the life of this activity.
     */
    private void loadProvinceDialog() {
        if(!isConnected()) {
            toast( getString(R.string.no_internet_connection) );
            return;
        }
        if(provinces != null && !provinces.isEmpty()) {
            openProvinceDialog();
            return;
        }
        masterViewModel.getProvinces().observe(this, response -> {
            if(response.getStatus() == 200) {
                Type listType = new TypeToken<List<NameValModel>>() {}.getType();
                provinces = response.getDataModel(listType);
            }
            if(progressDialog.isShown()) progressDialog.hideProgress();
            openProvinceDialog();
        });
    }

    private void openProvinceDialog() {
        // Type 1 routes the pick to the province case of the result listener.
        MasterListDialog mListDialog = MasterListDialog.newInstance(provinces, getFontSize(),1);
        mListDialog.show(getSupportFragmentManager(), "masterDialog");
    }

    /**
     * Only checks connectivity here; the dialog's answer arrives later through the "cpd.request"
     * listener, which calls submitChangePassword.
     */
    private void openPassChange() {
        if(!isConnected()) {
            toast( getString(R.string.no_internet_connection) );
            return;
        }

        ChangePassDialog dialog = ChangePassDialog.newInstance();
        dialog.show(getSupportFragmentManager(), "chPassDlg");
    }

    /**
     * Sends both passwords through the same update call as the profile form. On success the local
     * "user.password" preference is replaced by MUtils.hashPassword of the new password, not the
     * plain text.
     */
    private void submitChangePassword(String oldPass, String newPass) {
        if (!progressDialog.isShown()) {
            progressDialog.showProgress(this, getString(R.string.processing_submit));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("password", newPass);
        params.put("old_password", oldPass);

        UserViewModel viewModel = new UserViewModel();
        viewModel.update(params).observe(this, response -> {
            if(progressDialog.isShown()) progressDialog.hideProgress();
            if(response.getStatus() == 200) {
                toast( getString(R.string.change_password_done) );
                setResult(Activity.RESULT_OK);
                savePrefs("user.password", MUtils.hashPassword(newPass));
            } else {
                String msg = (response.getMessage() != null ? response.getMessage() : getString(R.string.submit_failed));
                toast(msg);
            }
        });

    }

    /**
     * Opens the picker on the stored mYear, mMonth and mDay, read in the local time zone.
     */
    private void openDateDialog() {
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, this.mYear);
        c.set(Calendar.MONTH, this.mMonth);
        c.set(Calendar.DAY_OF_MONTH, this.mDay);

        Calendar today = Calendar.getInstance();
        Calendar maxDate = (Calendar) today.clone();
        // Selectable dates run from 100 years ago up to 10 years ago, so a user must be at least
        // ten years old by the chosen date.
        maxDate.add(Calendar.YEAR, -10);
        Calendar minDate = (Calendar) today.clone();
        minDate.add(Calendar.YEAR, -100);

        CalendarConstraints constraints = new CalendarConstraints.Builder()
                .setStart(minDate.getTimeInMillis())
                .setEnd(maxDate.getTimeInMillis())
                .build();

        MaterialDatePicker<Long> datePicker = MaterialDatePicker.Builder
                .datePicker()
                .setTitleText("Select Date")
                .setSelection(c.getTimeInMillis())
                .setCalendarConstraints(constraints)
                .build();

        // MaterialDatePicker returns the selection as UTC midnight milliseconds. Reading it
        // through a UTC Calendar and a UTC formatter keeps the day from shifting in time zones
        // west of UTC.
        datePicker.addOnPositiveButtonClickListener(selection -> {
            Calendar selectedCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            selectedCalendar.setTimeInMillis(selection);

            // Update the selected date fields
            mYear = selectedCalendar.get(Calendar.YEAR);
            mMonth = selectedCalendar.get(Calendar.MONTH);
            mDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);

            // Set the formatted date
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            binding.optDate.setText(sdf.format(selectedCalendar.getTime()));
        });

        datePicker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
    }

    /**
     * Expects validateInput to have passed. Every exit path re-enables the submit button, either
     * here when offline or in the response callback.
     */
    private void submitData() {
        if (!isConnected()) {
            toast(getString(R.string.no_internet_connection));
            binding.buttonSubmit.setEnabled(true);
            return;
        }

        if (!progressDialog.isShown()) {
            progressDialog.showProgress(this, getString(R.string.processing_submit));
        }
        // all input valid to submit
        Map<String, Object> params = new HashMap<>();
        params.put("name", binding.inputName.getText().toString().trim());
        // The phone is sent only when its trimmed length is over 8, so 9 or more characters;
        // shorter or empty input leaves the stored value as it is.
        if(binding.inputId.getText().toString().trim().length() > 8) {
            params.put("phone", binding.inputId.getText().toString().trim());
        }

        String bDate = binding.optDate.getText().toString().trim();
        // Only a full yyyy-MM-dd value is sent. An empty field or a stored value of another length
        // is left out.
        if(bDate.length() == 10) {
            params.put("birthdate", bDate);
        }
        params.put("gender", gender);

        //handle gambar
        if(uriImage != null) {
            MUtils.debug(TAG, "Picture IS set");

            //process image
            try {
                // The image is opened twice because decodeStream consumes the first stream, and
                // ExifInterface needs a fresh one to read the orientation tag.
                InputStream imageStream = getContentResolver().openInputStream(uriImage);
                Bitmap tmpBitmap = BitmapFactory.decodeStream(imageStream);

                try {
                    int orientation = ExifInterface.ORIENTATION_UNDEFINED;

                    InputStream exifStream = getContentResolver().openInputStream(uriImage);
                    ExifInterface ei;
                    if(exifStream != null) {
                        ei = new ExifInterface(exifStream);
                        // A missing orientation tag reads as ORIENTATION_NORMAL. The initial
                        // ORIENTATION_UNDEFINED is only used if the stream is null, and that case
                        // throws before it is used.
                        orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);
                    } else {
                        throw new Exception("exifStream null");
                    }

                    // The bitmap is rotated upright from the EXIF orientation and then scaled by
                    // MUtils with 800 as the size argument. If reading EXIF fails, the catch below
                    // only scales it.
                    tmpBitmap = MUtils.getScaledDownBitmap(
                            MUtils.rotateBitmap(tmpBitmap, orientation),
                            800, true);
                } catch(Exception ed) {
                    tmpBitmap = MUtils.getScaledDownBitmap(
                            tmpBitmap,
                            800, true);
                }

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // JPEG at quality 100 is encoded with Base64.NO_WRAP, so the "picture" value is
                // one line with no line breaks.
                tmpBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArrayImage = byteArrayOutputStream.toByteArray();
                String encodedImage = Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);

                params.put("picture", encodedImage);

                //end process image
            } catch (Exception e) {
                // Any failure while reading or encoding only drops "picture"; the other fields are
                // still submitted.
                MUtils.debug(TAG, e.getMessage());
            }
        } else {
            MUtils.debug(TAG, "Picture not set");
        }
        // Locations are sent as ids only, and only for levels that have a selection; the same
        // objects are saved locally after a successful response.
        if(provSel != null) params.put("province", provSel.getId());
        if(citySel != null) params.put("city", citySel.getId());
        if(districtSel != null) params.put("district", districtSel.getId());

        UserViewModel viewModel = new UserViewModel();
        viewModel.update(params).observe(this, response -> {
            if(progressDialog.isShown()) progressDialog.hideProgress();
            // Success needs both status 200 and a data body; a 200 without data goes to the else
            // branch and shows its message or the generic failure text.
            if(response.getStatus() == 200 && response.getData() != null) {
                Type dataType = new TypeToken<UserModel>() {}.getType();
                UserModel userTmp = response.getDataModel(dataType);

                if(userTmp != null) {
                    MUtils.debug(TAG, userTmp.toString());
                    savePrefs("user.data", userTmp.toString());
                    savePrefs("user.name", userTmp.getName());
                    // The phone from the response goes into the "user.email" key, which loadData
                    // puts back into inputId.
                    savePrefs("user.email", userTmp.getPhone());
                    savePrefs("user.bdate", userTmp.getBdate());
                    savePrefs("user.gender", userTmp.getGender());
                    savePrefs("user.img", userTmp.getPicture());

                    if(provSel != null) {
                        MUtils.debug(TAG, "save prov: "+ provSel );
                        // Location preferences come from the local selections, not the response,
                        // and loadData reads them back into provSel, citySel and districtSel.
                        savePrefs("user.mprovince", provSel.toString());
                    } else {
                        MUtils.debug(TAG, "provSel is null");
                    }
                    if(citySel != null) {
                        MUtils.debug(TAG, "save citySel: "+ citySel );
                        savePrefs("user.mcity", citySel.toString());
                    }
                    if(districtSel != null) {
                        MUtils.debug(TAG, "save districtSel: "+ districtSel );
                        savePrefs("user.mdistrict", districtSel.toString());
                    }

                } else {
                    MUtils.debug(TAG, "userTmp is null : "+response.getData().toString());
                }

                // Shown on any 200 with data, even when the body could not be parsed into a
                // UserModel and nothing was saved.
                toast(getString(R.string.submit_success));


                // send broadcast to activity
                // send local broadcast
                Intent intent = new Intent("com.sytatia.alkitabkidung.user");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
                localBroadcastManager.sendBroadcast(intent);

                // Sets RESULT_OK but leaves the screen open, so the user can keep editing.
                setResult(Activity.RESULT_OK);
            } else {
                String msg = (response.getMessage() != null ? response.getMessage() : getString(R.string.submit_failed));
                toast(msg);
            }
            binding.buttonSubmit.setEnabled(true);
        });
    }
    /**
     * Clears the old errors first, then checks every field without stopping early, so the name and
     * gender errors can both show at once.
     */
    private boolean validateInput() {
        boolean valid = true;
        binding.inputName.setError(null);
        binding.genderSelected.setError(null);

        if(binding.inputName.getText().toString().trim().isEmpty()) {
            binding.inputName.setError( getString(R.string.must_filled) );
            valid = false;
        }
        if(gender == null || gender.isEmpty()) {
            binding.genderSelected.setError( getString(R.string.pick_one) );
            valid = false;
        }



        return valid;
    }

    /**
     * Called with a clicked radio view: the radioMen id gives "P" and any other id gives "W".
     */
    public void onRadioGenderClicked(View view) {
        gender = view.getId() == R.id.radioMen ? "P" : "W";
    }

    @Override
    protected void loadData() {
        // Filled from the saved profile on opening; a return keeps what was typed and chosen.
        if (gender != null) return;
        // Runs only on the first call, while gender is still null; the lines below set gender to
        // at least "".
        MUtils.debug(TAG, "Reset value");
        // The stored picture is shown only when no new image has been picked, so it never replaces
        // a pending choice.
        if(uriImage == null && !getPrefString("user.img", "").isEmpty()) {
            String imgUrl = "https://media-store.example/" + getPrefString("user.img", "");
            Glide.with(this).load(imgUrl)
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.ic_frame_person)
                    .into(binding.imgPicture);
        }
        binding.inputName.setText(getPrefString("user.name", ""));
        binding.inputId.setText(getPrefString("user.email", ""));
        binding.optDate.setText( getPrefString("user.bdate", "") );

        Gson gson = new Gson();

        String savedChurch = getPrefString("user.church", "");
        MUtils.debug(TAG, "church: "+savedChurch);
        if(!savedChurch.isEmpty()) {
            try {
                NameValModel tmpData = gson.fromJson(savedChurch, NameValModel.class);
                binding.optGereja.setText(tmpData.getName());
            } catch (Exception ignored) {

            }
        }

        // A missing preference gives "", which checks neither radio button and fails validation
        // until one is tapped.
        gender = getPrefString("user.gender", "");
        switch (gender) {
            case "P":
                binding.radioMen.setChecked(true);
                break;

            case "W":
                binding.radioWomen.setChecked(true);
                break;
        }

        // The date picker starts from today until the user confirms a date; the stored birthdate
        // only fills the text field.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        Type type = new TypeToken<NameValModel>() {}.getType();
        Gson gsonDate = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        // Each saved level is parsed back into its selection field, so the list dialogs' same-id
        // check and submitData see the saved ids. Unparseable values are skipped and leave that
        // level unselected.
        String labelSaved = getPrefString("user.mprovince", "");
        if(!labelSaved.isEmpty()) {
            MUtils.debug(TAG, labelSaved);
            try {
                NameValModel dataPrev = gsonDate.fromJson(labelSaved, type);
                provSel = dataPrev;
                binding.labelProvince.setText(dataPrev.getName());
            } catch (Exception ignored) {

            }
        }

        labelSaved = getPrefString("user.mcity", "");
        if(!labelSaved.isEmpty()) {
            MUtils.debug(TAG, labelSaved);
            try {
                NameValModel dataPrev = gsonDate.fromJson(labelSaved, type);
                citySel = dataPrev;
                binding.labelCity.setText(dataPrev.getName());
            } catch (Exception ignored) {

            }
        }

        labelSaved = getPrefString("user.mdistrict", "");
        if(!labelSaved.isEmpty()) {
            MUtils.debug(TAG, labelSaved);
            try {
                NameValModel dataPrev = gsonDate.fromJson(labelSaved, type);
                districtSel = dataPrev;
                binding.labelDistrict.setText(dataPrev.getName());
            } catch (Exception ignored) {

            }
        }

    }

    @Override
    protected void onBack() {
        // Back just closes the screen; an unsaved form is dropped without a prompt.
        finish();
    }

    @Override
    protected void removeBinding() {
        // Views must not be touched after this runs, since every access goes through binding.
        binding = null;
    }

    @Override
    protected void applyTheme() {
        // Nothing is tinted without a color set. Mode 0 also tints the inputs with the surface
        // color and the radios with the secondary color; the buttons are tinted in every mode.
        if(themeColor.getColors() != null) {
            binding.bottomBackground.setBackgroundColor( themeColor.getColors().getBackground() );
            binding.waveBackground.setWaveColor( themeColor.getColors().getPrimary() );

            // input fields
            if(themeColor.getMode() == 0) {
                binding.inputName.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSurface()));
                binding.inputId.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSurface()));

                binding.optDate.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSurface()));

                binding.radioMen.setButtonTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
                binding.radioWomen.setButtonTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));

                binding.labelProvince.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSurface()));
                binding.labelCity.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSurface()));
                binding.labelDistrict.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSurface()));

                binding.optGereja.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSurface()));
            }

            // only buttons
            binding.buttonOptDate.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonProvince.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonCity.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonDistrict.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonGereja.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));

            binding.buttonChangePass.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonSubmit.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            // Logout and delete use the primary color, while the other buttons use the secondary
            // color.
            binding.buttonLogout.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
            binding.buttonDelete.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Up navigation closes the screen; the event still goes on to the superclass.
        if (id == android.R.id.home) {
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
