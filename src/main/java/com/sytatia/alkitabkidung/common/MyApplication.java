package com.sytatia.alkitabkidung.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.sytatia.alkitabkidung.db.DatabaseHelper;
import com.sytatia.alkitabkidung.db.InternalDatabase;
import com.sytatia.alkitabkidung.model.BookGalleryModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyApplication extends Application {

    private static final String TAG = "MyApplication";
    public static final String PREFS = "AppSetting";

    private static MyApplication instance;
    private static final Map<String, Retrofit> retrofits = new HashMap<>();
    private static OkHttpClient httpClient;

    private final ExecutorService ioExecutor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile DatabaseHelper kitabHelper;
    private volatile DatabaseHelper kidungHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            // No library manifest is merged, so WorkManager's own initializer provider is absent.
            WorkManager.initialize(this, new Configuration.Builder().build());
        } catch (IllegalStateException e) {
            // Already initialised in this process (Robolectric keeps statics between tests).
            MUtils.debug(TAG, "WorkManager: " + e.getMessage());
        }
        try {
            FontUtils.init(this);
        } catch (Exception e) {
            MUtils.debug(TAG, "FontUtils.init: " + e.getMessage());
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * One Retrofit per base url and auth flag. withAuth sends the session token (saveSession) as
     * "Authorization: Bearer <token>". Callbacks run on the main thread (Retrofit only detects
     * Android on a Dalvik VM, and the repos call LiveData.setValue).
     */
    public static synchronized Retrofit getRetrofitClient(String baseUrl, boolean withAuth) {
        String key = (withAuth ? "auth:" : "") + baseUrl;
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            OkHttpClient client = getHttpClient();
            if (withAuth) {
                client = client.newBuilder().addInterceptor(chain -> {
                    Request.Builder b = chain.request().newBuilder();
                    // the session lives in pref api.token, which logging out removes
                    String token = instance.getPrefs().getString("api.token", null);
                    if (token != null && !token.isEmpty()) {
                        b.header("Authorization", "Bearer " + token);
                    }
                    return chain.proceed(b.build());
                }).build();
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }

    private static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    public void saveSession(String token) {
        if (token == null) {
            getPrefs().edit().remove("api.token").apply();
        } else {
            getPrefs().edit().putString("api.token", token).apply();
        }
    }

    /**
     * Helper for the current Bible (true) or hymnal (false); initCurrentKitab/initCurrentKidung
     * re-point it.
     */
    public DatabaseHelper getDbHelper(boolean bible) {
        if (bible) {
            if (kitabHelper == null) initCurrentKitab();
            return kitabHelper;
        }
        if (kidungHelper == null) initCurrentKidung();
        return kidungHelper;
    }

    public synchronized void initCurrentKitab() {
        String name = pickBook("app.setting.last.kitab", "tb", 1);
        kitabHelper = DatabaseHelper.getInstance(this, MUtils.getFile(this, name + ".db"), true);
        // reads the file's migration flag: plain text once migrated, ciphertext before
        kitabHelper.reloadVariable();
    }

    public synchronized void initCurrentKidung() {
        String name = pickBook("app.setting.last.kidung", "kj", 0);
        kidungHelper = DatabaseHelper.getInstance(this, MUtils.getFile(this, name + ".db"), false);
        kidungHelper.reloadVariable();
    }

    /**
     * The book named by the pref when its file exists; otherwise the default book, then any
     * gallery book of that kind whose file exists, and the pref is rewritten to it.
     */
    private String pickBook(String prefKey, String def, int bible) {
        String name = getPrefs().getString(prefKey, def);
        if (dbExists(name)) return name;

        List<String> candidates = new ArrayList<>();
        candidates.add(def);
        try {
            for (BookGalleryModel m : getInternalDbHelper().getAllGallery(bible)) {
                candidates.add(m.getName());
            }
        } catch (Exception e) {
            MUtils.debug(TAG, "pickBook: " + e.getMessage());
        }
        for (String c : candidates) {
            if (c != null && dbExists(c)) {
                MUtils.debug(TAG, "book " + name + " missing, using " + c);
                getPrefs().edit().putString(prefKey, c).apply();
                return c;
            }
        }
        return name;
    }

    private boolean dbExists(String name) {
        return name != null && new File(MUtils.getFile(this, name + ".db")).exists();
    }

    /**
     * Opens the current Bible and hymnal once, off the main thread, before Home is shown.
     */
    public void initiateDatabase() {
        initCurrentKitab();
        initCurrentKidung();
        try {
            kitabHelper.getReadableDatabase();
            kidungHelper.getReadableDatabase();
        } catch (Exception e) {
            MUtils.debug(TAG, "initiateDatabase: " + e.getMessage());
        }
    }

    public InternalDatabase getInternalDbHelper() {
        return InternalDatabase.getInstance(this);
    }

    public ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    public void runOnIoThread(Runnable r) {
        ioExecutor.execute(r);
    }

    public void runOnMainThread(Runnable r) {
        mainHandler.post(r);
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
