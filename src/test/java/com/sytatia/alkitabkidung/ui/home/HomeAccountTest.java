/*
 * Checks the account the home screen sets up at start, reading saved preferences, the server's
 * record through stubUser, and recorded request counts. A fresh device must register and store a
 * session, an id and its push token. A known device that lost its session gets a new one and sends
 * a changed token once. A token whose sync was refused is sent again at the next start. Each
 * restart goes through restartHome, and counts are measured as differences from the values seen
 * after the first start.
 */
package com.sytatia.alkitabkidung.ui.home;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static com.sytatia.alkitabkidung.AppTestSupport.stubUser;
import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        // Registration counts as done once both the session token and a positive user id are
        // saved.
        AppTestSupport.idleUntil(() -> prefs().contains("api.token") && prefs().getInt("user.id", 0) > 0);

        JsonObject user = stubUser(prefs().getInt("user.id", 0));
        assertEquals(prefs().getString("user.uuid", null), user.get("uuid").getAsString());
        // The push token must match both on the server and in the local copy that later starts
        // compare against.
        assertEquals(pushToken(), user.get("fcm").getAsString());
        assertEquals(pushToken(), prefs().getString("user.fcm", null));
        // The app version saved at registration, which later starts compare before deciding to
        // sync.
        assertEquals(1, prefs().getInt("app.setting.version", 0));
    }

    @Test
    public void knownDeviceGetsASessionAndSyncsAChangedPushToken() {
        ActivityController<HomeActivity> home = AppTestSupport.startApp();
        AppTestSupport.idleUntil(() -> prefs().getInt("user.id", 0) > 0);
        int id = prefs().getInt("user.id", 0);
        // Counted before the restart, so that only requests caused by the restart are measured.
        long tokens = AppTestSupport.countRequests("POST api.service.example /v1/auth/token");
        long syncs = AppTestSupport.countRequests("POST api.service.example /v1/user");

        // The session is gone and the push token the server knows is an older one.
        prefs().edit().remove("api.token").putString("user.fcm", "stub-fcm-older").commit();
        home = AppTestSupport.restartHome(home);
        // Done once a new session exists and the server holds the current token instead of the
        // older one.
        AppTestSupport.idleUntil(() -> prefs().contains("api.token") && pushToken().equals(stubUser(id).get("fcm").getAsString()));
        // This restart must send exactly one session request and one sync.
        assertEquals(tokens + 1, AppTestSupport.countRequests("POST api.service.example /v1/auth/token"));
        assertEquals(syncs + 1, AppTestSupport.countRequests("POST api.service.example /v1/user"));

        // Same token, same app version: nothing to sync.
        home = AppTestSupport.restartHome(home);
        AppTestSupport.idleUntil(() -> prefs().contains("app.feature.ads"));
        // Gives any late sync a second of real time to show up before the count is checked, since
        // nothing marks that it was skipped.
        AppTestSupport.idleForRealTime(1000);
        assertEquals(syncs + 1, AppTestSupport.countRequests("POST api.service.example /v1/user"));
    }

    @Test
    public void aPushTokenWhoseSyncFailedIsSentAgainAtTheNextStart() {
        ActivityController<HomeActivity> home = AppTestSupport.startApp();
        AppTestSupport.idleUntil(() -> prefs().getInt("user.id", 0) > 0);
        String session = prefs().getString("api.token", null);
        long syncs = AppTestSupport.countRequests("POST api.service.example /v1/user");

        // The push token changed while the session had expired: the server refuses the sync.
        prefs().edit().putString("api.token", "stub-session-expired").putString("user.fcm", "stub-fcm-older").commit();
        home = AppTestSupport.restartHome(home);
        // The refused sync still counts as a request.
        AppTestSupport.idleUntil(() -> AppTestSupport.countRequests("POST api.service.example /v1/user") == syncs + 1);
        // Waits for the refused request to finish before the valid session is put back.
        AppTestSupport.awaitRequests();

        // With a valid session again, the next start sends the token once more.
        prefs().edit().putString("api.token", session).commit();
        AppTestSupport.restartHome(home);
        AppTestSupport.idleUntil(() -> AppTestSupport.countRequests("POST api.service.example /v1/user") == syncs + 2);
        // The local copy matches the current token once the second sync succeeds.
        assertEquals(pushToken(), prefs().getString("user.fcm", null));
    }

    private static String pushToken() {
        // Task.getResult throws if the task has not completed, so this relies on the token being
        // ready.
        return FirebaseMessaging.getInstance().getToken().getResult();
    }
}
