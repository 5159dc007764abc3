package com.sytatia.alkitabkidung.ui.home;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/**
 * The device account made at start: registration with the push token, a new session for a known
 * device, and the token sync when the push token changed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAccountTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void freshDeviceRegistersWithItsPushToken() {
        AppTestSupport.startApp();
        AppTestSupport.idleUntil(() -> prefs().contains("api.token") && prefs().getInt("user.id", 0) > 0);

        JsonObject user = stubUser(prefs().getInt("user.id", 0));
        assertEquals(prefs().getString("user.uuid", null), user.get("uuid").getAsString());
        assertEquals(pushToken(), user.get("fcm").getAsString());
        assertEquals(pushToken(), prefs().getString("user.fcm", null));
        assertEquals(1, prefs().getInt("app.setting.version", 0));
    }

    @Test
    public void knownDeviceGetsASessionAndSyncsAChangedPushToken() {
        ActivityController<HomeActivity> home = AppTestSupport.startApp();
        AppTestSupport.idleUntil(() -> prefs().getInt("user.id", 0) > 0);
        int id = prefs().getInt("user.id", 0);
        long tokens = count("POST api.service.example /v1/auth/token");
        long syncs = count("POST api.service.example /v1/user");

        // The session is gone and the push token the server knows is an older one.
        prefs().edit().remove("api.token").putString("user.fcm", "stub-fcm-older").commit();
        home = restart(home);
        AppTestSupport.idleUntil(() -> prefs().contains("api.token") && pushToken().equals(stubUser(id).get("fcm").getAsString()));
        assertEquals(tokens + 1, count("POST api.service.example /v1/auth/token"));
        assertEquals(syncs + 1, count("POST api.service.example /v1/user"));

        // Same token, same app version: nothing to sync.
        home = restart(home);
        AppTestSupport.idleUntil(() -> prefs().contains("app.feature.ads"));
        long end = System.currentTimeMillis() + 1000;
        AppTestSupport.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(syncs + 1, count("POST api.service.example /v1/user"));
    }

    private static ActivityController<HomeActivity> restart(ActivityController<HomeActivity> home) {
        Intent intent = home.getIntent();
        home.pause().stop().destroy();
        prefs().edit().remove("app.feature.ads").commit();
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AppSetting", Context.MODE_PRIVATE);
    }

    private static String pushToken() {
        return FirebaseMessaging.getInstance().getToken().getResult();
    }

    private static JsonObject stubUser(int id) {
        return StubServer.users().stream().filter(u -> u.get("id").getAsInt() == id).findFirst().orElseThrow();
    }

    private static long count(String request) {
        return StubServer.requests().stream().filter(request::equals).count();
    }
}
