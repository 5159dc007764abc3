/*
 * Hands FCMService data messages through AppTestSupport.push and checks what each message type
 * leaves behind. Type 1 shows a notification that opens NotificationDialogActivity with its image
 * and link, and other display types open HomeActivity. Type 20 writes a file from inline content
 * or downloads it from a URL. Type 21 merges one subscription into the stored list, and type 30
 * rewrites one row in the Bible or hymn database without any notification. shownNotification reads
 * the single slot FCMService.NOTIFICATION_ID, and opens() returns the intent stored in that
 * notification's PendingIntent.
 */
package com.sytatia.alkitabkidung.services;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.db.DatabaseHelper;
import com.sytatia.alkitabkidung.model.AlkitabContentModel;
import com.sytatia.alkitabkidung.ui.NotificationDialogActivity;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/**
 * Push messages. No push service exists here: the test hands FCMService the
 * message Firebase would deliver (type 22 is in DonationTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    private Notification shownNotification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every push uses the same id, so a later push replaces the earlier notification and this
        // returns only the latest one.
        return shadowOf(nm).getNotification(FCMService.NOTIFICATION_ID);
    }

    private Intent opens(Notification n) {
        // Robolectric's shadow keeps the intent the PendingIntent was built from, so the target
        // can be checked without firing it.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void infoPushNotifiesAndOpensTheImageDialogWithItsLink() {
        AppTestSupport.push(Map.of("type", "1", "title", "Info baru", "message", "Lihat gambar ini",
                "image", "https://cdn.example/img/charity.png", "url", "https://publisher.example/acara",
                "urlname", "Daftar"));
        Notification n = shownNotification();
        assertEquals("Info baru", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Lihat gambar ini", n.extras.getString(Notification.EXTRA_TEXT));
        Intent dialog = opens(n);
        assertEquals(NotificationDialogActivity.class.getName(), dialog.getComponent().getClassName());

        // Opens the dialog screen with exactly the intent the notification carries, so its extras
        // come from the push.
        NotificationDialogActivity screen = AppTestSupport.open(NotificationDialogActivity.class, dialog).get();
        TextView button = screen.findViewById(R.id.buttonSubmit);
        // The button label comes from the push's urlname.
        assertEquals("Daftar", button.getText().toString());
        button.performClick();
        // Following the link starts an ACTION_VIEW intent for the pushed url.
        Intent link = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://publisher.example/acara", link.getDataString());
        assertTrue(screen.isFinishing());

        // Without an image the dialog has nothing to show and closes at once.
        assertTrue(AppTestSupport.open(NotificationDialogActivity.class,
                new Intent(app, NotificationDialogActivity.class)).get().isFinishing());

        // Any other type opens Home.
        AppTestSupport.push(Map.of("type", "5", "title", "Halo", "message", "Selamat pagi"));
        // The type-5 push took over the same notification slot.
        assertEquals("Halo", shownNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(HomeActivity.class.getName(), opens(shownNotification()).getComponent().getClassName());
    }

    @Test
    public void filePushSavesItsContentOrDownloadsItsUrl() throws Exception {
        AppTestSupport.push(Map.of("type", "20", "title", "Data", "message", "Data baru",
                "content", "{\"status\":200}", "cname", "w7.json"));
        // The content string is written unchanged into the file named by cname in the app's files
        // directory.
        assertEquals("{\"status\":200}", Files.readString(new File(app.getFilesDir(), "w7.json").toPath()));
        // A file push still shows a notification, but tapping it opens nothing.
        assertNull(shownNotification().contentIntent);

        AppTestSupport.push(Map.of("type", "20", "title", "Data", "message", "Gambar baru",
                "url", "https://cdn.example/img/do_bg.png"));
        File picture = new File(app.getFilesDir(), "do_bg.png");
        // The download runs asynchronously and saves under the url's last path segment, so the
        // test waits until the file appears.
        AppTestSupport.idleUntil(picture::exists);
        // The length must equal the stub host's file, so the whole body was saved.
        assertEquals(new File("stubs/hosts/cdn.example/img/do_bg.png").length(), picture.length());
        // No file named with a "tmp" suffix is left next to the result.
        assertFalse(new File(app.getFilesDir(), "do_bg.pngtmp").exists());
    }

    @Test
    public void subscriptionPushReplacesOnlyTheEntryOfItsOwnType() {
        // The stored list holds a type 1 entry (id 11) and a type 3 entry (id 30). commit() writes
        // synchronously, so the push sees both.
        prefs().edit().putString("user.subscription", "[{\"id\":11,\"name\":\"Ibadah\",\"price\":10000,\"type\":1,"
                + "\"expired\":\"2099-01-01 00:00:00\"},{\"id\":30,\"name\":\"PRO lama\",\"price\":5000,\"type\":3,"
                + "\"expired\":\"2000-01-01 00:00:00\"}]").commit();
        AppTestSupport.push(Map.of("type", "21", "title", "Langganan", "message", "Aktif",
                "data", "{\"id\":31,\"name\":\"1 Bulan\",\"price\":20000,\"type\":3,\"expired\":\"2099-12-31 23:59:59\"}"));

        String stored = prefs().getString("user.subscription", "");
        // The pushed type 3 entry, id 31, takes the place of id 30, and the type 1 entry, id 11,
        // is kept.
        assertTrue(stored.contains("\"id\":11"));
        assertTrue(stored.contains("\"id\":31"));
        assertFalse(stored.contains("\"id\":30"));
    }

    private static AlkitabContentModel verse(DatabaseHelper bible, int id) {
        // Looks the verse up by row id in book 1, chapter 1. It throws if the id is absent.
        return bible.getAlkitabContentList(1, 1).stream().filter(v -> v.getId() == id).findFirst().orElseThrow();
    }

    @Test
    public void rowPushUpdatesOneBibleAndOneHymnRowWithoutANotification() {
        AppTestSupport.startApp();
        // The helpers are used only after the app has set app.db.decrypted.
        AppTestSupport.idleUntil(() -> prefs().getBoolean("app.db.decrypted", false));
        DatabaseHelper bible = MyApplication.getInstance().getDbHelper(true);
        DatabaseHelper hymns = MyApplication.getInstance().getDbHelper(false);

        // The payload names the file, the database kind and the row id. Here it is row 2 of tb.db.
        AppTestSupport.push(Map.of("type", "30", "content", "{\"fname\":\"tb.db\",\"type\":\"alkitab\",\"id\":2,\"buku\":1,"
                + "\"pasal\":1,\"ayat\":\"1\",\"desc\":\"Pada awalnya Allah menjadikan langit dan bumi.\"}"));
        AppTestSupport.push(Map.of("type", "30", "content", "{\"fname\":\"kj.db\",\"type\":\"kidung\",\"id\":1,\"nomer\":\"1\","
                + "\"judul\":\"Pujilah Tuhan Sang Pencipta\",\"desc\":\"Bait yang diperbaiki\"}"));
        // Both row updates land asynchronously, so the test waits until each one is visible.
        AppTestSupport.idleUntil(() -> "Pujilah Tuhan Sang Pencipta".equals(hymns.getKidung(1).getJudul())
                && "Pada awalnya Allah menjadikan langit dan bumi.".equals(verse(bible, 2).getDesc()));
        assertEquals("Bait yang diperbaiki", hymns.getKidung(1).getDesc());
        // The ayat field was written as given.
        assertEquals("1", verse(bible, 2).getAyat());
        // A row push never shows a notification.
        assertNull(shownNotification());

        // A file that is not on the device is left alone.
        AppTestSupport.push(Map.of("type", "30", "content", "{\"fname\":\"bis.db\",\"type\":\"alkitab\",\"id\":2,\"buku\":1,"
                + "\"pasal\":1,\"ayat\":\"1\",\"desc\":\"x\"}"));
        // A push naming a file that is not on the device creates nothing.
        assertFalse(new File(app.getFilesDir(), "bis.db").exists());
    }
}
