/*
 * Startup screen that makes sure the bundled .db assets are copied to the paths given by
 * MUtils.getFile before HomeActivity opens. On API 23 and later it first asks for write-storage
 * permission. Granting it starts the copy, and refusing it goes straight to HomeActivity without
 * copying. The copy runs in a background task whose completion opens HomeActivity and finishes the
 * splash.
 */
package com.sytatia.alkitabkidung;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.sytatia.alkitabkidung.utils.MUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SplashActivity extends AppCompatActivity {

    public static final String TAG = SplashActivity.class.getName();
    /**
     * Matched in onRequestPermissionsResult to recognise this activity's own permission request.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runtime permission requests exist only from API 23. On older versions the permission is
        // granted at install, so loading starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            } else {
                taskLoad();
            }
        } else {
            taskLoad();
        }
    }

    /**
     * doInBackground copies files off the main thread, and onPostExecute runs on the main thread
     * only after it returns. HomeActivity therefore opens after copying has finished.
     */
    private void taskLoad() {

        new AsyncTask<Void, Void, String>() {

            @Override
            protected void onPostExecute(String result) {

                Intent iHome = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(iHome);
                finish();
            }

            @Override
            protected String doInBackground(Void... params) {

                SharedPreferences prefs = getSharedPreferences("AppSetting", MODE_PRIVATE);
                int curRev = prefs.getInt("db.revision", 0);
                // A different stored revision forces the bundled databases to be copied again
                if (curRev != 13) {
                    copyAssets(true);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Records the revision so later launches take the non-forced path. apply
                    // writes it asynchronously.
                    editor.putInt("db.revision", 13);
                    editor.apply();
                } else {
                    // Even without forcing, copyAssets still recopies when the "tb" file is
                    // missing or too small.
                    copyAssets(false);
                }

                return null;
            }
        }.execute();
    }


    /**
     * Uses the "tb" database alone to decide. If forced, missing, or under 1000 KiB, it copies
     * every root asset ending in ".db". Integer division means 900,000 bytes gives 878 KiB and a
     * copy. A failure on one file is logged and the loop moves on.
     */
    private void copyAssets(boolean force) {
        String dbFileStr = MUtils.getFile(this, "tb") + ".db";
        File dbFile = new File(dbFileStr);

        if (force || !dbFile.exists() || Integer.parseInt(String.valueOf(dbFile.length() / 1024)) < 1000) {
            AssetManager assetManager = getAssets();
            String[] files = null;
            try {
                files = assetManager.list("");
            } catch (IOException e) {
                Log.e(TAG, "Failed to get asset file list.", e);
            }
            assert files != null;
            for (String filename : files) {
                if (filename.endsWith(".db")) {
                    Log.i(TAG, ">>> Copy file " + filename);
                    String oFile = MUtils.getFile(this, filename);
                    InputStream in;
                    OutputStream out;
                    try {
                        in = assetManager.open(filename);
                        File outFile = new File(oFile);
                        // FileOutputStream replaces any existing file, so each copy overwrites the
                        // previous database.
                        out = new FileOutputStream(outFile);
                        copyFile(in, out);
                        in.close();
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Failed to copy asset file: " + filename, e);
                    }
                }
            }
        }
    }


    /**
     * Copies in 1024-byte chunks until read returns -1. Only the count actually read is written,
     * because the last chunk is usually partial. The caller closes both streams.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Only this activity's request code is handled here. Other codes go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty result array, as when the request is interrupted, is treated the same
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    taskLoad();
                } else {
                    Toast.makeText(getApplicationContext(), "WRITE_EXTERNAL_STORAGE Denied", Toast.LENGTH_SHORT).show();
                    Intent iHome = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(iHome);
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
