// Stand-in for the unavailable Firebase SDK (com.google.firebase:firebase-messaging): no push
// service is reached; getToken() answers a token made from a random id kept in this app's prefs.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final String token;

    private FirebaseMessaging(String token) {
        this.token = token;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging("stub-fcm-" + storedId());
        }
        return instance;
    }

    public Task<String> getToken() {
        // The task is already complete here; the real SDK's task completes only after registering
        // with FCM.
        return Tasks.forResult(token);
    }

    /** The real SDK finds the app through FirebaseApp; the stand-in asks the framework for it. */
    private static String storedId() {
        Context context = null;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException ignored) {
        }
        if (context == null) {
            return UUID.randomUUID().toString();
        }
        SharedPreferences prefs = context.getSharedPreferences("firebase.messaging.stub", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
