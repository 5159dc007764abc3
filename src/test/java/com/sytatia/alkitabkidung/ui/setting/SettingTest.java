/*
 * Drives the settings screen and the About screen under Robolectric by clicking their row views,
 * then checks what was stored in shared preferences, which intents were started, which toasts
 * appeared and what the rows now show. Every test starts from AppTestSupport.setUp, and a fresh
 * settings screen comes from openSettings. Dialogs are reached through the dialog helper, which
 * idles the main looper before it looks up the fragment by tag. The reminder rows are checked
 * through WorkManager by unique work name. tearDown passes null to AppTestSupport.serveVersion
 * after each test.
 */
package com.sytatia.alkitabkidung.ui.setting;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static com.sytatia.alkitabkidung.AppTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.slider.Slider;
import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.AppVersionModel;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.widget.BibleVerseWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

/**
 * The settings screen (opened as Home's drawer opens it) and the About page.
 * Rows are wired by android:onClick in activity_setting.xml, so the tests click the row views.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Robolectric's application, read after AppTestSupport.setUp. It is the context for intents,
     * system services and WorkManager.
     */
    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppTestSupport.serveVersion(null);
    }

    /**
     * Returns the controller rather than the activity, so a test can reach the new instance after
     * the screen recreates itself; the font-type step relies on this.
     */
    private ActivityController<SettingActivity> openSettings() {
        return AppTestSupport.open(SettingActivity.class, new Intent(app, SettingActivity.class));
    }

    private static Dialog dialog(SettingActivity screen, String tag) {
        // DialogFragment.show commits its fragment transaction asynchronously, so without idling
        // first findFragmentByTag could return null. requireDialog then throws if the fragment has
        // no dialog, so the test fails at the lookup rather than at a later click.
        AppTestSupport.idle();
        DialogFragment f = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return f.requireDialog();
    }

    private WorkInfo.State reminder(String name) throws Exception {
        // Blocks on WorkManager's future and reads the first WorkInfo under that unique name. With
        // nothing ever enqueued under the name the list is empty and get(0) throws, so this is
        // only called after the reminder has been switched on once.
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
        return infos.get(0).getState();
    }

    /**
     * Runs all four preference rows on one screen, so later steps also show that earlier choices
     * survive. The read mode picked before the font-type change is still shown after the screen is
     * rebuilt.
     */
    @Test
    public void rowsStoreTheChoicesAndTheFontTypeRecreatesTheScreen() throws Exception {
        ActivityController<SettingActivity> controller = openSettings();
        SettingActivity screen = controller.get();
        // On a fresh install no reminder preference is stored, so the row shows its not-set label.
        assertEquals("Belum set", text(screen, R.id.textReminder));

        // Daily reminder on: morning and evening work are enqueued; off: both are cancelled.
        screen.findViewById(R.id.layReminder).performClick();
        // Idling after the click lets the enqueue and the row update finish before the states and
        // the text are read.
        dialog(screen, "reminderDlg").findViewById(R.id.buttonYes).performClick();
        AppTestSupport.idle();
        assertEquals(WorkInfo.State.ENQUEUED, reminder("daily_reminder"));
        assertEquals(WorkInfo.State.ENQUEUED, reminder("daily_reminder_evening"));
        assertEquals("Ya", prefs().getString("user.dailly.reminder", null));
        assertEquals("Ya", text(screen, R.id.textReminder));
        screen.findViewById(R.id.layReminder).performClick();
        // Switching off keeps both work entries but leaves them CANCELLED, so reminder() still
        // finds an element at index 0.
        dialog(screen, "reminderDlg").findViewById(R.id.buttonNo).performClick();
        AppTestSupport.idle();
        assertEquals(WorkInfo.State.CANCELLED, reminder("daily_reminder"));
        assertEquals(WorkInfo.State.CANCELLED, reminder("daily_reminder_evening"));
        assertEquals("Tidak", text(screen, R.id.textReminder));

        // Font size: the slider's value is stored and every row is resized in place.
        screen.findViewById(R.id.layFont).performClick();
        AlertDialog size = (AlertDialog) dialog(screen, "FontSizeDialog");
        ((Slider) size.findViewById(R.id.fontSizeSlider)).setValue(21);
        // The slider value set just before is applied only through the positive button. Both the
        // stored int and the row label carry 21.
        size.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals(21, prefs().getInt("app.setting.fontsize", 0));
        assertEquals("21sp", text(screen, R.id.textFont));
        // The size is compared in pixels, 21sp times scaledDensity, with a 0.01 tolerance for
        // float rounding. labelMode stands in for every row that is resized in place.
        assertEquals(21f * screen.getResources().getDisplayMetrics().scaledDensity,
                ((TextView) screen.findViewById(R.id.labelMode)).getTextSize(), 0.01f);

        // Read mode: continuous text.
        screen.findViewById(R.id.layMode).performClick();
        AlertDialog mode = (AlertDialog) dialog(screen, "ReadModeDialog");
        ((RadioButton) mode.findViewById(R.id.rbContinue)).setChecked(true);
        // As with the size dialog, the checked radio button only takes effect when the positive
        // button is pressed.
        mode.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals("Bersambung", prefs().getString("app.setting.readmode", null));
        assertEquals("Bersambung", text(screen, R.id.textMode));

        // Font type: the picked font is stored and the screen is rebuilt in it.
        screen.findViewById(R.id.layFontType).performClick();
        // The font list lives in the dialog's own window, not in the activity's view tree, so the
        // search starts from the dialog's decor view.
        View picker = dialog(screen, "FontPickerDialog").getWindow().getDecorView();
        RecyclerView fonts = AppTestSupport.findFirst(picker, RecyclerView.class);
        // Measuring and laying out the list at 800 by 2400 pixels makes RecyclerView bind view
        // holders. findViewHolderForAdapterPosition returns null for a position that has no bound
        // holder.
        fonts.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        fonts.layout(0, 0, 800, 2400);
        // The adapter position is Inter's index in FONT_MAP's key iteration order. This assumes
        // the list rows follow that same order.
        int inter = FontUtils.FONT_MAP.keySet().stream().toList().indexOf("Inter");
        fonts.findViewHolderForAdapterPosition(inter).itemView.performClick();
        AppTestSupport.idle();
        // Picking a font recreates the activity, so the controller now holds a new instance. The
        // old screen reference is only used to show that the instance changed.
        SettingActivity rebuilt = controller.get();
        assertTrue(rebuilt != screen);
        assertEquals("Inter", prefs().getString("app.setting.fonttype", null));
        assertEquals("Inter", text(rebuilt, R.id.textFontType));
        assertEquals("Bersambung", text(rebuilt, R.id.textMode));
        // The rebuilt screen's labels carry the Typeface that FontUtils reports for the stored
        // font.
        assertEquals(FontUtils.getCurrentTypeface(), ((TextView) rebuilt.findViewById(R.id.labelMode)).getTypeface());
    }

    /**
     * Each link row is clicked in turn and checked by taking the next started intent, so the
     * clicks and the checks keep the same order.
     */
    @Test
    public void linkRowsOpenTheirScreensAndBackReturnsHome() {
        SettingActivity screen = openSettings().get();

        screen.findViewById(R.id.layTheme).performClick();
        assertEquals(ThemeActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        screen.findViewById(R.id.btnCover).performClick();
        assertEquals(CoverActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        screen.findViewById(R.id.labelAbout).performClick();
        assertEquals(AboutActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());

        screen.findViewById(R.id.labelEmail).performClick();
        // Contact goes through a chooser that wraps an ACTION_SEND intent. The inner intent
        // carries the address array and the report-title string as the subject.
        Intent chooser = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"kontak@alkitab-kidung.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app.getString(R.string.report_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        screen.findViewById(R.id.labelApps).performClick();
        Intent apps = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        assertEquals("https://publisher.example/apps", apps.getDataString());

        // Widget: pinned through the launcher once; afterwards the row only says it is placed.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        screen.findViewById(R.id.layWidget).performClick();
        assertEquals(1, AppWidgetManager.getInstance(app).getAppWidgetIds(
                new ComponentName(app, BibleVerseWidget.class)).length);
        // A second click finds the widget already placed and only shows a toast. A newly opened
        // settings screen reads the same placed state for its widget row.
        screen.findViewById(R.id.layWidget).performClick();
        assertEquals("Widget sudah terpasang.", ShadowToast.getTextOfLatestToast());
        assertEquals("Terpasang", text(openSettings().get(), R.id.textWidget));

        // Back does more than finish: it starts Home with the asrc extra naming the settings
        // screen as the source, and then finishes this screen.
        screen.getOnBackPressedDispatcher().onBackPressed();
        Intent home = AppTestSupport.nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("setting", home.getStringExtra("asrc"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineContactAndAppsOnlyToast() {
        // With no active network, both the contact row and the apps row stop at a toast. The toast
        // is reset between them so the second check sees its own toast, and no activity is started
        // at all.
        SettingActivity screen = openSettings().get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        screen.findViewById(R.id.labelEmail).performClick();
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        screen.findViewById(R.id.labelApps).performClick();
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aboutShowsTheVersionThePrivacyPageAndChecksForUpdates() {
        // About is opened directly here, not through the settings row.
        AboutActivity about = AppTestSupport.open(AboutActivity.class, new Intent(app, AboutActivity.class)).get();
        assertEquals(app.getString(R.string.app_name), ((TextView) about.findViewById(R.id.appName)).getText().toString());
        assertEquals("Versi 1.0", ((TextView) about.findViewById(R.id.appVersion)).getText().toString());

        // The privacy page opens inside the screen; back closes the page first, then the screen.
        about.findViewById(R.id.privacy).performClick();
        assertEquals(View.VISIBLE, about.findViewById(R.id.policy).getVisibility());
        assertEquals("https://publisher.example/privacy-policy",
                shadowOf((WebView) about.findViewById(R.id.wbPrivacy)).getLastLoadedUrl());
        about.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, about.findViewById(R.id.policy).getVisibility());
        assertFalse(about.isFinishing());

        // Review opens the store listing built from this app's package name.
        about.findViewById(R.id.review).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                AppTestSupport.nextStarted().getDataString());

        // The server's version equals the installed one; a newer one opens the update screen.
        about.findViewById(R.id.appUpdate).performClick();
        // The first check finds the served version equal to the installed one and only shows a
        // toast. waitForToast is used because the answer is not ready right after the click.
        AppTestSupport.waitForToast("Aplikasi sudah versi terbaru");
        // Serving version 2 at the same path makes the next check find a newer build. The update
        // screen then gets the parsed AppVersionModel as a parcelable extra.
        StubServer.serve("assets.service.example", "/versionv2.json", "{\"status\":200,\"message\":\"OK\","
                + "\"data\":{\"version\":2,\"url\":\"\",\"label\":\"2.0\"}}");
        about.findViewById(R.id.appUpdate).performClick();
        Intent update = AppTestSupport.nextStarted();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(2, update.getParcelableExtra("app", AppVersionModel.class).getVersion());

        // With the policy already hidden, this back press finishes the screen.
        about.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(about.isFinishing());
    }
}
