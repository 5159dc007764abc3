/*
 * Shows the downloadable app themes in two tabs, lets the user preview or apply one, and restarts
 * the app so the choice takes effect. Theme lists are fetched as JSON, parsed into two lists and
 * pushed into a ThemeViewModel that the ThemeFragment pages observe. Item clicks come back through
 * ThemeFragment.OnItemClickListener: a click opens a preview of that page's list, and "use" saves
 * the mode and colors to preferences. If the theme has two or more cover images, they are
 * downloaded one after another before the restart. A local broadcast receiver is registered in
 * initUI and unregistered in removeBinding.
 */
package com.sytatia.alkitabkidung.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.MainActivity;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.components.DepthPageTransformer;
import com.sytatia.alkitabkidung.databinding.ActivityThemeBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.AppThemeModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.gallery.GalleryViewModel;
import com.sytatia.alkitabkidung.ui.subscription.SubscriptionActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ThemeActivity extends BaseActivity implements ThemeFragment.OnItemClickListener {

    private ActivityThemeBinding binding;

    private ThemeViewModel viewModel;

    private ProgressDialog progressDialog;
    /**
     * Filled only by loadThemes; page 0 reads lightItems and page 1 reads darkItems, and both stay
     * null until a catalog response parses.
     */
    private List<AppThemeModel> lightItems, darkItems;
    /**
     * Theme in force when the screen opened; read in initUI and used by the up-arrow tint and
     * applyTheme.
     */
    private AppThemeColor themeColor;
    @Override
    protected View getLayoutResource() {
        // The binding is created here, so every other method that touches binding depends on this
        // running first.
        binding = ActivityThemeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        themeColor = getThemeColor();

        SpannableString ss = new SpannableString(getResources().getString(R.string.theme));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        try {
            Drawable upArrow;
            // The drawable is mutated before tinting so the tint stays on this copy and is not
            // shared with other users of the same resource.
            upArrow = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)).mutate());
            // The built-in colors are used when there are no custom colors or the mode is not 0:
            // dark for mode 0, white otherwise. Only mode 0 with custom colors uses the custom
            // primary color.
            if(themeColor.getColors() == null || themeColor.getMode() != 0){
                DrawableCompat.setTint(upArrow, ContextCompat.getColor(this,themeColor.getMode() == 0 ? R.color.dark : R.color.white));
            }else {
                DrawableCompat.setTint(upArrow, themeColor.getColors().getPrimary());
            }
            actionBar.setHomeAsUpIndicator(upArrow);
        } catch (Exception ignored){

        }
        actionBar.setTitle(ss);
        FontUtils.applyFontToToolbar(binding.toolbar);
        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);

        viewModel = new ViewModelProvider(this).get(ThemeViewModel.class);
        progressDialog = ProgressDialog.getInstance();

        ThemePagerAdapter pagerAdapter = new ThemePagerAdapter(this);
        binding.viewpager.setAdapter(pagerAdapter);

        // Tab 0 gets the mode_terang label and tab 1 the mode_gelap label, matching
        // ThemePagerAdapter's page index.
        new TabLayoutMediator(binding.tabs, binding.viewpager, (tab, position) ->
                tab.setText(getString(position == 0 ? R.string.mode_terang : R.string.mode_gelap))
        ).attach();
        try {
            binding.viewpager.setPageTransformer(new DepthPageTransformer());
        } catch (Exception ignored){

        }
        savePrefs("app.menu.theme", true);
        IntentFilter intentFilter = new IntentFilter("com.sytatia.alkitabkidung.subscription");
        // Paired with the unregister call in removeBinding; without it the receiver would outlive
        // the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(subsReceiver, intentFilter);
    }

    /**
     * page selects both the list and the "mode" extra, and position is the clicked index inside
     * that list.
     */
    private void viewTheme(int page, int position){
        Bundle bundle = new Bundle();
        bundle.putString("title", "Pratinjau Tema ".concat(page == 0 ? "Terang" : "Gelap"));
        bundle.putInt("position", position);
        bundle.putInt("mode", page);
        // The cast works because Gson builds a List type as an ArrayList.
        ArrayList<AppThemeModel> items = (ArrayList<AppThemeModel>) (page == 0 ? lightItems : darkItems);
        bundle.putParcelableArrayList("items", items);
        gotoPage(ThemePreviewActivity.class, false, bundle);
    }

    /**
     * Nothing is saved for a pro item when isSubActive(3) is false; the user is sent to
     * SubscriptionActivity and the method returns early.
     */
    private void setTheme(int mode, AppThemeModel periodItem){
        if(periodItem.isPro() && !isSubActive(3)){
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            gotoPage(SubscriptionActivity.class, false, bundle);
            return;
        }
        savePrefs("theme.mode", mode);
        // Each hex string goes through Color.parseColor, which throws on a malformed value. Any
        // failure falls back to setDefaultColor, so a half-parsed color set is never saved.
        if(periodItem.getColors() != null){
            try{
                Gson gson = new Gson();
                AppThemeColor.Colors colors = new AppThemeColor.Colors();
                colors.setPrimary(Color.parseColor(periodItem.getColors().getPrimary()));
                colors.setSecondary(Color.parseColor(periodItem.getColors().getSecondary()));
                colors.setTertiary(Color.parseColor(periodItem.getColors().getTertiary()));
                colors.setBackground(Color.parseColor(periodItem.getColors().getBackground()));
                colors.setSurface(Color.parseColor(periodItem.getColors().getSurface()));
                savePrefs("theme.colors", gson.toJson(colors));
            }catch (Exception e){
                setDefaultColor();
            }
        }else{
            setDefaultColor();
        }
        // A null cover or one with only one entry skips the download and restarts at once. Two or
        // more entries start the two-step download chain.
        if(periodItem.getCover() == null || periodItem.getCover().length <= 1){
            toast("Tema berhasil diterapkan");
            restartApp();
        }else{
            if(!progressDialog.isShown()) progressDialog.showProgress(this, getString(R.string.downloading_theme));
            saveFromNet(periodItem.getCover(), false);
        }
    }

    /**
     * Removes both cover preferences along with the colors, so a theme without colors also clears
     * covers left by an earlier theme.
     */
    private void setDefaultColor(){
        removePrefKey("app.setting.coveralkitab");
        removePrefKey("app.setting.coverkidung");
        savePrefs("theme.colors", null);
    }

    /**
     * Downloads urls[0] when done is false and urls[1] when done is true. The first call always
     * chains into the second, and only the second restarts the app, so cover needs at least two
     * entries.
     */
    private void saveFromNet(String[] urls, boolean done){
        OkHttpClient client = new OkHttpClient();
        String imgUrl = done ? urls[1]: urls[0];
        MUtils.debug("ThemeActivity", "saveFromNet: " + imgUrl);
        Request request = new Request.Builder().url(imgUrl).build();
        // The file name is the text after the last slash, e.g. "img/a.jpg" gives "a.jpg". With no
        // slash, lastIndexOf returns -1, so the whole URL becomes the name.
        final String fname = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
        client.newCall(request).enqueue(new okhttp3.Callback() {
            // A failed first download still moves on to the second URL, and a failed second one
            // still hides the dialog and restarts. Either way the chain always ends in a restart.
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                runOnUiThread(() -> {
                    if(isFinishing() || isDestroyed()) return;
                    if(done){
                        if (progressDialog.isShown()) progressDialog.hideProgress();
                        restartApp();
                    }else{
                        saveFromNet(urls, true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                if(response.isSuccessful()) {
                    String imgUri = MUtils.getFile(getApplicationContext(), fname);
                    OutputStream os = null;
                    try {
                        File writeFile = new File(imgUri);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            os = Files.newOutputStream(writeFile.toPath());
                        else os = openFileOutput(fname, MODE_PRIVATE);
                        // Copies the body in 1024-byte chunks until read returns -1. An
                        // IOException stops the copy without stopping the chain.
                        byte[] fileReader = new byte[1024];
                        while (true) {
                            int read = response.body().byteStream().read(fileReader);
                            if (read == -1) break;
                            os.write(fileReader, 0, read);
                        }
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        //ignore
                    }
                }
                runOnUiThread(() -> {
                    // The first download's name is stored under app.setting.coveralkitab and the
                    // second under app.setting.coverkidung. This runs before the finishing check,
                    // so the name is saved even if the activity has gone.
                    savePrefs("app.setting.cover".concat(done ? "kidung" : "alkitab"), fname);
                    if(isFinishing() || isDestroyed()) return;
                    if(done){
                        if (progressDialog.isShown()) progressDialog.hideProgress();
                        restartApp();
                    }else{
                        saveFromNet(urls, true);
                    }
                });
            }
        });
    }

    /**
     * Starts MainActivity in a fresh task, then kills the process so the next launch reads the
     * newly saved theme preferences from scratch.
     */
    public void restartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    protected void loadAds() {

    }

    @Override
    protected int getAdType() {
        return 0;
    }

    @Override
    protected void loadData() {
        // Fetches themes only when a connection is reported; otherwise the pages stay empty and a
        // toast is shown.
        if (isConnected()) loadThemes();
        else
            toast(getString(R.string.no_internet_connection));
    }

    /**
     * Uses a GalleryViewModel created directly for the catalog call and sends the parsed lists
     * into the activity-scoped ThemeViewModel that both pages observe.
     */
    private void loadThemes(){
        if(!progressDialog.isShown()) progressDialog.showProgress(this, getString(R.string.processing_data));
        GalleryViewModel viewModel = new GalleryViewModel();
        viewModel.getCatalog(3).observe(this, response -> {
            // Only status 200 with a body is parsed. A parse error is ignored, which leaves the
            // lists and pages as they were.
            if(response.getStatus() == 200 && response.getData() != null) {
                JsonObject jo = response.getData().getAsJsonObject();
                try{
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    Type listType = new TypeToken<List<AppThemeModel>>() {}.getType();
                    darkItems = gson.fromJson(jo.get("dark"), listType);
                    lightItems = gson.fromJson(jo.get("light"), listType);
                    this.viewModel.setPageOneData(lightItems);
                    this.viewModel.setPageTwoData(darkItems);
                }catch (Exception ignored){

                }
            }
            // The dialog is hidden whether or not the response held usable data.
            if (progressDialog.isShown()) progressDialog.hideProgress();
        });
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void removeBinding() {
        // Unregisters the receiver registered in initUI.
        binding = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(subsReceiver);
    }

    @Override
    protected void applyTheme() {
        // Without custom colors, the layout colors are left as they are.
        if(themeColor.getColors() != null){
            binding.laybody.setBackgroundColor(themeColor.getColors().getBackground());
            binding.tabs.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
        }
    }

    /**
     * Shows a toast on each subscription broadcast unless the activity is closing.
     */
    private final BroadcastReceiver subsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(isFinishing() || isDestroyed()) return;
            toast("Paket PRO sudah diaktifkan");
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish closes the screen, and the call still goes on to the superclass afterwards.
        if(item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemUsed(int mode, AppThemeModel periodItem) {
        setTheme(mode, periodItem);
    }

    @Override
    public void onItemClicked(int mode, int position) {
        viewTheme(mode, position);
    }
}
