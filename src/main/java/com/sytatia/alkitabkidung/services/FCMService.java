/*
 * Receives Firebase Cloud Messaging pushes and acts on the numeric "type" field of each data
 * payload. onMessageReceived passes any non-empty data map to handleNow, which dispatches on that
 * field. Type 1 opens a dialog with every payload field, and 30 patches one row in an alkitab or
 * kidung database file. Type 20 saves inline content or downloads a file, 21 and 22 store
 * subscription or donation data in the "AppSetting" preferences and broadcast locally, and
 * anything else targets HomeActivity. Every type except 30 then shows a notification from the
 * payload's title and message.
 */
package com.sytatia.alkitabkidung.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.db.DatabaseHelper;
import com.sytatia.alkitabkidung.model.SubscriptionModel;
import com.sytatia.alkitabkidung.ui.NotificationDialogActivity;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class FCMService extends FirebaseMessagingService {
    private final String TAG = getClass().getSimpleName();

    /**
     * Every push notification uses this id, so only the most recent message stays in the tray.
     */
    public static final int NOTIFICATION_ID = 2311;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        MUtils.debug(TAG, "From: " + remoteMessage.getFrom());

        Map<String, String> data = null;
        // Check if message contains a data payload.
        if (!remoteMessage.getData().isEmpty()) {
            data = remoteMessage.getData();
            MUtils.debug(TAG, "Message data payload: " + remoteMessage.getData());
            handleNow(data);
        } else{
            MUtils.debug(TAG, "No data payload !");
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            MUtils.debug(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        MUtils.debug(TAG, "Refreshed token : " + token);
        sendRegistrationToServer(token);
    }

    private void handleNow(Map<String, String> data) {
        // A missing "type" throws NullPointerException from requireNonNull, and a non-numeric one
        // throws NumberFormatException. Neither exception is caught in this class.
        int dataType = Integer.parseInt(Objects.requireNonNull(data.get("type")));
        // Stays null for types 20, 21, 22 and 30, so the notifications for those types have no tap
        // action.
        Intent homeActivity = null;
        switch (dataType){
            case 1:
                homeActivity = new Intent(this, NotificationDialogActivity.class);
                Bundle bundle = new Bundle();
                // Every payload entry, including type, title and message, is copied as a string
                // extra, so the dialog can read any key the sender included.
                for (Map.Entry<String, String> en : data.entrySet()) {
                    bundle.putString(en.getKey(), en.getValue());
                }
                homeActivity.putExtras(bundle);
                break;
            case 30:
                updateDatabase(data.get("content"));
                break;
            case 20:
                // Inline content needs both "content" and "cname". Only when either is missing is
                // "url" tried. With none of these keys nothing is saved, but a notification is
                // still shown.
                if (data.containsKey("content") && data.containsKey("cname")) {
                    MUtils.debug(TAG, "download content");
                    saveContent(data.get("content"), data.get("cname"));
                } else{
                    if (data.containsKey("url")) {
                        downloadData(data.get("url"));
                    }
                }

                break;
            case 21:
                proceedSubscription(data.get("data"));
                break;
            case 22:
                proceedDonation(data.get("data"));
                break;
            default:
                homeActivity = new Intent(this, HomeActivity.class);
                break;
        }
        MUtils.debug(TAG, data.toString());
        // Parses type again, giving the same value as dataType. Type 30, the silent database
        // patch, is therefore the only type that shows no notification.
        if (Integer.parseInt(Objects.requireNonNull(data.get("type"))) != 30) {
            sendNotification(homeActivity, data.get("title"), data.get("message"));
        }
    }

    /**
     * Expects "content" to be a JSON object with "fname", "type" and the row fields. The update
     * runs only if the file named under MUtils.getFile already exists. A type other than alkitab
     * or kidung (compared ignoring case) is ignored, and any JSON error is logged and swallowed.
     */
    private void updateDatabase(String ver) {
        try
        {
            JSONObject jData = new JSONObject(ver);
            Context ctx = getApplicationContext();
            String fname = MUtils.getFile(ctx, jData.getString("fname"));
            File f = new File(fname);
            if (f.exists()) {
                if (jData.getString("type").equalsIgnoreCase("alkitab")) {
                    updateAlkitabDb(ctx, jData);
                } else if (jData.getString("type").equalsIgnoreCase("kidung")) {
                    updateKidungDb(ctx, jData);
                }
            }
        }
        catch (Exception e) {
            MUtils.debug(TAG, "updateDatabase > "+e.getMessage());
        }
    }

    /**
     * Opens the database at fname through DatabaseHelper and passes id, nomer, judul and desc to
     * updateKidung. A missing or mistyped field aborts just that update, leaving only a log line.
     */
    private void updateKidungDb(Context ctx, JSONObject data) {
        try {
            String fname = MUtils.getFile(ctx, data.getString("fname"));
            File f = new File(fname);
            if (f.exists()) {
                // The database work runs on MyApplication's IO executor, so this method returns
                // before the row is written.
                MyApplication.getInstance().runOnIoThread(() -> {
                    try {
                        int id = data.getInt("id");
                        String nomer = data.getString("nomer");
                        String judul = data.getString("judul");
                        String desc = data.getString("desc");
                        DatabaseHelper db = DatabaseHelper.getInstance(this, fname);
                        db.updateKidung(id, nomer, judul, desc);
                    } catch (Exception e) {
                        MUtils.debug(TAG, "updateKidungDb > "+e.getMessage());
                    }
                });
            }
        }
        catch (Exception e){
            MUtils.debug(TAG, e.getMessage());
        }
    }
    /**
     * Follows the same flow as updateKidungDb, reading integer buku and pasal plus string ayat and
     * desc for DatabaseHelper.updateAlkitab.
     */
    private void updateAlkitabDb(Context ctx, JSONObject data) {
        try {
            String fname = MUtils.getFile(ctx, data.getString("fname"));
            File f = new File(fname);
            if (f.exists()) {
                MyApplication.getInstance().runOnIoThread(() -> {
                    try {
                        int id = data.getInt("id");
                        int buku = data.getInt("buku");
                        int pasal = data.getInt("pasal");
                        String ayat = data.getString("ayat");
                        String desc = data.getString("desc");
                        DatabaseHelper db = DatabaseHelper.getInstance(this, fname);
                        db.updateAlkitab(id, buku, pasal, ayat, desc);
                    } catch (Exception e) {
                        MUtils.debug(TAG, "updateAlkitabDb > "+e.getMessage());
                    }
                });
            }
        }
        catch (Exception e){
            MUtils.debug(TAG, e.getMessage());
        }
    }

    /**
     * Stores the raw "data" string under user.donation, replacing any earlier value; a null string
     * removes the key. It then broadcasts com.sytatia.alkitabkidung.donation inside the app.
     */
    private void proceedDonation(String dataObj) {
        final SharedPreferences appSetting = getSharedPreferences("AppSetting", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSetting.edit();
        prefsEditor.putString("user.donation", dataObj);
        // apply updates the in-memory preferences at once, so a receiver that reads user.donation
        // after the broadcast already sees the new value.
        prefsEditor.apply();
        Intent intent = new Intent("com.sytatia.alkitabkidung.donation");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    /**
     * Merges one received subscription into the JSON list under user.subscription, where the
     * received entry replaces every stored entry of the same type.
     */
    private void proceedSubscription(String dataObj) {
        // The same Gson instance reads the payload and the stored list and also writes the list
        // back, so stored dates stay in this pattern.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        if (dataObj != null) {
            try {
                SubscriptionModel remoteSub = gson.fromJson(dataObj, new TypeToken<SubscriptionModel>(){}.getType());
                if (remoteSub != null) {
                    List<SubscriptionModel> rawData = new ArrayList<>();
                    final SharedPreferences appSetting = getSharedPreferences("AppSetting", MODE_PRIVATE);
                    String subscriptionJson = appSetting.getString("user.subscription", null);
                    if (subscriptionJson != null) {
                        try {
                            Type userType = new TypeToken<List<SubscriptionModel>>() {
                            }.getType();

                            List<SubscriptionModel> stored = gson.fromJson(subscriptionJson, userType);
                            // Keep stored subscriptions of other types; the received one replaces its type
                            if (stored != null && !stored.isEmpty()) {
                                for (SubscriptionModel item : stored) {
                                    // For example, stored types [1, 2] with a received type 2 give
                                    // [1, received], with the received entry always appended last.
                                    if (item.getType() != remoteSub.getType()) {
                                        rawData.add(item);
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    rawData.add(remoteSub);
                    SharedPreferences.Editor prefsEditor = appSetting.edit();
                    prefsEditor.putString("user.subscription", gson.toJson(rawData));
                    prefsEditor.apply();
                    Intent intent = new Intent("com.sytatia.alkitabkidung.subscription");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes the text to a file named cname in the app's private files directory, replacing any
     * earlier content and using the platform default charset.
     */
    private void saveContent(String content, String cname) {
        try {
            FileOutputStream fos = openFileOutput(cname, MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.write(content);
            osw.close();
        } catch (Exception e) {
            MUtils.debug(TAG, "save content err: "+e.getMessage());
        }
    }

    private void downloadData(String _url) {
        MUtils.debug(TAG, "download "+_url);
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(_url)
                .build();

        // The saved name is everything after the last slash, e.g. .../files/data.zip gives
        // data.zip. With no slash, lastIndexOf returns -1 and the whole string is used.
        String fName = _url.substring(_url.lastIndexOf("/")+1);

        // The download runs on OkHttp's background thread, so this method returns at once and the
        // outcome is only logged.
        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                call.cancel();
                MUtils.debug(TAG, e.getMessage());
            }

            @Override public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    // Download to a temporary file first, then rename it to the final name
                    String path = MUtils.getFile(getApplicationContext(), fName+"tmp");
                    try {
                        File f = new File(path);
                        OutputStream os;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            os = Files.newOutputStream(f.toPath());
                        } else {
                            os = openFileOutput(fName+"tmp", MODE_PRIVATE);
                        }
                        int read;
                        byte[] buffer = new byte[1024];
                        // Copies the body in 1 KB chunks until read returns -1 at the end of the
                        // stream.
                        while ((read = response.body().byteStream().read(buffer)) != -1) {
                            os.write(buffer, 0, read);
                        }

                        os.flush();
                        os.close();

                        // A false return from renameTo is only logged, and the temp file then
                        // stays under its tmp name.
                        if (!f.renameTo(new File(MUtils.getFile(getApplicationContext(), fName)))) {
                            MUtils.debug(TAG, "rename file FAILED.");
                        }

                    } catch (IOException e) {
                        MUtils.debug(TAG, "downloadData err: "+e.getMessage());
                    }

                }
                // Runs for non-2xx replies as well, even though those write nothing.
                MUtils.debug(TAG, "download done");
            }
        });
    }

    /**
     * Logs the refreshed registration token.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        MUtils.debug(TAG, token);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param homeActivity If homeActivity != null then it will be triggered as notification content intent.
     * @param title Message Notification title
     * @param msg Message FCM content to display.
     */
    private void sendNotification(Intent homeActivity, String title, String msg) {

        String channelId = getString(R.string.default_notification_channel_id);
        String channelName = getString(R.string.default_notification_channel_name);
        Uri alarmSound = Uri.parse( ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + getApplicationContext().getPackageName() + "/" + R.raw.notification);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setPriority(0); // from -2 to 2

        if (homeActivity != null) {
            // Request code 0 is shared by every message, and FLAG_CANCEL_CURRENT discards the
            // previous pending intent, so a tap always carries the latest extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, homeActivity,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // This channel id is the same resource DailyNotificationWorker uses. Whichever creates
            // the channel first fixes its sound, because Android ignores sound changes on an
            // existing channel.
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(alarmSound, attributes);
            notificationManager.createNotificationChannel(channel);
        }
        if(notificationManager != null ) {
            MUtils.debug(TAG, "notification manager NOTIFY");
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }else{
            MUtils.debug(TAG, "notification manager is NULL");
        }
    }

}
