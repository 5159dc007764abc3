/*
 * Exercises the gallery of extra Bibles and hymnals against the recorded server. The first test
 * downloads an encrypted Bible while the screen is left and reopened, holding back the download's
 * background step until the reloaded list appears. It then opens the book and checks that home
 * moved the reading position into that book's numbering. The second deletes the hymnal in use,
 * sees a failed download report an error and checks that back falls to the default hymnal. The
 * third checks that a gallery book with no file on disk is fetched at start.
 */
package com.sytatia.alkitabkidung.ui.gallery;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.db.InternalDatabase;
import com.sytatia.alkitabkidung.model.BookGalleryModel;
import com.sytatia.alkitabkidung.ui.alkitab.AlkitabFragment;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/**
 * Other Bibles and hymnals: the gallery lists, download, migration, opening on the home screen,
 * deletion, and the start's download of gallery books whose files are missing.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherBookTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void encryptedBookIsDownloadedMigratedAndOpenedOnHome() {
        // The reader was at John 3 in the bundled Bible.
        prefs().edit().putInt("app.setting.last.book", 43).putInt("app.setting.last.chapter", 3).commit();
        HomeActivity home = AppTestSupport.startApp().get();
        // Waiting for the John 3 heading makes sure the bundled Bible has loaded before the drawer
        // is used.
        AppTestSupport.waitShown(home, "Yohanes 3");
        AppTestSupport.tapDrawerEntry(home, R.id.txtOtherBook);
        Intent request = AppTestSupport.nextStarted();

        OtherBookActivity gallery = AppTestSupport.openFor(home, OtherBookActivity.class, request).get();
        // Three rows are expected, and waitForList also waits until the first row shows as
        // installed.
        ListView list = waitForList(gallery, 3);
        // Row 2 is the encrypted Bible, and the rest of the test addresses it by that position.
        assertEquals("pb", item(list, 2).getName());
        // Away and back while pb downloads: the download's last step (handed to the app's
        // background threads from OkHttp's) waits until the screen shows the reloaded catalog.
        CountDownLatch reloaded = new CountDownLatch(1);
        // Captured so that execute can tell tasks submitted from the main thread from those coming
        // off network threads.
        Thread main = Thread.currentThread();
        // ioExecutor is swapped by reflection for a pool whose execute runs main-thread tasks at
        // once but makes every other task wait on the latch first. With no core threads and a
        // SynchronousQueue, each task gets its own thread, so a held task never blocks another.
        ReflectionHelpers.setField(MyApplication.getInstance(), "ioExecutor",
                new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>()) {
                    @Override
                    public void execute(Runnable task) {
                        super.execute(Thread.currentThread() == main ? task : () -> {
                            try {
                                // This blocks the pool thread, not the thread that submitted the
                                // task, until the test counts down after seeing the reloaded row.
                                reloaded.await();
                            } catch (InterruptedException ignored) {
                            }
                            task.run();
                        });
                    }
                });
        // The model shown before the download; a different object at position 2 later shows that
        // the list was rebuilt after coming back.
        BookGalleryModel shown = item(list, 2);
        clickAndConfirm(gallery, list, 2);
        AppTestSupport.comeBack(gallery);
        // Compared by identity, so any new model object at position 2 counts as the reloaded
        // catalog.
        AppTestSupport.idleUntil(() -> item(list, 2) != shown);
        // The held background tasks are released only now, so the download finishes against a
        // screen already showing the reloaded list.
        reloaded.countDown();
        File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pb.db");
        // the version is saved on the download thread after the row shows it installed
        AppTestSupport.idleUntil(() -> db.exists() && item(list, 2).getInstalled() == 1
                && prefs().getInt("kitab.vers.pb", 0) == 2);
        // Both the recorded file request and the database row are required; isBookExist must give
        // a positive value, which shows the book was registered and not merely written to disk.
        AppTestSupport.idleUntil(() -> StubServer.requests().contains("GET books.example /db/pb.db")
                && InternalDatabase.getInstance(gallery).isBookExist("pb") > 0);

        // The installed book now opens and goes back to the home screen.
        clickAndConfirm(gallery, list, 2);
        // For an installed book the dialog's main button opens it, finishing the gallery with the
        // book's name in the open extra.
        assertTrue(gallery.isFinishing());
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals("pb", result.getStringExtra("open"));
        // Hands the gallery's result to home as the answer to the original request intent.
        AppTestSupport.returnResult(home, request, Activity.RESULT_OK, result);

        // A 27-book Bible: John is book 4 there, and its text was decrypted by the migration.
        AlkitabFragment page = (AlkitabFragment) home.getSupportFragmentManager().findFragmentByTag("f0");
        // A last id of 4 is John in this 27-book Bible, whereas the saved position before was book
        // 43 in the bundled one.
        AppTestSupport.idleUntil(() -> page.getLastId() == 4 && AppTestSupport.shownText(home).contains("Yohanes 3"));
        assertEquals("pb", prefs().getString("app.setting.last.kitab", null));
        assertEquals(4, prefs().getInt("app.setting.last.book", 0));
        // The app's database helper now points at the downloaded file instead of the bundled
        // Bible.
        assertTrue(MyApplication.getInstance().getDbHelper(true).getDatabaseName().endsWith("pb.db"));
        // Readable verse text shows that the migration decrypted the book.
        assertTrue(AppTestSupport.shownText(home).contains("Karena begitu besar kasih Allah kepada dunia"));
    }

    @Test
    public void deletingTheHymnalInUseThenAFailedDownloadReturnsTheDefault() {
        // The app is started so its setup runs, and then the gallery is opened directly for
        // hymnals, with bible set to false.
        AppTestSupport.startApp();
        // Marks pkj as the hymnal in use, which decides what back returns after the deletion.
        prefs().edit().putString("app.setting.last.kidung", "pkj").commit();
        Intent request = new Intent(RuntimeEnvironment.getApplication(), OtherBookActivity.class).putExtra("bible", false);
        OtherBookActivity gallery = AppTestSupport.open(OtherBookActivity.class, request).get();
        ListView list = waitForList(gallery, 3);
        assertEquals("pkj", item(list, 1).getName());
        assertEquals(1, item(list, 1).getInstalled());

        // Delete from the row's menu.
        row(list, 1).findViewById(R.id.itemMenu).performClick();
        // An installed book's menu offers delete but has no download item.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().findItem(R.id.itemDownload) == null);
        // The delete item is passed straight to the activity's onMenuItemClick.
        gallery.onMenuItemClick(menu.getMenu().findItem(R.id.itemDelete));
        File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pkj.db");
        // Both the removed file and the row flipped to not installed are awaited before the
        // database is checked.
        AppTestSupport.idleUntil(() -> !db.exists() && item(list, 1).getInstalled() == 0);
        // isBookExist reports -1 once the book's row is gone, unlike the positive value it gives
        // for a registered book.
        assertEquals(-1, InternalDatabase.getInstance(gallery).isBookExist("pkj"));

        // The server has no pkj.db: the download fails with a message.
        clickAndConfirm(gallery, list, 1);
        // The failed fetch is reported through the db_not_found toast, and the next line checks
        // that no file is left behind.
        AppTestSupport.waitForToast(gallery.getString(R.string.db_not_found));
        assertFalse(db.exists());

        // Back: the deleted book was in use, so the default hymnal is opened instead.
        gallery.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(gallery.isFinishing());
        // kj is returned in place of the deleted hymnal, and bible false keeps home on the hymnal
        // side.
        assertEquals("kj", shadowOf(gallery).getResultIntent().getStringExtra("open"));
        assertFalse(shadowOf(gallery).getResultIntent().getBooleanExtra("bible", true));
    }

    @Test
    public void galleryBookWithoutItsFileIsFetchedAtStart() {
        // Registers bis in the gallery without its file on disk, before the app starts.
        AppTestSupport.addGalleryBible("bis", "Contoh Sehari-hari");

        AppTestSupport.startApp();
        File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bis.db");
        // A length equal to the served file's shows the whole download was written, so a partial
        // file keeps the wait going.
        AppTestSupport.idleUntil(() -> db.length() == new File("stubs/hosts/books.example/db/bis.db").length());
    }

    private static ListView waitForList(OtherBookActivity gallery, int count) {
        ListView list = gallery.findViewById(R.id.listView);
        // The first row must also be installed, so the list counted is the loaded catalog.
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == count && item(list, 0).getInstalled() == 1);
        return list;
    }

    private static BookGalleryModel item(ListView list, int position) {
        return (BookGalleryModel) list.getAdapter().getItem(position);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter with no recycled view, used for clicking or for
        // finding the row's menu button.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a row and the info dialog's main button (download or open). */
    private static void clickAndConfirm(OtherBookActivity gallery, ListView list, int position) {
        // The position doubles as the row id, as for a real tap on that row.
        list.performItemClick(row(list, position), position, position);
        // A one-element array lets the lambda store the dialog it finds, for use after the wait.
        DialogFragment[] info = new DialogFragment[1];
        // Waits for the fragment tagged bookInfoDlg and also for its dialog, because the button is
        // looked up inside that dialog.
        AppTestSupport.idleUntil(() -> (info[0] = (DialogFragment) gallery.getSupportFragmentManager().findFragmentByTag("bookInfoDlg")) != null
                && info[0].getDialog() != null);
        info[0].getDialog().findViewById(R.id.buttonSubmit).performClick();
        // Runs the posted main-thread work so that whatever the button started has begun before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
