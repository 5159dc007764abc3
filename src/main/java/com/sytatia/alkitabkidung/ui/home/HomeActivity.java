/*
 * Runs the app's home screen: a two-page pager (Alkitab at position 0, Kidung at position 1), a
 * side drawer of book lists and shortcuts, a pop-up grid of home menu items, a full-screen worship
 * panel, and a verse selection bar. Drawer taps store a pending action code in currRunActivity.
 * That code is carried out by actionToSelectedMenu once the drawer closes, or at once in
 * landscape. When the launched screen returns, loadData sends its result to onActivityResult for
 * the same code. Startup work in initData chains the API token, messaging token, feature flags and
 * one-off dialogs. All of this shares its state through pref keys read and written with the
 * BaseActivity helpers.
 */
package com.sytatia.alkitabkidung.ui.home;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.ApplicationViewModel;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.FragmentAdapter;
import com.sytatia.alkitabkidung.common.BookDownloader;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.InputOutput;
import com.sytatia.alkitabkidung.common.MEncryption;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.components.DepthPageTransformer;
import com.sytatia.alkitabkidung.databinding.ActivityHomeBinding;
import com.sytatia.alkitabkidung.db.InternalDatabase;
import com.sytatia.alkitabkidung.helper.BottomBarAnimator;
import com.sytatia.alkitabkidung.model.AlkitabContentModel;
import com.sytatia.alkitabkidung.model.AlkitabModel;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.AppVersionModel;
import com.sytatia.alkitabkidung.model.BookGalleryModel;
import com.sytatia.alkitabkidung.model.DonationModel;
import com.sytatia.alkitabkidung.model.UserModel;
import com.sytatia.alkitabkidung.repo.AccountRepo;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.alkitab.AlkitabBookActivity;
import com.sytatia.alkitabkidung.ui.alkitab.AlkitabFragment;
import com.sytatia.alkitabkidung.ui.alkitab.AlkitabViewModel;
import com.sytatia.alkitabkidung.ui.belanja.BelanjaActivity;
import com.sytatia.alkitabkidung.ui.bookmark.BookmarkActivity;
import com.sytatia.alkitabkidung.ui.bookmark.NoteActivity;
import com.sytatia.alkitabkidung.ui.bookmark.SpidolActivity;
import com.sytatia.alkitabkidung.ui.dialog.AyatDialog;
import com.sytatia.alkitabkidung.ui.dialog.CustomAdDialog;
import com.sytatia.alkitabkidung.ui.dialog.DonationDialog;
import com.sytatia.alkitabkidung.ui.dialog.ISabdaDialogFragment;
import com.sytatia.alkitabkidung.ui.dialog.ReminderDialog;
import com.sytatia.alkitabkidung.ui.dialog.SearchDialogFragment;
import com.sytatia.alkitabkidung.ui.dialog.SlideDialog;
import com.sytatia.alkitabkidung.ui.donation.CharityActivity;
import com.sytatia.alkitabkidung.ui.donation.DonationActivity;
import com.sytatia.alkitabkidung.ui.gallery.OtherBookActivity;
import com.sytatia.alkitabkidung.ui.ibadah.IbadahFragment;
import com.sytatia.alkitabkidung.ui.ibadah.WartaFragment;
import com.sytatia.alkitabkidung.ui.iman.FaithActivity;
import com.sytatia.alkitabkidung.ui.iman.PrayActivity;
import com.sytatia.alkitabkidung.ui.kidung.KidungBookActivity;
import com.sytatia.alkitabkidung.ui.kidung.KidungFragment;
import com.sytatia.alkitabkidung.ui.kidung.KidungViewModel;
import com.sytatia.alkitabkidung.ui.mood.MoodActivity;
import com.sytatia.alkitabkidung.ui.quiz.QuizActivity;
import com.sytatia.alkitabkidung.ui.renungan.RenunganActivity;
import com.sytatia.alkitabkidung.ui.setting.SettingActivity;
import com.sytatia.alkitabkidung.ui.setting.UpdateActivity;
import com.sytatia.alkitabkidung.ui.subscription.SubscriptionActivity;
import com.sytatia.alkitabkidung.ui.user.RegisterActivity;
import com.sytatia.alkitabkidung.ui.user.UserActivity;
import com.sytatia.alkitabkidung.ui.video.VideoActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Overrides the BaseActivity hooks getLayoutResource, initUI, applyTheme, loadData, loadAds,
 * getAdType, onBack and removeBinding. Every other member is called from these hooks or from
 * listeners that initUI installs.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Assigned in getLayoutResource and set to null in onDestroy and removeBinding. Callbacks that
     * can arrive late check it for null or check isFinishing/isDestroyed before touching views.
     */
    private ActivityHomeBinding binding;
    /**
     * Index of the pager page that is in use: 0 is the Alkitab page and 1 the Kidung page. It also
     * builds fragment tags of the form "f" + pageSelected, so 0 finds the AlkitabFragment under
     * "f0".
     */
    private int pageSelected;
    /**
     * Short name of the active Bible or song book. It is compared with BookGalleryModel names
     * ignoring case, and defaults to "tb" for Alkitab or "kj" for Kidung.
     */
    private String menuSelected;
    /**
     * Holds the latest result delivered by mResultLauncher. onActivityResult reads it together
     * with currRunActivity to decide what to reload.
     */
    private ActivityResult activityResult;
    /**
     * Registered as a field initializer, so the launcher exists before the activity reaches
     * STARTED, which the Activity Result API requires. The callback only stores the result; the
     * handling happens later in loadData.
     */
    private final ActivityResultLauncher<Intent> mResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> activityResult = result);
    /**
     * Pending action code. 1 is the book menu, 2 bookmarks or search, 3 the book gallery, 4
     * register, 5 the user profile, 10 a book change, 11 faith, 12 spidol, 13 mood, 14 note and 15
     * subscription. 0 means nothing is pending. It is set before the drawer closes and reset to 0
     * in onActivityResult.
     */
    private int currRunActivity;
    /**
     * Created directly with new rather than through ViewModelProvider, so each initUI run gets a
     * fresh instance.
     */
    private ApplicationViewModel applicationViewModel;
    private AlkitabViewModel alkitabViewModel;
    /**
     * Stays null when the auto-update pref is off. checkNewVersion relies on that null to decide
     * whether to open UpdateActivity itself.
     */
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * When getColors() is null the built-in themes apply and getMode() picks the resources (0 or
     * 1). Otherwise the custom primary, secondary, tertiary and background colors are used.
     */
    private AppThemeColor themeColor;
    /**
     * Reader font size in sp, passed to dialogs and fragments and used for the drawer text sizes.
     */
    private int fontSize;
    private static final String TAG = "HomeActivity";
    /**
     * A non-null value means verse selection mode is active. It is set in enterSelectionMode and
     * cleared in exitSelectionMode.
     */
    private AlkitabContentModel selectedVerse = null;
    /**
     * Rebuilds the drawer header whenever a local broadcast with the user action arrives, for
     * example after another screen saves profile prefs.
     */
    private final BroadcastReceiver userReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadUserInfo();
        }
    };

    @Override
    protected View getLayoutResource() {
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onStop() {
        super.onStop();
        updatePrefs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;

        LocalBroadcastManager.getInstance(this).unregisterReceiver(userReceiver);
        if(appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.appBarHome.toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle("");
        // In portrait the toolbar's up button becomes the drawer opener with a tinted "more" icon.
        // In landscape the app bar is collapsed instead.
        if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            try {
                // wrap plus mutate gives this icon its own state, so the tint does not spread to
                // other users of the same drawable resource.
                Drawable img = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.ic_more_horizontal)).mutate());
                if(themeColor.getColors() != null){
                    DrawableCompat.setTint(img, themeColor.getColors().getPrimary());
                }
                else {
                    DrawableCompat.setTint(img, ContextCompat.getColor(this, R.color.dark));
                }
                actionBar.setHomeAsUpIndicator(img);
            }
            catch (Exception e){
                actionBar.setHomeAsUpIndicator(R.drawable.ic_more_horizontal);
            }

            actionBar.setHomeActionContentDescription(R.string.home_up_menu);
        }
        else {
            binding.appBarHome.appbar.setExpanded(false, false);
        }

        setInset(binding.appBarHome.root, WindowInsetsCompat.Type.navigationBars(), true);
        // Pushes the toolbar below the status bar by its top inset. The insets are returned
        // unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBarHome.appbar, (v, insets) -> {
            Insets stats = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams)binding.appBarHome.toolbar.getLayoutParams());
            params.topMargin =  stats.top;
            binding.appBarHome.toolbar.setLayoutParams(params);

            return insets;
        });
        setInset(binding.navView.scrollMenu, WindowInsetsCompat.Type.navigationBars(), true);

        // Taken from ViewModelProvider, so the view model is scoped to this activity and survives
        // configuration changes, unlike applicationViewModel.
        alkitabViewModel = new ViewModelProvider(this).get(AlkitabViewModel.class);
        applicationViewModel = new ApplicationViewModel();

        menuSelected = getPrefString("app.setting.last.kitab", "tb");
        // fontSize and themeColor are read here. Everything set up below depends on them.
        fontSize = getFontSize();
        themeColor = getThemeColor();
        pageSelected = 0;

        // The in-app update flow is only wired when the auto-update pref is on, which it is by
        // default.
        if(getPrefBool("app.setting.autoupdate", true)){
            appUpdateManager = AppUpdateManagerFactory.create(this);
            // Reacts only to the DOWNLOADED state, prompting the user to restart so the downloaded
            // update can be installed.
            installStateUpdatedListener = installationStatus -> {
                if(installationStatus.installStatus() == InstallStatus.DOWNLOADED) {
                    showRestartDialog();
                }
            };
            appUpdateManager.registerListener(installStateUpdatedListener);

            checkForAppUpdate();
        }

        // setupViewPagerAndTab registers onPageSelected, which calls reloadPage. That in turn
        // needs themeColor and menuSelected, both already loaded above.
        setupDrawerLayout();
        setupViewPagerAndTab();
        setupHomeLayout();
        setMenuTheme();
        // POST_NOTIFICATIONS is a runtime permission only from API 33. The channel is created here
        // only when the permission is already granted. On older versions this block is skipped.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 2311);
            }
            else {
                createNotificationChannel();
            }
        }
        binding.navView.txtVersion.setText(String.format("v%s", MUtils.getAppVersion(this)));
        setupIbadahUI();
        setupHomeMenuItem();
        setupSelectionBar();

        // receiver untuk info user
        IntentFilter filter = new IntentFilter("com.sytatia.alkitabkidung.user");
        LocalBroadcastManager.getInstance(this).registerReceiver(userReceiver, filter);

        // initData runs only on a fresh start. On a restore, the worship fragments tagged f_ibadah
        // and f_warta are removed when the saved state says the worship panel was hidden, so they
        // do not stay attached to flFragment.
        Bundle savedInstanceState = getSaveInstanceState();

        if(savedInstanceState == null) {
            initData();
        }
        else {
            if(!savedInstanceState.getBoolean("LAY_IBADAH_VISIBLE", false)) {
                FragmentManager fm = getSupportFragmentManager();
                Fragment f1 = fm.findFragmentByTag("f_ibadah");
                if (f1 != null) {
                    fm.beginTransaction().remove(f1).commit();
                }

                Fragment f2 = fm.findFragmentByTag("f_warta");
                if (f2 != null) {
                    fm.beginTransaction().remove(f2).commit();
                }
            }
        }

        // Result from SearchDialogFragment. A non-empty query opens SearchActivity with code 2, so
        // its returned "result.id" is handled like a bookmark jump in onActivityResult.
        getSupportFragmentManager().setFragmentResultListener("sdf.request", this, (requestKey, bundle) -> {
            String query = bundle.getString("sdf.result", null);
            if (query != null && !query.isEmpty()) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("query", query);
                currRunActivity = 2;
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtras(bundle1);
                mResultLauncher.launch(intent);
            }
        });

        // Listen for result
        getSupportFragmentManager().setFragmentResultListener("isdf.request", this, (requestKey, bundle) -> {
            // Result from ISabdaDialogFragment. Both a non-empty note and a verse model are needed
            // before anything is submitted.
            String note = bundle.getString("isdf.result", null);
            AlkitabContentModel model;
            // The typed getParcelable overload exists from API 33. Older versions use the untyped,
            // deprecated form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU){
                model = bundle.getParcelable("isdf.model", AlkitabContentModel.class);
            }
            else {
                model = bundle.getParcelable("isdf.model");
            }

            if (note != null && model != null && !note.isEmpty()) {
                submitSabda(model, note);
            }
        });
    }

    /**
     * Encrypts the note with MEncryption and posts the verse id and the ciphertext. On a 200
     * response with data, the plain note is written to the local table through updateDB. If
     * encryption throws, nothing is sent and the error is only logged.
     */
    private void submitSabda(AlkitabContentModel model, String ket){
        try {
            String encKet = new MEncryption().encrypt(ket);
            Map<String, Object> map = new HashMap<>();
            map.put("id", model.getId());
            map.put("teks", encKet);
            HomeViewModel homeVM = new HomeViewModel();
            homeVM.submitSabda(map).observe(this, response -> {
                if (response.getStatus() == 200 && response.getData() != null) {
                    updateDB(model.getId(), ket);
                } else {
                    toast("Gagal mengirimkan data");
                }
            });
        }
        catch (Exception e){
            MUtils.debug(TAG, "Gagal encryption: " + e.getMessage());
        }
    }

    /**
     * Runs on the IO thread. It builds a one-element JSON array describing a single column update
     * (table "alkitab", column "desc", the row id and the new value) and passes it to
     * alkitabViewModel.updateTable. Then, on the main thread, it shows a toast and reloads the
     * Alkitab page fragment.
     */
    private void updateDB(int id, String desc) {
        getMyApplication().runOnIoThread(() -> {
            try {
                MUtils.debug(TAG, "updateDB...");
                JsonObject object = new JsonObject();
                object.addProperty("table", "alkitab");
                object.addProperty("column", "desc");
                object.addProperty("id", id);
                object.addProperty("value", desc);
                JsonArray jsonArray = new JsonArray();
                jsonArray.add(object);
                alkitabViewModel.updateTable(jsonArray);
                getMyApplication().runOnMainThread(()->{
                            if (!isFinishing() && !isDestroyed()) {
                                toast("Berhasil mengupdate table");
                            }

                            // Reloads the fragment so it shows the changed description. The
                            // instanceof check also covers the case where "f0" is not present.
                            Fragment f1 = getSupportFragmentManager().findFragmentByTag("f0");
                            if (f1 instanceof AlkitabFragment) {
                                ((AlkitabFragment) f1).loadData();
                            }
                        }
                );
            } catch (Exception e){
            }
        });
    }

    /**
     * Only custom theme colors tint the highlighted drawer item. With the built-in themes the item
     * keeps the tint of its bg_menu_item background.
     */
    private void applyThemeMenu(TextView txtMenu) {
        if(themeColor.getColors() != null) {
            txtMenu.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        }
    }

    @Override
    protected void applyTheme() {
        if(themeColor.getColors() != null){
            AppThemeColor.Colors colors = themeColor.getColors();
            binding.appBarHome.contentHome.layContent.setBackgroundColor(colors.getBackground());
            binding.appBarHome.tabLayout.setBackgroundTintList(ColorStateList.valueOf(colors.getPrimary()));
            binding.navView.LayHeader.headerInfo.setBackgroundTintList(ColorStateList.valueOf(colors.getPrimary()));
            binding.navView.scrollMenu.setBackgroundColor(colors.getBackground());

            int menuTint = ColorUtils.setAlphaComponent(themeColor.getColors().getPrimary(), 100);
            binding.navView.txtMenuFaith.setBackgroundTintList(ColorStateList.valueOf(menuTint));
            binding.navView.txtMenu6.setBackgroundTintList(ColorStateList.valueOf(menuTint));
            binding.navView.txtMenuNote.setBackgroundTintList(ColorStateList.valueOf(menuTint));

            int t = ColorUtils.setAlphaComponent(themeColor.getColors().getTertiary(), 245);
            binding.appBarHome.layoutMenuHome.menuIbadah.setBackgroundTintList(ColorStateList.valueOf(t));
            binding.appBarHome.layoutMenuHome.menuAyat.setBackgroundTintList(ColorStateList.valueOf(t));
            binding.appBarHome.layoutMenuHome.menuRenungan.setBackgroundTintList(ColorStateList.valueOf(t));
            binding.appBarHome.layoutMenuHome.menuDoa.setBackgroundTintList(ColorStateList.valueOf(t));
            binding.appBarHome.layoutMenuHome.menuDonasi.setBackgroundTintList(ColorStateList.valueOf(t));
            binding.appBarHome.layoutMenuHome.menuCharity.setBackgroundTintList(ColorStateList.valueOf(t));
            binding.appBarHome.layoutMenuHome.textBelanja.setBackgroundTintList(ColorStateList.valueOf(t));
            binding.appBarHome.layoutMenuHome.textVideo.setBackgroundTintList(ColorStateList.valueOf(t));
            binding.appBarHome.layoutMenuHome.textCCA.setBackgroundTintList(ColorStateList.valueOf(t));
            binding.appBarHome.layoutMenuHome.textReqFeature.setBackgroundTintList(ColorStateList.valueOf(t));
            // textMenuLainnya is nullable in the binding because it exists only in some layout
            // variants, so it is tinted only when present.
            if(binding.appBarHome.layoutMenuHome.textMenuLainnya != null) binding.appBarHome.layoutMenuHome.textMenuLainnya.setBackgroundTintList(ColorStateList.valueOf(t));
        }
        else {
            // Built-in mode 0 uses the screen background color and any other mode uses the dark
            // color.
            binding.navView.scrollMenu.setBackgroundResource((themeColor.getMode()==0) ? R.color.screen_bg : R.color.dark);

            if (themeColor.getMode() == 1){
                int s = ColorUtils.setAlphaComponent(ContextCompat.getColor(this, R.color.disable), 40);
                binding.navView.txtMenuFaith.setBackgroundTintList(ColorStateList.valueOf(s));
                binding.navView.txtMenu6.setBackgroundTintList(ColorStateList.valueOf(s));
                binding.navView.txtMenuNote.setBackgroundTintList(ColorStateList.valueOf(s));
            }
        }
    }

    private void checkForAppUpdate() {
        // Starts only a FLEXIBLE update, which downloads in the background. Completion is reported
        // to installStateUpdatedListener and also checked again in loadData.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                appUpdateManager.startUpdateFlow(appUpdateInfo, this, AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build());
            }
        }).addOnFailureListener(e -> Toast.makeText(this, "Update check failed: " + e.getMessage(), Toast.LENGTH_SHORT).show());
    }

    /**
     * The dialog cannot be cancelled. "Restart" calls completeUpdate, which installs the
     * downloaded update and restarts the app. Exceptions, such as showing it while the window is
     * gone, are ignored.
     */
    private void showRestartDialog() {
        try {
            new MaterialAlertDialogBuilder(this)
                    .setTitle("Update ready")
                    .setMessage("Versi baru telah selesai di download. Restart sekarang untuk memperbaharui ?")
                    .setCancelable(false)
                    .setPositiveButton("Restart", (dialog, which) -> appUpdateManager.completeUpdate())
                    .setNegativeButton("Nanti", (dialog, which) -> dialog.dismiss())
                    .show();
        }
        catch (Exception e){
        }
    }

    private void setupHomeLayout(){
        // The bottom bar background is 230 of 255 opaque with custom colors and 208 with built-in
        // ones.
        AppThemeColor.Colors colors = themeColor.getColors();
        if(colors != null) {
            binding.appBarHome.layoutButton.layBottom.getBackground().setAlpha(230);
        } else {
            binding.appBarHome.layoutButton.layBottom.getBackground().setAlpha(208);
        }

        binding.appBarHome.layoutButton.textSelected.setTextSize(fontSize);

        binding.appBarHome.layoutButton.textSelected.setOnClickListener(v -> loadFragmentMenu());
        // The next and prev buttons go through loadFragmentNext and loadFragmentPrev, which
        // disable both buttons until the fragment calls loadButton.
        binding.appBarHome.layoutButton.imageNext.setOnClickListener(v -> loadFragmentNext());
        binding.appBarHome.layoutButton.imagePrev.setOnClickListener(v -> loadFragmentPrev());
        binding.appBarHome.layoutButton.menuSearch.setOnClickListener(v -> searchAlkitab());
    }

    private void searchAlkitab(){
        // The query comes back through the "sdf.request" fragment result listener set in initUI,
        // not through a return value.
        SearchDialogFragment dialog = SearchDialogFragment.newInstance(fontSize);
        dialog.show(getSupportFragmentManager(), "search_dialog");
    }

    private void setupDrawerLayout() {
        // Closing the drawer runs whatever action is pending in currRunActivity. Opening it exits
        // verse selection, so the selection bar never stays up behind the drawer.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,
                binding.drawerLayout, binding.appBarHome.toolbar, R.string.none, R.string.none){
            @Override
            public void onDrawerClosed(View drawerView) {
                actionToSelectedMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (isInSelectionMode()) {
                    clearAndExitSelection();
                }
            }
        };
        binding.drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // menu user
        loadUserInfo();

        binding.navView.txtOtherBook.setOnClickListener(v -> openBookGallery(true));
        binding.navView.txtOtherKidung.setOnClickListener(v -> openBookGallery(false));
        binding.navView.txtMenuFaith.setOnClickListener(v -> openFaithPage());
        binding.navView.txtMenuVerses.setOnClickListener(v -> openVersesPage());
        binding.navView.txtMenu6.setOnClickListener(v -> openBookmark());
        binding.navView.menuSetting.setOnClickListener(v -> openSettingActivity());
        binding.navView.menuPro.setOnClickListener(v -> openProActivity());
        binding.navView.txtMenuSpidol.setOnClickListener(v -> openSpidol());
        binding.navView.txtMenuNote.setOnClickListener(v -> openNote());
    }

    /**
     * If subscription type 3 is already active, only a toast is shown. Otherwise the PRO badge is
     * marked as seen and code 15 opens SubscriptionActivity after the drawer closes.
     */
    private void openProActivity() {
        if(isSubActive(3)) {
            toast("Anda sudah mengaktifkan fitur PRO");
            return;
        }

        currRunActivity = 15;
        savePrefs("app.menu.pro", true);
        closeMenu(false);
    }

    /**
     * Turns the pending code into an Intent and launches it through mResultLauncher, so the
     * returning result can be matched to the code in onActivityResult. Unknown codes and 0 do
     * nothing. Code 10 launches nothing: it switches the book in the current page's fragment and
     * resets the code at once.
     */
    private void actionToSelectedMenu(){
        Intent intent = null;
        switch (currRunActivity){
            case 2:
                intent = new Intent(getApplicationContext(), BookmarkActivity.class);
                intent.putExtra("bookmark.book", menuSelected);
                // Tells BookmarkActivity which book is active and whether the Bible page
                // (pageSelected 0) is showing.
                intent.putExtra("bookmark.type.bible", (pageSelected == 0));
                break;
            case 3:
                intent = new Intent(getApplicationContext(), OtherBookActivity.class);
                intent.putExtra("bible", pageSelected == 0);
                break;
            case 4:
                intent = new Intent(getApplicationContext(), RegisterActivity.class);
                break;
            case 5:
                intent = new Intent(getApplicationContext(), UserActivity.class);
                break;
            case 10:
                MUtils.debug(TAG, "save from actionTOSelectedMenu");
                // Code 10 is set by a drawer book tap. The fragment is found by page tag, for
                // example "f1" while on Kidung, and the matching change method saves positions and
                // reloads.
                Fragment f = getSupportFragmentManager().findFragmentByTag("f" + pageSelected);
                if (f instanceof AlkitabFragment) {
                    changeBibleBook((AlkitabFragment) f);
                } else if (f instanceof KidungFragment) {
                    changeKidungBook((KidungFragment) f);
                }
                currRunActivity = 0;
                break;
            case 11:
                intent = new Intent(getApplicationContext(), FaithActivity.class);
                break;
            case 13:
                intent = new Intent(getApplicationContext(), MoodActivity.class);
                break;
            case 12:
                intent = new Intent(getApplicationContext(), SpidolActivity.class);
                intent.putExtra("spidol.book", menuSelected);
                break;
            case 15:
                Bundle b = new Bundle();
                b.putInt("type", 3);
                intent = new Intent(getApplicationContext(), SubscriptionActivity.class);
                // Only the Intent extra reaches SubscriptionActivity. Type 3 is the same
                // subscription type that openProActivity checks with isSubActive.
                intent.putExtra("type", 3);
                break;
            case 14:
                intent = new Intent(getApplicationContext(), NoteActivity.class);
                intent.putExtra("note.book", menuSelected);
                break;
        }
        if(intent != null) {
            mResultLauncher.launch(intent);
        }
    }

    /**
     * Wires the pop-up home grid and works out which items and "new" badges show from the feature
     * prefs. It runs in initUI and again after checkNewVersion saves fresh flags, so each run must
     * set visibility both ways.
     */
    private void setupHomeMenuItem() {
        // Touching the scrim toggles the menu on ACTION_DOWN and consumes it. Every other touch
        // action is passed on by returning false.
        binding.appBarHome.layoutMenuHome.scrim.setOnTouchListener((v, event) -> {
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.performClick();
            }

            toggleMenuItem();
            return true;
        });

        binding.appBarHome.layoutButton.fabMenuOpen.setOnClickListener(v -> toggleMenuItem());

        // Every grid item first toggles the menu closed and then opens its screen or panel.
        binding.appBarHome.layoutMenuHome.menuDonasi.setOnClickListener(v -> {
            toggleMenuItem();
            gotoPage(DonationActivity.class, false, null);
        });
        // Donation is shown only when the flag equals "on", ignoring case. Any other value,
        // including the default "off", hides it.
        binding.appBarHome.layoutMenuHome.menuDonasi.setVisibility(getPrefString("app.feature.donation", "off").equalsIgnoreCase("on") ? View.VISIBLE : View.GONE);

        binding.appBarHome.layoutMenuHome.menuCharity.setOnClickListener(v -> {
            toggleMenuItem();
            gotoPage(CharityActivity.class, false, null);
        });
        // Charity is controlled by a substring of the comma-free flag string, so any flag
        // containing "charityIsOn" shows it.
        binding.appBarHome.layoutMenuHome.menuCharity.setVisibility(getPrefString("app.feature.flag", "").contains("charityIsOn") ? View.VISIBLE : View.GONE);

        binding.appBarHome.layoutMenuHome.menuIbadah.setOnClickListener(v -> {
            toggleMenuItem();
            onOpenIbadah(null);
        });

        // menuLainnya exists only in some layout variants. When present it opens the side drawer.
        if(binding.appBarHome.layoutMenuHome.menuLainnya != null) {
            binding.appBarHome.layoutMenuHome.menuLainnya.setOnClickListener(v -> {
                toggleMenuItem();
                binding.drawerLayout.openDrawer(GravityCompat.START);
            });
        }
        binding.appBarHome.layoutMenuHome.menuAyat.setOnClickListener(v -> {
            toggleMenuItem();
            loadAyatHariIni();
        });
        binding.appBarHome.layoutMenuHome.menuRenungan.setOnClickListener(v -> {
            toggleMenuItem();
            gotoPage(RenunganActivity.class, false, null);
        });
        binding.appBarHome.layoutMenuHome.menuDoa.setOnClickListener(v -> {
            toggleMenuItem();
            gotoPage(PrayActivity.class, false, null);
        });
        binding.appBarHome.layoutMenuHome.menuBelanja.setOnClickListener(v -> {
            toggleMenuItem();
            gotoPage(BelanjaActivity.class, false, null);
        });
        binding.appBarHome.layoutMenuHome.menuVideo.setOnClickListener(v -> {
            toggleMenuItem();
            gotoPage(VideoActivity.class, false, null);
        });
        binding.appBarHome.layoutMenuHome.menuCCA.setOnClickListener(v -> {
            toggleMenuItem();
            gotoPage(QuizActivity.class, false, null);
        });
        binding.appBarHome.layoutMenuHome.menuReqFeature.setOnClickListener(v -> {
            toggleMenuItem();
            gotoPage(RequestActivity.class, false, null);
        });

        // The shop item needs its feature flag set to "on" and at least one of two specific apps
        // installed on the device, checked by package name through MUtils.available.
        if (getPrefString("app.feature.belanja", "off").equalsIgnoreCase("on")
        && (MUtils.available(this, "com.ss.android.ugc.trill") || MUtils.available(this, "com.shopee.id"))) {
            binding.appBarHome.layoutMenuHome.menuBelanja.setVisibility(View.VISIBLE);
        }
        else {
            binding.appBarHome.layoutMenuHome.menuBelanja.setVisibility(View.GONE);
        }

        if (getPrefString("app.feature.video", "off").equalsIgnoreCase("on")) {
            binding.appBarHome.layoutMenuHome.menuVideo.setVisibility(View.VISIBLE);
        }
        else {
            binding.appBarHome.layoutMenuHome.menuVideo.setVisibility(View.GONE);
        }

        // Each "new" badge stays visible until its app.menu.* pref becomes true.
        if (getPrefBool("app.menu.belanja", false)) {
            binding.appBarHome.layoutMenuHome.menuBadgeNewBelanja.setVisibility(View.GONE);
        }
        else {
            binding.appBarHome.layoutMenuHome.menuBadgeNewBelanja.setVisibility(View.VISIBLE);
        }

        if (getPrefBool("app.menu.video", false)) {
            binding.appBarHome.layoutMenuHome.menuBadgeNewVideo.setVisibility(View.GONE);
        }
        else {
            binding.appBarHome.layoutMenuHome.menuBadgeNewVideo.setVisibility(View.VISIBLE);
        }

        if (getPrefBool("app.menu.cca", false)) {
            binding.appBarHome.layoutMenuHome.menuBadgeCCA.setVisibility(View.GONE);
        }
        else {
            binding.appBarHome.layoutMenuHome.menuBadgeCCA.setVisibility(View.VISIBLE);
        }

        if (getPrefBool("app.menu.reqfeature", false)) {
            binding.appBarHome.layoutMenuHome.menuBadgeReqFeature.setVisibility(View.GONE);
        }
        else {
            binding.appBarHome.layoutMenuHome.menuBadgeReqFeature.setVisibility(View.VISIBLE);
        }

        if(binding.appBarHome.layoutMenuHome.badgeMenuLainnya != null) {
            // The combined badge hides only after both the theme and PRO menus have been opened.
            // Those prefs are set in openSettingActivity and openProActivity.
            if (getPrefBool("app.menu.theme", false) && getPrefBool("app.menu.pro", false)) {
                binding.appBarHome.layoutMenuHome.badgeMenuLainnya.setVisibility(View.GONE);
            }
            else {
                binding.appBarHome.layoutMenuHome.badgeMenuLainnya.setVisibility(View.VISIBLE);
            }
        }

        // true bila fitur aktif tetapi menunya belum pernah dibuka
        boolean shopMenuUnseen = !getPrefString("app.feature.belanja", "off").equalsIgnoreCase("off") && !getPrefBool("app.menu.belanja", false);
        boolean videoMenuUnseen = !getPrefString("app.feature.video", "off").equalsIgnoreCase("off") && !getPrefBool("app.menu.video", false);
        // Any feature value other than "off" counts as active here, while the items above show
        // only for "on". For example, video set to "on" with app.menu.video still false keeps the
        // bottom badge visible, even if reqfeature, cca and theme are all marked seen.
        if(!shopMenuUnseen && !videoMenuUnseen
        && getPrefBool("app.menu.reqfeature", false)
        && getPrefBool("app.menu.cca", false)
                && getPrefBool("app.menu.theme", false)
        ) {
            binding.appBarHome.layoutButton.menuBadgeNew.setVisibility(View.GONE);
        }
        else {
            binding.appBarHome.layoutButton.menuBadgeNew.setVisibility(View.VISIBLE);
        }

        // The grid text uses fixed sizes, 16 for items and 12 for badges, passed through
        // MUtils.spToPxUnscaled rather than the reader fontSize.
        binding.appBarHome.layoutMenuHome.menuIbadah.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 16));
        binding.appBarHome.layoutMenuHome.menuAyat.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 16));
        binding.appBarHome.layoutMenuHome.menuRenungan.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 16));
        binding.appBarHome.layoutMenuHome.menuDoa.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 16));
        binding.appBarHome.layoutMenuHome.menuDonasi.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 16));
        binding.appBarHome.layoutMenuHome.menuCharity.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 16));
        binding.appBarHome.layoutMenuHome.textBelanja.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 16));
        binding.appBarHome.layoutMenuHome.textVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 16));
        binding.appBarHome.layoutMenuHome.textCCA.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 16));
        binding.appBarHome.layoutMenuHome.textReqFeature.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 16));
        if(binding.appBarHome.layoutMenuHome.textMenuLainnya != null) binding.appBarHome.layoutMenuHome.textMenuLainnya.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 16));
        binding.appBarHome.layoutButton.menuBadgeNew.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 12));
        binding.appBarHome.layoutMenuHome.menuBadgeNewBelanja.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 12));
        binding.appBarHome.layoutMenuHome.menuBadgeNewVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 12));
        binding.appBarHome.layoutMenuHome.menuBadgeCCA.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 12));
        binding.appBarHome.layoutMenuHome.menuBadgeReqFeature.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 12));
    }

    /**
     * Decides direction from the grid's visibility before animating. If visible, it closes: the
     * bottom bar returns and the icon goes back to "more". If hidden, it opens: the bottom bar is
     * hidden and the icon becomes cancel. startAnimMenu sets the final visibility when the
     * animation ends.
     */
    private void toggleMenuItem() {
        int visibility = binding.appBarHome.layoutMenuHome.layMenuHome.getVisibility();
        binding.appBarHome.layoutButton.layBottom.setVisibility((visibility == View.VISIBLE) ? View.VISIBLE : View.GONE);
        binding.appBarHome.layoutButton.fabMenuOpen.setImageResource(
                (visibility == View.VISIBLE) ? R.drawable.ic_more_horizontal : R.drawable.ic_cancel
        );
        startAnimMenu(visibility != View.VISIBLE);
    }

    /**
     * Needs a connection and shows a progress dialog while waiting. The request key is today's
     * date as yyyyMMdd in the default locale. From 17:00 local time onward, ".1" is appended, so
     * the same day asks for a second entry in the evening.
     */
    private void loadAyatHariIni(){
        if (isConnected()) {
            MUtils.debug(TAG, "loadAyatHariIni");
            ProgressDialog pb = new ProgressDialog();
            pb.showProgress(HomeActivity.this, getString(R.string.processing_submit));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = new Date();
            String tgl = simpleDateFormat.format(date);

            LocalTime currentTime = LocalTime.now();
            LocalTime cutoffTime = LocalTime.of(17, 0);
            String r = currentTime.isBefore(cutoffTime) ? "" : ".1";

            HomeViewModel homeViewModel = new HomeViewModel();
            String adjDate = tgl + r;
            homeViewModel.getAyat(adjDate).observe(this, response -> {
                if (response.getStatus() == 200 && response.getData() != null) {
                    openAyatDialog(response.getData().getAsJsonObject());
                } else {
                    toast(getString(R.string.load_failed));
                }

                // The progress dialog is hidden on both success and failure.
                if (pb.isShown()) {
                    pb.hideProgress();
                }
            });
        }
        else {
            toast(getString(R.string.no_internet_connection));
        }
    }

    /**
     * On the IO thread, parses the verse title into book, chapter and verse ids. Database info is
     * looked up only when all three are above zero. Back on the main thread, the dialog opens with
     * the bookmark state of that verse, false when nothing was found. The "ayatDlg" tag stops a
     * second copy from stacking.
     */
    private void openAyatDialog(JsonObject jsonObject) {
        getMyApplication().runOnIoThread(()-> {
            AlkitabModel c = null;
            try {
                int[] idAlkitab = getAlkitabModel(jsonObject.get("title").getAsString());
                if (idAlkitab[0] > 0 && idAlkitab[1] > 0 && idAlkitab[2] > 0) {
                    c = alkitabViewModel.getAlkitabContentInfo(idAlkitab[0], idAlkitab[1], idAlkitab[2]);
                }
            } catch (Exception e) {
                MUtils.debug(TAG, "openAyatDialog ex: " + e.getMessage());
            }
            AlkitabModel finalC = c;
            getMyApplication().runOnMainThread(() -> {
                if (!isFinishing() && !isDestroyed()) {
                    FragmentManager fm = getSupportFragmentManager();
                    AyatDialog f = (AyatDialog) fm.findFragmentByTag("ayatDlg");
                    if (f == null || !f.isAdded()) {
                        try {
                            AyatDialog dialog = AyatDialog.newInstance(fontSize, jsonObject.get("title").getAsString(), jsonObject.get("desc").getAsString(), finalC != null && finalC.isBookmark());
                            // The dialog reports bookmark toggles back here. finalC is the
                            // looked-up verse, or null when the title could not be resolved.
                            dialog.setListener(isBookmark -> bookmarkTask(isBookmark, finalC));

                            dialog.show(fm, "ayatDlg");
                        } catch (Exception e) {
                            MUtils.debug(TAG, "openAyatDialog ex: " + e.getMessage());
                        }
                    }
                }
            });
        });
    }

    /**
     * Writes the bookmark flag (1 or 0) on the IO thread. When c is null the getId call throws
     * inside the try, so nothing is stored and no error is shown.
     */
    private void bookmarkTask(boolean isBookmark, AlkitabModel c){
        getMyApplication().runOnIoThread(()-> {
            try {
                alkitabViewModel.bookmarkKitab(c.getId(), isBookmark ? 1 : 0);
            }
            catch (Exception e){
            }
        });
    }

    /**
     * Strips HTML from the title, then splits at the last space: the left part is the book name
     * and the right part is "chapter:verse". For a title "Kitab 3:16-18" the book id comes from
     * getBookIdFromString("Kitab"), the chapter is 3 and the verse is 16, the start of the range.
     * Any part that fails to parse stays 0, and callers treat 0 as not found.
     */
    private int[] getAlkitabModel(String title) {
        title = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
        int a = title.lastIndexOf(" ");
        int idBook = 0;
        int idChapter = 0;
        int idVerse = 0;

        if (a > 0) {
            String b = title.substring(0, a); // book
            idBook = alkitabViewModel.getBookIdFromString(b);
            if (idBook > 0) {
                String c = title.substring(a);
                try {
                    String[] x = c.split(":");
                    idChapter = Integer.parseInt(x[0].trim());
                    String y = x[1];
                    if(y.contains("-")){
                        idVerse = Integer.parseInt(y.split("-")[0].trim());
                    }
                    else{
                        idVerse = Integer.parseInt(y.trim());
                    }
                } catch (Exception e) {
                }
            }
        }

        return new int[]{idBook, idChapter, idVerse};
    }

    /**
     * Picks the slide-in or slide-out animation and delays it by startoffset milliseconds to
     * stagger the items.
     */
    private Animation getAnimation(boolean isShow, long startoffset){
        Animation animation = AnimationUtils.loadAnimation(this, isShow ? R.anim.slide_in_right : R.anim.slide_out_right);
        animation.setStartOffset(startoffset);
        return animation;
    }

    private void startAnimMenu(boolean isShow){
        // The container is made visible first so the slide-out animation can be seen. The final
        // visibility is set in onAnimationEnd.
        binding.appBarHome.layoutMenuHome.layMenuHome.setVisibility(View.VISIBLE);
        binding.appBarHome.layoutMenuHome.menuIbadah.startAnimation(getAnimation(isShow, 0));
        binding.appBarHome.layoutMenuHome.menuAyat.startAnimation(getAnimation(isShow, 30));
        binding.appBarHome.layoutMenuHome.menuRenungan.startAnimation(getAnimation(isShow, 40));
        binding.appBarHome.layoutMenuHome.menuDoa.startAnimation(getAnimation(isShow, 45));
        // Optional items animate only under the same flag tests that decide their visibility in
        // setupHomeMenuItem.
        if(getPrefString("app.feature.donation", "off").equalsIgnoreCase("on")) {
            binding.appBarHome.layoutMenuHome.menuDonasi.startAnimation(getAnimation(isShow, 50));
        }
        boolean charityOn = getPrefString("app.feature.flag", "").contains("charityIsOn");
        if(charityOn) {
            binding.appBarHome.layoutMenuHome.menuCharity.startAnimation(getAnimation(isShow, 55));
        }
        if(getPrefString("app.feature.belanja", "off").equalsIgnoreCase("on")) {
            binding.appBarHome.layoutMenuHome.menuBelanja.startAnimation(getAnimation(isShow, 60));
        }
        if(getPrefString("app.feature.video", "off").equalsIgnoreCase("on")) {
            binding.appBarHome.layoutMenuHome.menuVideo.startAnimation(getAnimation(isShow, 70));
        }
        binding.appBarHome.layoutMenuHome.menuCCA.startAnimation(getAnimation(isShow, 80));

        // The menuReqFeature animation carries the end listener and starts at an 80 ms offset.
        // When it ends, the container is shown or hidden for good.
        Animation animation = getAnimation(isShow, 90);
        animation.setStartOffset(80);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.appBarHome.layoutMenuHome.layMenuHome.setVisibility(isShow ? View.VISIBLE : View.GONE);
                // When shown, the menu is raised to translationZ 10 so it draws above the page
                // content.
                if(isShow) binding.appBarHome.layoutMenuHome.getRoot().setTranslationZ(10f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.appBarHome.layoutMenuHome.menuReqFeature.startAnimation(animation);
        if(binding.appBarHome.layoutMenuHome.menuLainnya != null) binding.appBarHome.layoutMenuHome.menuLainnya.startAnimation(getAnimation(isShow, 90));
    }

    private void setupIbadahUI() {
        // Wires the two worship tabs. Each one swaps its fragment into flFragment, reusing an
        // instance found by its tag, and re-tints the icons so the chosen tab is highlighted and
        // the other is dimmed. On restore, the panel's visibility is taken from the saved
        // LAY_IBADAH_VISIBLE flag.
        AppThemeColor.Colors colors = themeColor.getColors();
        if(colors != null){
            binding.appBarHome.layIbadah.rootIbadah.setBackgroundColor(themeColor.getColors().getBackground());
            binding.appBarHome.layIbadah.closeIbadah.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        }
        else {
            binding.appBarHome.layIbadah.rootIbadah.setBackgroundResource(themeColor.getMode() == 0 ? R.color.screen_bg : R.color.pb_color);
            binding.appBarHome.layIbadah.closeIbadah.setBackgroundTintList(ContextCompat.getColorStateList(this, themeColor.getMode() == 0 ? R.color.dark : R.color.disable));
        }
        binding.appBarHome.layIbadah.layBottomNavigation.setBackgroundResource(themeColor.getMode() == 0 ? R.drawable.bg_gradient_a : R.drawable.bg_gradient_b);

        binding.appBarHome.layIbadah.buttonLiturgi.setOnClickListener(v -> {
            MUtils.debug(TAG, "buttonLiturgi clicked");
            FragmentManager fm = getSupportFragmentManager();
            Fragment f = fm.findFragmentById(R.id.flFragment);
            // If the liturgy fragment is already showing, it is not replaced. Only its
            // subscription check runs again.
            if (!(f instanceof IbadahFragment)) {
                Fragment liturgiFragment = fm.findFragmentByTag("f_ibadah");
                if (liturgiFragment == null) {
                    liturgiFragment = IbadahFragment.newInstance(fontSize);
                    fm.beginTransaction().replace(R.id.flFragment, liturgiFragment, "f_ibadah").commit();
                } else {
                    fm.beginTransaction().replace(R.id.flFragment, liturgiFragment, "f_ibadah").commit();
                    ((IbadahFragment) liturgiFragment).checkSubscription();
                }
            } else {
                ((IbadahFragment) f).checkSubscription();
            }

            // The active icon uses the custom primary color only in mode 0 with custom colors.
            // Otherwise it uses resource colors chosen by mode.
            if(themeColor.getColors() != null && themeColor.getMode() == 0){
                changeDrawableTintColor(binding.appBarHome.layIbadah.buttonLiturgi, themeColor.getColors().getPrimary());
            }
            else {
                changeDrawableTint(binding.appBarHome.layIbadah.buttonLiturgi, themeColor.getMode() == 0 ? R.color.screen_bg_green : R.color.screen_bg);
            }
            changeDrawableTint(binding.appBarHome.layIbadah.buttonWarta, themeColor.getMode() == 0 ? R.color.black_transparent : R.color.semi_tranparant_white);
        });

        binding.appBarHome.layIbadah.buttonWarta.setOnClickListener(v -> {
            MUtils.debug(TAG, "buttonWarta clicked");
            FragmentManager fm = getSupportFragmentManager();
            Fragment f = fm.findFragmentById(R.id.flFragment);
            if (!(f instanceof WartaFragment)) {
                Fragment wartaFragment = fm.findFragmentByTag("f_warta");
                if (wartaFragment == null) {
                    wartaFragment = WartaFragment.newInstance(fontSize);
                    fm.beginTransaction().replace(R.id.flFragment, wartaFragment, "f_warta").commit();
                } else {
                    fm.beginTransaction().replace(R.id.flFragment, wartaFragment, "f_warta").commit();
                    ((WartaFragment) wartaFragment).checkSubscription();
                }
            } else {
                ((WartaFragment) f).checkSubscription();
            }

            if(themeColor.getColors() != null && themeColor.getMode() == 0){
                changeDrawableTintColor(binding.appBarHome.layIbadah.buttonWarta, themeColor.getColors().getPrimary());
            }
            else {
                changeDrawableTint(binding.appBarHome.layIbadah.buttonWarta, themeColor.getMode() == 0 ? R.color.screen_bg_green : R.color.screen_bg);
            }
            changeDrawableTint(binding.appBarHome.layIbadah.buttonLiturgi, themeColor.getMode() == 0 ? R.color.black_transparent : R.color.semi_tranparant_white);
        });

        Bundle b = getSaveInstanceState();
        if (b != null) {
            boolean iBadahVisible = b.getBoolean("LAY_IBADAH_VISIBLE", false);
            showIBadahLayout(iBadahVisible);
        }
    }

    /**
     * getCompoundDrawables returns left, top, right, bottom, so index 1 is the top icon. It is
     * tinted on a mutated wrapper and set back as the only compound drawable, which clears any
     * left, right or bottom icon.
     */
    private void changeDrawableTint(TextView button, int colorRes) {
        Drawable[] drawables = button.getCompoundDrawables();
        Drawable drawable = drawables[1];

        if (drawable != null) {
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, colorRes));
            button.setCompoundDrawablesWithIntrinsicBounds(null, wrappedDrawable, null, null);
        }
    }

    /**
     * Same as changeDrawableTint but takes a color value instead of a color resource.
     */
    private void changeDrawableTintColor(TextView button, int color){
        if(button.getCompoundDrawables().length > 1){
            Drawable drawable = button.getCompoundDrawables()[1];
            if (drawable != null) {
                Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
                DrawableCompat.setTint(wrappedDrawable, color);
                button.setCompoundDrawablesWithIntrinsicBounds(null, wrappedDrawable, null, null);
            }
        }
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Name, description and channel id come from string resources. The channel id must
            // match the id used when notifications are posted.
            CharSequence name = getString(R.string.default_notification_channel_name);
            String description = getString(R.string.default_notification_channel_desc);
            String alert = getString(R.string.default_notification_channel_id);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(alert, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Drawer section labels use fontSize plus 2, items use fontSize plus 1, book rows use
     * fontSize, and the version text is fixed at 12. Icons use the custom primary color only in
     * mode 0 with custom colors, and otherwise use a tint chosen by mode through
     * MUtils.getDrawableTint.
     */
    private void setMenuTheme(){
        binding.navView.txtMenuLabel1.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(getApplicationContext(), fontSize + 2));
        binding.navView.txtOtherBook.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(getApplicationContext(), fontSize));
        binding.navView.txtMenuLabel2.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(getApplicationContext(), fontSize + 2));
        binding.navView.txtOtherKidung.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(getApplicationContext(), fontSize));
        binding.navView.txtMenuFaith.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(getApplicationContext(), fontSize + 1));
        binding.navView.txtMenuVerses.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(getApplicationContext(), fontSize + 1));
        binding.navView.txtMenu6.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(getApplicationContext(), fontSize + 1));
        binding.navView.txtMenuSpidol.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(getApplicationContext(), fontSize + 1));
        binding.navView.txtMenuNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(getApplicationContext(), fontSize + 1));
        binding.navView.txtMenuSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(getApplicationContext(), fontSize + 1));
        binding.navView.txtMenuPro.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(getApplicationContext(), fontSize + 1));
        binding.navView.txtVersion.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(this, 12));

        if(themeColor.getColors() != null && themeColor.getMode() == 0){
            binding.navView.txtMenuLabel1.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTintColor(this, R.drawable.ic_menu_alkitab, themeColor.getColors().getPrimary()), null, null, null);
            binding.navView.txtMenuLabel2.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTintColor(this, R.drawable.ic_menu_kidung, themeColor.getColors().getPrimary()), null, null, null);
            binding.navView.txtMenuFaith.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTintColor(this, R.drawable.ic_menu_iman, themeColor.getColors().getPrimary()), null, null, null);
            binding.navView.txtMenuVerses.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTintColor(this, R.drawable.ic_menu_verses, themeColor.getColors().getPrimary()), null, null, null);
            binding.navView.txtMenu6.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTintColor(this, R.drawable.ic_menu_bookmark, themeColor.getColors().getPrimary()), null, null, null);
            binding.navView.txtMenuSpidol.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTintColor(this, R.drawable.ic_menu_spidol, themeColor.getColors().getPrimary()), null, null, null);
            binding.navView.txtMenuNote.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTintColor(this, R.drawable.ic_menu_note, themeColor.getColors().getPrimary()), null, null, null);
            binding.navView.txtMenuSetting.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTintColor(this, R.drawable.ic_menu_setting, themeColor.getColors().getPrimary()), null, null, null);
            binding.navView.txtMenuPro.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTintColor(this, R.drawable.sharp_diamond_24, themeColor.getColors().getPrimary()), null, null, null);
        }
        else {
            binding.navView.txtMenuLabel1.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(this, R.drawable.ic_menu_alkitab, themeColor.getMode()), null, null, null);
            binding.navView.txtMenuLabel2.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(this, R.drawable.ic_menu_kidung, themeColor.getMode()), null, null, null);
            binding.navView.txtMenuFaith.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(this, R.drawable.ic_menu_iman, themeColor.getMode()), null, null, null);
            binding.navView.txtMenuVerses.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(this, R.drawable.ic_menu_verses, themeColor.getMode()), null, null, null);
            binding.navView.txtMenu6.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(this, R.drawable.ic_menu_bookmark, themeColor.getMode()), null, null, null);
            binding.navView.txtMenuSpidol.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(this, R.drawable.ic_menu_spidol, themeColor.getMode()), null, null, null);
            binding.navView.txtMenuNote.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(this, R.drawable.ic_menu_note, themeColor.getMode()), null, null, null);
            binding.navView.txtMenuSetting.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(this, R.drawable.ic_menu_setting, themeColor.getMode()), null, null, null);
            binding.navView.txtMenuPro.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(this, R.drawable.sharp_diamond_24, themeColor.getMode()), null, null, null);
        }
        binding.navView.txtMenuLabel1.setTypeface(FontUtils.getCurrentTypeface(), Typeface.BOLD);
        binding.navView.txtMenuLabel2.setTypeface(FontUtils.getCurrentTypeface(), Typeface.BOLD);
        // The settings and PRO badges go away only after their menus are opened, which sets
        // app.menu.theme and app.menu.pro.
        if (getPrefBool("app.menu.theme", false)) {
            binding.navView.badgeMenuSetting.setVisibility(View.GONE);
        }
        else {
            binding.navView.badgeMenuSetting.setVisibility(View.VISIBLE);
        }

        if (getPrefBool("app.menu.pro", false)) {
            binding.navView.badgeMenuPro.setVisibility(View.GONE);
        }
        else {
            binding.navView.badgeMenuPro.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the settings badge as seen and opens settings directly, not through the pending action
     * code.
     */
    private void openSettingActivity(){
        savePrefs("app.menu.theme", true);
        gotoPage(SettingActivity.class, true, null);
    }

    /**
     * Like the other small open methods, it only sets the pending code and closes the drawer. The
     * screen is launched from actionToSelectedMenu.
     */
    private void openBookmark(){
        currRunActivity = 2;
        closeMenu(false);
    }

    private void openSpidol(){
        currRunActivity = 12;
        closeMenu(false);
    }

    private void openNote(){
        currRunActivity = 14;
        closeMenu(false);
    }

    private void openFaithPage(){
        currRunActivity = 11;
        closeMenu(false);
    }

    private void openVersesPage(){
        currRunActivity = 13;
        closeMenu(false);
    }

    /**
     * If the requested gallery matches the current page, the drawer just closes. Otherwise the
     * page switches first. For example, tapping the Bible gallery while on Kidung (1) sets
     * pageSelected to 0 and moves the pager before the gallery opens.
     */
    private void openBookGallery(boolean isBible){
        currRunActivity = 3;
        if(isBible == (pageSelected == 0)) {
            closeMenu(false);
        }
        else {
            pageSelected = isBible ? 0 : 1;
            closeMenu(true);
        }
    }

    /**
     * Saves only positive positions, so a fragment that has not loaded (id 0) does not overwrite
     * stored ones. The song key is suffixed with the fragment's book name, for example
     * "app.setting.last.song" followed by the book name, which keeps one position per song book.
     */
    private void updatePrefs(){
        // save last book list bible
        Fragment alkitabFragment = getSupportFragmentManager().findFragmentByTag("f0");
        if(alkitabFragment != null && alkitabFragment.isAdded()){
            int lastId = ((AlkitabFragment) alkitabFragment).getLastId();
            if(lastId > 0) savePrefs("app.setting.last.book", lastId);

            int lastChapter = ((AlkitabFragment) alkitabFragment).getLastChapter();
            if(lastChapter > 0) savePrefs("app.setting.last.chapter", lastChapter);
        }

        KidungFragment kidungFragment = ((KidungFragment) getSupportFragmentManager().findFragmentByTag("f1"));
        if(kidungFragment != null && kidungFragment.isAdded()){
            int lastId = kidungFragment.getLastId();
            if(lastId > 0) savePrefs("app.setting.last.song" + kidungFragment.getLastBook(), lastId);
        }
    }

    /**
     * Public so the Bible fragment can record its position as the user moves.
     */
    public void updateLastKitab(int idKitab, int idChapter){
        savePrefs("app.setting.last.book", idKitab);
        savePrefs("app.setting.last.chapter", idChapter);
    }

    /**
     * Song position is stored per book, using the same key form as updatePrefs.
     */
    public void updateLastKidung(String kidungLang, int id){
        savePrefs("app.setting.last.song" + kidungLang, id);
    }

    /**
     * Runs on every page change. It refreshes the fragment's list or buttons, shows search only
     * when the Bible is searchable (and never for songs), tints the bottom bar per page, reloads
     * the active book name for that page, and rebuilds the drawer lists and cover.
     */
    private void reloadPage(int position){
        pageSelected = position;
        Fragment f = getSupportFragmentManager().findFragmentByTag("f"+ position);
        if(f instanceof AlkitabFragment){
            MUtils.debug(TAG, "reloadPage button alkitab");
            ((AlkitabFragment) f).reloadList();

            // isSearchable is also queried on the IO thread, and the search button is updated when
            // that result comes back, as long as the activity is still alive.
            getMyApplication().runOnIoThread(()-> {
                boolean isSearchable = alkitabViewModel.isSearchable();
                getMyApplication().runOnMainThread(()->{
                   if(!isFinishing() && !isDestroyed()) binding.appBarHome.layoutButton.menuSearch.setVisibility(isSearchable ? View.VISIBLE : View.GONE);
                });
            });

            binding.appBarHome.layoutButton.menuSearch.setVisibility(alkitabViewModel.isSearchable() ? View.VISIBLE : View.GONE);
        }
        else if(f instanceof KidungFragment){
            MUtils.debug(TAG, "reloadPage button kidung");
            ((KidungFragment) f).reloadButton();
            binding.appBarHome.layoutButton.menuSearch.setVisibility(View.GONE);
        }

        AppThemeColor.Colors colors = themeColor.getColors();
        if (colors != null) {
            binding.appBarHome.layoutButton.layBottom.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.appBarHome.layoutSelection.laySelection.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        }
        else {
            // Built-in themes use gold for the Bible page and green for the song page.
            binding.appBarHome.layoutButton.layBottom.setBackgroundTintList(ContextCompat.getColorStateList(this, position == 0 ? R.color.toolbar_bg_gold : R.color.toolbar_bg_green));
        }

        if(position == 0) {
            menuSelected = getPrefString("app.setting.last.kitab", "tb");
        }
        else {
            menuSelected = getPrefString("app.setting.last.kidung", "kj");
        }
        loadMenuItem();
        loadCover();
    }

    /**
     * Clears both drawer lists and refills them asynchronously: 1 requests Bible books and 0 song
     * books. Spidol and note apply only to the Bible page.
     */
    private void loadMenuItem(){
        if(binding != null) {
            binding.navView.layMenuKitab.removeAllViews();
            loadMenuItem(1);
            binding.navView.layMenuKidung.removeAllViews();
            loadMenuItem(0);

            binding.navView.txtMenuSpidol.setVisibility(pageSelected == 0 ? View.VISIBLE : View.GONE);
            binding.navView.txtMenuNote.setVisibility(pageSelected == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Loads the gallery from the internal database on the IO thread, then inflates one row per
     * book on the main thread. An empty list leaves the container empty. The row matching
     * menuSelected gets the highlight background.
     */
    private void loadMenuItem(final int isBible) {
        getMyApplication().runOnIoThread(() -> {
            List<BookGalleryModel> bookList = getMyApplication().getInternalDbHelper().getAllGallery(isBible);
            getMyApplication().runOnMainThread(()->{
                if(!isFinishing() && !isDestroyed()) {
                    if (!bookList.isEmpty()) {
                        for (BookGalleryModel gallery : bookList) {
                            View v = getLayoutInflater().inflate(R.layout.item_menu, (isBible == 0) ? binding.navView.layMenuKidung : binding.navView.layMenuKitab, false);
                            FontUtils.applyFont(v);
                            TextView txtMenu = v.findViewById(R.id.txtMenu);
                            txtMenu.setText(gallery.getTitle());
                            txtMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(getApplicationContext(), fontSize));

                            if (gallery.getName().equalsIgnoreCase(menuSelected)) {
                                txtMenu.setBackgroundResource(R.drawable.bg_menu_item);
                                applyThemeMenu(txtMenu);
                            }

                            // Tapping a different book saves it as the page's last book, sets code
                            // 10 and switches page if needed. Tapping the book that is already
                            // active just closes the drawer with no action.
                            txtMenu.setOnClickListener(v1 -> {
                                pageSelected = (isBible == 1) ? 0 : 1;

                                if (!(gallery.getName().equalsIgnoreCase(menuSelected))) {
                                    currRunActivity = 10;
                                    menuSelected = gallery.getName();
                                    MUtils.debug(TAG, "onClicked:: " + menuSelected);

                                    if (pageSelected == 0) {
                                        savePrefs("app.setting.last.kitab", menuSelected);
                                    } else {
                                        savePrefs("app.setting.last.kidung", menuSelected);
                                    }

                                    closeMenu(true);
                                } else {
                                    currRunActivity = 0;
                                    closeMenu(false);
                                }
                            });
                            if (isBible == 0) {
                                binding.navView.layMenuKidung.addView(v);
                            } else {
                                binding.navView.layMenuKitab.addView(v);
                            }
                        }
                    }
                }
            });
        });
    }

    /**
     * Saves the song position for the old book, stores the new book name and re-initialises the
     * current song book on the IO thread. If the stored name no longer matches menuSelected
     * afterwards, the database is reported as missing. Otherwise a version check runs. The
     * fragment reloads in both cases.
     */
    private void changeKidungBook(KidungFragment f){
        if(f != null && f.isAdded()) {
            MUtils.debug(TAG, "changeKidungBook: " + menuSelected);

            int lastId = f.getLastId();
            if (lastId > 0) {
                savePrefs("app.setting.last.song" + f.getLastBook(), lastId);
            }
            savePrefs("app.setting.last.kidung", menuSelected);
            getMyApplication().runOnIoThread(()-> {
                getMyApplication().initCurrentKidung();
                getMyApplication().runOnMainThread(()->{
                   if(!isFinishing() && !isDestroyed()) {
                       if(!menuSelected.equalsIgnoreCase(getPrefString("app.setting.last.kidung", "kj"))) {
                           toast("Database " + menuSelected.toUpperCase(Locale.getDefault()) + " tidak ditemukan. Silahkan download ulang!");
                       }
                       else {
                           checkBookVersion(false);
                       }
                       f.loadData();
                   }
                });
            });
        }
    }

    /**
     * Saves the old position and new book name, then re-initialises the Bible on the IO thread.
     * When the total book count changes, the stored book id is remapped. Moving to 27 books maps
     * id 40 to 1 and sends ids up to 39 to book 1 chapter 1. Any other count adds 39, so id 1
     * becomes 40.
     */
    private void changeBibleBook(AlkitabFragment f) {
        if(f != null && f.isAdded()) {
            MUtils.debug(TAG, "changeBibleBook: " + menuSelected);
            int lastId = f.getLastId();
            if (lastId > 0) savePrefs("app.setting.last.book", lastId);
            int lastChapter = f.getLastChapter();
            if (lastChapter > 0) savePrefs("app.setting.last.chapter", lastChapter);
            savePrefs("app.setting.last.kitab", menuSelected);
            getMyApplication().runOnIoThread(() -> {
                int prevCount = alkitabViewModel.getTotalBook();
                getMyApplication().initCurrentKitab();
                boolean isSearchable = alkitabViewModel.isSearchable();
                int currCount = alkitabViewModel.getTotalBook();
                if(currCount != prevCount) {
                    int currBook = getPrefInt("app.setting.last.book", 1);
                    if(currCount == 27) {
                        int nextBook;
                        if(currBook > 39){
                            nextBook = (currBook - 39);
                        }
                        else {
                            savePrefs("app.setting.last.chapter", 1);
                            nextBook = 1;
                        }
                        savePrefs("app.setting.last.book", nextBook);
                    }
                    else {
                        int nextBook = (currBook + 39);
                        savePrefs("app.setting.last.book", nextBook);
                    }
                }

                getMyApplication().runOnMainThread(()->{
                    if(!isFinishing() && !isDestroyed()) {
                        // Reports a missing database when the stored name differs from the one
                        // just chosen after init. Otherwise it checks for a content update.
                        if(!menuSelected.equalsIgnoreCase(getPrefString("app.setting.last.kitab", "tb"))) {
                            toast("Database " + menuSelected.toUpperCase(Locale.getDefault()) + " tidak ditemukan. Silahkan download ulang!");
                        }
                        else {
                            checkBookVersion(true);
                        }
                        binding.appBarHome.layoutButton.menuSearch.setVisibility(isSearchable ? View.VISIBLE : View.GONE);
                        f.loadData();
                    }
                });
            });
        }
    }

    /**
     * Asks the server at most once per day per book name. The pref "latest.book.checked" plus the
     * name holds the yyyyMMdd of the last check, and it is written after any response, including
     * failures. An update is offered only when the server version is above the stored version,
     * which defaults to 1.
     */
    private void checkBookVersion(boolean isAlkitab){
        if(getMyApplication().isConnected()) {
            String lastBook = (isAlkitab?"app.setting.last.kitab":"app.setting.last.kidung");
            String nm = getPrefString(lastBook, isAlkitab?"tb":"kj");

            SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String tglNow = s.format(new Date());

            String prefKey = "latest.book.checked" + nm;
            if(!(getPrefString(prefKey, "").equalsIgnoreCase(tglNow))) {
                MUtils.debug(TAG, "checkBookVersion: " + nm);
                applicationViewModel.getBookInfo(nm).observe(this, response -> {
                    if (response.getStatus() == 200 && response.getData() != null) {
                        JsonObject jsonObject = response.getData().getAsJsonObject();
                        try {
                            int latestVersion = jsonObject.get("version").getAsInt();
                            String prefKey2 = (isAlkitab?"kitab.vers.":"kidung.vers.")+nm;
                            int cVersion = getPrefInt(prefKey2, 1);
                            if(latestVersion > cVersion){
                                openBookUpdate(isAlkitab, jsonObject, cVersion, nm);
                            }
                        }
                        catch (Exception e){
                        }
                    }
                    savePrefs(prefKey, tglNow);
                });
            }
        }
    }

    /**
     * Shows the server's title in a dialog that cannot be cancelled. "Lanjutkan" applies the
     * "updates" array through doUpdateDb. A malformed payload is logged and no dialog appears.
     */
    private void openBookUpdate(boolean isAlkitab, JsonObject jsonObject, int cVersion, String nm) {
        try {
            String title = jsonObject.get("title").getAsString();

            new MaterialAlertDialogBuilder(this)
                    .setTitle("Update " + (isAlkitab ? "Alkitab" : "Kidung") + " ready")
                    .setMessage(title)
                    .setCancelable(false)
                    .setPositiveButton("Lanjutkan", (dialog, which) -> {
                        doUpdateDb(isAlkitab, jsonObject.get("updates").getAsJsonArray(), cVersion, nm);
                    })
                    .setNegativeButton("Nanti Saja", (dialog, which) -> dialog.dismiss())
                    .show();
        }
        catch (Exception e){
            MUtils.debug(TAG, e.getMessage());
        }
    }

    /**
     * Applies, in array order, every update whose version is above cVersion. Each one runs on the
     * Bible or song view model, and the stored version is saved after each success. Because
     * cVersion is fixed, with cVersion 2 and updates 3 and 4, both are applied. Afterwards the
     * progress is hidden and the matching page fragment reloads.
     */
    private void doUpdateDb(boolean isAlkitab, JsonArray updates, int cVersion, String nm) {
        ProgressDialog pbDialog = new ProgressDialog();
        pbDialog.showProgress(HomeActivity.this, getString(R.string.processing_submit));
        getMyApplication().runOnIoThread(()-> {
            try{
                KidungViewModel kidungViewModel = null;
                if(!isAlkitab){
                    kidungViewModel = new ViewModelProvider(this).get(KidungViewModel.class);
                }
                KidungViewModel finalKidungViewModel = kidungViewModel;
                for (JsonElement jsonElement : updates) {
                    JsonObject obj = jsonElement.getAsJsonObject();
                    if (cVersion < obj.get("version").getAsInt()) {
                        boolean isSuccess;
                        if (isAlkitab) {
                            isSuccess = alkitabViewModel.updateTable(obj.get("sql").getAsJsonArray());
                        } else {
                            isSuccess = finalKidungViewModel.updateTable(obj.get("sql").getAsJsonArray());
                        }

                        if (isSuccess) {
                            String prefKey2 = (isAlkitab ? "kitab.vers." : "kidung.vers.") + nm;
                            savePrefs(prefKey2, obj.get("version").getAsInt());
                        }
                    }
                }
            } catch (Exception e){
            }

            getMyApplication().runOnMainThread(()-> {
                if (!isFinishing() && !isDestroyed()) {
                    if (pbDialog.isShown()) {
                        pbDialog.hideProgress();
                    }

                    try {
                        Fragment f = getSupportFragmentManager().findFragmentByTag("f" + pageSelected);
                        if (isAlkitab && f instanceof AlkitabFragment) {
                            ((AlkitabFragment) f).loadData();
                        } else if (!isAlkitab && f instanceof KidungFragment) {
                            ((KidungFragment) f).loadData();
                        }
                    }
                    catch (Exception e){
                    }
                }
            });
        });
    }

    /**
     * If the page must change, setting the pager item triggers onPageSelected, which rebuilds the
     * drawer. If the pager is already there, the lists are rebuilt directly. In portrait the
     * pending action runs from onDrawerClosed. In landscape it runs at once.
     */
    private void closeMenu(boolean isChangePager){
        if(isChangePager){
            if(binding.appBarHome.contentHome.viewpager.getCurrentItem() != pageSelected)
                binding.appBarHome.contentHome.viewpager.setCurrentItem(pageSelected);
            else loadMenuItem();
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.drawerLayout.closeDrawers();
        }
        else{
            actionToSelectedMenu();
        }
    }

    /**
     * Uses the user's cover file for the current page when its pref is set and the file exists.
     * Otherwise the built-in cover for that page is used.
     */
    private void loadCover() {
        String coverPath = getPrefString(pageSelected == 0 ? "app.setting.coveralkitab" : "app.setting.coverkidung", null);
        int idDrawable = pageSelected == 0 ? R.drawable.cover_alkitab: R.drawable.cover_kidung ;
        if (coverPath == null) {
            animateCover(idDrawable);
            return;
        }

        String fPath = MUtils.getFile(this, coverPath);
        if (InputOutput.checkFileSdCard(fPath)) {
            Drawable oldDrawable = binding.appBarHome.backdrop.getDrawable();
            // Glide loads the original size with placeholder and error images. The new image
            // cross-fades in over 500 ms from the previous one when there is one.
            Glide.with(this)
                    .load("file://" + fPath)
                    .override(Target.SIZE_ORIGINAL)
                    .error(idDrawable)
                    .placeholder(R.drawable.cover_loading)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable newDrawable, @Nullable Transition<? super Drawable> transition) {
                            if (oldDrawable != null) {
                                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{oldDrawable, newDrawable});
                                transitionDrawable.setCrossFadeEnabled(true);
                                transitionDrawable.startTransition(500);
                                binding.appBarHome.backdrop.setImageDrawable(transitionDrawable);
                            } else {
                                binding.appBarHome.backdrop.setImageDrawable(newDrawable);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {}
                    });
        } else {
            animateCover(idDrawable);
        }
    }

    /**
     * Cross-fades over 500 ms. With no previous drawable, both layers are the new image, so it
     * simply appears.
     */
    private void animateCover(int drawableRes) {
        Drawable newDrawable = ContextCompat.getDrawable(this, drawableRes);
        Drawable oldDrawable = binding.appBarHome.backdrop.getDrawable();

        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
                oldDrawable != null ? oldDrawable : newDrawable, newDrawable});
        transitionDrawable.setCrossFadeEnabled(true);

        binding.appBarHome.backdrop.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(500);
    }

    /**
     * Both arrow buttons stay disabled until the fragment calls loadButton, which stops repeated
     * taps while a page is loading.
     */
    private void loadFragmentNext(){
        disableBottomNavigation(true);

        Fragment f = getSupportFragmentManager().findFragmentByTag("f"+ pageSelected);
        if(f instanceof AlkitabFragment){
            ((AlkitabFragment) f).loadNext();
        }
        else if(f instanceof KidungFragment){
            ((KidungFragment) f).loadNext();
        }
    }

    private void loadFragmentPrev(){
        disableBottomNavigation(true);

        Fragment f = getSupportFragmentManager().findFragmentByTag("f"+ pageSelected);
        if(f instanceof AlkitabFragment){
            ((AlkitabFragment) f).loadPrev();
        }
        else if(f instanceof KidungFragment){
            ((KidungFragment) f).loadPrev();
        }
    }

    private void disableBottomNavigation(boolean isDisable){
        if(binding != null) {
            binding.appBarHome.layoutButton.imagePrev.setEnabled(!isDisable);
            binding.appBarHome.layoutButton.imageNext.setEnabled(!isDisable);
        }
    }

    /**
     * Opens the book index for the current page with the current position as "search.pos". Code 1
     * makes the fragment reload when the screen returns with RESULT_OK.
     */
    private void loadFragmentMenu() {
        int lastId = 0;
        Fragment f = getSupportFragmentManager().findFragmentByTag("f" + pageSelected);
        if (f instanceof AlkitabFragment) {
            lastId = ((AlkitabFragment) f).getLastId();
        }
        else if (f instanceof KidungFragment) {
            lastId = ((KidungFragment) f).getLastId();
        }

        Intent intent = new Intent(this, (pageSelected == 0)?AlkitabBookActivity.class:KidungBookActivity.class);
        intent.putExtra("search.pos", lastId);
        MUtils.debug(TAG, "launch menu");
        currRunActivity = 1;
        mResultLauncher.launch(intent);
    }

    /**
     * Called by the page fragments after loading. It re-enables the arrows, shows or hides them
     * (INVISIBLE keeps their space), and sets the middle label.
     */
    public void loadButton(boolean isLeft, boolean isRight, String midStr){
        if(binding != null) {
            disableBottomNavigation(false);
            binding.appBarHome.layoutButton.imagePrev.setVisibility(isLeft ? View.VISIBLE : View.INVISIBLE);
            binding.appBarHome.layoutButton.imageNext.setVisibility(isRight ? View.VISIBLE : View.INVISIBLE);
            binding.appBarHome.layoutButton.textSelected.setText(midStr);
        }
    }

    /**
     * Skipped entirely when the activity was opened with asrc "setting", and also without a
     * connection. Otherwise it gets the API token when needed, refreshes the messaging token,
     * checks for missing book databases, and runs checkNewVersion at most once per day stamp.
     */
    private void initData(){
        if (getIntent().hasExtra("asrc") && Objects.requireNonNull(getIntent().getStringExtra("asrc")).equalsIgnoreCase("setting")) {
            // do nothing
        }
        else {
            if (isConnected()) {
                // The API token is fetched only when no token is stored, a user id exists and a
                // uuid exists. refreshToken runs on both success and failure.
                if (getPrefString("api.token", null) == null && getPrefInt("user.id", 0) > 0 && getPrefString("user.uuid", null) != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("uuid", getPrefString("user.uuid", null));
                    params.put("id", getPrefInt("user.id", 0));

                    MUtils.debug(TAG, "getApiToken");
                    applicationViewModel.getApiToken(params).observe(this, response -> {
                        if (response.getStatus() == 200 && response.getData() != null) {
                            Type type = new TypeToken<UserModel>() {}.getType();
                            UserModel user = response.getDataModel(type);
                            if (user != null) {
                                MUtils.debug(TAG, "getApiToken success: " + user);

                                MyApplication m = getMyApplication();
                                if (m != null) {
                                    m.saveSession(user.getToken());
                                }
                                savePrefs("api.token", user.getToken());
                            }

                            refreshToken();
                        }
                        else {
                            refreshToken();
                        }
                    });
                } else {
                    if (getPrefString("api.token", null) != null) {
                        MyApplication m = getMyApplication();
                        if(m != null) {
                            m.saveSession(getPrefString("api.token", null));
                        }

                        refreshToken();
                    }
                    else {
                        refreshToken();
                    }
                }
                copyOldDb();

                Calendar calendar = Calendar.getInstance();
                String prevStr = getPrefString("app.donation.dialog", "");
                // The day stamp joins day of week, day of month and month index with no
                // separators. The value is only compared with the previous stamp.
                String currNum = String.format(Locale.getDefault(), "%d%d%d", calendar.get(Calendar.DAY_OF_WEEK), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH));
                String flag = getPrefString("app.feature.flag", "");
                MUtils.debug(TAG, "currNum: " + currNum);

                String doDate = getPrefString("app.feature.dodate", "");
                Date date = new Date();
                String tglNow = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(date);
                // The donation dialog is due when the flag contains "donationIsOn" and either
                // today (dd-MM-yyyy) equals the server's dodate, or today is a Sunday within the
                // first seven days of the month.
                boolean show = ((!doDate.isEmpty() && tglNow.equalsIgnoreCase(doDate)) || (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK) && calendar.get(Calendar.DAY_OF_MONTH) <= 7))
                        && flag.contains("donationIsOn");

                // The stamp is saved only on the donation path. On other days checkNewVersion runs
                // for each new stamp without storing it.
                if(!prevStr.equalsIgnoreCase(currNum) && show){
                    savePrefs("app.donation.dialog", currNum);
                    checkNewVersion(true);
                }
                else {
                    if(!prevStr.equalsIgnoreCase(currNum)) checkNewVersion(false);
                }
            }
        }
    }

    /**
     * Ads are on only when the flag contains "adIsOn". They are then turned off only for a parsed
     * donation record less than 30 days old, or less than 60 days old when the amount is at least
     * 50000. A missing record or a parse error turns ads on.
     */
    private void loadAdSetting(){
        boolean showAd = false;
        String flag = getPrefString("app.feature.flag", "");
        if (flag.contains("adIsOn")) {
            String donationStr = getPrefString("user.donation", null);
            if(donationStr != null) {
                MUtils.debug(TAG, "user donation: " + donationStr);
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Type objType = new TypeToken<DonationModel>() {}.getType();
                try {
                    DonationModel donationModel = gson.fromJson(donationStr, objType);
                    if(donationModel != null) {
                        Date date = new Date(donationModel.getTs() * 1000L);
                        Date today = new Date();
                        // ts is in seconds and diffDay is whole days. For example, a donation of
                        // 60000 made 45 days ago gives diffDay 45, which is at least 30 but below
                        // 60, so no ads. A donation of 20000 made 45 days ago shows ads.
                        long diffDay = (today.getTime() - date.getTime()) / (1000 * 60 * 60 * 24);
                        if(diffDay>=30) {
                            if(donationModel.getDonation() >= 50000) {
                                if (diffDay >= 60) {
                                    showAd = true;
                                }
                            }
                            else {
                                showAd = true;
                            }
                        }
                    }
                    else{
                        showAd = true;
                    }
                } catch (Exception e) {
                    showAd = true;
                }

            }
            else {
                showAd = true;
            }
        }

        savePrefs("app.feature.ads", showAd);
    }

    @Override
    protected void loadAds() {
        // nothing
    }

    @Override
    protected int getAdType() {
        return 0;
    }

    /**
     * After returning from a launched screen, the pending code is handled. Otherwise both book
     * versions are checked. Both checks are limited to once a day.
     */
    @Override
    protected void loadData() {
        if(currRunActivity > 0){
            onActivityResult();
        }
        else {
            checkBookVersion(true);
            checkBookVersion(false);
        }

        // Checks again for an update that finished downloading, so the restart prompt reappears if
        // it was missed while the activity was in the background.
        if(appUpdateManager != null && installStateUpdatedListener != null) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if(appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    showRestartDialog();
                }
            });
        }
    }

    /**
     * Acts only on RESULT_OK. Code 1 reloads the page fragment. Code 3 switches to the book named
     * in "open" and rebuilds the drawer. Codes 2, 12 and 14 jump the fragment to "result.id". The
     * code is reset to 0 in every case.
     */
    private void onActivityResult() {
        MUtils.debug(TAG, "from CID " + currRunActivity);

        if (activityResult != null) {
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                Fragment f = getSupportFragmentManager().findFragmentByTag("f" + pageSelected);
                switch (currRunActivity) {
                    case 1:
                        if (f instanceof AlkitabFragment) {
                            ((AlkitabFragment) f).loadData();
                        } else if (f instanceof KidungFragment) {
                            ((KidungFragment) f).loadData();
                        }

                        break;
                    case 3:
                        if (activityResult.getData() != null && activityResult.getData().hasExtra("open")) {
                            menuSelected = activityResult.getData().getStringExtra("open");
                            boolean isBible = activityResult.getData().getBooleanExtra("bible", true);
                            if (isBible) {
                                changeBibleBook((AlkitabFragment) f);
                            } else {
                                changeKidungBook((KidungFragment) f);
                            }
                        }
                        loadMenuItem();
                        break;
                    case 2:
                    case 14:
                    case 12:
                        Bundle bundle = (activityResult.getData() != null) ? activityResult.getData().getExtras() : null;
                        if (bundle != null) {
                            int id = bundle.getInt("result.id");
                            if (f instanceof AlkitabFragment) {
                                ((AlkitabFragment) f).goToBookmark(id);
                            } else if (f instanceof KidungFragment) {
                                ((KidungFragment) f).goToBookmark(id);
                            }
                        }
                        break;
                }
            }
        }

        currRunActivity = 0;
    }

    /**
     * Does nothing if the dialog is already showing. A background image is passed only when its
     * file is already stored locally. Otherwise the dialog opens without it and the image is
     * downloaded for a later showing.
     */
    private void openDonationDialog(String dobackground) {
        final FragmentManager fm = getSupportFragmentManager();
        DonationDialog f = (DonationDialog) fm.findFragmentByTag("donationDlg");
        if (f != null && f.isAdded()) {
            return;
        }

        String url = "";
        if (dobackground != null && !dobackground.isEmpty()){
            String path = MUtils.getFile(this, dobackground);
            boolean isEx = InputOutput.checkFileSdCard(path);
            if(isEx){
                url = dobackground;
            }
            else {
                downloadDonationImage(dobackground);
            }
        }

        DonationDialog dialog = DonationDialog.newInstance(url);
        dialog.show(fm, "donationDlg");
    }

    /**
     * Rejects names that are not a single plain file name, then downloads asynchronously with
     * OkHttp. A successful body is written in 1024-byte chunks. From API 26 it goes to the
     * MUtils.getFile path, and before that to an app-private file with the same name. Failures are
     * only logged.
     */
    private void downloadDonationImage(String dobackground) {
        if (!isPlainFileName(dobackground)) {
            MUtils.debug(TAG, "onSave err: invalid file name");
            return;
        }
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://cdn.example/img/" + dobackground)
                .build();

        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MUtils.debug(TAG, "onSave err: " + e.getMessage());
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    String file = MUtils.getFile(getApplicationContext(), dobackground);
                    try {
                        File path = new File(file);
                        OutputStream outputStream = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                                java.nio.file.Files.newOutputStream(path.toPath()) :
                                openFileOutput(dobackground, MODE_PRIVATE);

                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = Objects.requireNonNull(response.body()).byteStream().read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }

                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException e) {
                        MUtils.debug(TAG, "onSave err: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Accepts only a bare name. "bg.png" passes. "a/bg.png" fails because File.getName returns
     * "bg.png", which differs from the input. ".", ".." and empty or null names also fail.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty()
                && !name.equals(".") && !name.equals("..")
                && new File(name).getName().equals(name);
    }

    /**
     * Stores the server's feature flags and contacts. A server version above the installed one
     * opens UpdateActivity only when no in-app update manager exists. Otherwise the server dialog
     * chain runs when openDialog is false, or the donation dialog when it is true and donation is
     * "on". The home menu then refreshes. loadAdSetting runs even when the request fails.
     */
    private void checkNewVersion(boolean openDialog){
        applicationViewModel.getAppVersion().observe(this, response -> {
            if (response.getStatus() == 200 && response.getData() != null) {
                Type type = new TypeToken<AppVersionModel>(){}.getType();
                AppVersionModel model = response.getDataModel(type);
                if(model != null){
                    savePrefs("app.feature.church", model.getChurch());
                    savePrefs("app.feature.donation", model.getDonation());
                    savePrefs("app.feature.dodate", model.getDodate());
                    savePrefs("app.feature.belanja", model.getBelanja());
                    savePrefs("app.feature.video", model.getVideo());
                    savePrefs("app.feature.flag", model.getFlag());
                    if(!model.getPhone().isEmpty()) {
                        savePrefs("app.contact.num", model.getPhone());
                    }
                    if(!model.getChannel().isEmpty()) {
                        savePrefs("app.wa.channel", model.getChannel());
                    }
                    if(model.getLiturgi() != null){
                        savePrefs("app.feature.liturgi", model.getLiturgi().status);
                        savePrefs("app.feature.liturgi.sub", model.getLiturgi().getSub());
                    }

                    // The installed version string from MUtils.getAppVersion is parsed as an
                    // integer for the comparison.
                    if(model.getVersion() > Integer.parseInt(MUtils.getAppVersion(this))){
                        MUtils.debug(TAG, "Update app");
                        if(appUpdateManager == null) {
                            Bundle b = new Bundle();
                            b.putParcelable("app", model);
                            gotoPage(UpdateActivity.class, false, b);
                        }
                        else {
                            MUtils.debug(TAG, "appUpdateManager exist");
                        }
                    }
                    else {
                        if(model.getDialog() != null && !model.getDialog().isEmpty() && !openDialog) {
                            MUtils.debug(TAG, model.getDialog());
                            checkAndShowDialog(model.getDialog());
                        }
                        else if(model.getDonation().equalsIgnoreCase("on") && openDialog) {
                            openDonationDialog(model.getDobackground());
                        }
                    }

                    setupHomeMenuItem();
                }
            }

            loadAdSetting();
        });
    }

    /**
     * Shows the server slides only when their id differs from the stored app.slide.id and the
     * slide list is not empty. When the id matches, the chain moves on to the daily reminder. Bad
     * JSON ends the chain silently.
     */
    private void checkAppSlide() {
        applicationViewModel.getAppSlide().observe(this, response -> {
            if (response.getStatus() == 200 && response.getData() != null) {
                JsonObject resp = response.getData().getAsJsonObject();
                try {
                    MUtils.debug(TAG, "checkAppSlide: " + resp.toString());
                    int id = resp.get("id").getAsInt();
                    if (id != getPrefInt("app.slide.id", 0)) {
                        JsonArray slides = resp.get("slide").getAsJsonArray();
                        if (slides != null && !slides.isEmpty()) {
                            String[] arr = new String[slides.size()];
                            for (int i = 0; i < slides.size(); i++) {
                                JsonElement slide = slides.get(i);
                                arr[i] = slide.getAsString();
                            }
                            openSlide(id, arr);
                        }
                    }
                    else {
                        checkDaillyReminder();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Skips if a slide dialog is already showing. The id is saved only after show succeeds, so a
     * failed show is tried again next time.
     */
    private void openSlide(int id, String[] arr) {
        final FragmentManager fm = getSupportFragmentManager();
        SlideDialog f = (SlideDialog) fm.findFragmentByTag("slideDialog");
        if (f != null && f.isAdded()) {
            return;
        }

        try {
            SlideDialog dialog = SlideDialog.newInstance(id, arr);
            dialog.show(fm, "slideDialog");
            savePrefs("app.slide.id", id);
        } catch (Exception e) {
            MUtils.debug(TAG, "open slideDialog ex: " + e.getMessage());
        }
    }

    /**
     * Offers the reminder only while no reminder pref is stored, and only when no reminder dialog
     * is already showing.
     */
    private void checkDaillyReminder() {
        String reminder = getPrefString("user.dailly.reminder", null);
        if(reminder == null) {
            final FragmentManager fm = getSupportFragmentManager();
            ReminderDialog f = (ReminderDialog) fm.findFragmentByTag("reminderDlg");
            if (f != null && f.isAdded()) {
                return;
            }

            try {
                ReminderDialog dialog = ReminderDialog.newInstance();
                dialog.show(fm, "reminderDlg");
            } catch (Exception e) {
                MUtils.debug(TAG, "open reminderDlg ex: " + e.getMessage());
            }
        }
    }

    /**
     * Shows the server's custom dialog once per id, stored in app.dialog.id. A repeated id moves
     * on to checkAppSlide, so each pass shows at most one of dialog, slide or reminder. Invalid
     * JSON stops the chain.
     */
    private void checkAndShowDialog(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            int id = json.getInt("id");
            if (id != getPrefInt("app.dialog.id", 0)) {
                final FragmentManager fm = getSupportFragmentManager();
                CustomAdDialog f = (CustomAdDialog) fm.findFragmentByTag("myAdDlg");
                if (f != null && f.isAdded()) {
                    return;
                }

                CustomAdDialog dialog = CustomAdDialog.newInstance(json);
                dialog.show(fm, "myAdDlg");

                savePrefs("app.dialog.id", json.getInt("id"));
            }
            else {
                checkAppSlide();
            }
        }
        catch (Exception e){
        }
    }

    /**
     * Gets the messaging token and makes sure a uuid exists, creating and saving one if not. A
     * known user sends an update only when the token or app version changed since the last
     * success. Without a user id it registers instead and stores the returned API token and id.
     * Token and version are saved only on a 200 response with data.
     */
    private void refreshToken(){
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        MUtils.debug(TAG, "Fetching FCM token failed: " + task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();
                    String prevToken = getPrefString("user.fcm", null);
                    MUtils.debug(TAG, "get token");
                    AccountRepo accountRepo = new AccountRepo();
                    String uuid = getPrefString("user.uuid", null);
                    if(uuid == null){
                        uuid = UUID.randomUUID().toString();
                        savePrefs("user.uuid", uuid);
                    }

                    if(getPrefInt("user.id", 0) > 0){
                        MUtils.debug(TAG, "checking token");
                        MUtils.debug(TAG, "checking app version : " + MUtils.getAppVersion(this) + " for ID:" + getPrefInt("user.id", 0));
                        if(token.equalsIgnoreCase(prevToken)
                        && getPrefInt("app.setting.version", 0) == Integer.parseInt(MUtils.getAppVersion(this))){
                            return;
                        }

                        MUtils.debug(TAG, "updating token");
                        Map<String, Object> params = new HashMap<>();
                        params.put("uuid", uuid);
                        params.put("token", token);
                        params.put("app_version", Integer.parseInt(MUtils.getAppVersion(this)));
                        final String finalToken = token;
                        accountRepo.updateAccount(params).observe(this, response -> {
                            if (response.getStatus() == 200 && response.getData() != null) {
                                savePrefs("user.fcm", finalToken);
                                savePrefs("app.setting.version", Integer.parseInt(MUtils.getAppVersion(this)));
                            }
                            else {
                                MUtils.debug(TAG, "updating failed: " + response.getMessage());
                            }
                        });
                    }
                    else {
                        MUtils.debug(TAG, "registering token");
                        Map<String, Object> params = new HashMap<>();
                        params.put("uuid", uuid);
                        params.put("token", token);
                        params.put("app_version", Integer.parseInt(MUtils.getAppVersion(this)));
                        final String finalToken = token;
                        accountRepo.register(params).observe(this, response -> {
                            if (response.getStatus() == 200 && response.getData() != null) {
                                Type type = new TypeToken<UserModel>(){}.getType();
                                UserModel user = response.getDataModel(type);
                                if (user != null) {
                                    MUtils.debug(TAG, "registering success: " + user);

                                    MyApplication m = getMyApplication();
                                    if (m != null) {
                                        m.saveSession(user.getToken());
                                    }
                                    savePrefs("api.token", user.getToken());
                                    savePrefs("user.id", user.getId());

                                }
                                savePrefs("user.fcm", finalToken);
                                savePrefs("app.setting.version", Integer.parseInt(MUtils.getAppVersion(this)));
                            }
                            else {
                                MUtils.debug(TAG, "registering failed: " + response.getMessage());
                            }
                        });
                    }
                });
    }


    @Override
    protected void onBack() {
        // Back first closes the worship panel, then exits verse selection, and only then finishes
        // the activity.
        if (binding.appBarHome.layIbadah.rootIbadah.getVisibility() == View.VISIBLE) {
            onCloseIbadah(null);
            return;
        }
        if (isInSelectionMode()) {
            clearAndExitSelection();
            return;
        }

        finish();
    }

    @Override
    protected void removeBinding() {
        binding = null;

        LocalBroadcastManager.getInstance(this).unregisterReceiver(userReceiver);
    }

    /**
     * Despite its name, it only checks, on the IO thread, which gallery books (Bible and song)
     * have no "<name>.db" file under MUtils.getFile. Those books are downloaded once back on the
     * main thread.
     */
    private void copyOldDb(){
        getMyApplication().runOnIoThread(()-> {
            List<BookGalleryModel> toBeDownload = new ArrayList<>();
            InternalDatabase internalDatabase = getMyApplication().getInternalDbHelper();
            List<BookGalleryModel> bibles = internalDatabase.getAllGallery(1);
            for (BookGalleryModel bibleModel : bibles) {
                String file = MUtils.getFile(this, bibleModel.getName() + ".db");
                File f = new File(file);
                if (!f.exists()) {
                    toBeDownload.add(bibleModel);
                }
            }

            List<BookGalleryModel> kidungs = internalDatabase.getAllGallery(0);
            for (BookGalleryModel kidungModel : kidungs) {
                String file = MUtils.getFile(this, kidungModel.getName() + ".db");
                File f = new File(file);
                if (!f.exists()) {
                    toBeDownload.add(kidungModel);
                }
            }

            getMyApplication().runOnMainThread(()-> {
                if (!isFinishing() && !isDestroyed()) {
                    if (!toBeDownload.isEmpty()) {
                        downloadAllBook(toBeDownload);
                    }
                }
            });
        });
    }

    /**
     * Hands the list to BookDownloader and rebuilds the drawer lists once all downloads have
     * finished. Single successes and failures are only logged.
     */
    private void downloadAllBook(List<BookGalleryModel> toBeDownload) {
        BookDownloader downloader = new BookDownloader(getApplicationContext(), new BookDownloader.DownloadListener() {
            @Override
            public void onAllDownloadsFinished() {
                MUtils.debug("Downloader", "✅ All downloads completed!");
                getMyApplication().runOnMainThread(()-> {
                    if (!isFinishing() && !isDestroyed()) {
                        loadMenuItem();
                    }
                });
            }

            @Override
            public void onDownloadSuccess(BookGalleryModel book, File file) {
                MUtils.debug("Downloader", "Downloaded: " + book.getName() + " -> " + file.getAbsolutePath());
            }

            @Override
            public void onDownloadFailed(BookGalleryModel book, Exception e) {
                MUtils.debug("Downloader", "❌ Failed: " + book.getName() + " error: " + e.getMessage());
            }
        });
        downloader.enqueueDownloads(toBeDownload);
    }

    /**
     * The tabs are hidden (alpha 0) until the custom font has been applied after layout, then fade
     * in over 100 ms. The donation glow pulses endlessly every 1200 ms, scaling 1 to 1.5 to 1
     * while alpha goes 0.8 to 0.1 to 0.8. The heart icon plays the shake animator once.
     */
    private void setupViewPagerAndTab() {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), getLifecycle());
        binding.appBarHome.contentHome.viewpager.setAdapter(adapter);

        try {
            binding.appBarHome.contentHome.viewpager.setPageTransformer(new DepthPageTransformer());
        }
        catch (Exception e){
        }

        binding.appBarHome.contentHome.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                MUtils.debug(TAG, "onPageSelected" + position);

                // Verse selection belongs to the Bible page, so moving to any other page clears
                // it.
                if (position != 0 && isInSelectionMode()) {
                    clearAndExitSelection();
                }
                reloadPage(position);
                applyFontSafe(binding.appBarHome.tabs);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                try{
                    // The font is reapplied while scrolling because tab views can be rebuilt.
                    // Errors are ignored.
                    applyFontSafe(binding.appBarHome.tabs);
                }
                catch (Exception e){
                }
            }
        });

        binding.appBarHome.tabs.setAlpha(0f);
        binding.appBarHome.tabs.setTabMode(TabLayout.MODE_FIXED);

        new TabLayoutMediator(binding.appBarHome.tabs, binding.appBarHome.contentHome.viewpager, (tab, position) -> {
            tab.setText(position == 0 ? "ALKITAB" : "KIDUNG");
        }).attach();

        binding.appBarHome.tabs.post(() -> {
            if (!isDestroyed() && !isFinishing()) {
                FontUtils.applyFontToTabLayout(binding.appBarHome.tabs);
                binding.appBarHome.tabs.animate().alpha(1f).setDuration(100).start();
            }
        });

        View glow = binding.appBarHome.donationView.glow;

        try {
            AnimatorSet pulse = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(glow, "scaleX", 1f, 1.5f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(glow, "scaleY", 1f, 1.5f, 1f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(glow, "alpha", 0.8f, 0.1f, 0.8f);

            ObjectAnimator[] glowAnims = new ObjectAnimator[]{scaleX, scaleY, alpha};
            for (ObjectAnimator anim : glowAnims) {
                anim.setDuration(1200);
                anim.setRepeatCount(ObjectAnimator.INFINITE);
                anim.setRepeatMode(ObjectAnimator.RESTART);
            }

            pulse.playTogether(scaleX, scaleY, alpha);
            pulse.start();
        }
        catch (Exception e){
        }


        ImageView iconHeart = binding.appBarHome.donationView.tabIcon;
        iconHeart.setImageResource(R.mipmap.ic_donation_new);
        try {
            Animator anim = AnimatorInflater.loadAnimator(this, R.animator.shake);
            anim.setTarget(iconHeart);
            anim.start();
        }
        catch (Exception e){
        }
        // Clears any verse selection before opening the donation screen.
        iconHeart.setOnClickListener(v -> {
            if (isInSelectionMode()) {
                clearAndExitSelection();
            }
            gotoPage(DonationActivity.class, false, null);
        });
    }

    /**
     * Posts the font change so it runs after the tab views have been laid out.
     */
    private void applyFontSafe(TabLayout tabLayout) {
        tabLayout.post(() -> FontUtils.applyFontToTabLayout(tabLayout));
    }

    /**
     * A user.step other than 0 counts as registered. The header button then sets code 5 (profile),
     * or 4 (register) when not registered, and closes the drawer.
     */
    public void loadUserInfo(){
        int userStep = getPrefInt("user.step", 0);
        boolean isRegistered = userStep != 0;
        binding.navView.LayHeader.userName.setText(getPrefString("user.name", getString(R.string.no_name)));
        binding.navView.LayHeader.userEmail.setText(getPrefString("user.email", getString(R.string.not_registered)));
        binding.navView.LayHeader.userEditRegis.setText(getString(isRegistered ? R.string.profile : R.string.register));
        binding.navView.LayHeader.buttonUser.setOnClickListener(v -> {
            currRunActivity = isRegistered ? 5 : 4;
            closeMenu(false);
        });
    }

    private void showIBadahLayout(boolean isShow) {
        // Expands the app bar first so it is expanded again when the panel closes. The worship
        // panel and the home content, menu, bottom bar and app bar are then shown or hidden as
        // opposites.
        binding.appBarHome.appbar.setExpanded(true);
        binding.appBarHome.layIbadah.rootIbadah.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.appBarHome.layoutMenuHome.layMenuHome.setVisibility(isShow ? View.GONE : View.VISIBLE);
        binding.appBarHome.layoutButton.layBottom.setVisibility(isShow ? View.GONE : View.VISIBLE);
        binding.appBarHome.contentHome.layContent.setVisibility(isShow ? View.GONE : View.VISIBLE);
        binding.appBarHome.appbar.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    public void onOpenIbadah(View view) {
        showIBadahLayout(true);

        int x = binding.appBarHome.root.getWidth();
        // Slides the panel in from the right edge over 200 ms. performClick on the liturgy tab
        // then loads that fragment as the default.
        TranslateAnimation anim = new TranslateAnimation(x, 0, 0, 0);
        anim.setDuration(200);
        binding.appBarHome.layIbadah.rootIbadah.startAnimation(anim);

        binding.appBarHome.layIbadah.buttonLiturgi.performClick();
    }

    public void onCloseIbadah(View view) {
        showIBadahLayout(false);

        int x = binding.appBarHome.root.getWidth();
        // Slides the panel out to the right over 200 ms.
        TranslateAnimation anim = new TranslateAnimation(0, x, 0, 0);
        anim.setDuration(200);
        binding.appBarHome.layIbadah.rootIbadah.startAnimation(anim);
    }

    /**
     * Every selection action is forwarded to the AlkitabFragment tagged "f0", which owns the
     * selected verses. Cancel clears both sides.
     */
    private void setupSelectionBar() {
        binding.appBarHome.layoutSelection.actionBookmark.setOnClickListener(v -> onSelectionBookMark());
        binding.appBarHome.layoutSelection.actionSpidol.setOnClickListener(v -> onSelectionSpidol());
        binding.appBarHome.layoutSelection.actionCopy.setOnClickListener(v -> onSelectionCopy());
        binding.appBarHome.layoutSelection.actionNote.setOnClickListener(v -> onSelectionNote());
        binding.appBarHome.layoutSelection.actionShare.setOnClickListener(v -> onSelectionShare());
        binding.appBarHome.layoutSelection.actionCancel.setOnClickListener(v -> clearAndExitSelection());
        binding.appBarHome.layoutSelection.sabda.setOnClickListener(v -> openSabdaDialog());
    }

    private void openSabdaDialog() {
        // The dialog gets the selected verse before clearSelection sets selectedVerse to null.
        ISabdaDialogFragment dialog = ISabdaDialogFragment.newInstance(selectedVerse);
        dialog.show(getSupportFragmentManager(), "i_sabda_dialog");
        clearAndExitSelection();
    }

    public boolean isInSelectionMode() {
        return selectedVerse != null;
    }

    private void onSelectionBookMark() {
        // Toggles to the opposite of the selected verse's current bookmark state.
        Fragment f = getSupportFragmentManager().findFragmentByTag("f0");
        if (f instanceof AlkitabFragment) {
            ((AlkitabFragment) f).bookmarkTask(!selectedVerse.isBookmark());
        }
    }

    private void onSelectionSpidol() {
        Fragment f = getSupportFragmentManager().findFragmentByTag("f0");
        if (f instanceof AlkitabFragment) {
            ((AlkitabFragment) f).showColorPicker();
        }
    }

    private void onSelectionCopy() {
        Fragment f = getSupportFragmentManager().findFragmentByTag("f0");
        if (f instanceof AlkitabFragment) {
            ((AlkitabFragment) f).copyTask();
        }
    }

    private void onSelectionNote() {
        Fragment f = getSupportFragmentManager().findFragmentByTag("f0");
        if (f instanceof AlkitabFragment) {
            ((AlkitabFragment) f).noteTask();
        }
    }

    private void onSelectionShare() {
        Fragment f = getSupportFragmentManager().findFragmentByTag("f0");
        if (f instanceof AlkitabFragment) {
            ((AlkitabFragment) f).shareTask();
        }
    }

    /**
     * Clears the highlight in the fragment first, then hides the selection bar here.
     */
    public void clearAndExitSelection() {
        Fragment f = getSupportFragmentManager().findFragmentByTag("f0");
        if (f instanceof AlkitabFragment) {
            ((AlkitabFragment) f).clearSelection();
        }
        exitSelectionMode();
    }

    /**
     * Ignored while a selection is already active. Later label changes go through
     * updateSelectionString. BottomBarAnimator swaps the bottom bar for the selection bar.
     */
    public void enterSelectionMode(String v, AlkitabContentModel model) {
        if (selectedVerse != null) return; // already in selection

        selectedVerse = model;

        BottomBarAnimator.enterSelection(
                binding.appBarHome.layoutButton.layBottom,
                binding.appBarHome.layoutSelection.laySelection, model
        );

        binding.appBarHome.layoutSelection.txtSelection.setText(v);
    }

    public void updateSelectionString(String v) {
        if (selectedVerse != null) {
            binding.appBarHome.layoutSelection.txtSelection.setText(v);
        }
    }

    /**
     * Calling it again does nothing, because it acts only while selectedVerse is set.
     */
    public void exitSelectionMode() {
        if (selectedVerse != null) {
            selectedVerse = null;
            BottomBarAnimator.exitSelection(
                    binding.appBarHome.layoutButton.layBottom,
                    binding.appBarHome.layoutSelection.laySelection
            );
        }
    }

    /**
     * Lets fragments know which page, 0 or 1, is active.
     */
    public int getCurrentPager(){
        return pageSelected;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves whether the worship panel is open. initUI and setupIbadahUI read it back on
        // restore.
        outState.putBoolean("LAY_IBADAH_VISIBLE", binding.appBarHome.layIbadah.rootIbadah.getVisibility() == View.VISIBLE);
    }
}
