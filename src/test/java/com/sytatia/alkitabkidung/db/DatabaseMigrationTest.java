/*
 * Copies the bundled databases from the assets to the app's file locations and runs
 * DatabaseMigrationWorker through WorkManager in each of its modes: empty input, a missingDb list
 * and a single db_path. It then checks decryption, the search index and the book gallery. Two
 * tests drive MainActivity instead, to cover a corrupt marker and a return to the screen during
 * the first migration. AppTestSupport.setUp runs first so that WorkManager and the database
 * singletons belong to this test's application.
 */
package com.sytatia.alkitabkidung.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.MainActivity;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.model.BookGalleryModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.UUID;

/**
 * DatabaseMigrationWorker's three input modes and MainActivity's handling of the bundled files.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseMigrationTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
        // The settings file whose flags the assertions read.
        prefs = app.getSharedPreferences("AppSetting", Context.MODE_PRIVATE);
    }

    private String copyAsset(String name) throws Exception {
        // MUtils.getFile decides where the file goes; REPLACE_EXISTING lets a copy overwrite a
        // file an earlier step left there.
        File out = new File(MUtils.getFile(app, name));
        try (InputStream in = app.getAssets().open(name)) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return out.getPath();
    }

    private void runWorker(Data input) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DatabaseMigrationWorker.class).setInputData(input).build();
        WorkManager wm = WorkManager.getInstance(app);
        wm.enqueue(request);
        UUID id = request.getId();
        // Only SUCCEEDED ends the wait, so a worker that fails keeps this looping until the 30 s
        // timeout.
        AppTestSupport.idleUntil(() -> {
            try {
                return wm.getWorkInfoById(id).get().getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                // An error while reading the state counts as not finished yet.
                return false;
            }
        });
    }

    private static String firstVerse(DatabaseHelper helper) {
        // reloadVariable comes before the read, so a helper obtained before migration picks up the
        // file's new state.
        helper.reloadVariable();
        // The test expects element 1 of this list to hold the opening verse of Genesis.
        return helper.getAlkitabContentList(1, 1).get(1).getDesc();
    }

    @Test
    public void fullScanDecryptsEveryFileAndBuildsTheSearchIndex() throws Exception {
        String tb = copyAsset("tb.db");
        String kj = copyAsset("kj.db");
        // Empty input is the full-scan mode: every copied file is decrypted and indexed.
        runWorker(Data.EMPTY);

        assertTrue(prefs.getBoolean("app.db.decrypted", false));
        DatabaseHelper bible = DatabaseHelper.getInstance(app, tb);
        assertEquals("Pada mulanya Allah menjadikan langit dan bumi.", firstVerse(bible));
        assertFalse(bible.isEncrypted());
        assertTrue(bible.isSearchable());
        // The search finds Genesis 1:1 only if the index has been built.
        assertEquals("Kejadian 1:1", bible.searchAlkitab("mulanya").get(0).reference());
        DatabaseHelper hymnal = DatabaseHelper.getInstance(app, kj, false);
        hymnal.reloadVariable();
        assertTrue(hymnal.getKidung(1).getDesc().contains("1. Pujilah Tuhan"));
    }

    @Test
    public void missingDbRegistersTheBookOnceUnderItsKind() throws Exception {
        // Only kj.db is on disk; tb.db is listed as missing below without having been copied.
        copyAsset("kj.db");
        InternalDatabase gallery = InternalDatabase.getInstance(app);
        gallery.deleteGallery(2);
        runWorker(new Data.Builder().putStringArray("missingDb", new String[]{"kj.db", "tb.db"}).build());

        List<BookGalleryModel> hymnals = gallery.getAllGallery(0);
        // Exactly one kj in kind 0 and none in kind 1 shows that the book was registered once,
        // under its own kind only.
        assertEquals(1, hymnals.stream().filter(m -> m.getName().equals("kj")).count());
        assertEquals(0, gallery.getAllGallery(1).stream().filter(m -> m.getName().startsWith("kj")).count());
        assertEquals(1, gallery.getAllGallery(1).stream().filter(m -> m.getName().startsWith("tb")).count());
        // This mode leaves the full-scan flag unset.
        assertFalse(prefs.getBoolean("app.db.decrypted", false));
    }

    @Test
    public void dbPathMigratesOneFileAndLeavesAMigratedFileAlone() throws Exception {
        String tb = copyAsset("tb.db");
        runWorker(new Data.Builder().putString("db_path", tb).build());
        DatabaseHelper bible = DatabaseHelper.getInstance(app, tb);
        assertEquals("Pada mulanya Allah menjadikan langit dan bumi.", firstVerse(bible));

        // a second run finds the file migrated and does not decrypt or index it again
        runWorker(new Data.Builder().putString("db_path", tb).build());
        assertEquals("Pada mulanya Allah menjadikan langit dan bumi.", firstVerse(bible));
        // A single hit shows the second run did not add a second set of index rows.
        assertEquals(1, bible.searchAlkitab("mulanya").size());
    }

    @Test
    public void corruptMarkerRemovesTheFileWhichTheNextStartCopiesAndMigrates() throws Exception {
        // The flags read as if an earlier start had copied the assets and finished decryption, so
        // only the marker decides what MainActivity does with kj.db.
        prefs.edit().putBoolean("app.setting.assets2", true).putBoolean("app.db.decrypted", true).apply();
        for (String name : new String[]{"tb.db", "pkj.db", "nkb.db"}) copyAsset(name);
        String kj = copyAsset("kj.db");
        // The marker is empty; only its presence next to kj.db matters.
        assertTrue(new File(kj + ".corrupt").createNewFile());

        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the next started screen lets MainActivity finish its handling of the marker
        // first.
        AppTestSupport.nextStarted();
        assertFalse(new File(kj).exists());
        assertFalse(new File(kj + ".corrupt").exists());

        // The second start finds kj.db missing, so it copies the file again and migrates it.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.nextStarted();
        DatabaseHelper hymnal = DatabaseHelper.getInstance(app, kj, false);
        hymnal.reloadVariable();
        assertFalse(hymnal.isEncrypted());
    }

    @Test
    public void aReturnDuringTheFirstMigrationStartsNoSecondOne() throws Exception {
        // Opened through open, so comeBack can find its controller.
        MainActivity start = AppTestSupport.open(MainActivity.class, new Intent(app, MainActivity.class)).get();
        // The screen is paused, stopped and resumed while the first migration is under way.
        AppTestSupport.comeBack(start);
        AppTestSupport.nextStarted();
        // WorkManager tags each request with its worker's class name, so one entry under that tag
        // means only one migration was enqueued.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(DatabaseMigrationWorker.class.getName()).get().size());
        // Three hits for "terang" show that the single migration still built the whole index.
        assertEquals(3, MyApplication.getInstance().getDbHelper(true).searchAlkitab("terang").size());
    }
}
