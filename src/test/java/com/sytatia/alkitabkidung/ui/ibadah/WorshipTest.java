/*
 * Exercises the worship panel on the home screen, opened with menuIbadah, with its liturgy tab
 * (tag f_ibadah) and bulletin tab (tag f_warta). joinChurch first writes the preferences a joined
 * church leaves behind. openWorship and openTab click through and wait for the tab's fragment
 * view. text, gate and cmsInfoText read what it shows. Requests are checked as "METHOD host path"
 * strings from AppTestSupport.requests, and files are checked in filesDir. Liturgy files are named
 * from today's dayStamp, scanned codes or bulletin pages. scan plays the part of the QR scanner by
 * handing a code back as an activity result. Shared preferences, files and the request log carry
 * state between steps within a test.
 */
package com.sytatia.alkitabkidung.ui.ibadah;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static com.sytatia.alkitabkidung.AppTestSupport.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.client.android.Intents;
import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.ui.home.QRScannerActivity;
import com.sytatia.alkitabkidung.ui.user.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import stubs.server.StubServer;

/** Liturgy and church bulletin in HomeActivity's worship panel (floating menu → menuIbadah). */
@RunWith(RobolectricTestRunner.class)
public class WorshipTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void liturgyOfTodayFromFloatingMenu() {
        joinChurch(false);
        HomeActivity home = AppTestSupport.startApp().get();
        Fragment f = openWorship(home);
        Spinner spinner = f.requireView().findViewById(R.id.spinnerIbadah);
        // Waits for both the spinner's adapter and the first service's title, since both arrive
        // after the download.
        AppTestSupport.idleUntil(() -> spinner.getAdapter() != null && "Ibadah Minggu Pagi".equals(text(f, R.id.textJudul)));

        // The same name is used for the request path and for the copy saved in filesDir.
        assertTrue(requests().contains("GET assets.service.example /liturgi/" + today() + ".1.json"));
        assertTrue(new File(home.getFilesDir(), today() + ".1.json").exists());
        // The served liturgy has two services, one spinner entry each. The six child views come
        // from the first service's content.
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals(6, ((LinearLayout) f.requireView().findViewById(R.id.layTextContent)).getChildCount());

        // Selecting index 1 replaces the shown service with the second one.
        spinner.setSelection(1);
        AppTestSupport.idleUntil(() -> "Ibadah Minggu Sore".equals(text(f, R.id.textJudul)));

        // closeIbadah hides the whole panel, not just the tab.
        home.findViewById(R.id.closeIbadah).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.layIbadah).getVisibility());
    }

    @Test
    public void noChurchJoinedAsksToJoinOnBothTabs() {
        HomeActivity home = AppTestSupport.startApp().get();
        Fragment liturgy = openWorship(home);
        // Without user.church the tab shows the no_community error instead of fetching.
        assertEquals(home.getString(R.string.no_community), text(liturgy, R.id.textError));
        liturgy.requireView().findViewById(R.id.buttonJoin).performClick();
        // The join button leads to RegisterActivity.
        assertEquals(RegisterActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());

        Fragment bulletin = openTab(home, R.id.buttonWarta, "f_warta");
        assertEquals(home.getString(R.string.no_community), text(bulletin, R.id.textError));
        assertEquals(View.VISIBLE, bulletin.requireView().findViewById(R.id.layError).getVisibility());
        // No liturgy or bulletin request may have been made for either tab.
        for (String r : requests()) {
            assertFalse(r, r.contains("/liturgi/") || r.contains("/warta/"));
        }

        // Back closes the panel while it is open.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, home.findViewById(R.id.layIbadah).getVisibility());
    }

    @Test
    public void cachedLiturgyIsShownWithoutFetching() throws Exception {
        joinChurch(false);
        File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), today() + ".1.json");
        // A one-service array in the same shape services builds, written under today's name before
        // the app starts.
        Files.write(cache.toPath(), ("[{\"judul\":\"Ibadah Syukur Panen\",\"subjudul\":\"\",\"tanggal\":\"\","
                + "\"isi\":\"<b>Doa Syukur</b>\",\"message\":\"\",\"logo\":\"\"}]").getBytes(StandardCharsets.UTF_8));

        HomeActivity home = AppTestSupport.startApp().get();
        Fragment f = openWorship(home);
        AppTestSupport.idleUntil(() -> "Ibadah Syukur Panen".equals(text(f, R.id.textJudul)));
        // The cached file is used as is, so no liturgy request is made.
        for (String r : requests()) assertFalse(r, r.contains("/liturgi/"));
    }

    @Test
    public void scannedQrCodeLoadsItsLiturgyOrTellsNoneFound() {
        joinChurch(false);
        HomeActivity home = AppTestSupport.startApp().get();
        Fragment f = openWorship(home);
        AppTestSupport.idleUntil(() -> "Ibadah Minggu Pagi".equals(text(f, R.id.textJudul)));
        // Granted first so the scan button goes straight to QRScannerActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        scan(home, f, "natal-gkc");
        AppTestSupport.idleUntil(() -> "Ibadah Malam Natal".equals(text(f, R.id.textJudul)));
        // A scanned code is used as the file name directly, with no day stamp.
        assertTrue(requests().contains("GET assets.service.example /liturgi/natal-gkc.json"));
        assertTrue(new File(home.getFilesDir(), "natal-gkc.json").exists());

        scan(home, f, "kode-lain");
        AppTestSupport.idleUntil(() -> f.requireView().findViewById(R.id.layError).getVisibility() == View.VISIBLE);
        // A code the server has no liturgy for shows tata_ibadah_not_found in the error layout.
        assertEquals(home.getString(R.string.tata_ibadah_not_found), text(f, R.id.textError));
    }

    @Test
    public void guideButtonsOpenCmsInfoWithTheServersAddress() {
        HomeActivity home = AppTestSupport.startApp().get();
        // The guide text depends on the session, so the test waits for api.token first.
        AppTestSupport.idleUntil(() -> prefs().getString("api.token", null) != null);
        Fragment liturgy = openWorship(home);
        liturgy.requireView().findViewById(R.id.buttonPanduan).performClick();
        assertTrue(cmsInfoText(liturgy).contains("https://assets.service.example/cms.html"));

        Fragment bulletin = openTab(home, R.id.buttonWarta, "f_warta");
        bulletin.requireView().findViewById(R.id.buttonPanduan).performClick();
        assertTrue(cmsInfoText(bulletin).contains("https://assets.service.example/cms.html"));
        // One dashboard request per guide click, one from each tab.
        assertEquals(2, requests().stream()
                .filter("GET api.service.example /v1/master/detail/dashboard"::equals).count());
    }

    @Test
    public void bulletinShowsChurchAndPagesUntilTheLast() {
        joinChurch(false);
        HomeActivity home = AppTestSupport.startApp().get();
        AppTestSupport.idleUntil(() -> prefs().getString("api.token", null) != null);
        openWorship(home);
        Fragment f = openTab(home, R.id.buttonWarta, "f_warta");
        RecyclerView list = f.requireView().findViewById(R.id.recyclerView);
        // The first bulletin page has three items.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3);

        // joinChurch(false) left user.sinode unset. The church detail request below filled it in
        // and stored it.
        assertEquals("{\"id\":1,\"name\":\"Gereja Kristen Contoh\"}", prefs().getString("user.sinode", null));
        AppTestSupport.idleUntil(() -> "GKC Jemaat Kasih".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.textJudul)).getText().toString()));
        assertTrue(requests().contains("GET api.service.example /v1/master/detail/gereja/1"));
        // The first page is saved as w1.json.
        assertTrue(new File(home.getFilesDir(), "w1.json").exists());

        // Scrolling to the end loads the next page, adding one item.
        list.scrollBy(0, 100000);
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(requests().contains("GET assets.service.example /warta/1.1.json"));

        // Scrolling back to the end after the last page makes no further request: two bulletin
        // requests in all.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        SwipeRefreshLayout refresh = f.requireView().findViewById(R.id.refreshLayout);
        AppTestSupport.idleUntil(() -> !refresh.isRefreshing());
        assertEquals(2, requests().stream().filter(r -> r.contains("/warta/")).count());
    }

    @Test
    public void bulletinSavedAtFirstOpenIsReadBackAtTheNext() {
        // With user.sinode already set, the bulletin can load without the church detail step.
        joinChurch(true);
        HomeActivity home = AppTestSupport.startApp().get();
        openWorship(home);
        Fragment first = openTab(home, R.id.buttonWarta, "f_warta");
        RecyclerView list = first.requireView().findViewById(R.id.recyclerView);
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3);

        // Switching tabs and back creates the bulletin view again. It reads w1.json, so only one
        // bulletin request is made.
        openTab(home, R.id.buttonLiturgi, "f_ibadah");
        Fragment again = openTab(home, R.id.buttonWarta, "f_warta");
        RecyclerView list2 = again.requireView().findViewById(R.id.recyclerView);
        AppTestSupport.idleUntil(() -> list2.getAdapter().getItemCount() == 3);
        assertEquals(1, requests().stream().filter(r -> r.contains("/warta/")).count());
    }

    @Test
    public void subscriptionGateClosesThePanelUntilThePushMessageActivatesIt() {
        joinChurch(true);
        HomeActivity home = AppTestSupport.startApp().get();
        // the flag comes with versionv2.json at start (the sample says "no"); here the server sells it
        AppTestSupport.idleUntil(() -> prefs().contains("app.feature.liturgi.sub"));
        prefs().edit().putString("app.feature.liturgi.sub", "yes").commit();
        View panel = home.findViewById(R.id.layIbadah);

        // closing the gate without a package closes the panel
        gate(openWorship(home)).getDialog().findViewById(R.id.buttonClose).performClick();
        AppTestSupport.idleUntil(() -> panel.getVisibility() == View.GONE);

        Fragment liturgy = openWorship(home);
        gate(liturgy);
        Fragment bulletin = openTab(home, R.id.buttonWarta, "f_warta");
        gate(bulletin);
        // The push message activates a package. The open gate on the bulletin tab then closes and
        // the panel stays visible.
        AppTestSupport.pushSubscription("Paket Ibadah & Warta sudah aktif",
                "{\"id\":11,\"name\":\"1 Bulan\",\"price\":10000,\"type\":1,\"expired\":\"2099-12-31 23:59:59\"}");
        AppTestSupport.idleUntil(() -> bulletin.getChildFragmentManager().findFragmentByTag("subscriptionDlg") == null);
        assertEquals(View.VISIBLE, panel.getVisibility());

        Fragment open = openTab(home, R.id.buttonLiturgi, "f_ibadah");
        AppTestSupport.idleUntil(() -> "Ibadah Minggu Pagi".equals(text(open, R.id.textJudul)));
        // After activation the liturgy tab loads with no gate.
        assertNull(open.getChildFragmentManager().findFragmentByTag("subscriptionDlg"));
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void chosenServiceIsKeptWhereTheNextLiturgyHasItElseTheFirstOpens() throws Exception {
        joinChurch(false);
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        dir.mkdirs();
        // Today's cached liturgy has three services. The scanned code serves three others inside
        // the server's response envelope.
        Files.write(new File(dir, today() + ".1.json").toPath(), services("Pagi", "Siang", "Sore").getBytes(StandardCharsets.UTF_8));
        StubServer.serve("assets.service.example", "/liturgi/tiga-kebaktian.json",
                "{\"status\":200,\"message\":\"OK\",\"data\":" + services("Subuh", "Remaja", "Malam") + ",\"next\":0}");
        HomeActivity home = AppTestSupport.startApp().get();
        Fragment f = openWorship(home);
        AppTestSupport.idleUntil(() -> "Ibadah Pagi".equals(text(f, R.id.textJudul)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Spinner spinner = f.requireView().findViewById(R.id.spinnerIbadah);

        // The test expects the selected position to carry over to the next liturgy: index 1 of the
        // first list, "Siang", becomes index 1 of the scanned list, "Remaja".
        spinner.setSelection(1);
        AppTestSupport.idleUntil(() -> "Ibadah Siang".equals(text(f, R.id.textJudul)));
        scan(home, f, "tiga-kebaktian");
        AppTestSupport.idleUntil(() -> "Ibadah Remaja".equals(text(f, R.id.textJudul)));

        // Index 2 is expected to fall back to position 0 after scanning natal-gkc, so the first
        // service opens and the spinner reads 0.
        spinner.setSelection(2);
        AppTestSupport.idleUntil(() -> "Ibadah Malam".equals(text(f, R.id.textJudul)));
        scan(home, f, "natal-gkc");
        AppTestSupport.idleUntil(() -> "Ibadah Malam Natal".equals(text(f, R.id.textJudul)));
        assertEquals(0, spinner.getSelectedItemPosition());
    }

    // ---- helpers ----

    /** A liturgy file as the panel saves it, one service per title. */
    private static String services(String... titles) {
        // The first element opens the array with "[", each later one is preceded by ",". For
        // example, services("Pagi", "Sore") gives two objects titled "Ibadah Pagi" and "Ibadah
        // Sore".
        StringBuilder json = new StringBuilder();
        for (String t : titles) {
            json.append(json.length() == 0 ? "[" : ",").append("{\"judul\":\"Ibadah ").append(t)
                    .append("\",\"subjudul\":\"\",\"tanggal\":\"\",\"isi\":\"<b>Doa</b>\",\"message\":\"\",\"logo\":\"\"}");
        }
        return json.append("]").toString();
    }

    private static DialogFragment gate(Fragment owner) {
        DialogFragment[] d = new DialogFragment[1];
        // Waits for the gate's Dialog as well as the fragment, since callers reach into
        // getDialog().
        AppTestSupport.idleUntil(() -> (d[0] = (DialogFragment) owner.getChildFragmentManager()
                .findFragmentByTag("subscriptionDlg")) != null && d[0].getDialog() != null);
        return d[0];
    }

    /** What JoinChurchActivity leaves behind: church 1 of sinode 1 (the sinode only when asked). */
    private static void joinChurch(boolean withSinode) {
        // Step 2 together with user.church is the state this class treats as a joined church.
        SharedPreferences.Editor e = prefs().edit()
                .putInt("user.step", 2)
                .putString("user.church", "{\"id\":1,\"name\":\"GKC Jemaat Kasih\"}");
        if (withSinode) e.putString("user.sinode", "{\"id\":1,\"name\":\"Gereja Kristen Contoh\"}");
        e.commit();
    }

    private static String today() {
        // Uses AppTestSupport's day format, the one in the liturgy file names.
        return AppTestSupport.dayStamp(new Date());
    }

    private static Fragment openWorship(HomeActivity home) {
        home.findViewById(R.id.menuIbadah).performClick();
        // Button 0 means no tab click; menuIbadah alone opens the liturgy tab.
        return openTab(home, 0, "f_ibadah");
    }

    private static Fragment openTab(HomeActivity home, int button, String tag) {
        if (button != 0) home.findViewById(button).performClick();
        Fragment[] f = new Fragment[1];
        // Requires a view as well as the fragment, so callers can use requireView at once.
        AppTestSupport.idleUntil(() -> (f[0] = home.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && f[0].getView() != null);
        return f[0];
    }

    private static String text(Fragment f, int id) {
        // Returns null while the view is gone, so polling lambdas don't throw during a tab switch.
        if (f.getView() == null) return null;
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    /** The scan button starts QRScannerActivity; the camera's answer is this test's result. */
    private static void scan(HomeActivity home, Fragment f, String code) {
        f.requireView().findViewById(R.id.scanQR).performClick();
        ShadowActivity shadow = shadowOf(home);
        // Takes the intent the scan button started for a result and checks that it targets
        // QRScannerActivity.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(QRScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        // Sends the code back under Intents.Scan.RESULT with RESULT_OK, the shape of a successful
        // scan.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
    }

    private static String cmsInfoText(Fragment owner) {
        DialogFragment[] d = new DialogFragment[1];
        // Waits for the cmsInfoDlg fragment and its Dialog, since the text is read from the
        // Dialog's labelDesc view.
        AppTestSupport.idleUntil(() -> (d[0] = (DialogFragment) owner.getChildFragmentManager()
                .findFragmentByTag("cmsInfoDlg")) != null && d[0].getDialog() != null);
        return ((TextView) d[0].getDialog().findViewById(R.id.labelDesc)).getText().toString();
    }
}
