/*
 * Checks what the app does with the server's version response at start. Each test builds that
 * response with serveVersion and starts HomeActivity through AppTestSupport. It waits until the
 * version check has written its preferences, then reads those preferences, the fragment manager
 * and the requests and posts StubServer recorded. Popups are found by tag with dialog, which polls
 * until the fragment is added. restartHome replaces controller and waits up to three seconds for
 * another check, so the tests depend on the preferences persisting across restarts. tearDown calls
 * serveVersion with null after every test.
 */
package com.sytatia.alkitabkidung.ui.home;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/**
 * The version check at start: the server flags it stores, the ads setting it derives, and the
 * popup chain (server dialog with a vote, slides, reminder; donation dialog on donation days).
 */
@RunWith(RobolectricTestRunner.class)
public class HomePopupTest {

    /**
     * The JSON sits in the response as an escaped string, not an object, so it passes through
     * quote. Option index 1, "Sore", is the one the first test clicks and expects in the posted
     * vote.
     */
    private static final String VOTE = "{\"id\":7,\"type\":2,\"data\":{\"title\":\"Kapan Anda membaca Alkitab?\","
            + "\"opts\":[\"Pagi\",\"Sore\"],\"url\":\"v1/ads\",\"urlname\":\"Kirim\"}}";

    /**
     * Reassigned on every restartHome, so dialog and later lookups always use the newest activity
     * instance.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @After
    public void tearDown() {
        AppTestSupport.serveVersion(null);
    }

    @Test
    public void versionCheckStoresFlagsThenShowsVoteSlidesAndReminder() {
        // These fields follow the shared ones from serveVersion. The empty "dodate" gives no
        // donation day, and "dialog" carries VOTE as a quoted string.
        serveVersion("\"donation\":\"on\",\"dodate\":\"\",\"flag\":\"adIsOn charityIsOn\",\"channel\":\"0029Va-kanal\","
                + "\"dialog\":" + quote(VOTE));
        controller = AppTestSupport.startApp();
        waitForVersionCheck();
        assertEquals("on", prefs().getString("app.feature.donation", null));
        assertEquals("adIsOn charityIsOn", prefs().getString("app.feature.flag", null));
        // The phone number comes from the shared fields in serveVersion, not from this call's
        // fields.
        assertEquals("6281234500000", prefs().getString("app.contact.num", null));
        assertEquals("0029Va-kanal", prefs().getString("app.wa.channel", null));
        assertTrue(prefs().getBoolean("app.feature.ads", false));

        // The server dialog: a one-choice question, answered and posted with the device's session.
        DialogFragment ad = dialog("myAdDlg");
        assertEquals(7, prefs().getInt("app.dialog.id", 0));
        // The vote is posted with the device's session, so the test waits for api.token before
        // submitting; user.id, compared below, is read after this point.
        AppTestSupport.idleUntil(() -> prefs().contains("api.token"));
        Dialog window = ad.getDialog();
        RadioGroup choices = window.findViewById(R.id.radioGroup);
        ((RadioButton) choices.getChildAt(1)).performClick();
        window.findViewById(R.id.buttonSubmit).performClick();
        // Both must hold: the server recorded a post and the dialog was dismissed after the
        // submit.
        AppTestSupport.idleUntil(() -> !StubServer.ads().isEmpty() && !ad.isAdded());
        // Takes the newest post, so entries already in the list do not matter.
        JsonObject vote = StubServer.ads().get(StubServer.ads().size() - 1);
        assertEquals(7, vote.get("id").getAsInt());
        assertEquals("Sore", vote.get("value").getAsString());
        assertEquals(prefs().getInt("user.id", 0), vote.get("user").getAsInt());

        // Next start: the dialog was seen, so the slides come; after them, the reminder question.
        restartHome();
        dialog("slideDialog");
        // The stored slide id shows the slides were recorded as shown. The next start then moves
        // on to the reminder.
        assertEquals(1, prefs().getInt("app.slide.id", 0));
        restartHome();
        dialog("reminderDlg");
    }

    @Test
    public void donationDayShowsTheDonationDialogOncePerDay() {
        // Formatted like the "dodate" field the server sends, with the default locale, so the app
        // compares it against the same day.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        serveVersion("\"donation\":\"on\",\"dodate\":\"" + today + "\",\"flag\":\"donationIsOn\",\"channel\":\"\",\"dialog\":\"\"");
        // The first start stores the donation date and flag; the day is acted on from the next start.
        controller = AppTestSupport.startApp();
        waitForVersionCheck();
        // Only the date and flag are stored on this first start, so no donation dialog appears
        // yet.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("donationDlg"));

        restartHome();
        dialog("donationDlg");
        // After the donation dialog is shown, app.donation.dialog holds a non-empty value.
        assertFalse(prefs().getString("app.donation.dialog", "").isEmpty());
        // The file name matches "dobackground" in serveVersion; it is written to filesDir
        // asynchronously, hence the wait.
        File background = new File(RuntimeEnvironment.getApplication().getFilesDir(), "do_bg.png");
        AppTestSupport.idleUntil(background::exists);

        // Later starts on the same day skip the version check.
        long checks = versionChecks();
        restartHome();
        // No preference marks a skipped check, so the test waits a real second for any late
        // request before counting again.
        AppTestSupport.idleForRealTime(1000);
        assertEquals(checks, versionChecks());
    }

    @Test
    public void adsStayOffAfterADonationForThirtyDaysOrSixtyForALargeOne() {
        controller = AppTestSupport.startApp();
        waitForVersionCheck();
        // With no donation stored, the version check turns ads on.
        assertTrue(prefs().getBoolean("app.feature.ads", false));

        // Each pair is traced against the two windows. 20000 ten days ago is inside thirty days,
        // so ads are off. 60000 forty-five days ago is a large donation still inside sixty days,
        // so ads stay off. 20000 forty-five days ago is past thirty days, so ads come back on.
        donate(20000, 10);
        restartHome();
        assertFalse(prefs().getBoolean("app.feature.ads", true));
        donate(60000, 45);
        restartHome();
        assertFalse(prefs().getBoolean("app.feature.ads", true));
        donate(20000, 45);
        restartHome();
        assertTrue(prefs().getBoolean("app.feature.ads", false));
    }

    /**
     * Fields every test shares. This string ends with a comma, so fields must be one or more
     * key/value pairs with no leading comma.
     */
    private static void serveVersion(String fields) {
        AppTestSupport.serveVersion("\"version\":1,\"url\":\"\",\"label\":\"1.0\",\"updated\":\"\",\"church\":\"on\","
                + "\"dobackground\":\"do_bg.png\",\"belanja\":\"on\",\"video\":\"on\",\"news\":\"\","
                + "\"phone\":\"6281234500000\"," + fields);
    }

    /**
     * JsonPrimitive.toString yields a JSON string literal: it wraps s in quotes and escapes its
     * inner quotes.
     */
    private static String quote(String s) {
        return new com.google.gson.JsonPrimitive(s).toString();
    }

    /** The ads setting is the last thing the version check writes. */
    private static void waitForVersionCheck() {
        // Uses contains rather than the value, so a written false also ends the wait.
        AppTestSupport.idleUntil(() -> prefs().contains("app.feature.ads"));
    }

    /** Opens the home screen again, as the launcher would after the app was closed. */
    private void restartHome() {
        // The version check may be skipped on a restart, so waiting for it has a deadline.
        controller = AppTestSupport.restartHome(controller);
        waitForVersionCheckOrIdle();
    }

    private static void waitForVersionCheckOrIdle() {
        // The deadline is fixed once, before polling starts. The wait ends when the ads key exists
        // or three wall-clock seconds have passed.
        long end = System.currentTimeMillis() + 3000;
        AppTestSupport.idleUntil(() -> prefs().contains("app.feature.ads") || System.currentTimeMillis() > end);
    }

    private DialogFragment dialog(String tag) {
        // A one-element array lets the lambda hand back the fragment it found, since a lambda
        // cannot assign a captured local.
        DialogFragment[] found = new DialogFragment[1];
        // The cast throws if the tag names a fragment that is not a DialogFragment.
        AppTestSupport.idleUntil(() -> (found[0] = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(tag)) != null);
        return found[0];
    }

    /** The push message the payment service sends after a donation, made some days ago. */
    private static void donate(int amount, int daysAgo) {
        // Epoch seconds moved back by whole days; for example, daysAgo 10 subtracts 864000
        // seconds.
        long ts = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - TimeUnit.DAYS.toSeconds(daysAgo);
        // order_num is built from the amount, for example "D-20000", so each amount yields its own
        // order number.
        AppTestSupport.pushDonation("{\"order_num\":\"D-" + amount + "\",\"donation\":" + amount + ",\"ts\":" + ts + "}");
    }

    private static long versionChecks() {
        // The leading space in the suffix matches only the path part of a recorded request, on any
        // host.
        return StubServer.requests().stream().filter(r -> r.endsWith(" /versionv2.json")).count();
    }
}
