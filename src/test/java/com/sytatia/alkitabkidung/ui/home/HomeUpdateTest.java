/*
 * Checks the two update paths when the server offers a newer version. setUp serves version 2 with
 * a store URL, HTML news and a type-1 server dialog. With auto-update off, HomeActivity starts
 * UpdateActivity with the version model under "app". That screen shows the label and news and
 * opens the store URL in a view intent. With the default setting, the Play update request fails,
 * its toast is awaited, and no started intent may be UpdateActivity. In both cases the server
 * dialog must not appear.
 */
package com.sytatia.alkitabkidung.ui.home;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.model.AppVersionModel;
import com.sytatia.alkitabkidung.ui.setting.UpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A newer app version on the server: Play's in-app update when auto-update is on (Play can't
 * answer here, so its failure path runs), else the app's own update screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeUpdateTest {

    /**
     * Served as the "url" field and compared with the data of the intent the update button starts.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.sytatia.alkitabkidung";

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        // A newer version, with a server dialog that an update run must not show.
        AppTestSupport.serveVersion("\"version\":2,\"url\":\"" + STORE + "\",\"label\":\"2.0\",\"updated\":\"\",\"church\":\"on\","
                + "\"donation\":\"on\",\"dobackground\":\"\",\"dodate\":\"\",\"belanja\":\"on\",\"video\":\"on\","
                + "\"flag\":\"adIsOn\",\"news\":\"Tema gelap dan <b>pencarian</b> lebih cepat\","
                + "\"dialog\":\"{\\\"id\\\":9,\\\"type\\\":1,\\\"data\\\":{\\\"url\\\":\\\"\\\",\\\"urlname\\\":\\\"\\\"}}\","
                + "\"phone\":\"\",\"channel\":\"\"");
    }

    @After
    public void tearDown() {
        AppTestSupport.serveVersion(null);
    }

    @Test
    public void withAutoUpdateOffTheUpdateScreenOpensTheStore() {
        // commit writes synchronously, so the setting is in place before startApp reads it.
        prefs().edit().putBoolean("app.setting.autoupdate", false).commit();
        HomeActivity home = AppTestSupport.startApp().get();
        Intent update = AppTestSupport.nextStarted();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        // The overload that takes a class is the one added in API 33.
        AppVersionModel model = update.getParcelableExtra("app", AppVersionModel.class);
        assertEquals(2, model.getVersion());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("myAdDlg"));

        UpdateActivity screen = AppTestSupport.open(UpdateActivity.class, update).get();
        assertEquals("2.0", ((TextView) screen.findViewById(R.id.appVersion)).getText().toString());
        // The served news contains a bold tag but the shown text has none, so the news is
        // displayed as parsed HTML.
        assertEquals("Tema gelap dan pencarian lebih cepat", ((TextView) screen.findViewById(R.id.textNews)).getText().toString());
        screen.findViewById(R.id.appUpdate).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }

    @Test
    public void withAutoUpdateOnPlayIsAskedAndItsFailureIsShown() {
        // No auto-update value is written here, so the test relies on the default taking the Play
        // path.
        HomeActivity home = AppTestSupport.startApp().get();
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Update check failed"));
        // Waits until the version check has finished writing, so a popup would have had its chance
        // to appear.
        AppTestSupport.idleUntil(() -> prefs().contains("app.feature.ads"));
        // Play handles the update itself, so neither the update screen nor a popup is shown.
        Application app = RuntimeEnvironment.getApplication();
        // Drains every started intent. Intents without a component are allowed; only
        // UpdateActivity is ruled out.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertTrue(next.getComponent() == null || !next.getComponent().getClassName().equals(UpdateActivity.class.getName()));
        }
        assertNull(home.getSupportFragmentManager().findFragmentByTag("myAdDlg"));
    }
}
