/*
 * Shows a church's order of service for a chosen date. The services come from a cached JSON file
 * or from the network, fill a spinner, and the selected one is drawn as rows of HTML text. The
 * usual path is loadIbadah, which reads the cache or falls back to reloadIbadah. Both end in
 * fillSpinnerIbadah, whose setSelection triggers loadIbadahDetail and then checkSubscription. The
 * shared key liturgiCode is built from the stored date and church id, or taken from a scanned QR
 * code. It is cleared when the date changes or a join broadcast arrives. baseActivity and
 * themeColor are set in initUI and read by most later steps.
 */
package com.sytatia.alkitabkidung.ui.ibadah;

import static com.sytatia.alkitabkidung.common.FontUtils.applyFont;
import static com.sytatia.alkitabkidung.common.MUtils.debug;
import static com.sytatia.alkitabkidung.common.MUtils.getFile;
import static com.sytatia.alkitabkidung.common.MUtils.spToPxUnscaled;
import static java.util.Calendar.DATE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.ApplicationViewModel;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.InputOutput;
import com.sytatia.alkitabkidung.databinding.FrameIbadahBinding;
import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.IbadahModel;
import com.sytatia.alkitabkidung.model.NameValModel;
import com.sytatia.alkitabkidung.ui.BaseFragment;
import com.sytatia.alkitabkidung.ui.dialog.SubscribeDialog;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.ui.home.QRScannerActivity;
import com.sytatia.alkitabkidung.ui.user.CmsInfoDialog;
import com.sytatia.alkitabkidung.ui.user.JoinChurchActivity;
import com.sytatia.alkitabkidung.ui.user.RegisterActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class IbadahFragment extends BaseFragment {
    private static final String TAG = "IbadahFragment";
    private static final String TAG_SUBSCRIBE = "subscriptionDlg";
    // request id of the QR scan started from this fragment
    private static final int CID_SCAN_QR = 8;
    // subscription group id of the liturgy feature
    private static final int SUBS_GID_IBADAH = 1;
    /**
     * Compared with themeColor.getMode() to choose between light and dark fallback colours.
     */
    private static final int THEME_LIGHT = 0;
    /**
     * Services for the current liturgiCode, after entries with an empty title have been dropped;
     * the spinner positions index straight into this list.
     */
    private List<IbadahModel> ibadahList;
    private FrameIbadahBinding binding;
    /**
     * Date that the liturgy key is built from, as Calendar fields; mMonth is 0-based like
     * Calendar.MONTH.
     */
    private int mYear, mMonth, mDay;
    /**
     * Spinner position of the service on screen; it is kept across reloads and reset to 0 when the
     * new list is shorter.
     */
    private int spinnerSelected;
    private HomeActivity baseActivity;
    private int fontSize;
    private AppThemeColor themeColor;
    /**
     * Holds CID_SCAN_QR while a scan is running, so the scan callback only acts on scans this
     * fragment started; it is set back to 0 after a result is handled.
     */
    private int currRunActivity;
    /**
     * Key for both the network request and the cache file name. When null, it is rebuilt as
     * yyyyMMdd, a dot and the church id, so church 42 gives eight date digits followed by ".42".
     */
    private String liturgiCode;
    private ActivityResultLauncher<String> requestPermissionLauncher;
    private ActivityResultLauncher<ScanOptions> scanLauncher;

    /**
     * The text size is passed in under "font" and read back in onCreate. There it defaults to 0
     * only when the key is absent from existing arguments.
     */
    public static IbadahFragment newInstance(int fontSize) {
        IbadahFragment fragment = new IbadahFragment();

        Bundle args = new Bundle();
        args.putInt("font", fontSize);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected View getLayoutResource(LayoutInflater inflater, ViewGroup container) {
        // The binding is kept in a field and set to null in removeBinding, so view access after
        // that point would fail.
        binding = FrameIbadahBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        debug(TAG, "onAttach: " + this.hashCode());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        debug(TAG, "onCreate: " + this.hashCode());

        if (getArguments() != null) {
            fontSize = getArguments().getInt("font", 0);
        }

        // Launchers must be registered here, before the fragment is started, and not when a button
        // is clicked.
        scanLauncher = registerForActivityResult(new ScanContract(),
                result -> {
                    // A cancelled scan gives null contents and is ignored. The scanned text
                    // becomes liturgiCode directly and goes to the network through reloadIbadah,
                    // not through the file cache.
                    if (result.getContents() != null) {
                        debug(TAG, "from CID " + currRunActivity);
                        if (currRunActivity == CID_SCAN_QR) {
                            if (result.getContents() != null) {
                                liturgiCode = result.getContents();
                                reloadIbadah();
                            } else {
                                toast(getString(R.string.cancelled));
                            }
                            currRunActivity = 0;
                        }
                    }
                });
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        startQRScanner();
                    } else {
                        Toast.makeText(requireContext(), "Camera permission is required to scan QR codes", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        debug(TAG, "onDestroy: " + this.hashCode());
    }

    @Override
    protected void initUI() {
        debug(TAG, "initUI");
        // The cast assumes the host is HomeActivity. Its preferences, theme and subscription state
        // are used throughout this fragment.
        baseActivity = (HomeActivity) requireActivity();
        themeColor = baseActivity.getThemeColor();

        // A pull-to-refresh while the loading layout is visible is dropped and its spinner
        // stopped, so two fetches never overlap from this gesture.
        binding.swipeContainer.setOnRefreshListener(() -> {
            int currVisibility = (binding.layLoading).getVisibility();
            if (currVisibility != View.VISIBLE) {
                reloadIbadah();
            } else {
                binding.swipeContainer.setRefreshing(false);
            }
        });
        // Configure the refreshing colors
        binding.swipeContainer.setColorSchemeResources(R.color.color_picker_1,
                R.color.color_picker_2,
                R.color.color_picker_3,
                R.color.color_picker_4);
        // Starts on the first service and today's date; a later date pick overwrites these fields.
        spinnerSelected = 0;

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DATE);
        // "EEEE" rather than the stand-alone "cccc": the JDK's SimpleDateFormat (used off-device)
        // has no 'c', and both give the same weekday name here.
        SimpleDateFormat fmt = new SimpleDateFormat("EEEE, dd LLLL yyyy", Locale.getDefault());
        (binding.optDate).setText(fmt.format(c.getTime()));

        (binding.buttonOptDate).setOnClickListener(v -> openDateDialog());

        (binding.optDate).setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPxUnscaled(requireContext(), 16));
        (binding.labelScanQr).setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPxUnscaled(requireContext(), 14));
        (binding.textJudul).setTextSize(fontSize);
        (binding.textSubJudul).setTextSize(fontSize + 2);
        (binding.textTanggal).setTextSize(fontSize - 2);
        (binding.infoPengurus).setTextSize(fontSize - 2);

        (binding.buttonJoin).setOnClickListener(v -> {
            // The button's label comes from showError. With no church stored (id 0) it starts the
            // join flow; otherwise it acts as a reload.
            if (getChurchId() == 0)
                openJoinCommunity();
            else
                reloadIbadah();
        });

        (binding.scanQR).setOnClickListener(v -> checkPermissionAndScan());
        (binding.buttonQR).setOnClickListener(v -> checkPermissionAndScan());

        (binding.buttonPanduan).setOnClickListener(v -> loadInfoCms());

        IntentFilter filter = new IntentFilter("com.sytatia.alkitabkidung.liturgi");
        // Both receivers are unregistered in removeBinding, so each registration here pairs with
        // that call.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(joinReceiver, filter);

        IntentFilter filterSubs = new IntentFilter("com.sytatia.alkitabkidung.subscription");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(subsReceiver, filterSubs);

        // When the subscribe dialog posts "subs.request" while the package is still inactive, a
        // back press is sent through the activity's dispatcher.
        getChildFragmentManager().setFragmentResultListener(
                "subs.request",
                getViewLifecycleOwner(),
                (key, bundle) -> {
                    debug(TAG, "dismiss " + TAG_SUBSCRIBE);
                    // Only an inactive package triggers the back press; if the subscription became
                    // active meanwhile, the result is ignored.
                    if (!baseActivity.isSubActive(SUBS_GID_IBADAH)) baseActivity.getOnBackPressedDispatcher().onBackPressed();
                });

        getChildFragmentManager().setFragmentResultListener(
                "cid.request",
                getViewLifecycleOwner(),
                (key, bundle) -> {
                    // A true result with a non-empty URL opens that URL and ignores any failure to
                    // launch it. Any other result opens a chat link instead.
                    boolean result = bundle.getBoolean("cid.result", false);
                    String myLabel = bundle.getString("cid.url", "");

                    if (result && !myLabel.isEmpty()) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(myLabel));
                            startActivity(i);
                        } catch (Exception e) {
                        }
                    } else {
                        // The chat link is used only when the com.whatsapp package is found. The
                        // phone number comes from the "app.contact.num" preference, with a
                        // built-in default.
                        if (appInstalledOrNot()) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("http://api.whatsapp.com/send?phone=+"
                                    + baseActivity.getPrefString("app.contact.num", "6280000000000")
                                    + "&text=Halo, saya ingin bertanya mengenai pendaftaran Sinode / Gereja"));
                            startActivity(i);
                        } else {
                            // WA Not Installed Yet !!!
                            toast("Applikasi WA tidak terinstall");
                        }
                    }
                });

        // Theme Resources
        applyTheme();
    }

    /**
     * Custom colours, when present, tint the background, app bar and every action button.
     * Otherwise only the app bar is set, from a colour resource picked by light or dark mode.
     */
    private void applyTheme() {
        AppThemeColor.Colors appColors = themeColor.getColors();
        if (appColors != null) {
            (binding.swipeContainer).setBackgroundColor(themeColor.getColors().getBackground());
            (binding.appbar).setBackgroundColor(themeColor.getColors().getPrimary());

            (binding.buttonJoin).setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            (binding.buttonQR).setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            (binding.buttonPanduan).setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            (binding.buttonOptDate).setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            (binding.scanQR).setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        } else {
            (binding.appbar).setBackgroundResource((themeColor.getMode() == THEME_LIGHT) ? R.color.color_torq : R.color.blue_transparent);
        }
    }

    private void checkPermissionAndScan() {
        // With the camera already granted the scanner starts at once. Otherwise the permission
        // launcher asks first and starts the scan from its callback.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startQRScanner();
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private void startQRScanner() {
        debug(TAG, "openQRCode");
        // This marks the scan as ours before launching, because the result callback checks this
        // value.
        currRunActivity = CID_SCAN_QR;
        ScanOptions cameraOptions = new ScanOptions();
        cameraOptions.setPrompt("Scan a QR code");
        cameraOptions.setBeepEnabled(true);
        cameraOptions.setOrientationLocked(false);
        // Scanning runs in QRScannerActivity with sound on and the orientation left free.
        cameraOptions.setCaptureActivity(QRScannerActivity.class); // Use custom activity
        scanLauncher.launch(cameraOptions);
    }

    /**
     * Reads the "user.church" preference as JSON into a NameValModel and returns its id. An empty
     * preference or a parse failure gives 0, which the callers treat as having no church.
     */
    private int getChurchId() {
        Gson gson = new Gson();
        int myChurchId = 0;
        String churchString = baseActivity.getPrefString("user.church", "");
        if (!churchString.isEmpty()) {
            try {
                NameValModel church = gson.fromJson(churchString, NameValModel.class);
                myChurchId = church.getId();
            } catch (Exception ignore) {
            }
        }

        return myChurchId;
    }

    /**
     * When online, the dashboard info is fetched behind a progress dialog, and its "url" field, if
     * readable, is shown in the contact dialog. When offline, or when the field is missing or the
     * status is not 200, an empty URL is passed. That selects the message without a web address.
     */
    private void loadInfoCms() {
        String baseUrl = "";

        if (isConnected()) {
            final ProgressDialog dialog = new ProgressDialog();
            if (!dialog.isShown())
                dialog.showProgress(requireActivity(), getString(R.string.processing_submit));

            ApplicationViewModel model = new ApplicationViewModel();
            // The observer is tied to the fragment's lifecycle and hides the dialog before opening
            // the contact dialog.
            model.getInfoDashboard().observe(IbadahFragment.this, result -> {
                String rUrl = "";
                if (result.getStatus() == 200 && result.getData() != null) {
                    JsonObject resObj = result.getData().getAsJsonObject();
                    try {
                        rUrl = resObj.get("url").getAsString();
                    } catch (Exception ignored) {
                    }
                }

                if (dialog.isShown())
                    dialog.hideProgress();

                openContactDialog(rUrl);
            });

        } else {
            openContactDialog(baseUrl);
        }
    }

    private void openContactDialog(String infoUrl) {
        // The message is built as HTML text that depends on whether a URL is known.
        String message = getCMSMessage(infoUrl);

        CmsInfoDialog.newInstance(infoUrl, message).show(getChildFragmentManager(), "cmsInfoDlg");    }

    private String getCMSMessage(String baseUrl) {
        // An empty URL gives the shorter message that points only to chat contact.
        if (!baseUrl.isEmpty()) {
            return "Untuk membuat tata ibadah, warta jemaat, dll; <b>PENGURUS GEREJA</b> dapat menggunakan " +
                    "platform CMS kami di halaman web:<br><br>" + baseUrl + "<br><br>" +
                    "Kami juga dapat dihubungi melalui pesan WA untuk memandu prosesnya.";
        } else {
            return "Untuk membuat tata ibadah, warta jemaat, dll; <b>PENGURUS GEREJA</b> dapat menggunakan " +
                    "platform CMS kami.<br><br>Hubungi kami melalui pesan WA untuk memandu prosesnya.";
        }
    }

    /**
     * The package lookup throws NameNotFoundException when the app is absent, and that is mapped
     * to false.
     */
    private boolean appInstalledOrNot() {
        PackageManager pm = requireContext().getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void openDateDialog() {
        // The picker opens on the stored date. DateValidatorPointBackward.now() allows only today
        // and earlier days.
        Calendar calendarBackward = Calendar.getInstance();
        calendarBackward.set(Calendar.YEAR, mYear);
        calendarBackward.set(Calendar.MONTH, mMonth);
        calendarBackward.set(Calendar.DATE, mDay);

        CalendarConstraints constraintsBuilderRange = new CalendarConstraints.Builder()
                .setValidator(DateValidatorPointBackward.now()).build();

        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Select Date")
                .setSelection(calendarBackward.getTimeInMillis())
                .setCalendarConstraints(constraintsBuilderRange)
                .build();

        picker.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> {
            // The picked date is written back into the date fields and shown as yyyy-MM-dd.
            // liturgiCode is cleared so that loadIbadah builds a key for the new date.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTimeInMillis(selection);

            mYear = cal.get(Calendar.YEAR);
            mMonth = cal.get(Calendar.MONTH);
            // The picker selection is a UTC millisecond value, which is read here through a
            // UTC Calendar.
            mDay = cal.get(Calendar.DATE); // Day of month, starting at 1

            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            binding.optDate.setText(fmt.format(cal.getTime()));

            // Without clearing the key, a code from an earlier scan or date would be reused.
            liturgiCode = null;
            loadIbadah(); // Load Date Specific
        });
        picker.show(getChildFragmentManager(), "MATERIAL_DATE_PICKER");
    }

    private void openJoinCommunity() {
        // A "user.step" value of 1 opens JoinChurchActivity; any other value, including the
        // default 0, opens RegisterActivity first.
        Class nextPage = RegisterActivity.class;
        if (baseActivity.getPrefInt("user.step", 0) == 1) {
            nextPage = JoinChurchActivity.class;
        }
        baseActivity.gotoPage(nextPage, false, null);
    }

    @Override
    public void loadData() {
        debug(TAG, "loadData()");
        loadIbadah();
    }

    @Override
    protected void removeBinding() {
        // Receivers registered in initUI are removed here along with the binding.
        binding = null;
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(joinReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(subsReceiver);
    }

    /**
     * This tries the local cache before the network. No church id shows the join prompt. A
     * missing, unreadable or non-plain file name, or a file whose list is empty after cleanup,
     * falls through to reloadIbadah. A usable file fills the spinner directly.
     */
    private void loadIbadah() {
        // check have Church ?
        int myChurchId = getChurchId();

        (binding.layLoading).setVisibility(View.VISIBLE);
        (binding.layContent).setVisibility(View.GONE);
        (binding.layError).setVisibility(View.GONE);

        // clear list
        ibadahList = new ArrayList<>();
        (binding.spinnerIbadah).setAdapter(null);

        // Church id 0 ends here with the no-community error, before any key is built.
        if (myChurchId == 0) {
            (binding.layLoading).setVisibility(View.GONE);

            showError(R.string.no_community, R.string.mulai_bergabung, R.raw.an_empty);
        } else {
            (binding.nestedScroll).setNestedScrollingEnabled(true);
            (binding.layLoading).setVisibility(View.GONE);

            // The key is built only when none is set, so a scanned code survives until the date
            // changes or a join broadcast arrives.
            if (liturgiCode == null) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(YEAR, mYear);
                calendar.set(MONTH, mMonth); // 0 Based
                calendar.set(DATE, mDay);
                liturgiCode = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(calendar.getTime())
                        + "." + myChurchId;
            }

            if ((ibadahList == null) || ibadahList.isEmpty()) {
                String fileName = liturgiCode + ".json";
                // Keys that are not plain file names never reach the file system. filePath is then
                // null, and the data is fetched from the network.
                String filePath = isPlainFileName(fileName) ? getFile(requireActivity(), fileName) : null;
                if (filePath != null && InputOutput.checkFileSdCard(filePath)) {
                    debug(TAG, filePath + " Exist. Load from File");
                    String text = InputOutput.getFileContents(getContext(), new File(filePath));

                    if (text != null) {
                        Type contentType = new TypeToken<List<IbadahModel>>() {
                        }.getType();
                        // Dates inside the cached JSON are parsed with the yyyy-MM-dd HH:mm:ss
                        // pattern. A parse error leaves the list null, which sends control to
                        // reloadIbadah.
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        try {
                            ibadahList = gson.fromJson(text, contentType);
                        } catch (Exception e) {
                            ibadahList = null;
                        }

                        // cleanup
                        cleanupIbadahList();

                        if ((ibadahList == null) || ibadahList.isEmpty())
                            reloadIbadah();
                        else
                            fillSpinnerIbadah();
                    }

                } else {
                    debug(TAG, filePath + " NOT Exist. reload file");
                    reloadIbadah();
                }
            } else fillSpinnerIbadah();
        }
    }

    /**
     * Accepts only a non-null, non-empty name with no slash, backslash or NUL character. For
     * example "20xx.5.json" passes, while "a/b.json" is refused. Scanned text can be anything, so
     * this keeps it from naming a path.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty()
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }

    /**
     * Keeps only services whose title is not empty, in their original order. A null or empty list
     * is left as it is.
     */
    private void cleanupIbadahList() {
        List<IbadahModel> newList = new ArrayList<>();
        if ((ibadahList != null) && !ibadahList.isEmpty()) {
            for (int i = 0; i < ibadahList.size(); i++) {
                if (!ibadahList.get(i).getJudul().isEmpty())
                    newList.add(ibadahList.get(i));
            }
            // create new helper
            ibadahList = new ArrayList<>(newList);
        }
    }

    /**
     * Fetches the service list for liturgiCode. Offline, it shows a reload error and stops any
     * refresh spinner. On a 200 response with a non-empty list after cleanup, it saves the raw
     * data under the key's file name and fills the spinner; any other outcome shows the not-found
     * error.
     */
    private void reloadIbadah() {
        (binding.layContent).setVisibility(View.GONE);
        (binding.layError).setVisibility(View.GONE);

        if (!isConnected()) {
            if ((binding.swipeContainer).isRefreshing())
                (binding.swipeContainer).setRefreshing(false);

            showError(R.string.no_internet_connection, R.string.reload, R.raw.an_no_wifi);
        } else {
            // show Loading view
            (binding.layLoading).setVisibility(View.VISIBLE);

            IbadahViewModel model = new IbadahViewModel();
            // The key is built the same way as in loadIbadah, so a reload for the stored date hits
            // the same cache file name.
            if (liturgiCode == null) {
                int myChurchId = getChurchId();
                Calendar calendar = Calendar.getInstance();
                calendar.set(YEAR, mYear);
                calendar.set(MONTH, mMonth); // 0 Based
                calendar.set(DATE, mDay);
                liturgiCode = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(calendar.getTime())
                        + "." + myChurchId;
            }

            debug(TAG, "reload file " + liturgiCode + ".json");
            LiveData<ApiResponse> liveData = model.getDetail(liturgiCode);
            // Tied to the fragment's lifecycle. In every branch, the loading layout and refresh
            // spinner are hidden once the response arrives.
            liveData.observe(IbadahFragment.this, result -> {

                debug(TAG, "reload status " + result.getStatus());
                if ((result.getStatus() == 200) && (result.getData() != null)) {
                    ibadahList = result.getDataModel(
                            new TypeToken<List<IbadahModel>>() {
                            }.getType());

                    cleanupIbadahList();

                    if ((ibadahList == null) || ibadahList.isEmpty()) {
                        showError(R.string.tata_ibadah_not_found, R.string.reload, R.raw.an_empty);
                    } else {
                        // The raw JSON data is saved only for plain names, under the name that
                        // loadIbadah checks on the next visit.
                        if (isPlainFileName(liturgiCode + ".json")) {
                            InputOutput.saveToFile(getContext(),
                                    liturgiCode + ".json",
                                    result.getData().toString());
                        }

                        fillSpinnerIbadah();
                    }
                } else {
                    showError(R.string.tata_ibadah_not_found, R.string.reload, R.raw.an_empty);
                }

                // hide loading btn
                debug(TAG, "hide loading");
                (binding.layLoading).setVisibility(View.GONE);

                // hide swipe loading
                debug(TAG, "hide refreshing");
                if ((binding.swipeContainer).isRefreshing())
                    (binding.swipeContainer).setRefreshing(false);
            });
        }
    }

    /**
     * Fills the shared error layout and the join button's label, then hides the spinner and
     * disables nested scrolling. The button's click handler decides between joining and reloading.
     */
    private void showError(int textErr, int textBtn, int animRaw) {
        (binding.textError).setText(textErr);
        (binding.buttonJoin).setText(textBtn);
        (binding.animError).setAnimation(animRaw);

        (binding.layError).setVisibility(View.VISIBLE);
        (binding.nestedScroll).setNestedScrollingEnabled(false);
        (binding.spinnerIbadah).setVisibility(View.GONE);
    }

    private void fillSpinnerIbadah() {
        // The spinner labels are the service titles, in list order, so a position maps directly to
        // ibadahList.
        String[] spinnerArray = new String[ibadahList.size()];
        for (int i = 0; i < ibadahList.size(); i++) {
            spinnerArray[i] = ibadahList.get(i).getJudul();
        }
        debug(TAG, "fillSpinnerIbadah:\n" + Arrays.toString(spinnerArray));

        ArrayAdapter<String> adapter = getStringArrayAdapter(spinnerArray);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        (binding.spinnerIbadah).setAdapter(adapter);
        (binding.spinnerIbadah).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Each selection, including the one made by setSelection below, shows that service's
            // detail.
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                spinnerSelected = position;
                debug(TAG, "selected");
                loadIbadahDetail();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // This reselects the previous position, which fires onItemSelected and loads the detail;
        // a shorter list opens on its first service.
        if (!ibadahList.isEmpty()) {
            // A stored position past the end is reset to 0. For example, position 3 on a two-item
            // list opens item 0.
            if (spinnerSelected >= ibadahList.size()) spinnerSelected = 0;
            (binding.spinnerIbadah).setSelection(spinnerSelected);
            (binding.spinnerIbadah).setVisibility(View.VISIBLE);
        } else {
            spinnerSelected = 0;
            showError(R.string.tata_ibadah_not_found, R.string.reload, R.raw.an_empty);
        }
    }

    @NonNull
    private ArrayAdapter<String> getStringArrayAdapter(String[] spinnerArray) {
        // The collapsed spinner shows white text at fontSize sp converted to pixels. Dropdown rows
        // get the same size but keep their default colour. Both get the app font.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, spinnerArray) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPxUnscaled(getContext(), fontSize));
                tv.setTextColor(Color.WHITE);

                applyFont(view);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPxUnscaled(getContext(), fontSize));

                applyFont(view);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Shows the service at spinnerSelected: its titles, announcement, logo, and its body split
     * into text rows. It then checks the subscription, which may open the subscribe dialog over
     * the content.
     */
    private void loadIbadahDetail() {
        (binding.nestedScroll).setNestedScrollingEnabled(true);

        debug(TAG, "loadIbadahDetail");
        if (!ibadahList.isEmpty()) {
            (binding.layContent).setVisibility(View.VISIBLE);
        } else {
            showError(R.string.tata_ibadah_not_found, R.string.reload, R.raw.an_empty);
        }

        IbadahModel selectedIbadah = ibadahList.get(spinnerSelected);
        (binding.textJudul).setText(selectedIbadah.getJudul());
        (binding.textSubJudul).setText(selectedIbadah.getSubjudul());
        (binding.textTanggal).setText(selectedIbadah.getTanggal());

        // Announcement
        (binding.textAnnouncement).setVisibility(selectedIbadah.getMessage().isEmpty() ? View.GONE : View.VISIBLE);
        (binding.textAnnouncement).setText(selectedIbadah.getMessage());

        // Isi Ibadah
        (binding.layTextContent).removeAllViews();
        // The body is split on each "<b>" tag, so every bold heading starts a new row. Empty
        // pieces, such as the one before a leading tag, are skipped and do not advance the row
        // index. This keeps the alternating backgrounds in step.
        String[] lineArray = selectedIbadah.getIsi().split("<b>");
        int i = 0;
        for (String line : lineArray) {
            if (!line.isEmpty()) {
                // Pieces of 4 or more characters get their trailing breaks removed and the
                // split-off "<b>" put back. Shorter pieces are shown as they are.
                if (line.length() >= 4)
                    line = cleanUpLine(line);

                binding.layTextContent.addView(addTextView(line, i));
                i++;
            }
        }

        // Logo
        debug(TAG, selectedIbadah.getLogo());
        // Glide shows a loading cover until the logo arrives and an error cover if it fails.
        Glide.with(requireContext())
                .load(selectedIbadah.getLogo())
                .placeholder(R.drawable.cover_loading)
                .error(R.drawable.cover_loading_err)
                .into((binding.logo));

        // SHOW SUBSCRIBE DIALOG
        checkSubscription();
    }

    /**
     * The subscribe dialog appears only when the liturgy subscription is inactive and the
     * "app.feature.liturgi.sub" preference equals "yes", ignoring case. A dialog already added
     * under its tag is not shown a second time.
     */
    public void checkSubscription() {
        debug(TAG, "Showing Dialog");
        boolean isSubsActive = baseActivity.isSubActive(SUBS_GID_IBADAH);
        String subsType = baseActivity.getPrefString("app.feature.liturgi.sub", "");

        if (!isSubsActive && subsType.equalsIgnoreCase("yes")) {
            FragmentManager fm = getChildFragmentManager();
            SubscribeDialog subsDialog = (SubscribeDialog) fm.findFragmentByTag(TAG_SUBSCRIBE);
            if (subsDialog == null || !subsDialog.isAdded()) {
                SubscribeDialog.newInstance(SUBS_GID_IBADAH,
                                fontSize,
                                getString(R.string.subscription),
                                getString(R.string.ibadah_subscription_info))
                        .show(fm, TAG_SUBSCRIBE);
            }
        }
    }

    /**
     * Removes trailing "<br>" tags one by one and then puts back the "<b>" removed by the split.
     * For example, "Salam</b><br><br>" becomes "Salam</b><br>", then "Salam</b>", and ends as
     * "<b>Salam</b>".
     */
    private String cleanUpLine(String cLine) {
        String cleanLine;
        if (cLine.endsWith("<br>")) {
            cleanLine = cleanUpLine(cLine.substring(0, cLine.length() - 4));
        } else {
            cleanLine = "<b>" + cLine;
        }
        return cleanLine;
    }

    private TextView addTextView(String line, int idx) {
        // Each row is inflated from item_simple_text and given alternating backgrounds by index.
        TextView rowView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_simple_text, null);

        // alternate row background
        if (idx % 2 == 0) {
            // Even rows get a light or dark fill by mode, which a custom surface colour overrides
            // when present. Odd rows stay transparent.
            rowView.setBackgroundResource((themeColor.getMode() == THEME_LIGHT) ? R.color.white : R.color.dark);
            if (themeColor.getColors() != null)
                rowView.setBackgroundColor(themeColor.getColors().getSurface());
        } else {
            rowView.setBackgroundResource(android.R.color.transparent);
        }

        // The row's markup is rendered as HTML in compact mode, at the fragment's font size.
        rowView.setText(Html.fromHtml(line, Html.FROM_HTML_MODE_COMPACT));
        rowView.setTextSize(fontSize);

        // Trailing breaks were removed by cleanUpLine, so only breaks inside the text, such as
        // multi-line paragraphs, give the row its extra padding.
        if (line.contains("<br>")) {
            rowView.setPadding(getResources().getDimensionPixelOffset(R.dimen.xlarge_margin),
                    getResources().getDimensionPixelOffset(R.dimen.margin_16),
                    getResources().getDimensionPixelOffset(R.dimen.xlarge_margin),
                    getResources().getDimensionPixelOffset(R.dimen.margin_16)
            );
        }
        FontUtils.applyFont(rowView);

        return rowView;
    }

    /**
     * Handles the subscription broadcast. It shows a confirmation, closes the subscribe dialog if
     * it is added, and reloads the current key from the network. Any exception on the way is
     * ignored.
     */
    private final BroadcastReceiver subsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toast("Paket Ibadah & Warta sudah diaktifkan");
            // Hide And Refresh final Subscription State
            try {
                FragmentManager fm = getChildFragmentManager();
                Fragment dialogFragment = fm.findFragmentByTag(TAG_SUBSCRIBE);
                // The dialog is dismissed only when shown. Errors, such as the fragment being
                // detached, are swallowed.
                if (dialogFragment instanceof SubscribeDialog) {
                    if (dialogFragment.isAdded()) {
                        ((SubscribeDialog) dialogFragment).dismiss();
                    }
                }

                reloadIbadah();
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * A join broadcast can mean the church has changed, so the key is cleared and rebuilt with the
     * new church id during the reload.
     */
    private final BroadcastReceiver joinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // reload
            liturgiCode = null;
            reloadIbadah();
        }
    };
}
