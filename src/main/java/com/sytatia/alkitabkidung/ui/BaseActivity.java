/*
 * Template for every screen. onCreate inflates and sets the subclass's view, applies the app font
 * and the edge-to-edge window, routes the back gesture to onBack, and then calls the setup hooks
 * in a fixed order. onResume and onDestroy call loadData and removeBinding. Subclasses also share
 * helpers for one preferences file, the saved theme and subscriptions, navigation, toasts, inset
 * padding and a simple text banner. isAdsActive ties the ads flag to isSubActive(3), so the banner
 * only shows when ads are on and no PRO subscription is active.
 */
package com.sytatia.alkitabkidung.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.common.EdgeToEdgeCompatHelper;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.SubscriptionModel;

import java.util.Date;
import java.util.List;

/**
 * Base for every screen. onCreate inflates the subclass's view, then runs initUI, applyTheme
 * and (for screens with an ad type) loadAds; loadData runs each time the screen comes to the
 * front; back goes to onBack, onDestroy to removeBinding. Settings live in the "AppSetting"
 * preferences.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Kept so subclasses can read the restore bundle after onCreate. It is null on a fresh start.
     */
    private Bundle saveInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.saveInstanceState = savedInstanceState;
        // getLayoutResource inflates the binding here, so the subclass's binding fields are set
        // before initUI uses them.
        View root = getLayoutResource();
        setContentView(root);
        FontUtils.applyFont(root);
        // after setContentView: the insets controller needs the decor view
        boolean light = getThemeColor().getMode() == 0;
        // Passes the same flag for both bars: mode 0 gives true, and any other mode gives false.
        EdgeToEdgeCompatHelper.applyEdgeToEdge(getWindow(), Color.TRANSPARENT, Color.TRANSPARENT, light, light);

        // Registered with this activity as its owner, so the callback goes away with the activity.
        // Because it is enabled from the start, every back press reaches onBack, and closing the
        // screen is left to the subclass.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBack();
            }
        });

        // initUI runs before applyTheme so the views it sets up exist when colours are applied.
        // Ads come last and only on screens with an ad type.
        initUI();
        applyTheme();
        if (getAdType() > 0) loadAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, not just the first, so data changed on another screen
        // shows up when the user comes back.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy so the subclass releases its binding while the activity
        // still exists.
        removeBinding();
        super.onDestroy();
    }

    /**
     * Inflates the binding and returns its root view.
     */
    protected abstract View getLayoutResource();

    protected abstract void initUI();

    protected abstract void applyTheme();

    protected abstract void loadData();

    protected abstract void loadAds();

    protected abstract void onBack();

    protected abstract void removeBinding();

    /**
     * 0 = no ads on this screen; 1-3 = screens that show a banner.
     */
    protected int getAdType() {
        // Subclasses override this to opt in. The default 0 keeps onCreate from calling loadAds.
        return 0;
    }

    public Bundle getSaveInstanceState() {
        return saveInstanceState;
    }

    public MyApplication getMyApplication() {
        return (MyApplication) getApplication();
    }

    // ----- preferences -----

    private SharedPreferences getPrefs() {
        // Looks up the preferences by name on each call. Android caches one instance per name, so
        // repeated lookups share the same object.
        return getSharedPreferences(MyApplication.PREFS, Context.MODE_PRIVATE);
    }

    public String getPrefString(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public int getPrefInt(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    public boolean getPrefBool(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }

    /**
     * A null value removes the key.
     */
    public void savePrefs(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value, but no write failure is reported.
        getPrefs().edit().putString(key, value).apply();
    }

    public void savePrefs(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public void savePrefs(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public void removePrefKey(String key) {
        getPrefs().edit().remove(key).apply();
    }

    // ----- settings read by many screens -----

    /**
     * Mode from "theme.mode" (0 light); colours from "theme.colors", null when none was chosen.
     */
    public AppThemeColor getThemeColor() {
        // Starts null so that a missing or unreadable theme.colors value gives an AppThemeColor
        // without colours instead of failing.
        AppThemeColor.Colors colors = null;
        String json = getPrefString("theme.colors", null);
        if (json != null) {
            try {
                colors = new Gson().fromJson(json, AppThemeColor.Colors.class);
            } catch (Exception e) {
                // A malformed JSON string is only logged, and the screen falls back to no custom
                // colours.
                MUtils.debug("BaseActivity", "theme.colors: " + e.getMessage());
            }
        }
        return new AppThemeColor(getPrefInt("theme.mode", 0), colors);
    }

    public int getFontSize() {
        return getPrefInt("app.setting.fontsize", 17);
    }

    /** The PRO package (type 3) comes without ads (SubscriptionActivity's feature list). */
    public boolean isAdsActive() {
        // Both conditions are needed: with app.feature.ads false nothing shows, and with it true,
        // one active type 3 entry still turns ads off.
        return getPrefBool("app.feature.ads", false) && !isSubActive(3);
    }

    /**
     * True when "user.subscription" (written by FCMService) holds an entry of this type whose
     * expiry is after now. Types: 1 ibadah &amp; warta, 2 video, 3 PRO.
     */
    public boolean isSubActive(int type) {
        String json = getPrefString("user.subscription", null);
        if (json == null) return false;
        try {
            // The pattern must match the stored text exactly. An entry in another shape makes
            // fromJson throw, and the whole check then returns false.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            List<SubscriptionModel> list = gson.fromJson(json, new TypeToken<List<SubscriptionModel>>() {}.getType());
            // A stored JSON null parses to a null list, which counts as no subscription.
            if (list == null) return false;
            Date now = new Date();
            for (SubscriptionModel item : list) {
                // One matching entry is enough. Null entries and entries without an expiry are
                // skipped, and an expiry equal to now counts as ended because after() is strict.
                if (item != null && item.getType() == type && item.getExpired() != null && item.getExpired().after(now)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any parse failure is logged and treated as no active subscription.
            MUtils.debug("BaseActivity", "user.subscription: " + e.getMessage());
        }
        return false;
    }

    public boolean isConnected() {
        return getMyApplication().isConnected();
    }

    // ----- navigation and messages -----

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void gotoPage(Class<?> page, boolean finishCurrent, Bundle extras) {
        Intent intent = new Intent(this, page);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
        // finish() runs after startActivity, so the new screen is started before this one leaves.
        // With finishCurrent, the user cannot go back to this screen.
        if (finishCurrent) finish();
    }

    // ----- window insets (the window is edge-to-edge, see onCreate) -----

    /**
     * Pads root by the insets of insetTypes and hands only the rest on to its children. With
     * topByChild the top inset is left to a child (padded with setInsetPadding).
     */
    public void setInset(View root, int insetTypes, boolean topByChild) {
        // Captures the layout's own padding once, so each insets pass adds to the original values
        // instead of piling onto the padding from the previous pass.
        final int left = root.getPaddingLeft();
        final int top = root.getPaddingTop();
        final int right = root.getPaddingRight();
        final int bottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets in = insets.getInsets(insetTypes);
            // With topByChild, t is 0 both for this view's padding and for what gets consumed, so
            // the full top inset still reaches the children.
            int t = topByChild ? 0 : in.top;
            v.setPadding(left + in.left, top + t, right + in.right, bottom + in.bottom);
            // Returns the insets minus what this view used. For example, with a 24 px top and 48
            // px bottom inset and topByChild false, root gets 24 and 48 of padding and its
            // children receive 0 top and 0 bottom.
            return insets.inset(in.left, t, in.right, in.bottom);
        });
        // Asks for a fresh insets pass, so a view that is already attached gets its padding
        // without waiting for the next insets change.
        ViewCompat.requestApplyInsets(root);
    }

    /**
     * Adds the insets of insetTypes to v's own padding.
     */
    public void setInsetPadding(View v, int insetTypes) {
        final int left = v.getPaddingLeft();
        final int top = v.getPaddingTop();
        final int right = v.getPaddingRight();
        final int bottom = v.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(v, (view, insets) -> {
            Insets in = insets.getInsets(insetTypes);
            view.setPadding(left + in.left, top + in.top, right + in.right, bottom + in.bottom);
            // Returns the insets unchanged, unlike setInset, so views further down the tree still
            // receive the same insets.
            return insets;
        });
        ViewCompat.requestApplyInsets(v);
    }

    // ----- ads -----

    /**
     * Ad stand-in: the app has no ad SDK, so when ads are active a small "Iklan" placeholder is put
     * into the container instead of a banner.
     */
    public void loadBanner(FrameLayout container, int gravity) {
        // Does nothing for a null container or when isAdsActive is false, so the container keeps
        // its current views and visibility.
        if (container == null || !isAdsActive()) return;
        // Clears earlier content, so repeated calls still leave only one banner.
        container.removeAllViews();
        TextView banner = new TextView(this);
        banner.setText("Iklan");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.DKGRAY);
        banner.setBackgroundColor(Color.LTGRAY);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, MUtils.dpToPx(this, 50),
                gravity == 0 ? Gravity.CENTER : gravity);
        container.addView(banner, lp);
        // The container is shown only after the banner is in, so a container that is hidden stays
        // hidden whenever ads are off.
        container.setVisibility(View.VISIBLE);
    }
}
