package com.sytatia.alkitabkidung.services;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * No push service exists here: the test hands FCMService the message that Firebase would deliver
 * (RemoteMessage is the stand-in in stubs/firebase).
 */
@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

    @Test
    public void subscriptionMessageIsStored() {
        FCMService service = Robolectric.setupService(FCMService.class);
        service.onMessageReceived(new RemoteMessage.Builder("stub")
                .addData("type", "21")
                .addData("title", "Langganan aktif")
                .addData("message", "Paket PRO sudah aktif")
                .addData("data", "{\"id\":31,\"name\":\"1 Bulan\",\"price\":20000,\"type\":3,\"expired\":\"2099-12-31 23:59:59\"}")
                .build());

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("AppSetting", Context.MODE_PRIVATE);
        String stored = prefs.getString("user.subscription", null);
        assertNotNull(stored);
        assertTrue(stored.contains("\"type\":3"));
    }
}
