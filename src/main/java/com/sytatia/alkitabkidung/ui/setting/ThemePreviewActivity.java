/*
 * Shows a swipeable carousel of themes passed in through the launching intent. It recolours the
 * screen and toolbar to preview the selected page, and applies the chosen theme when the use
 * button is tapped. initUI reads the "title", "mode", "items" and "position" extras, builds the
 * ViewPager2 with a scaling page transformer, and wires page selection to updatePreview. setTheme
 * checks the subscription for pro themes and stores the mode and parsed colours in prefs. It then
 * either restarts the app at once or hands off to saveFromNet, which downloads two covers in
 * sequence and restarts after the second.
 */
package com.sytatia.alkitabkidung.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.sytatia.alkitabkidung.MainActivity;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.AppThemePreviewAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityThemePreviewBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.AppThemeModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.subscription.SubscriptionActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ThemePreviewActivity extends BaseActivity {
    private ActivityThemePreviewBinding binding;
    private List<AppThemeModel> mItems;
    /**
     * Theme being previewed; onPageSelected replaces it and updatePreview reads it.
     */
    private AppThemeModel selectedTheme;
    /**
     * Value of the "mode" extra: 0 selects dark toolbar text and the first resource colour set,
     * and any other value selects white text and the alternate colours.
     */
    private int themeMode;

    private ProgressDialog progressDialog;

    @Override
    protected View getLayoutResource() {
        binding = ActivityThemePreviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void applyTheme() {

    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        SpannableString title = new SpannableString(getIntent().getStringExtra("title"));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);
        themeMode = getIntent().getIntExtra("mode", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mItems = getIntent().getParcelableArrayListExtra("items", AppThemeModel.class);
        } else {
            mItems = getIntent().getParcelableArrayListExtra("items");
        }

        // Without the item list there is nothing to show, so the screen closes before any list
        // access.
        if (mItems == null){
            finish();
            return;
        }

        // The same "position" extra later picks the starting page; an index outside the list
        // throws here.
        selectedTheme = mItems.get(getIntent().getIntExtra("position", 0));

        binding.toolbar.setTitleTextColor(themeMode == 0 ? Color.BLACK : Color.WHITE);
        FontUtils.applyFontToToolbar(binding.toolbar);

        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);

        progressDialog = ProgressDialog.getInstance();

        AppThemePreviewAdapter adapter = new AppThemePreviewAdapter(this, mItems, isSubActive(3));
        binding.viewPager.setAdapter(adapter);

        ViewPager2 viewPager = binding.viewPager;
        viewPager.setOffscreenPageLimit(1);
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);

        // ViewPager2 holds its pages in an inner RecyclerView as its first child, and clipping
        // must be off there too so neighbouring pages drawn into the padding stay visible.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);

        int pageMargin = getResources().getDimensionPixelOffset(R.dimen.large_margin);
        int paddingEnd = getResources().getDimensionPixelOffset(R.dimen.xlarge_margin);
        viewPager.setPageTransformer((page, position) -> {
            // position is 0 for the centred page and ±1 for its neighbours, and the offset pulls
            // side pages back toward the centre so they peek in; with paddingEnd 32 px and
            // pageMargin 16 px, a page at position 1 shifts by -80 px.
            float offset = position * -(2 * paddingEnd + pageMargin);

            page.setTranslationX(offset);

            // Scale falls linearly from 1 at the centre to 0.85 one page away; at position 0.5 it
            // is 0.925.
            float scale = 0.85f + (1 - 0.85f) * (1 - Math.abs(position));
            page.setScaleY(scale);
            page.setScaleX(scale);

            // The centre page sits on top with elevation 12, falling to 0 a full page away, so
            // side pages draw beneath it.
            page.setTranslationZ(1 - Math.abs(position));
            page.setElevation(12 * (1 - Math.abs(position)));
        });

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectedTheme = mItems.get(position);
                updatePreview();
            }
        });

        // Moves to the requested start page; the callback registered above keeps selectedTheme in
        // step with later swipes.
        binding.viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), true);
        binding.btnUse.setOnClickListener(v -> setTheme());
        // Paints the preview for selectedTheme immediately rather than waiting for a page
        // callback.
        updatePreview();
    }

    /**
     * Themes with a colour set paint the body with their primary colour and tint the button with
     * their secondary, while themes without one fall back to resource colours chosen by themeMode.
     * The strings go through Color.parseColor, which throws on a malformed value.
     */
    private void updatePreview() {
        if (selectedTheme.getColors() != null){
            binding.laybody.setBackgroundColor(Color.parseColor(selectedTheme.getColors().getPrimary()));
            binding.btnUse.getBackground().setAlpha(250);
            binding.btnUse.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(selectedTheme.getColors().getSecondary())));
            binding.btnUse.setTextColor(Color.WHITE);
        }else {
            binding.laybody.setBackgroundColor(ContextCompat.getColor(this,
                    themeMode == 0 ? R.color.light_background : R.color.semi_tranparant_white));
            binding.btnUse.getBackground().setAlpha(228);
            binding.btnUse.setBackgroundTintList(ContextCompat.getColorStateList(this,
                    themeMode == 0 ? R.color.toolbar_bg_gold : R.color.screen_bg));
            binding.btnUse.setTextColor(themeMode == 0 ? Color.WHITE : Color.BLACK);
        }

        ActionBar actionBar = getSupportActionBar();
        // Any failure here, including a missing drawable or action bar, is swallowed and leaves
        // the toolbar as it was.
        try {
            // The drawable is mutated before tinting so the tint does not spread to other users of
            // the same resource.
            Drawable drawable = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)).mutate());
            // A coloured theme in mode 0 forces a white arrow and title; every other case follows
            // themeMode.
            if (selectedTheme.getColors() != null && themeMode == 0) {
                DrawableCompat.setTint(drawable, Color.WHITE);
                binding.toolbar.setTitleTextColor(Color.WHITE);
            }else {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(this, themeMode == 0 ? R.color.dark : R.color.white));
                binding.toolbar.setTitleTextColor(themeMode == 0 ? Color.BLACK : Color.WHITE);
            }
            Objects.requireNonNull(actionBar).setHomeAsUpIndicator(drawable);
        }catch (Exception ignored){}
    }

    private void setTheme(){
        // Uses the page actually shown rather than selectedTheme.
        AppThemeModel item = mItems.get(binding.viewPager.getCurrentItem());
        // A pro theme without subscription type 3 active opens the subscription screen and saves
        // nothing.
        if (item.isPro() && !isSubActive(3)){
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            gotoPage(SubscriptionActivity.class, true, bundle);
            return;
        }
        savePrefs("theme.mode", themeMode);
        if (item.getColors() != null) {
            // All five colours are parsed to ints before anything is written, so if any one fails,
            // no partial JSON is stored and the defaults are restored instead.
            try {
                Gson gson = new Gson();
                AppThemeColor.Colors colors = new AppThemeColor.Colors();
                colors.setPrimary(Color.parseColor(item.getColors().getPrimary()));
                colors.setSecondary(Color.parseColor(item.getColors().getSecondary()));
                colors.setTertiary(Color.parseColor(item.getColors().getTertiary()));
                colors.setBackground(Color.parseColor(item.getColors().getBackground()));
                colors.setSurface(Color.parseColor(item.getColors().getSurface()));
                savePrefs("theme.colors", gson.toJson(colors));
            } catch (Exception e) {
                setDefaultColor();
            }
        } else {
            setDefaultColor();
        }

        // saveFromNet reads covers[0] and covers[1], so downloads start only when at least two
        // entries exist; otherwise the app restarts right away.
        if (item.getCover() != null && item.getCover().length > 1){
            if (!progressDialog.isShown()) progressDialog.showProgress(this, getString(R.string.downloading_theme));
            saveFromNet(item.getCover(), false);
        }else {
            toast("Tema berhasil diterapkan");
            restartApp();
        }
    }

    /**
     * Clears both saved cover file names and the stored colour JSON.
     */
    private void setDefaultColor() {
        removePrefKey("app.setting.coveralkitab");
        removePrefKey("app.setting.coverkidung");
        savePrefs("theme.colors", null);
    }

    // Downloads the first cover, then the second one, then restarts the app.
    private void saveFromNet(final String[] covers, boolean finish) {
        OkHttpClient client = new OkHttpClient();
        // finish picks the step: false fetches covers[0], saved under the "alkitab" cover key, and
        // true fetches covers[1], saved under "kidung".
        String url = finish ? covers[1] : covers[0];
        MUtils.debug("ThemeActivity", "saveFromNet: " + url);
        Request request = new Request.Builder().url(url).build();
        // The stored name is the last path segment of the URL; a URL ending in /cover_a.jpg is
        // saved as cover_a.jpg.
        String fname = url.substring(url.lastIndexOf("/") + 1);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure on the first cover still moves on to the second, and on the
                // second it dismisses the dialog and restarts; no pref is written for a cover that
                // failed here.
                call.cancel();
                // OkHttp callbacks run off the main thread, so UI work and the next step are
                // posted back and skipped once the activity is finishing or destroyed.
                runOnUiThread(() -> {
                    if (!isFinishing() && !isDestroyed()){
                        if (finish){
                            if (progressDialog.isShown()) progressDialog.hideProgress();
                            restartApp();
                        }else {
                            saveFromNet(covers, true);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    String file = MUtils.getFile(getApplicationContext(), fname);
                    try {
                        File fileload = new File(file);
                        // From API 26 the file is written through NIO at the path from
                        // MUtils.getFile; older versions write by name into app-private storage.
                        OutputStream out = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? Files.newOutputStream(fileload.toPath()) : openFileOutput(fname, Context.MODE_PRIVATE);
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = Objects.requireNonNull(response.body()).byteStream().read(buffer)) != -1) {
                            out.write(buffer, 0, bytesRead);
                        }
                        out.flush();
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
                runOnUiThread(() -> {
                    // The cover name is recorded after every response, successful or not, and
                    // before the activity-state check.
                    savePrefs("app.setting.cover" + (finish ? "kidung" : "alkitab"), fname);
                    if (!isFinishing() && !isDestroyed()){
                        if (finish){
                            if (progressDialog.isShown()) progressDialog.hideProgress();
                            restartApp();
                        }else {
                            saveFromNet(covers, true);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadAds() {

    }

    @Override
    protected int getAdType() {
        return 0;
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    public void restartApp() {
        // Starts MainActivity as the root of a new, cleared task, then ends this process so no
        // in-memory state carries over.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes the screen the same way back does.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onBack() {
        finish();
    }
}
