/*
 * Drives the hymn page of HomeActivity under Robolectric by clicking real views and idling the
 * main looper until the expected text, toast, dialog, preference or file shows up. Most tests
 * enter through hymnPage, which opens the KIDUNG tab and waits for hymn 1. The helpers reach the
 * KidungFragment, found by tag "f1", to get its header controls. Results are read back through
 * prefs() and the DatabaseHelper held by MyApplication. The MIDI and unzip tests also write real
 * files under the app's files and cache dirs, so they check both what was written and what was
 * removed.
 */
package com.sytatia.alkitabkidung.ui.kidung;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.KidungListAdapter;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.db.DatabaseHelper;
import com.sytatia.alkitabkidung.ui.bookmark.BookmarkActivity;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The hymn page's jobs, run from the app's start against the bundled sample hymnals
 * (kj 1-3, pkj 1, nkb 1) and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HymnJobsTest {

    @Before
    public void setUp() {
        // Every test relies on this reset: hymnPage waits for a hymn ending in ". 1", and several
        // asserts expect "kj" as the stored hymnal.
        AppTestSupport.setUp();
    }

    // ---- read, previous/next, pick by number or title ----

    @Test
    public void readHymnTurnPagesAndPickByNumberOrTitle() {
        // hymnPage returns only once hymn 1 is selected, so these asserts can read the page
        // without waiting.
        HomeActivity home = hymnPage();
        assertEquals("KJ. 1", AppTestSupport.selected(home));
        assertTrue(AppTestSupport.shownText(home).contains("KJ 1 - Pujilah Tuhan Pencipta"));
        assertTrue(AppTestSupport.shownText(home).contains("Pujilah Tuhan Pencipta alam"));
        assertTrue(AppTestSupport.shownText(home).contains("Haleluya, haleluya"));

        // Turning the page loads asynchronously, so waitShown idles until the new verse appears
        // before the stored position is read; "app.setting.last.songkj" goes 1 → 2 → 1 here.
        home.findViewById(R.id.imageNext).performClick();
        AppTestSupport.waitShown(home, "Kasih-Mu Tuhan besar sekali");
        assertEquals(2, prefs().getInt("app.setting.last.songkj", 0));
        home.findViewById(R.id.imagePrev).performClick();
        AppTestSupport.waitShown(home, "Pujilah Tuhan Pencipta alam");
        assertEquals(1, prefs().getInt("app.setting.last.songkj", 0));

        // Tapping the selected label starts the picker; nextStarted takes its intent and openFor
        // launches it for a result back to home.
        home.findViewById(R.id.textSelected).performClick();
        Intent pick = AppTestSupport.nextStarted();
        KidungBookActivity books = AppTestSupport.openFor(home, KidungBookActivity.class, pick).get();
        ListView list = books.findViewById(R.id.listSearch);
        KidungListAdapter adapter = (KidungListAdapter) list.getAdapter();
        // The list fills asynchronously; 3 is the number of kj hymns in the sample data.
        AppTestSupport.idleUntil(() -> adapter.getCount() == 3);
        EditText search = books.findViewById(R.id.textSearch);
        // The search matches numbers and titles alike: "2" narrows to hymn id 2, and "pagi"
        // narrows to hymn 3.
        search.setText("2");
        AppTestSupport.idleUntil(() -> adapter.getCount() == 1 && adapter.getItemList(0).getId() == 2);
        search.setText("pagi");
        AppTestSupport.idleUntil(() -> adapter.getCount() == 1 && adapter.getItemList(0).getId() == 3);
        // Picking a row stores the number and finishes the picker before home sees anything;
        // returnResult then hands the result over, and home loads hymn 3.
        list.performItemClick(null, 0, 0);
        assertTrue(books.isFinishing());
        assertEquals(3, prefs().getInt("app.setting.last.songkj", 0));
        AppTestSupport.returnResult(home, pick, books);

        AppTestSupport.waitShown(home, "Pagi ini kami datang");
        assertEquals("KJ. 3", AppTestSupport.selected(home));
    }

    // ---- bookmark, bookmark list ----

    @Test
    public void bookmarkHymnAndOpenItFromTheList() {
        HomeActivity home = hymnPage();
        home.findViewById(R.id.imageNext).performClick();
        AppTestSupport.waitShown(home, "Kasih-Mu Tuhan besar sekali");
        // The bookmark state shows only as the icon's tint, so the test polls bookmarkColor until
        // it turns bookmark_blue before counting rows in the database.
        header(home, R.id.imageBookmark).performClick();
        AppTestSupport.idleUntil(() -> bookmarkColor(home) == home.getColor(R.color.bookmark_blue));
        assertEquals(1, hymnal().getBookmarkKidung().size());
        // Going back to hymn 1 first means that the later jump to hymn 2 can only come from the
        // bookmark that was picked.
        home.findViewById(R.id.imagePrev).performClick();
        AppTestSupport.waitShown(home, "Pujilah Tuhan Pencipta alam");

        // The drawer's txtMenu6 entry starts BookmarkActivity with "bookmark.book" set to the
        // current hymnal.
        AppTestSupport.tapDrawerEntry(home, home.findViewById(R.id.txtMenu6));
        Intent list = AppTestSupport.nextStarted();
        assertEquals("kj", list.getStringExtra("bookmark.book"));
        BookmarkActivity bookmarks = AppTestSupport.openFor(home, BookmarkActivity.class, list).get();
        AppTestSupport.waitShown(bookmarks, "No. 2 Kasih-Mu Tuhan");
        ((ListView) bookmarks.findViewById(R.id.listSearch)).performItemClick(null, 0, 0);
        // Tapping the first row returns that hymn to home, which shows it and stores 2 as the last
        // kj hymn.
        AppTestSupport.returnResult(home, list, bookmarks);
        AppTestSupport.waitShown(home, "Kasih-Mu Tuhan besar sekali");
        assertEquals(2, prefs().getInt("app.setting.last.songkj", 0));

        // a second tap clears the mark
        header(home, R.id.imageBookmark).performClick();
        // The same header button toggles the mark: a grey tint and an empty bookmark list confirm
        // that it was removed.
        AppTestSupport.idleUntil(() -> bookmarkColor(home) == home.getColor(R.color.bookmark_grey));
        assertTrue(hymnal().getBookmarkKidung().isEmpty());
    }

    // ---- share as image or text ----

    @Test
    public void shareHymnAsImageAndAsText() {
        HomeActivity home = hymnPage();
        // Each share choice starts a chooser whose EXTRA_INTENT carries the actual send intent,
        // which is unwrapped here.
        header(home, R.id.imageShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareImg).performClick();
        Intent send = AppTestSupport.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The image goes out as a content URI under the app's provider authority. It is backed by
        // images/square.png in the cache dir, which must be non-empty.
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.sytatia.alkitabkidung.provider", image.getAuthority());
        assertTrue(image.getPath().endsWith("/square.png"));
        assertTrue(new File(home.getCacheDir(), "images/square.png").length() > 0);

        header(home, R.id.imageShare).performClick();
        // The dialog is opened again for the text choice, which puts the hymn's words in
        // EXTRA_TEXT, refrain included.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareText).performClick();
        send = AppTestSupport.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Haleluya, haleluya"));
    }

    // ---- MIDI download, play, pause, stop ----

    @Test
    public void downloadMidiThenPlayPauseAndStop() {
        // The one-element array lets the create-listener lambda pass the shadow of the app's
        // player back to the test.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        HomeActivity home = hymnPage();
        File midi = new File(home.getFilesDir(), "kj/1.MID");
        // Media info is registered for the path where the download will put kj/1.MID, so the
        // shadow player can prepare it with a 60000 ms duration once the file exists.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(midi.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));

        // With no MIDI present, the first tap only offers a download through the "confDlg" dialog.
        // Saying yes downloads the package and unpacks it into kj/, then deletes kj.zip.
        header(home, R.id.imagePlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(home);
        AppTestSupport.waitForToast("Sekarang kidung dapat diputar");
        assertTrue(midi.exists());
        assertTrue(new File(home.getFilesDir(), "kj/main.txt").exists());
        assertFalse(new File(home.getFilesDir(), "kj.zip").exists());

        // Now that the file exists, the same button plays, a second tap pauses, and stop ends the
        // player and resets the media label.
        header(home, R.id.imagePlay).performClick();
        assertEquals(DataSource.toDataSource(midi.getPath()), player[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertEquals("Memutar KJ 1", headerText(home, R.id.textMedia));
        header(home, R.id.imagePlay).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player[0].getState());
        assertEquals("Jeda KJ 1", headerText(home, R.id.textMedia));
        header(home, R.id.imageStop).performClick();
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        assertEquals("Tekan untuk memutar", headerText(home, R.id.textMedia));
    }

    // ---- switch hymnal, content update ----

    @Test
    public void switchHymnalFromDrawerAndApplyItsUpdate() {
        HomeActivity home = hymnPage();
        // Choosing another hymnal stores "pkj"; the server offers a newer pkj version, which
        // raises an update dialog.
        AppTestSupport.tapDrawerEntry(home, menuItem(home, "Pelengkap Kidung Jemaat"));
        // other start-up dialogs (the Bible's update among them) may come before or after this one
        AlertDialog[] update = new AlertDialog[1];
        // The lambda both searches and keeps the match in update[0], so the dialog found when the
        // condition turns true can be clicked afterwards. alertTitle is checked for null because
        // dialogs without it are skipped.
        AppTestSupport.idleUntil(() -> (update[0] = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && d.isShowing() && d.findViewById(R.id.alertTitle) != null
                        && "Update Kidung ready".equals(AppTestSupport.text(d, R.id.alertTitle)))
                .findFirst().orElse(null)) != null);
        assertEquals("pkj", prefs().getString("app.setting.last.kidung", null));
        // Accepting applies the update: the new text shows, and "kidung.vers.pkj" records version
        // 2.
        update[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitShown(home, "sebuah lagu yang baru");
        assertEquals("PKJ. 1", AppTestSupport.selected(home));
        assertEquals(2, prefs().getInt("kidung.vers.pkj", 0));
    }

    // ---- rules ----

    /** A hymnal chosen in the drawer whose file is gone: the app keeps another one and says so. */
    @Test
    public void missingHymnalFileKeepsTheCurrentOne() {
        HomeActivity home = hymnPage();
        // delete() returning true proves nkb.db was there, so the toast below comes from the
        // missing file itself.
        assertTrue(new File(home.getFilesDir(), "nkb.db").delete());
        AppTestSupport.tapDrawerEntry(home, menuItem(home, "Nyanyikanlah Kidung Baru"));
        AppTestSupport.waitForToast("Database NKB tidak ditemukan. Silahkan download ulang!");
        // The switch is refused: the stored hymnal stays "kj", and its hymn stays on screen.
        assertEquals("kj", prefs().getString("app.setting.last.kidung", null));
        AppTestSupport.waitShown(home, "KJ 1 - Pujilah Tuhan Pencipta");
    }

    /** A hymn the hymnal lacks marks the file damaged: it is deleted, and reading and bookmarking stop. */
    @Test
    public void hymnMissingFromTheHymnalDeletesIt() {
        // commit writes synchronously, so hymn 9 is stored before the app starts and reads it. The
        // sample kj has only hymns 1-3, so loading it fails.
        prefs().edit().putInt("app.setting.last.songkj", 9).commit();
        // hymnPage is not used because it would wait for a ". 1" hymn that never loads; the tab is
        // selected directly instead.
        HomeActivity home = AppTestSupport.startApp().get();
        File kj = new File(home.getFilesDir(), "kj.db");
        assertTrue(kj.exists());
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        AppTestSupport.waitForToast("File kidung rusak");
        assertFalse(kj.exists());
        // After the failure the fragment shows its error view and the selected label is empty.
        assertEquals(View.VISIBLE, kidung(home).requireView().findViewById(R.id.textError).getVisibility());
        assertEquals("", AppTestSupport.selected(home));

        // Clearing earlier toasts makes the next assert see only the toast from the bookmark tap.
        ShadowToast.reset();
        header(home, R.id.imageBookmark).performClick();
        assertEquals("File kidung rusak", ShadowToast.getTextOfLatestToast());
    }

    /** The package's <book>/main.txt without this hymn's .MID: no download is offered. */
    @Test
    public void downloadedPackageWithoutThisHymnOffersNoDownload() throws Exception {
        HomeActivity home = hymnPage();
        File main = new File(home.getFilesDir(), "kj/main.txt");
        // An empty kj/main.txt marks the package as downloaded; both calls must return true,
        // proving a fresh directory and file.
        assertTrue(main.getParentFile().mkdirs() && main.createNewFile());
        header(home, R.id.imagePlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("File MIDI belum tersedia", ShadowToast.getTextOfLatestToast());
        // No confirmation fragment exists, so a toast alone answered the tap and no download was
        // offered.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("confDlg"));
    }

    /** No package on the server: the media bar hides, and a download ends in a message with nothing written. */
    @Test
    public void midiPackageAbsentFromServer() {
        // The test starts on nkb, for which the server has no MIDI package; layMedia goes GONE
        // once that is known, yet the play button is still clicked.
        prefs().edit().putString("app.setting.last.kidung", "nkb").commit();
        HomeActivity home = hymnPage();
        AppTestSupport.idleUntil(() -> header(home, R.id.layMedia).getVisibility() == View.GONE);
        header(home, R.id.imagePlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(home);
        AppTestSupport.waitForToast("Gagal mengunduh file MIDI");
        // No nkb directory exists afterwards, so the failed download left nothing partial behind.
        assertFalse(new File(home.getFilesDir(), "nkb").exists());
    }

    /** Unpacking writes each entry under the files dir and deletes the zip; an entry leaving it fails the unpack. */
    @Test
    public void unzipKeepsEntriesInsideTheFilesDir() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // "a/" is a directory entry and gets no bytes; Decompress is called directly, without the
        // fragment.
        zip(new File(app.getFilesDir(), "a.zip"), "a/", "a/main.txt");
        new KidungFragment.Decompress(app, "a.zip").unzip();
        assertTrue(new File(app.getFilesDir(), "a/main.txt").exists());
        assertFalse(new File(app.getFilesDir(), "a.zip").exists());

        // "../b.MID" would resolve beside the files dir. unzip must throw "Gagal mengekstrak
        // file", write nothing outside the files dir and keep b.zip.
        zip(new File(app.getFilesDir(), "b.zip"), "../b.MID");
        try {
            new KidungFragment.Decompress(app, "b.zip").unzip();
            fail();
        } catch (Exception e) {
            assertEquals("Gagal mengekstrak file", e.getMessage());
        }
        assertFalse(new File(app.getFilesDir().getParentFile(), "b.MID").exists());
        assertTrue(new File(app.getFilesDir(), "b.zip").exists());
    }

    // ---- helpers ----

    /** Starts the app, taps the KIDUNG tab and waits for the hymn. */
    private static HomeActivity hymnPage() {
        HomeActivity home = AppTestSupport.startApp().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // One second of idling lets delayed tab work run; then the fragment is polled for by tag
        // until hymn 1 is selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.idleUntil(() -> kidung(home) != null && AppTestSupport.selected(home).endsWith(". 1"));
        return home;
    }

    private static DatabaseHelper hymnal() {
        // Bookmark checks read getBookmarkKidung from the DatabaseHelper that the app instance
        // returns for false.
        return MyApplication.getInstance().getDbHelper(false);
    }

    /** A view of the hymn page's header (title, bookmark, share and media controls). */
    private static View header(HomeActivity home, int id) {
        // requireView throws while the fragment has no view, so callers must come after hymnPage
        // or an equivalent wait.
        return kidung(home).requireView().findViewById(id);
    }

    /** The tint of the header's bookmark icon. */
    private static int bookmarkColor(HomeActivity home) {
        ColorFilter filter = ((ImageView) header(home, R.id.imageBookmark)).getColorFilter();
        // A missing filter counts as 0, which matches neither bookmark colour, so idleUntil keeps
        // polling; a set filter is assumed to be a PorterDuffColorFilter.
        return filter == null ? 0 : ((PorterDuffColorFilter) filter).getColor();
    }

    private static String headerText(HomeActivity home, int id) {
        return ((TextView) header(home, id)).getText().toString();
    }

    /** The drawer's hymnal entry with this title. */
    private static View menuItem(HomeActivity home, String title) {
        ViewGroup menu = home.findViewById(R.id.layMenuKidung);
        // Waits until all three hymnals are listed, then matches the title against each entry's
        // txtMenu text. An unknown title fails the test with an AssertionError.
        AppTestSupport.idleUntil(() -> menu.getChildCount() == 3);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView t = menu.getChildAt(i).findViewById(R.id.txtMenu);
            if (title.contentEquals(t.getText())) return t;
        }
        throw new AssertionError("no drawer entry " + title);
    }

    /** Answers yes in the SimpleConfirmationDialog the hymn page shows. */
    private static void confirm(HomeActivity home) {
        // A null lookup here would throw, so callers idle the main looper before answering; idling
        // again afterwards lets the confirmed action start.
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("confDlg");
        dialog.requireDialog().findViewById(R.id.buttonSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void zip(File file, String... entries) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String e : entries) {
                out.putNextEntry(new ZipEntry(e));
                // Entries ending in "/" are written empty as directories; every other entry gets
                // the single byte "x".
                if (!e.endsWith("/")) out.write("x".getBytes());
                out.closeEntry();
            }
        }
    }

    private static KidungFragment kidung(HomeActivity home) {
        // The cast fails if the "f1" tag holds another fragment type, and null is returned before
        // the tab is created.
        return (KidungFragment) home.getSupportFragmentManager().findFragmentByTag("f1");
    }
}
