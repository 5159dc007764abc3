/*
 * Checks BaseActivity in two ways. RecordingActivity, a RequestActivity that appends a name to
 * calls before delegating to super, records the template steps and their order across setup, a
 * restart, back and destroy. The second test checks isSubActive against expiry times that arrive
 * as type-21 subscription pushes.
 */
package com.sytatia.alkitabkidung.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.ui.home.RequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * RequestActivity recording the template calls BaseActivity makes.
     */
    public static class RecordingActivity extends RequestActivity {
        /**
         * Appended in call order. The test reads it by index: 0 to 4 for setup, 5 for the resume,
         * and 6 and 7 for back and destroy.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected android.view.View getLayoutResource() {
            calls.add("layout");
            return super.getLayoutResource();
        }

        @Override
        protected void initUI() {
            calls.add("initUI");
            super.initUI();
        }

        @Override
        protected void applyTheme() {
            calls.add("applyTheme");
            super.applyTheme();
        }

        @Override
        protected void loadData() {
            calls.add("loadData");
            super.loadData();
        }

        @Override
        protected void loadAds() {
            calls.add("loadAds");
            super.loadAds();
        }

        @Override
        protected void onBack() {
            calls.add("onBack");
            super.onBack();
        }

        @Override
        protected void removeBinding() {
            calls.add("removeBinding");
            super.removeBinding();
        }
    }

    @Test
    public void templateOrderLoadOnEachResumeBackAndDestroy() {
        ActivityController<RecordingActivity> controller = Robolectric.buildActivity(RecordingActivity.class).setup();
        RecordingActivity activity = controller.get();
        // setup() runs create, start and resume. Ads are loaded before the data.
        assertEquals(Arrays.asList("layout", "initUI", "applyTheme", "loadAds", "loadData"), activity.calls);

        // back in front after another screen: the data is loaded again, the view is not rebuilt
        controller.pause().stop().restart().resume();
        // A restart adds only one loadData at index 5, with no new layout or initUI.
        assertEquals(Arrays.asList("loadData"), activity.calls.subList(5, activity.calls.size()));

        // Back goes through the dispatcher and records onBack at index 6, then the activity
        // finishes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // removeBinding comes from destroy, at index 7.
        assertEquals(Arrays.asList("onBack", "removeBinding"), activity.calls.subList(6, 8));
    }

    /** A type-21 push for this package type, ending at this time. */
    private static void pushPackage(int type, long expired) {
        // The expiry is written as yyyy-MM-dd HH:mm:ss in the default time zone. Locale.US keeps
        // the digits ASCII.
        AppTestSupport.pushSubscription("Paket aktif", "{\"id\":5,\"name\":\"1 Bulan\",\"price\":15000,\"type\":" + type
                + ",\"expired\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(expired)) + "\"}");
    }

    @Test
    public void isSubActiveFollowsStoredExpiry() {
        BaseActivity activity = Robolectric.buildActivity(RequestActivity.class).setup().get();
        long day = 24L * 60 * 60 * 1000;
        // Nothing is stored yet, so no type is active.
        assertFalse(activity.isSubActive(3));

        pushPackage(3, System.currentTimeMillis() + 30 * day);
        // The type 2 package has already expired. Pushing it keeps the type 3 entry, so type 3
        // stays active.
        pushPackage(2, System.currentTimeMillis() - day);
        assertTrue(activity.isSubActive(3));
        assertFalse(activity.isSubActive(2));
        // A type that was never stored is inactive.
        assertFalse(activity.isSubActive(1));

        // Replacing type 3 with a past expiry turns it off.
        pushPackage(3, System.currentTimeMillis() - day);
        assertFalse(activity.isSubActive(3));
    }
}
