/*
 * Shows a daily verse in a home-screen widget, caching it in SharedPreferences under a key built
 * from the date plus a ".1" suffix from 17:00 on, so each day has two slots. System updates and
 * refresh broadcasts both go through fetchVerseAndUpdate. It draws from the cache when the stored
 * key matches the current slot; otherwise it requests the verse with Retrofit, then stores and
 * draws it on the main thread. updateWidgetText sets what a tap does, and blanking the stored key
 * forces the next update to fetch again.
 */
package com.sytatia.alkitabkidung.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.ApiInterface;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.ui.renungan.RenunganActivity;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BibleVerseWidget extends AppWidgetProvider {
    /**
     * Broadcast action set on the tap intent when no title is shown; receiving it clears the cache
     * key and refetches for the widget id in the extra.
     */
    public static final String ACTION_REFRESH_VERSE = "com.sytatia.alkitabkidung.ACTION_REFRESH_VERSE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The super call comes first so standard widget broadcasts still reach onUpdate and
        // onDeleted.
        super.onReceive(context, intent);
        MUtils.debug("BibleVerseWiget", "Action = " + intent.getAction());
        if (ACTION_REFRESH_VERSE.equals(intent.getAction())) {
            // The key is shared by every instance and is cleared even when the extra holds no
            // valid id, so any refresh tap invalidates the cache for all widgets.
            removeWidgetPrefs(context);
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                fetchVerseAndUpdate(context, appWidgetManager, appWidgetId);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id runs its own lookup, so with a stale cache several instances each send a
        // request.
        for (int appWidgetId : appWidgetIds) {
            fetchVerseAndUpdate(context, appWidgetManager, appWidgetId);
        }
    }

    private void fetchVerseAndUpdate(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date currentDate = new Date();
        LocalTime currentTime = LocalTime.now();
        LocalTime targetTime = LocalTime.of(17, 0); // 5 PM
        // The result is both the cache key and the request argument: at 16:59 it is the yyyyMMdd
        // date alone, and at 17:00 or later it is that date followed by ".1".
        String currentTimeString = sdf.format(currentDate) + (currentTime.isBefore(targetTime) ? "" : ".1");

        SharedPreferences preferences = context.getSharedPreferences("AppSetting", Context.MODE_PRIVATE);
        String oldTime = preferences.getString("alkitab.widget.verse", "");
        // A hit needs an exact string match, and a blanked key never equals a formatted date, so
        // the first run or a cleared cache always fetches.
        if (oldTime.equals(currentTimeString)) { // Fetch Data from Local
            String verseT = preferences.getString("alkitab.widget.verseT", "");
            String verseD = preferences.getString("alkitab.widget.verseD", "");
            // The cached title is passed as the heading; if it is empty, the widget falls back to
            // the refresh-on-tap mode.
            new Handler(Looper.getMainLooper()).post(() -> updateWidgetText(context, appWidgetManager, appWidgetId, verseD, verseT));
            return;
        } else {
            MUtils.debug("BibleVerseWiget", "fetchVerseAndUpdate: " + currentTimeString);
        }

        Retrofit retrofit = MyApplication.getRetrofitClient("https://widget-data.example/", false);
        ApiInterface apiService = retrofit.create(ApiInterface.class);

        Call<ApiResponse> call = apiService.getAyat(currentTimeString);

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // A missing field, a null value or data that is not an object throws here
                        // and lands in the catch.
                        JsonObject firstData = response.body().getData().getAsJsonObject();
                        String desc = firstData.get("desc").getAsString();
                        String title = firstData.get("title").getAsString();
                        // Run the update on the main thread
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // Preferences are written only after both fields are parsed, so the
                            // cache never holds half a verse.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("alkitab.widget.verse", currentTimeString);
                            editor.putString("alkitab.widget.verseT", title);
                            editor.putString("alkitab.widget.verseD", desc);
                            editor.apply();
                            updateWidgetText(context, appWidgetManager, appWidgetId, desc, title);
                        });
                    } catch (Exception e) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // Blanking the key makes the next update retry instead of serving
                            // stale data.
                            removeWidgetPrefs(context);
                            updateWidgetText(context, appWidgetManager, appWidgetId, "No verse available", null);
                        });
                    }
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        removeWidgetPrefs(context);
                        updateWidgetText(context, appWidgetManager, appWidgetId, "No verse available", null);
                    });
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                // Preferences are left alone; the stored key already differs from the current
                // slot, so the next update fetches again, and the null title makes a tap send a
                // refresh.
                updateWidgetText(context, appWidgetManager, appWidgetId, "Failed to load verse", null);
            }
        });
    }

    private void updateWidgetText(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String text, String verse) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_bible_verse);
        // The text is parsed as HTML in compact mode, so markup in the description renders as
        // formatting.
        views.setTextViewText(R.id.tvVerse, Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        if (null == verse || verse.isEmpty()) {
            views.setTextViewText(R.id.tvVerseTitle, context.getString(R.string.today_verse));
            Intent intent = new Intent(context, BibleVerseWidget.class);
            intent.setAction(ACTION_REFRESH_VERSE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The widget id is the request code so each instance keeps its own PendingIntent,
            // because intents differing only in extras would otherwise share one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.tvVerse, pendingIntent);
        } else {
            views.setTextViewText(R.id.tvVerseTitle, verse);
            Intent intent = new Intent(context, RenunganActivity.class);
            // A shared request code of 0 is enough here since this intent carries no per-widget
            // data.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.tvVerse, pendingIntent);
        }
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Only the key is blanked; the stored title and description stay but are never read until a
     * fresh fetch overwrites them.
     */
    private void removeWidgetPrefs(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("AppSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("alkitab.widget.verse", "");
        editor.apply();
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Removing any instance invalidates the shared cache for the widgets that remain.
        removeWidgetPrefs(context);
    }

}
