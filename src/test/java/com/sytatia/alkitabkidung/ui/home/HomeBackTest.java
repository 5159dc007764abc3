/*
 * Checks the order in which back undoes home screen state. With both a verse selection and the
 * worship panel open, the first press hides the panel, the second ends the selection, and only the
 * third finishes the activity.
 */
package com.sytatia.alkitabkidung.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back on the home screen: the worship panel closes first, then the verse selection, then the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeBackTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void backClosesWorshipThenSelectionThenFinishes() {
        HomeActivity home = AppTestSupport.startApp().get();

        // Long-press a verse of the Bible page, then open the worship panel from the floating menu.
        ListView list = home.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.listView);
        // Needs more rows than the headers plus one, so that the position chosen below lies on a
        // verse.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
        // The listener is called directly with a null view, at a position just past the header
        // rows.
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount() + 1, 0);
        assertTrue(home.isInSelectionMode());
        home.findViewById(R.id.fabMenuOpen).performClick();
        home.findViewById(R.id.menuIbadah).performClick();
        // Runs the posted work so that the panel's visibility has changed before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layIbadah).getVisibility());

        back(home);
        assertEquals(View.GONE, home.findViewById(R.id.layIbadah).getVisibility());
        assertTrue(home.isInSelectionMode());
        assertFalse(home.isFinishing());

        back(home);
        assertFalse(home.isInSelectionMode());
        assertFalse(home.isFinishing());

        back(home);
        assertTrue(home.isFinishing());
    }

    private static void back(HomeActivity home) {
        home.getOnBackPressedDispatcher().onBackPressed();
        // Idling after each press lets the posted UI changes take effect before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
