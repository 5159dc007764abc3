/*
 * Runs the video screens without reaching YouTube: the test plays the player page itself, firing
 * the network callbacks and then calling YouTubePlayerBridge the way a loaded iframe would. It
 * reads the player's commands from the WebView's last loaded javascript: URL. Videos are unlocked
 * by a simulated subscription push. If the push comes before the screen opens, no gate dialog
 * appears; if it comes while the gate is up, it removes the gate. The video lists come from
 * StubServer as video/master.json and one video/<id>.json per creator, and the tests wait for them
 * before driving the player. Picture-in-picture is checked both at runtime and through the
 * manifest flag of each screen.
 */
package com.sytatia.alkitabkidung.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Videos. YouTube can't be reached: the test stands in for the player page by calling
 * the player's own JavaScript bridge (what the iframe would call once loaded), and reads the
 * commands the player sends back to its WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /** FCM type 21 with a video (type 2) subscription, as the push service would deliver it. */
    private static final String VIDEO_SUB =
            "{\"id\":21,\"name\":\"1 Bulan\",\"price\":15000,\"type\":2,\"expired\":\"2099-12-31 23:59:59\"}";

    /**
     * Runs before every test so that each one starts from fresh app state.
     */
    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void videoMenuShowsFloorsAndCardsCuesAVideoAndEntersPip() {
        pushVideoSubscription();
        ActivityController<VideoActivity> controller = openVideosFromHome();
        VideoActivity video = controller.get();
        // The two floors are the "Pujian" list and the "Kreator" cards, filled from master.json.
        AppTestSupport.idleUntil(() -> floors(video).getChildCount() == 2);

        String shown = text(video);
        assertTrue(shown, shown.contains("Pujian") && shown.contains("Kreator"));
        assertTrue(shown, shown.contains("Paduan Suara Kasih") && shown.contains("2 Video"));
        assertNull(video.getSupportFragmentManager().findFragmentByTag("subscriptionDlg"));

        // The player gets ready after the list: it cues the first video of the flattened list.
        playerReady(video);
        // Once the player is ready it cues, without playing, the first video of the list.
        assertTrue(lastCommand(video), lastCommand(video).contains("cueVideo('dQw4w9WgXcQ'"));

        // A refresh with the player ready cues the randomly chosen video shown in the header.
        int masters = masterRequests();
        SwipeRefreshLayout swipe = video.findViewById(R.id.swipeContainer);
        AppTestSupport.pullToRefresh(swipe);
        AppTestSupport.idleUntil(() -> masterRequests() > masters && !swipe.isRefreshing());
        String title = ((TextView) video.findViewById(R.id.layoutDetail).findViewById(R.id.textTitle)).getText().toString();
        // The header video is picked at random from two, so the expected id is read back from the
        // shown title.
        String id = title.equals("Pujian Pagi") ? "dQw4w9WgXcQ" : "9bZkp7q19f0";
        assertTrue(lastCommand(video), lastCommand(video).contains("cueVideo('" + id + "'"));

        // userLeaving moves the screen into picture-in-picture mode.
        controller.userLeaving();
        assertTrue(video.isInPictureInPictureMode());
        assertTrue(supportsPip(VideoActivity.class));

        // expanded again: the list stays and no other video is cued in place of the one watched
        AppTestSupport.comeBack(video);
        AppTestSupport.idleForRealTime(500);
        // Coming back from picture-in-picture neither reloads the list (still only one extra
        // master request) nor sends a new cue over the video being watched.
        assertEquals(masters + 1, masterRequests());
        assertFalse(lastCommand(video), lastCommand(video).contains("cueVideo"));
    }

    @Test
    public void creatorCardOpensItsListAndATapPlaysTheVideo() {
        pushVideoSubscription();
        VideoActivity video = openVideosFromHome().get();
        AppTestSupport.idleUntil(() -> floors(video).getChildCount() == 2);
        // Laying out first makes the RecyclerView create the card children that getChildAt reads.
        text(video);

        // "Kreator" floor (type 1): tapping the creator card opens that creator's list.
        RecyclerView cards = floors(video).getChildAt(1).findViewById(R.id.recyclerView);
        cards.getChildAt(0).findViewById(R.id.frameLayout).performClick();
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(CreatorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c1", intent.getStringExtra("id"));
        assertEquals("Paduan Suara Kasih", intent.getStringExtra("title"));

        ActivityController<CreatorActivity> controller = AppTestSupport.open(CreatorActivity.class, intent);
        CreatorActivity creator = controller.get();
        RecyclerView grid = creator.findViewById(R.id.gridView);
        // The grid is filled from that creator's own json file, two videos for c1.
        AppTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.endsWith("/video/c1.json")));
        playerReady(creator);
        assertTrue(lastCommand(creator), lastCommand(creator).contains("cueVideo('dQw4w9WgXcQ'"));

        // The grid has to be laid out again before its second child exists.
        text(creator);
        grid.getChildAt(1).findViewById(R.id.frameLayout).performClick();
        // A tap in the grid sends loadVideo, which plays at once, unlike the cue on ready, and
        // shows the tapped title in the header.
        assertTrue(lastCommand(creator), lastCommand(creator).contains("loadVideo('9bZkp7q19f0'"));
        assertEquals("Renungan Singkat", ((TextView) creator.findViewById(R.id.layoutDetail).findViewById(R.id.textTitle)).getText().toString());
        assertFalse(creator.isFinishing());

        controller.userLeaving();
        assertTrue(creator.isInPictureInPictureMode());
        assertTrue(supportsPip(CreatorActivity.class));
    }

    @Test
    public void creatorListClosesWhenOfflineOrEmpty() {
        // no list file for this id on the server
        CreatorActivity empty = AppTestSupport.open(CreatorActivity.class, creatorIntent("c9", "Kosong")).get();
        // The server has no list for c9, so the screen closes after a load-error toast.
        AppTestSupport.idleUntil(empty::isFinishing);
        assertEquals("Gagal memuat data", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen closes at once when it opens, without waiting on the
        // looper.
        shadowOf(cm).setActiveNetworkInfo(null);
        CreatorActivity offline = AppTestSupport.open(CreatorActivity.class, creatorIntent("c1", "Paduan Suara Kasih")).get();
        assertTrue(offline.isFinishing());
        assertEquals("Tidak ada koneksi internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoGateAsksForTheVideoPackageUntilThePushActivatesIt() {
        ActivityController<VideoActivity> controller = openVideosFromHome();
        VideoActivity video = controller.get();
        // Without a pushed subscription, the gate dialog is already shown when the screen opens.
        DialogFragment dialog = (DialogFragment) video.getSupportFragmentManager().findFragmentByTag("subscriptionDlg");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());

        // closing the dialog without subscribing leaves the video screen
        dialog.getDialog().findViewById(R.id.buttonClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isFinishing());
        // The first screen is torn down before a second one opens.
        controller.pause().stop().destroy();

        // the push that activates the package while the gate is up closes it; the screen stays
        VideoActivity again = AppTestSupport.open(VideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)).get();
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("subscriptionDlg"));
        // A push that arrives while the gate is up removes the dialog and loads the floors, and
        // the screen stays open.
        pushVideoSubscription();
        AppTestSupport.idleUntil(() -> again.getSupportFragmentManager().findFragmentByTag("subscriptionDlg") == null);
        AppTestSupport.idleUntil(() -> floors(again).getChildCount() == 2);
        assertFalse(again.isFinishing());
    }

    /** As VideoActivity.openVideoList builds it. */
    private static Intent creatorIntent(String id, String title) {
        // Builds the same extras that the creator card click puts on its Intent: id and title.
        return new Intent(RuntimeEnvironment.getApplication(), CreatorActivity.class)
                .putExtra("id", id).putExtra("title", title);
    }

    private static ActivityController<VideoActivity> openVideosFromHome() {
        HomeActivity home = AppTestSupport.startApp().get();
        View menuVideo = home.findViewById(R.id.menuVideo);
        // The video menu item becomes visible only after home has loaded, so the test waits before
        // opening the fab menu and tapping it.
        AppTestSupport.idleUntil(() -> menuVideo.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.fabMenuOpen).performClick();
        menuVideo.performClick();
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        return AppTestSupport.open(VideoActivity.class, intent);
    }

    private static void pushVideoSubscription() {
        // Delivers the push with its title and the VIDEO_SUB payload through AppTestSupport.
        AppTestSupport.pushSubscription("Paket Video sudah aktif", VIDEO_SUB);
    }

    private static ViewGroup floors(Activity a) {
        return a.findViewById(R.id.layContent);
    }

    private static int masterRequests() {
        // Counts every request whose path ends in video/master.json, refreshes included.
        return (int) StubServer.requests().stream().filter(r -> r.endsWith("/video/master.json")).count();
    }

    /** Stands in for the YouTube iframe: the bridge calls it makes once the player page loaded. */
    private static void playerReady(Activity a) {
        // The player loads its page once the system reports the default network, as it does on
        // registering a default-network callback.
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every callback registered on the shadow ConnectivityManager gets onAvailable with
        // network handle 1.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onAvailable(ShadowNetwork.newInstance(1));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Fails if the player has not registered its bridge under the name "YouTubePlayerBridge".
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(webView(a)).getJavascriptInterface("YouTubePlayerBridge");
        assertNotNull(bridge);
        // The iframe-API-ready call comes before the ready call, as in the page.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        // Idling lets the cue that ready triggers reach the WebView.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last command the player sent to its page ("javascript:cueVideo('id', 0.0)"). */
    private static String lastCommand(Activity a) {
        // Idling first lets loadUrl calls queued on the main thread land before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView(a)).getLastLoadedUrl();
        // An empty string in place of null makes contains() checks fail cleanly when nothing has
        // been loaded yet.
        return url == null ? "" : url;
    }

    private static WebView webView(Activity a) {
        // The WebView is nested inside the webPlayer view, so the first one below it is searched
        // for.
        return AppTestSupport.findFirst(a.findViewById(R.id.webPlayer), WebView.class);
    }

    private static boolean supportsPip(Class<? extends Activity> screen) {
        try {
            Context c = RuntimeEnvironment.getApplication();
            ActivityInfo info = c.getPackageManager().getActivityInfo(new ComponentName(c, screen), 0);
            return (info.flags & 0x400000) != 0; // ActivityInfo.FLAG_SUPPORTS_PICTURE_IN_PICTURE (hidden)
        } catch (Exception e) {
            // A screen missing from the manifest fails the test here instead of returning false.
            throw new AssertionError(e);
        }
    }

    /** Lays the screen out and collects its visible text. */
    private static String text(Activity a) {
        // Lays out first so RecyclerView children are bound before their text is collected.
        AppTestSupport.layOut(a);
        return AppTestSupport.shownText(a);
    }
}
