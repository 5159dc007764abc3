/*
 * Migrates app databases in the background under WorkManager: depending on its input it handles
 * one given path, a list of named databases, or every .db file in the app's files directory. Each
 * database goes through migrateSingleDb, which runs the work on the app's IO executor and waits
 * for it, so databases are processed one after another. Encrypted databases are decrypted by
 * createVirtualDbAndDecrpyt, and named databases are also added to the internal gallery when
 * absent. An error in one database sets failed without stopping the rest.
 */
package com.sytatia.alkitabkidung.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.model.BookGalleryModel;

import java.io.File;

public class DatabaseMigrationWorker extends Worker {
    public static final String TAG = "DatabaseMigrationWorker";
    /** Set when a database failed to migrate; the other databases are still migrated. */
    private boolean failed = false;

    public DatabaseMigrationWorker(@NonNull Context context, @NonNull WorkerParameters worker) {
        super(context, worker);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            MUtils.debug(TAG, "Starting migration...");
            // Input is checked in order: a non-empty db_path wins, then a non-empty missingDb
            // list, and only when both are absent does the full scan run.
            String path = getInputData().getString("db_path");
            final String[] missingDb = getInputData().getStringArray("missingDb");
            if (path != null && !path.isEmpty()) {
                migrateSingleDb(path, null);
            } else if (missingDb != null && missingDb.length > 0) {
                for (String m : missingDb) {
                    migrateSingleDb(MUtils.getFile(getApplicationContext(), m), m);
                }
            } else {
                // The "app.db.decrypted" flag is set only on this full-scan path, and only once
                // every file has migrated, so a failed scan runs again at the next start.
                doMigrateDatabase();
                // Only this branch consults failed, and returning here leaves the decrypted flag
                // unset.
                if (failed) return Result.failure();
                getApplicationContext().getSharedPreferences("AppSetting", Context.MODE_PRIVATE)
                        .edit().putBoolean("app.db.decrypted", true).apply();
            }
            MUtils.debug(TAG, "Migration completed successfully");
            return Result.success();
        } catch (Exception e) {
            MUtils.debug(TAG, "doWork err: " + e.getMessage());
            return Result.failure();
        }
    }

    private void doMigrateDatabase() {
        // Only names ending in .db are picked; listFiles returns null if the directory cannot be
        // listed, and the null check then does nothing.
        final File[] databases = getApplicationContext().getFilesDir().listFiles(
            (dir, name) -> name.endsWith(".db"));
        if (databases != null) {
            for (File file : databases) {
                migrateSingleDb(file.getAbsolutePath(), null);
            }
        }
    }

    private void migrateSingleDb(String file, String m) {
        try {
            final MyApplication app = MyApplication.getInstance();
            // get() blocks the worker until the task ends, so each migration finishes before the
            // next starts, and an exception thrown inside the task reaches the catch below wrapped
            // in an ExecutionException.
            app.getIoExecutor().submit(() -> {
                MUtils.debug(TAG, "Migrate DB: " + file);
                DatabaseHelper helper = DatabaseHelper.getInstance(getApplicationContext(), file);
                helper.showTables();
                helper.reloadVariable();
                if (helper.isEncrypted()) {
                    createVirtualDbAndDecrpyt(helper);
                }
                if (m != null) {
                    // m is the asset's file name ("kj.db"); the gallery knows books by bare name
                    saveToGallery(app, m.replace(".db", ""));
                }
            }).get();
        } catch (Exception e) {
            MUtils.debug(TAG, "migrateSingleDb err: " + e.getMessage());
            failed = true;
        }
    }

    private void saveToGallery(MyApplication app, String m) {
        final InternalDatabase db = app.getInternalDbHelper();
        int exist = db.isBookExist(m);
        // isBookExist yields the matching row's id or -1, so any value of zero or less is taken as
        // absent.
        if (exist <= 0) {//not exists
            BookGalleryModel model = new BookGalleryModel();
            model.setDesc("");
            model.setName(m);
            int bible = 0;
            // The four known names get fixed titles and ids, with only tb marked as a bible; any
            // other name, e.g. "abc", gets no title or id and is stored with bible = 1. addGallery
            // does not write the model's id, so the inserted row takes an autoincremented one.
            switch (m) {
                case "kj" -> {
                    model.setId(2);
                    model.setTitle("Kidung Jemaat");
                }
                case "nkb" -> {
                    model.setId(4);
                    model.setTitle("Nyanyikanlah Kidung Baru");
                }
                case "pkj" -> {
                    model.setId(3);
                    model.setTitle("Pelengkap Kidung Jemaat");
                }
                case "tb" -> {
                    model.setId(1);
                    model.setTitle("Terjemahan Baru");
                    bible = 1;
                }
                default -> bible = 1;
            }
            db.addGallery(model, bible);
        }
    }

    private void createVirtualDbAndDecrpyt(DatabaseHelper helper) {
        MUtils.debug(TAG, "createVirtualDbAndDecrpyt: " + helper.getDatabaseName());
        int result;
        if (helper.isBible()) {
            helper.createVirtual();
            result = helper.decryptBible();
        } else {
            result = helper.decryptKidung();
        }
        // The int returned by either decrypt call is stored as text, whatever its value.
        helper.markMigrationStatus(String.valueOf(result));
    }
}
