/*
 * Runs once at startup to prepare local databases and settings before the home screen opens.
 * loadData copies bundled .db assets into private storage, upgrades older preference keys, deletes
 * a stale per-church JSON cache, recopies any asset database that has gone missing and deletes
 * databases marked with a .corrupt file. It then either queues DatabaseMigrationWorker through
 * WorkManager and waits for it to finish, or skips the worker, and both paths end in
 * initiateDatabase. That method opens the databases on an IO thread, then returns to the main
 * thread to start HomeActivity with the bundle created in loadData.
 */
package com.sytatia.alkitabkidung;

import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityMainBinding;
import com.sytatia.alkitabkidung.db.DatabaseMigrationWorker;
import com.sytatia.alkitabkidung.model.NameValModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";

    /**
     * Filled in getLayoutResource and set back to null in removeBinding.
     */
    private ActivityMainBinding binding;
    // Set by the first loadData: a return while it works starts no second copy or migration.
    private boolean started;

    @Override
    protected View getLayoutResource() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        // A theme mode of 0 selects the light theme, and any other value selects the dark theme.
        AppCompatDelegate.setDefaultNightMode(
                getThemeColor().getMode() == 0? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES
        );
    }

    @Override
    protected void loadAds() {

    }

    @Override
    protected int getAdType() {
        return 0;
    }

    @Override
    protected void loadData() {
        if (started) return;
        started = true;
        Bundle bundle = new Bundle();
        // This flag allows one full copy of every .db asset, which overwrites earlier copies. It
        // is saved even when a single copy fails, so after that only the missing-file pass below
        // restores databases.
        if (!getPrefBool("app.setting.assets2", false)) {
            // copy assets db to private storage, as user data folder
            AssetManager am = getAssets();
            String[] list = null;
            try {
                // An empty path lists the entries at the root of the assets folder.
                list = am.list("");
            } catch (IOException e) {

            }
            for (String f : list) {
                if (f.endsWith(".db")) {
                    String filePath = MUtils.getFile(this, f);
                    try {
                        InputStream in = am.open(f);
                        File of = new File(filePath);

                        OutputStream out;
                        // From API 26 the copy goes through java.nio to the path from
                        // MUtils.getFile. Older devices use openFileOutput with the bare asset
                        // name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            out = Files.newOutputStream(of.toPath());
                        } else {
                            out = openFileOutput(f, MODE_PRIVATE);
                        }
                        copyFile(in, out);
                        in.close();
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        MUtils.debug(TAG, "Failed to copy asset file: " + f);
                    }
                }
            }
            savePrefs("app.setting.assets2", true);
        }
        int prefVersion = getPrefInt("app.pref.version", 0);
        // One-time upgrade to preference version 2: a stored font size below 17 is raised to 17
        // (14 becomes 17, 20 stays 20).
        if (prefVersion != 2) {
            int fontPref = getPrefInt("app.setting.fontsize", 0);
            if (fontPref < 17) {
                savePrefs("app.setting.fontsize", 17);
            }

            savePrefs("app.pref.version", 2);
        }
        int settingVersion = getPrefInt("app.setting.version", 0);
        // Any setting version below 3003 is replaced by the app's version, so parseInt needs that
        // version string to contain digits only.
        if (settingVersion < 3003) {
            savePrefs("app.setting.version", Integer.parseInt(MUtils.getAppVersion(this)));
        }
        // Moves the old separate id and name keys into a single "user.church" value, which is
        // parsed back with Gson below. The old keys are then removed, so this runs only once.
        int oldChurchId = getPrefInt("user.church.id", 0);
        if (oldChurchId > 0) {
            savePrefs("user.church", new NameValModel(oldChurchId, getPrefString("user.church.name", "")).toString());
            removePrefKey("user.church.id");
            removePrefKey("user.church.name");
        }
        int oldSinodeId = getPrefInt("user.sinode.id", 0);
        if (oldSinodeId > 0) {
            // No sinode name was stored under the old keys, so the name is left empty.
            savePrefs("user.sinode", new NameValModel(oldSinodeId, "").toString());
            removePrefKey("user.sinode.id");
        }

        //clean static json file when its date is not today
        Calendar aCalendar = Calendar.getInstance();
        // An eight-digit year, month and day string, compared with the saved static date.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(aCalendar.getTime());
        Gson gson = new Gson();
        String churchPref = getPrefString("user.church", "");
        if (!churchPref.isEmpty()) {
            try {
                NameValModel oldChurch = gson.fromJson(churchPref, NameValModel.class);
                if (oldChurch.getId() > 0) {
                    // When the saved date differs from today, the cache file named "w" plus the
                    // church id is deleted, so id 12 gives w12.json. The saved date is not updated
                    // here.
                    if (!today.equalsIgnoreCase(getPrefString("app.setting.static.date", ""))) {
                        String jsonFolder = MUtils.getFile(this, "w" + oldChurch.getId() + ".json");
                        File jsonFile = new File(jsonFolder);
                        if (jsonFile.exists() && !jsonFile.delete()) {
                            MUtils.debug(TAG, "clean static file failed");
                        }
                    }
                }
            } catch (Exception ignore) {

            }
        }

        //copy db files from assets that are missing in private storage
        List<String> filesInPrivateDir;
        List<String> missingDbFiles = new ArrayList<>();
        try {
            // Names of the .db files already in private storage, wrapped in a list so contains can
            // be used.
            filesInPrivateDir = Arrays.asList(getFilesDir().list((dir, name) -> name.endsWith(".db")));
            AssetManager am = getAssets();
            String[] assetsDbFiles = am.list("");
            if (assetsDbFiles != null) {
                for (String assetFile : assetsDbFiles) {
                    // Copies only the assets that have no file of the same name in private
                    // storage.
                    if (assetFile.endsWith(".db") && !filesInPrivateDir.contains(assetFile)) {
                        MUtils.debug(TAG, "Missing db file: " + assetFile);
                        String filePath = MUtils.getFile(this, assetFile);
                        try {
                            InputStream in = am.open(assetFile);
                            File of = new File(filePath);

                            OutputStream out;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                out = Files.newOutputStream(of.toPath());
                            } else {
                                out = openFileOutput(assetFile, MODE_PRIVATE);
                            }
                            copyFile(in, out);
                            in.close();
                            out.flush();
                            out.close();
                            // A name is recorded only after its copy completes without an
                            // IOException, so the worker receives only fully copied files.
                            missingDbFiles.add(assetFile);
                        } catch (IOException e) {
                            MUtils.debug(TAG, "Failed to copy asset file: " + assetFile);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        //remove .corrupt marker files together with their db files
        File dir = getFilesDir();
        try {
            // Each marker is the database name followed by ".corrupt".
            File[] corruptFiles = dir.listFiles((dir1, name) -> name.endsWith(".corrupt"));
            for (File file : corruptFiles) {
                if (file.delete()) {
                    // Removing ".corrupt" gives the database path, so bible.db.corrupt leads to
                    // bible.db. The database is deleted only after its marker has been deleted.
                    String originalFilePath = file.getAbsolutePath().replace(".corrupt", "");
                    File originalFile = new File(originalFilePath);
                    if (originalFile.exists() && originalFile.delete()) {
                        MUtils.debug(TAG, "Remove corrupt db file: " + file.getAbsolutePath());
                        // A database that was just copied and then deleted here is taken off the
                        // worker's list. It is copied again as missing on the next launch.
                        missingDbFiles.removeIf(e -> e.equals(originalFile.getName()));
                    }
                }
            }
        } catch (Exception e) {

        }
        // Until decryption is recorded, the worker runs with no input data and the databases are
        // opened on success or failure alike.
        if (!getPrefBool("app.db.decrypted", false)) {
            // migrate database (remove encryption)
            try {
                OneTimeWorkRequest migrationRequest = new OneTimeWorkRequest.Builder(DatabaseMigrationWorker.class)
                        .build();
                WorkManager.getInstance(this).enqueue(migrationRequest);

                // Observing with this activity as lifecycle owner ties the callbacks to the
                // activity's lifetime.
                WorkManager.getInstance(this).getWorkInfoByIdLiveData(migrationRequest.getId())
                        .observe(this, workInfo -> {
                            if (workInfo == null) return;
                            // Success and failure both move on. RUNNING only logs, and any other
                            // state is ignored until the next change arrives.
                            switch (workInfo.getState()) {
                                case SUCCEEDED:
                                case FAILED:
                                    MUtils.debug(TAG, "Migration in is: " + workInfo.getState());
                                    initiateDatabase(bundle);
                                    break;
                                case RUNNING:
                                    MUtils.debug(TAG, "Migration in progress...");
                                    break;
                            }
                        });
            } catch (Exception e) {
                // If the work cannot be queued, the databases are opened right away and migration
                // is skipped.
                initiateDatabase(bundle);
            }
        } else {
            // run migration for the db files newly copied from assets
            if (!missingDbFiles.isEmpty()) {
                try {
                    // The "missingDb" key gives the worker the names of the files just copied.
                    Data input = new Data.Builder().putStringArray("missingDb", missingDbFiles.toArray(new String[0])).build();
                    OneTimeWorkRequest migrationRequest = new OneTimeWorkRequest.Builder(DatabaseMigrationWorker.class)
                            .setInputData(input).build();
                    WorkManager.getInstance(getApplicationContext()).enqueue(migrationRequest);

                    WorkManager.getInstance(getApplicationContext()).getWorkInfoByIdLiveData(migrationRequest.getId())
                            .observe(this, workInfo -> {
                                if (workInfo != null) {
                                    switch (workInfo.getState()) {
                                        case SUCCEEDED:
                                        case FAILED:
                                            initiateDatabase(bundle);
                                            break;
                                        case RUNNING:
                                            MUtils.debug(TAG, "Migration in progress...");
                                            break;
                                    }
                                }
                            });
                } catch (Exception e) {
                    initiateDatabase(bundle);
                }
            } else {
                // Nothing new was copied, so no migration is queued.
                initiateDatabase(bundle);
            }
        }
    }

    private void initiateDatabase(Bundle bundle) {
        // The databases are opened off the main thread. Navigation is skipped if the activity is
        // finishing or destroyed, for example after the user leaves during migration.
        getMyApplication().runOnIoThread(() -> {

            getMyApplication().initiateDatabase();
            getMyApplication().runOnMainThread(() -> {
                if (!isFinishing() && !isDestroyed()) gotoHomePage(bundle);
            });

        });
    }

    private void gotoHomePage(Bundle bundle) {
        // Opens HomeActivity with the bundle created in loadData, to which nothing has been added.
        gotoPage(HomeActivity.class, true, bundle);

    }

    @Override
    protected void applyTheme() {

    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    /**
     * Copies in 1 KB chunks until read returns -1, so a 2500-byte file is written as 1024, 1024
     * and 452 bytes. The caller closes both streams.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
