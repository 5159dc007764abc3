/*
 * Static factories that wrap the platform constructors for a picture-in-picture params builder and
 * a notification channel. Both types need API 26. warmUp has an empty body.
 */
package com.sytatia.alkitabkidung;

import android.app.NotificationChannel;
import android.app.PictureInPictureParams;

public final class NotificationApiHelper {

   public static PictureInPictureParams.Builder createPictureInPictureBuilder() {
       return new PictureInPictureParams.Builder();
   }

    public static NotificationChannel createNotificationChannel(String channelId, CharSequence channelName, int importance) {
       return new NotificationChannel(channelId, channelName, importance);
    }

    public static void warmUp() {
    }
}
