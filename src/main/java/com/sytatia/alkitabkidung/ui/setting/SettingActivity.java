/*
 * Shows the app's saved settings and lets the user change them through dialogs or other screens.
 * The flow runs through base-class hooks: getLayoutResource inflates the view binding, initUI sets
 * up the toolbar and stores the theme, loadData fills each value label from preferences, and
 * applyTheme tints backgrounds and icons. loadData and applyTheme read themeColor, which only
 * initUI assigns, so they depend on initUI having run first. Each dialog writes its choice to
 * preferences, then either refreshes the labels through loadData or rebuilds the activity. Leaving
 * by back or by the toolbar arrow always navigates to HomeActivity.
 */
package com.sytatia.alkitabkidung.ui.setting;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivitySettingBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.dialog.FontPickerDialog;
import com.sytatia.alkitabkidung.ui.dialog.FontSizeDialog;
import com.sytatia.alkitabkidung.ui.dialog.ReadModeDialog;
import com.sytatia.alkitabkidung.ui.dialog.ReminderDialog;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.widget.BibleVerseWidget;

import java.text.MessageFormat;
import java.util.Objects;

/**
 * Setting activity
 * <p>
 * {@summary Activity for handle app settings.}
 *
 */

public class SettingActivity extends BaseActivity {

    /**
     * Assigned once in initUI and read by loadData, applyTheme and the up-arrow tint; it stays
     * null until initUI runs.
     */
    private AppThemeColor themeColor;
    /**
     * Created in getLayoutResource and set to null in removeBinding, so code that can run late,
     * such as loadAds, must check it first.
     */
    private ActivitySettingBinding binding;

    @Override
    protected View getLayoutResource() {
        // The binding has to exist before any other method touches a view, because every view
        // access goes through it.
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected int getAdType() {
        return 3;
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);

        themeColor = getThemeColor();

        // The title is read from a string resource and wrapped as a span, then set on the action
        // bar further down.
        SpannableString s = new SpannableString(getResources().getString(R.string.menu7));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        try {
            // mutate() gives this screen its own drawable state, so tinting the arrow does not
            // change other users of the same resource. requireNonNull throws if the resource is
            // missing, and the catch below then keeps the default indicator.
            Drawable upArrow = DrawableCompat.wrap(Objects.requireNonNull(
                    ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)).mutate());
            // Mode 0 with custom colors uses the theme's primary color. Mode 0 without colors uses
            // the dark color, and any other mode uses white. For example, mode 1 always gets a
            // white arrow, even when colors are set.
            if (themeColor.getColors() != null && themeColor.getMode() == 0) {
                DrawableCompat.setTint(upArrow, themeColor.getColors().getPrimary());
            } else {
                DrawableCompat.setTint(upArrow, ContextCompat.getColor(this,
                        themeColor.getMode() == 0 ? R.color.dark : R.color.white));
            }
            actionBar.setHomeAsUpIndicator(upArrow);
        } catch (Exception ignored) {
        }
        actionBar.setTitle(s);

        // application of font
        FontUtils.applyFontToToolbar(binding.toolbar);

        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);

        if (isAdsActive())
            setInsetPadding(binding.adViewContainer, WindowInsetsCompat.Type.navigationBars());

        // The two badges show until the "app.menu.theme" flag is stored as true. With no stored
        // value the default is false, so the badges are visible.
        boolean isMenuActive = getPrefBool("app.menu.theme", false);
        if (isMenuActive) {
            binding.badgeMenuCover.setVisibility(View.GONE);
            binding.badgeMenuTheme.setVisibility(View.GONE);
        } else {
            binding.badgeMenuCover.setVisibility(View.VISIBLE);
            binding.badgeMenuTheme.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        // When no reminder has been saved, the label shows the fallback text.
        binding.textReminder.setText(getPrefString("user.dailly.reminder",
                "Belum set"));
        // Only mode 0 counts as light, and every other mode value shows the dark label.
        binding.textTheme.setText(themeColor.getMode() == 0 ?
                R.string.label_theme_light : R.string.label_theme_dark);

        String fontType = getPrefString("app.setting.fonttype", "Default");
        binding.textFontType.setText(fontType);

        String readMode = getPrefString("app.setting.readmode", "Baris");
        binding.textMode.setText(readMode);

        // The widget state comes from a live AppWidgetManager query, not from preferences, so it
        // reflects widgets added or removed outside the app.
        boolean isWidgetActive = isWidgetPlaced();
        binding.textWidget.setText(isWidgetActive ? "Terpasang" : "Belum set");

        int fontSize = getFontSize();
        // Builds the size label, for example 16 becomes "16sp", then resizes every row to match
        // that value.
        binding.textFont.setText(MessageFormat.format("{0}sp", fontSize));
        reloadFontSize(fontSize);
    }

    /**
     * Each label gets the chosen size and each value text gets 2 less. For example, 18 gives
     * labels 18 and values 16. The email, about and apps rows have no value text, so only their
     * labels change. setTextSize(float) interprets the number as sp.
     */
    private void reloadFontSize(int setFontSize) {
        binding.labelReminder.setTextSize(setFontSize);
        binding.textReminder.setTextSize(setFontSize - 2);

        binding.labelFontType.setTextSize(setFontSize);
        binding.textFontType.setTextSize(setFontSize - 2);

        binding.labelFont.setTextSize(setFontSize);
        binding.textFont.setTextSize(setFontSize - 2);

        binding.labelMode.setTextSize(setFontSize);
        binding.textMode.setTextSize(setFontSize - 2);

        binding.labelTheme.setTextSize(setFontSize);
        binding.textTheme.setTextSize(setFontSize - 2);

        binding.labelWidget.setTextSize(setFontSize);
        binding.textWidget.setTextSize(setFontSize - 2);

        binding.labelEmail.setTextSize(setFontSize);
        binding.labelAbout.setTextSize(setFontSize);
        binding.labelApps.setTextSize(setFontSize);
    }

    @Override
    protected void loadAds() {
        // Skips loading if the activity is closing or the binding has already been cleared, so the
        // banner is never attached to a dead view.
        if (!isFinishing() && !isDestroyed() && binding != null) {
            loadBanner(binding.adViewContainer, 0);
        }
    }

    @Override
    protected void removeBinding() {
        // Drops the reference to the views so the activity no longer holds them.
        binding = null;
    }

    /**
     * The tag lookup stops a second reminder dialog from opening when the row is tapped again
     * while one is already showing. The listener only updates the label text; any saving is left
     * to the dialog. A failure while showing is logged, not thrown.
     */
    public void onOpenReminderDlg(View v) {
        FragmentManager fm = getSupportFragmentManager();
        ReminderDialog reminderDialogFragment = (ReminderDialog)
                fm.findFragmentByTag("reminderDlg");
        if (reminderDialogFragment != null && reminderDialogFragment.isAdded()) {
            return;
        }

        try {
            ReminderDialog editDialog =
                    ReminderDialog.newInstance();
            editDialog.setListener(s -> {
                binding.textReminder.setText(s);
            });
            editDialog.show(fm, "reminderDlg");
        } catch (Exception ex) {
            MUtils.debug("SettingActivity", "onOpenReminderDlg ex: " + ex.getMessage());
        }
    }

    /**
     * Returns true when at least one instance of the widget provider is placed on a home screen.
     */
    private boolean isWidgetPlaced() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName myProvider = new ComponentName(this, BibleVerseWidget.class);
        int[] widgetIds = appWidgetManager.getAppWidgetIds(myProvider);
        return widgetIds.length > 0;
    }

    /**
     * If a widget already exists, this only shows a toast. Otherwise, on Android O and later, it
     * asks the launcher to pin one. With no extras and no callback, nothing here learns whether
     * the user accepted, so the widget label changes only on a later loadData.
     */
    public void onOpenWidgetDlg(View v) {
        boolean isWidgetActive = isWidgetPlaced();
        if (isWidgetActive) {
            toast("Widget sudah terpasang.");
            return;
        }

        // Widget is not placed, try to guide user
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            ComponentName myProvider = new ComponentName(this, BibleVerseWidget.class);
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                appWidgetManager.requestPinAppWidget(myProvider, null, null);
            } else {
                toast("Launcher does not support pinning widgets");
            }
        } else {
            toast("Silahkan menambahkan widget dari Home Screen.");
        }
    }

    /**
     * Uses the same duplicate-dialog guard as the reminder row. A picked font is saved, FontUtils
     * is initialised again, and the activity is recreated so every view and the toolbar are
     * rebuilt with it.
     */
    public void onOpenFontType(View v) {
        FragmentManager fm = getSupportFragmentManager();
        FontPickerDialog fontPickerDialogFragment = (FontPickerDialog)
                fm.findFragmentByTag("FontPickerDialog");
        if (fontPickerDialogFragment != null && fontPickerDialogFragment.isAdded()) {
            return;
        }

        try {
            FontPickerDialog editDialog =
                    FontPickerDialog.newInstance();
            editDialog.setListener(s -> {
                savePrefs("app.setting.fonttype", s);
                FontUtils.init(SettingActivity.this);
                recreate();
            });
            editDialog.show(fm, "FontPickerDialog");
        } catch (Exception ex) {
            MUtils.debug("SettingActivity", "onOpenFontType ex: " + ex.getMessage());
        }
    }

    public void onChangeCover(View v) {
        gotoPage(CoverActivity.class, false, null);
    }

    public void onChangeFont(View v) {
        FragmentManager fm = getSupportFragmentManager();
        FontSizeDialog fontSizeDialogFragment = (FontSizeDialog) fm.findFragmentByTag("FontSizeDialog");
        if (fontSizeDialogFragment != null && fontSizeDialogFragment.isAdded()) {
            return;
        }

        try {
            // The dialog opens at the current size. A pick is saved, and loadData then reads it
            // back and resizes all labels without recreating the activity.
            FontSizeDialog editDialog =
                    FontSizeDialog.newInstance(getFontSize());
            editDialog.setListener(fontSize -> {
                savePrefs("app.setting.fontsize", fontSize);
                loadData();
            });
            editDialog.show(fm, "FontSizeDialog");
        } catch (Exception ex) {
            MUtils.debug("SettingActivity", "onChangeFont ex: " + ex.getMessage());
        }
    }

    public void onChangeTheme(View v) {
        gotoPage(ThemeActivity.class, false, null);
    }

    public void onChangeMode(View view) {
        FragmentManager fm = getSupportFragmentManager();
        ReadModeDialog readModeDialogFragment = (ReadModeDialog)
                fm.findFragmentByTag("ReadModeDialog");
        if (readModeDialogFragment != null && readModeDialogFragment.isAdded()) {
            return;
        }

        try {
            // The current mode is passed in alongside the font size. Its fallback "Baris" matches
            // the default that loadData displays.
            String currentReadMode = getPrefString("app.setting.readmode", "Baris");
            ReadModeDialog editDialog =
                    ReadModeDialog.newInstance(getFontSize(), currentReadMode);
            editDialog.setListener(selectedMode -> {
                savePrefs("app.setting.readmode", selectedMode);
                loadData();
            });
            editDialog.show(fm, "ReadModeDialog");
        } catch (Exception ex) {
            MUtils.debug("SettingActivity", "onChangeMode ex: " + ex.getMessage());
        }
    }

    /**
     * Without a connection this only shows a toast. Otherwise it builds a send intent addressed to
     * the resource's mail address, with a preset subject and empty body, and lets the user pick an
     * app through a chooser.
     */
    public void onContact(View v) {
        if (!isConnected()) {
            toast(getString(R.string.no_internet_connection));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                getString(R.string.my_mail_addr)});
        intent.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.report_title));
        intent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(intent,
                getString(R.string.report_with)));
    }

    public void onAbout(View v) {
        gotoPage(AboutActivity.class, false, null);
    }

    /**
     * Opens the publisher link in whatever app handles view intents. Any exception, such as
     * ActivityNotFoundException when nothing can open it, is swallowed silently.
     */
    public void onApps(View v) {
        if (!isConnected()) {
            toast(getString(R.string.no_internet_connection));
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.publisher_link)));
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Back follows the same route as the toolbar arrow, so both leave through HomeActivity.
     */
    @Override
    protected void onBack() {
        closeActivity();
    }

    /**
     * The background and the secondary tints on the cover button and rows are applied only when
     * custom colors exist; otherwise those views keep their layout colors. Every row icon is
     * re-tinted either way.
     */
    @Override
    protected void applyTheme() {
        if (themeColor.getColors() != null) {
            binding.layBody.setBackgroundColor(themeColor.getColors().getBackground());
            binding.btnCover.setBackgroundTintList(ColorStateList.valueOf(
                    themeColor.getColors().getSecondary()));

            int secondaryColor = themeColor.getColors().getSecondary();
            binding.layFontType.setBackgroundTintList(ColorStateList.valueOf(secondaryColor));
            binding.layMode.setBackgroundTintList(ColorStateList.valueOf(secondaryColor));
            binding.layWidget.setBackgroundTintList(ColorStateList.valueOf(secondaryColor));
            binding.labelAbout.setBackgroundTintList(ColorStateList.valueOf(secondaryColor));
        }
        int mode = themeColor.getMode();
        // The primary color is passed only in mode 0 with custom colors. In every other case the
        // tint is 0, and MUtils decides the icon color from mode.
        int textTint = (themeColor.getColors() != null && themeColor.getMode() == 0) ?
                themeColor.getColors().getPrimary() : 0;

        binding.labelReminder.setCompoundDrawablesWithIntrinsicBounds(
                MUtils.getDrawableTint(this, R.drawable.ic_bell, textTint, mode),
                null, null, null);

        binding.labelFontType.setCompoundDrawablesWithIntrinsicBounds(
                MUtils.getDrawableTint(this, R.drawable.ic_font_type, textTint, mode),
                null, null, null);

        binding.labelFont.setCompoundDrawablesWithIntrinsicBounds(
                MUtils.getDrawableTint(this, R.drawable.ic_font_size, textTint, mode),
                null, null, null);

        binding.labelMode.setCompoundDrawablesWithIntrinsicBounds(
                MUtils.getDrawableTint(this, R.drawable.ic_reading_mode, textTint, mode),
                null, null, null);

        binding.labelTheme.setCompoundDrawablesWithIntrinsicBounds(
                MUtils.getDrawableTint(this, R.drawable.ic_theme_mode, textTint, mode),
                null, null, null);

        binding.labelEmail.setCompoundDrawablesWithIntrinsicBounds(
                MUtils.getDrawableTint(this, R.drawable.ic_contact_us, textTint, mode),
                null, null, null);

        binding.labelAbout.setCompoundDrawablesWithIntrinsicBounds(
                MUtils.getDrawableTint(this, R.drawable.ic_about_us, textTint, mode),
                null, null, null);

        binding.labelApps.setCompoundDrawablesWithIntrinsicBounds(
                MUtils.getDrawableTint(this, R.drawable.ic_other_app, textTint, mode),
                null, null, null);

        binding.labelWidget.setCompoundDrawablesWithIntrinsicBounds(
                MUtils.getDrawableTint(this, R.drawable.ic_action_verse, textTint, mode),
                null, null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home (up) item closes through HomeActivity, but the call still falls through to the
        // superclass, whose result is returned for every item.
        if (id == android.R.id.home) {
            closeActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens HomeActivity with an "asrc" extra set to "setting", so the home screen can tell where
     * it was reached from.
     */
    private void closeActivity() {
        Bundle mBundle = new Bundle();
        mBundle.putString("asrc", "setting");
        gotoPage(HomeActivity.class, true, mBundle);
    }
}
