/*
 * Tests ListenActivity's chapter audio: entering from the chapter header, play, pause and seek,
 * crossing book ends with Next and Prev, the microphone-gated visualizer, and resuming after a
 * return. setUp records every shadow player in creation order, so players.get(0) and get(1) show
 * which URL each new player was given. Before an activity opens, streamFromStandIn asks the test
 * server for each chapter URL and registers playable or failing media to match. DeviceVisualizer
 * supplies the capture-size range the visualizer setup needs.
 */
package com.sytatia.alkitabkidung.ui.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.time.Duration;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chapter audio. MediaPlayer does not stream under Robolectric: each URL the stand-in
 * server answers (stubs/hosts/media.example/audio/...) is given to the shadow player as playable
 * media, a URL it doesn't answer as media that fails the way a real player reports it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ListenTest.DeviceVisualizer.class)
public class ListenTest {

    /** The device's audio effect: Robolectric has no native capture-size range. */
    @Implements(Visualizer.class)
    public static class DeviceVisualizer extends ShadowVisualizer {
        /**
         * A fixed range of 128 to 1024 lets the visualizer choose a capture size where Robolectric
         * has no native range to give.
         */
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }
    }

    /**
     * Chapter files sit under this prefix as "tb/<book>.<chapter>.mp3", as the paths below show.
     */
    private static final String AUDIO = "https://media.example/audio/";
    /**
     * Shows as "01:00" in tvTotalTime once a player is prepared.
     */
    private static final int DURATION = 60000;

    /**
     * Filled by the create listener, in creation order, so index 0 is the first chapter that
     * played.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
        // Registered before any app start so that the very first player is captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void listenFromTheChapterHeaderPlaysPausesSeeksAndGoesToTheNextChapter() {
        // With a microphone present, the activity asks for RECORD_AUDIO; the next test leaves the
        // feature unset and expects no request.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        streamFromStandIn("tb/Kejadian.1.mp3");
        streamFromStandIn("tb/Kejadian.2.mp3");

        HomeActivity home = AppTestSupport.startApp().get();
        View root = home.getWindow().getDecorView();
        View[] header = new View[1];
        // The header item only gets its visibility after layout, so each poll lays the window out
        // again before looking.
        AppTestSupport.idleUntil(() -> {
            AppTestSupport.layOut(home);
            header[0] = root.findViewById(R.id.itemListen);
            return header[0] != null && header[0].getVisibility() == View.VISIBLE;
        });
        header[0].performClick();
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(ListenActivity.class.getName(), intent.getComponent().getClassName());

        ListenActivity listen = AppTestSupport.open(ListenActivity.class, intent).get();
        TextView title = listen.findViewById(R.id.tvAudioTitle);
        AppTestSupport.idleUntil(() -> title.getText().toString().equals("Kejadian 1"));

        // the device has a microphone: the visualizer's permission is asked for; the user grants it
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(listen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Granting through the shadow does not deliver a result, so the callback is invoked by
        // hand with request code 1.
        listen.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});

        View play = listen.findViewById(R.id.btnPlayPause);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowMediaPlayer first = players.get(0);
        assertEquals(Uri.parse(AUDIO + "tb/Kejadian.1.mp3"), first.getSourceUri());
        assertEquals(State.STARTED, first.getState());
        assertEquals("01:00", ((TextView) listen.findViewById(R.id.tvTotalTime)).getText().toString());
        // The visualizer field is read by reflection; a non-null, enabled instance proves that the
        // granted permission led to audio capture.
        Visualizer visualizer = ReflectionHelpers.getField(listen.findViewById(R.id.barVisualizer), "visualizer");
        assertTrue(visualizer != null && visualizer.getEnabled());

        play.performClick();
        assertEquals(State.PAUSED, first.getState());
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(State.STARTED, first.getState());

        // the user taps the middle of the seek bar
        SeekBar seekBar = listen.findViewById(R.id.seekBar);
        // Layout gives the seek bar a width; a tap at half width sets progress near 30000 of
        // 60000, and the 20000-40000 range allows for padding.
        AppTestSupport.layOut(listen);
        tap(seekBar, seekBar.getWidth() / 2f);
        int target = seekBar.getProgress();
        assertTrue(target > 20000 && target < 40000);
        // The seek reaches the player: its raw position equals the progress, and the label
        // follows, e.g. 30000 → "00:30".
        assertEquals(target, first.getCurrentPositionRaw());
        assertEquals(String.format("00:%02d", target / 1000),
                ((TextView) listen.findViewById(R.id.tvCurrentTime)).getText().toString());

        // next chapter: the first player is released; the stand-in has no file for chapter 2
        listen.findViewById(R.id.btnNext).performClick();
        // Next releases the first player and creates a second one. The 100 ms idle lets the error
        // scheduled on chapter 2's media fire, which ends in the toast.
        AppTestSupport.idleUntil(() -> players.size() == 2 && title.getText().toString().equals("Kejadian 2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(State.END, first.getState());
        assertEquals(Uri.parse(AUDIO + "tb/Kejadian.2.mp3"), players.get(1).getSourceUri());
        assertTrue(ShadowToast.showedToast("File audio belum terrsedia"));
    }

    @Test
    public void nextAndPreviousCrossBookEndsAndNoMicrophoneMeansNoVisualizer() {
        // Chapter 50 with id 1 is the last chapter of Kejadian, so Next must cross into Keluaran 1
        // and Prev must come back.
        streamFromStandIn("tb/Keluaran.1.mp3");
        streamFromStandIn("tb/Kejadian.50.mp3");
        AppTestSupport.startApp();
        // as AlkitabFragment.openAudio builds it on the last chapter of Kejadian
        Intent intent = new Intent(app, ListenActivity.class).putExtra("chapter", 50).putExtra("id", 1);
        ListenActivity listen = AppTestSupport.open(ListenActivity.class, intent).get();
        TextView title = listen.findViewById(R.id.tvAudioTitle);
        AppTestSupport.idleUntil(() -> title.getText().toString().equals("Kejadian 50"));
        // No microphone feature was set, so no permission is requested at all.
        assertNull(shadowOf(listen).getLastRequestedPermission());

        listen.findViewById(R.id.btnNext).performClick();
        AppTestSupport.idleUntil(() -> title.getText().toString().equals("Keluaran 1") && players.size() == 1);
        // Idling lets the new player prepare, which is where the total time gets set.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse(AUDIO + "tb/Keluaran.1.mp3"), players.get(0).getSourceUri());
        // prepared (the total time is set there), yet no visualizer without a microphone
        assertEquals("01:00", ((TextView) listen.findViewById(R.id.tvTotalTime)).getText().toString());
        assertNull(ReflectionHelpers.getField(listen.findViewById(R.id.barVisualizer), "visualizer"));

        listen.findViewById(R.id.btnPrev).performClick();
        AppTestSupport.idleUntil(() -> title.getText().toString().equals("Kejadian 50") && players.size() == 2);
        assertEquals(Uri.parse(AUDIO + "tb/Kejadian.50.mp3"), players.get(1).getSourceUri());
    }

    @Test
    public void aChapterPickedFromTheListStaysAfterAReturn() {
        streamFromStandIn("tb/Keluaran.3.mp3");
        streamFromStandIn("tb/Keluaran.4.mp3");
        AppTestSupport.startApp();
        // An intent without extras opens at Kejadian 1.
        ListenActivity listen = AppTestSupport.open(ListenActivity.class, new Intent(app, ListenActivity.class)).get();
        TextView title = listen.findViewById(R.id.tvAudioTitle);
        AppTestSupport.idleUntil(() -> title.getText().toString().equals("Kejadian 1"));
        ListView books = listen.findViewById(R.id.listSearch);
        // The list holds 66 books. Position 1 picks Keluaran, and the second click at position 2
        // picks a chapter from the list it then shows, ending at Keluaran 3.
        AppTestSupport.idleUntil(() -> books.getAdapter().getCount() == 66);
        books.performItemClick(null, 1, 0);
        books.performItemClick(null, 2, 0);
        AppTestSupport.idleUntil(() -> title.getText().toString().equals("Keluaran 3") && players.size() == 1);

        // to another app and back: the title and Next follow the book that plays
        AppTestSupport.comeBack(listen);
        // Coming back shows a progress dialog; the checks wait until it closes.
        AppTestSupport.idleUntil(() -> !ProgressDialog.getInstance().isShown());
        assertEquals("Keluaran 3", title.getText().toString());
        // Next lands on Keluaran 4, so the state restored after the return follows the picked
        // book, not the one the activity opened with.
        listen.findViewById(R.id.btnNext).performClick();
        AppTestSupport.idleUntil(() -> players.size() == 2);
        assertEquals(Uri.parse(AUDIO + "tb/Keluaran.4.mp3"), players.get(1).getSourceUri());
    }

    /**
     * Gives the shadow player what the stand-in server answers for this URL: a playable stream,
     * or (no file) the error a streaming player reports.
     */
    private void streamFromStandIn(String path) {
        int code;
        try {
            // The server's response code decides the media: 200 gives a playable 60000 ms stream,
            // and anything else gives a scheduled IO error.
            HttpURLConnection c = (HttpURLConnection) new URL(AUDIO + path).openConnection();
            code = c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            // A failed connection fails the test rather than registering error media.
            throw new AssertionError(e);
        }
        MediaInfo info = new MediaInfo(DURATION, 0);
        // the shadow fires events after playback starts; offset 1 is its earliest
        if (code != 200) info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        // The data-source key includes these headers, so they must match the ones the app passes
        // when it sets its data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(AUDIO + path),
                Map.of("User-Agent", "Android", "Accept", "*/*")), info);
    }

    private static void tap(View v, float x) {
        // Sends DOWN and then UP 50 ms later at the same x and the vertical centre, then idles so
        // the seek listeners run.
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
