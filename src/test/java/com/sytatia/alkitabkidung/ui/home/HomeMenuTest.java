/*
 * Walks home's drawer and floating menu, checking which activity each item starts and the extras
 * it carries, and checks that the server's version response hides items. The started intent is
 * read through nextStarted after each tap. Drawer taps go through tapDrawerEntry, while floating
 * items open the menu first and must be visible. startHome waits until both feature preferences
 * are saved, so the flags are in place before any item is examined. tearDown clears the served
 * version so that a custom response does not carry into the next test.
 */
package com.sytatia.alkitabkidung.ui.home;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.belanja.BelanjaActivity;
import com.sytatia.alkitabkidung.ui.bookmark.BookmarkActivity;
import com.sytatia.alkitabkidung.ui.bookmark.NoteActivity;
import com.sytatia.alkitabkidung.ui.bookmark.SpidolActivity;
import com.sytatia.alkitabkidung.ui.donation.CharityActivity;
import com.sytatia.alkitabkidung.ui.donation.DonationActivity;
import com.sytatia.alkitabkidung.ui.gallery.OtherBookActivity;
import com.sytatia.alkitabkidung.ui.iman.FaithActivity;
import com.sytatia.alkitabkidung.ui.iman.PrayActivity;
import com.sytatia.alkitabkidung.ui.mood.MoodActivity;
import com.sytatia.alkitabkidung.ui.quiz.QuizActivity;
import com.sytatia.alkitabkidung.ui.renungan.RenunganActivity;
import com.sytatia.alkitabkidung.ui.setting.SettingActivity;
import com.sytatia.alkitabkidung.ui.subscription.SubscriptionActivity;
import com.sytatia.alkitabkidung.ui.user.RegisterActivity;
import com.sytatia.alkitabkidung.ui.user.UserActivity;
import com.sytatia.alkitabkidung.ui.video.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home's drawer and floating menu, and the server flags that show or hide their items.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @After
    public void tearDown() {
        // Null clears the version response that serverFlagsHideMenuItems replaced.
        AppTestSupport.serveVersion(null);
    }

    @Test
    public void drawerAndFloatingMenuOpenTheirScreens() {
        // Belanja is offered only when a shop app is on the device.
        AppTestSupport.installPackage("com.shopee.id");
        HomeActivity home = startHome();

        assertEquals(FaithActivity.class.getName(), fromDrawer(home, R.id.txtMenuFaith).getComponent().getClassName());
        assertEquals(MoodActivity.class.getName(), fromDrawer(home, R.id.txtMenuVerses).getComponent().getClassName());
        Intent bookmark = fromDrawer(home, R.id.txtMenu6);
        assertEquals(BookmarkActivity.class.getName(), bookmark.getComponent().getClassName());
        // tb is the Bible in use here, passed so that the bookmarks belong to that book.
        assertEquals("tb", bookmark.getStringExtra("bookmark.book"));
        Intent spidol = fromDrawer(home, R.id.txtMenuSpidol);
        assertEquals(SpidolActivity.class.getName(), spidol.getComponent().getClassName());
        assertEquals("tb", spidol.getStringExtra("spidol.book"));
        assertEquals(NoteActivity.class.getName(), fromDrawer(home, R.id.txtMenuNote).getComponent().getClassName());
        Intent pro = fromDrawer(home, R.id.menuPro);
        assertEquals(SubscriptionActivity.class.getName(), pro.getComponent().getClassName());
        assertEquals(3, pro.getIntExtra("type", 0));
        Intent gallery = fromDrawer(home, R.id.txtOtherBook);
        assertEquals(OtherBookActivity.class.getName(), gallery.getComponent().getClassName());
        // bible true opens the gallery on Bibles, while the hymnal case sends false.
        assertTrue(gallery.getBooleanExtra("bible", false));
        // Before registration, the header button leads to the register screen.
        assertEquals(RegisterActivity.class.getName(), fromDrawer(home, R.id.buttonUser).getComponent().getClassName());
        // Once registered (the register screen's broadcast), the header leads to the profile.
        prefs().edit().putInt("user.step", 1).putString("user.name", "Maria").commit();
        // The broadcast makes home read the saved step and name again without restarting.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("com.sytatia.alkitabkidung.user"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Maria", ((TextView) home.findViewById(R.id.userName)).getText().toString());
        // The same button now leads to the profile because step 1 was saved.
        assertEquals(UserActivity.class.getName(), fromDrawer(home, R.id.buttonUser).getComponent().getClassName());

        // With the default flags every floating item shows, and fromFab asserts this before each
        // click.
        assertEquals(RenunganActivity.class.getName(), fromFab(home, R.id.menuRenungan));
        assertEquals(PrayActivity.class.getName(), fromFab(home, R.id.menuDoa));
        assertEquals(DonationActivity.class.getName(), fromFab(home, R.id.menuDonasi));
        assertEquals(CharityActivity.class.getName(), fromFab(home, R.id.menuCharity));
        assertEquals(BelanjaActivity.class.getName(), fromFab(home, R.id.menuBelanja));
        assertEquals(VideoActivity.class.getName(), fromFab(home, R.id.menuVideo));
        assertEquals(QuizActivity.class.getName(), fromFab(home, R.id.menuCCA));
        assertEquals(RequestActivity.class.getName(), fromFab(home, R.id.menuReqFeature));

        home.findViewById(R.id.fabMenuOpen).performClick();
        home.findViewById(R.id.menuAyat).performClick();
        // The verse item shows a dialog tagged ayatDlg instead of starting an activity.
        AppTestSupport.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("ayatDlg") != null);

        home.findViewById(R.id.fabMenuOpen).performClick();
        home.findViewById(R.id.menuIbadah).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layIbadah).getVisibility());

        // Settings replace the home screen.
        AppTestSupport.openDrawer(home);
        home.findViewById(R.id.menuSetting).performClick();
        assertEquals(SettingActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        // Settings finish home when opened, unlike the items above.
        assertTrue(home.isFinishing());
    }

    @Test
    public void serverFlagsHideMenuItems() {
        // donation and video are off and flag names only qrisIsOn, so the flags that charity and
        // ads depend on are missing from the flag string.
        AppTestSupport.serveVersion("\"version\":1,\"url\":\"\",\"label\":\"1.0\",\"updated\":\"\",\"church\":\"on\","
                + "\"donation\":\"off\",\"dobackground\":\"\",\"dodate\":\"\",\"belanja\":\"on\",\"video\":\"off\","
                + "\"flag\":\"qrisIsOn\",\"news\":\"\",\"dialog\":\"\",\"phone\":\"\",\"channel\":\"\"");
        HomeActivity home = startHome();

        // Belanja is on, but no shop app is installed.
        for (int id : new int[]{R.id.menuDonasi, R.id.menuCharity, R.id.menuBelanja, R.id.menuVideo}) {
            // Charity hides because the flag lacks charityIsOn, and belanja hides because no shop
            // app was installed in this test.
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.menuRenungan).getVisibility());
        // With adIsOn missing from the flag, ads are saved as off; the default of true makes an
        // absent value fail.
        assertFalse(prefs().getBoolean("app.feature.ads", true));
    }

    /** Starts the app and waits for the version check to store the server flags. */
    private static HomeActivity startHome() {
        HomeActivity home = AppTestSupport.startApp().get();
        // Waits for both keys, since the checks that follow read each of them.
        AppTestSupport.idleUntil(() -> prefs().contains("app.feature.flag") && prefs().contains("app.feature.ads"));
        return home;
    }

    /** Taps a drawer item and returns what the drawer's closing starts. */
    private static Intent fromDrawer(HomeActivity home, int id) {
        AppTestSupport.tapDrawerEntry(home, id);
        Intent next = AppTestSupport.nextStarted();
        // A null here means that the tapped drawer item started nothing.
        assertNotNull(next);
        return next;
    }

    private static String fromFab(HomeActivity home, int id) {
        home.findViewById(R.id.fabMenuOpen).performClick();
        // Visibility is asserted before the click, so a hidden item fails here rather than at the
        // click.
        assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        home.findViewById(id).performClick();
        return AppTestSupport.nextStarted().getComponent().getClassName();
    }
}
