/*
 * Opens FaithActivity from the drawer on the home screen and walks its three entries in both
 * versions. Each click on an entry shows a two-item chooser. Picking an item fills the title and
 * body, shows the text layout and hides the list. Back from the text returns to the list without
 * finishing. A final back with the list showing finishes the screen.
 */
package com.sytatia.alkitabkidung.ui.iman;

import static com.sytatia.alkitabkidung.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
        Intent intent = AppTestSupport.startedFromDrawer(home, R.id.txtMenuFaith, FaithActivity.class);
        FaithActivity faith = AppTestSupport.open(FaithActivity.class, intent).get();

        int[] entries = {R.id.layDoa, R.id.layPengakuan, R.id.layPerintah};
        // Indexed [entry][version]. Version 0 is "Protestan" and version 1 is "Katolik", matching
        // the chooser's item order.
        String[][] titles = {
                {"Doa Bapa Kami (Protestan)", "Doa Bapa Kami (Katolik)"},
                {"Pengakuan Iman Rasuli (Protestan)", "Syahadat Para Rasul (Katolik)"},
                {"Sepuluh Perintah Allah (Protestan)", "Sepuluh Perintah Allah (Katolik)"}};
        for (int e = 0; e < entries.length; e++) {
            for (int version = 0; version < 2; version++) {
                faith.findViewById(entries[e]).performClick();
                // The latest alert dialog is the chooser that the entry click just showed.
                AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals(2, pick.getListView().getAdapter().getCount());
                assertEquals(version == 0 ? "Protestan" : "Katolik", pick.getListView().getAdapter().getItem(version));
                // Clicking the item both closes the chooser and loads that version's text.
                shadowOf(pick).clickOnItem(version);

                assertEquals(titles[e][version], text(faith, R.id.textJudul));
                String body = text(faith, R.id.textIsi);
                // An empty body or open_file_failed would mean the text was not loaded.
                assertFalse(body.isEmpty() || body.equals(faith.getString(R.string.open_file_failed)));
                assertEquals(View.VISIBLE, faith.findViewById(R.id.layIsi).getVisibility());
                // layDoa is hidden while a text is open.
                assertEquals(View.GONE, faith.findViewById(R.id.layDoa).getVisibility());

                // back closes the text first, then the screen
                faith.getOnBackPressedDispatcher().onBackPressed();
                // The first back restores the list and leaves the activity open.
                assertEquals(View.VISIBLE, faith.findViewById(R.id.layDoa).getVisibility());
                assertFalse(faith.isFinishing());
            }
        }
        faith.getOnBackPressedDispatcher().onBackPressed();
        // With the list showing, back finishes the screen.
        assertTrue(faith.isFinishing());
    }
}
