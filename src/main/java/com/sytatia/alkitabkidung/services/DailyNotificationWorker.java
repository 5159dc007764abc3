/*
 * Posts the daily devotional reminder each time WorkManager runs this worker. doWork only builds
 * and shows the notification, so the schedule and repeat timing are decided wherever the work is
 * enqueued. The notification uses the same channel resource as FCMService's pushes. Tapping it
 * opens RenunganActivity and dismisses the notification.
 */
package com.sytatia.alkitabkidung.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.renungan.RenunganActivity;

public class DailyNotificationWorker extends Worker {

    public DailyNotificationWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        showNotification(getApplicationContext());
        // Reports success whenever showNotification returns; nothing here asks WorkManager for a
        // retry.
        return Result.success();
    }

    private void showNotification(Context context) {
        String channelId = context.getString(R.string.default_notification_channel_id);
        String channelName = context.getString(R.string.default_notification_channel_name);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Create channel on Android 8+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not duplicate it, but Android keeps
            // the importance, lights and vibration from its first creation. Edits to these
            // settings therefore do not reach a channel that already exists on a device.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Daily morning reminder");
            channel.enableLights(true);
            channel.setLightColor(android.graphics.Color.BLUE);
            channel.enableVibration(true);
            manager.createNotificationChannel(channel);
        }

        // Intent to open RenunganActivity
        Intent intent = new Intent(context, RenunganActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent on every run. A
        // mutability flag such as FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle("Renungan Harian")
                .setContentText("Saatnya membaca renungan hari ini 🙏")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();

        // The fixed id 1001 makes each run replace the previous reminder if it is still showing.
        // It differs from FCMService's 2311, so reminders and pushes do not overwrite each other.
        manager.notify(1001, notification);
    }
}
