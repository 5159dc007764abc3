package com.sytatia.alkitabkidung.ui.iman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The Lord's Prayer, the Creed and the Ten Commandments from the drawer's txtMenuFaith. */
@RunWith(RobolectricTestRunner.class)
public class FaithTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void faithTextsFromDrawerInBothVersions() {
        HomeActivity home = AppTestSupport.startApp().get();
        Intent intent = fromDrawer(home, R.id.txtMenuFaith, FaithActivity.class);
        FaithActivity faith = AppTestSupport.open(FaithActivity.class, intent).get();

        int[] entries = {R.id.layDoa, R.id.layPengakuan, R.id.layPerintah};
        String[][] titles = {
                {"Doa Bapa Kami (Protestan)", "Doa Bapa Kami (Katolik)"},
                {"Pengakuan Iman Rasuli (Protestan)", "Syahadat Para Rasul (Katolik)"},
                {"Sepuluh Perintah Allah (Protestan)", "Sepuluh Perintah Allah (Katolik)"}};
        for (int e = 0; e < entries.length; e++) {
            for (int version = 0; version < 2; version++) {
                faith.findViewById(entries[e]).performClick();
                AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals(2, pick.getListView().getAdapter().getCount());
                shadowOf(pick).clickOnItem(version);

                assertEquals(titles[e][version], text(faith, R.id.textJudul));
                String body = text(faith, R.id.textIsi);
                assertFalse(body.isEmpty() || body.equals(faith.getString(R.string.open_file_failed)));
                assertEquals(View.VISIBLE, faith.findViewById(R.id.layIsi).getVisibility());
                assertEquals(View.GONE, faith.findViewById(R.id.layDoa).getVisibility());

                // back closes the text first, then the screen
                faith.getOnBackPressedDispatcher().onBackPressed();
                assertEquals(View.VISIBLE, faith.findViewById(R.id.layDoa).getVisibility());
                assertFalse(faith.isFinishing());
            }
        }
        faith.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(faith.isFinishing());
    }

    private static String text(FaithActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
    /** Opens the drawer and taps the menu; the drawer runs the menu's action once it has slid shut. */
    private static Intent fromDrawer(HomeActivity home, int menu, Class<?> screen) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(menu).performClick();
        // the slide runs as frames are drawn; Robolectric draws none, so the test draws them
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        AppTestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.getWindow().getDecorView().draw(frame);
            return !drawer.isDrawerOpen(Gravity.START);
        });
        while (true) {
            Intent i = AppTestSupport.nextStarted();
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        }
    }
}
