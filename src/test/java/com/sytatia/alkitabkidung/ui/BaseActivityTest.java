package com.sytatia.alkitabkidung.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.SubscriptionModel;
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
    public void templateOrderBackAndDestroy() {
        ActivityController<RecordingActivity> controller = Robolectric.buildActivity(RecordingActivity.class).setup();
        RecordingActivity activity = controller.get();
        assertEquals(Arrays.asList("layout", "initUI", "applyTheme", "loadData", "loadAds"), activity.calls);

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onBack", "removeBinding"), activity.calls.subList(5, 7));
    }

    @Test
    public void prefsRoundTrip() {
        BaseActivity activity = Robolectric.buildActivity(RequestActivity.class).setup().get();
        activity.savePrefs("k.str", "a");
        activity.savePrefs("k.int", 7);
        activity.savePrefs("k.bool", true);
        assertEquals("a", activity.getPrefString("k.str", null));
        assertEquals(7, activity.getPrefInt("k.int", 0));
        assertTrue(activity.getPrefBool("k.bool", false));
        activity.savePrefs("k.str", null);
        activity.removePrefKey("k.int");
        assertNull(activity.getPrefString("k.str", null));
        assertEquals(-1, activity.getPrefInt("k.int", -1));

        // as ThemeActivity writes the theme
        AppThemeColor.Colors colors = new AppThemeColor.Colors();
        colors.setPrimary(0xFF112233);
        activity.savePrefs("theme.mode", 1);
        activity.savePrefs("theme.colors", new Gson().toJson(colors));
        assertEquals(1, activity.getThemeColor().getMode());
        assertEquals(0xFF112233, activity.getThemeColor().getColors().getPrimary());
        activity.savePrefs("theme.colors", null);
        assertNull(activity.getThemeColor().getColors());
    }

    /**
     * Stores a type-21 payload the way FCMService.proceedSubscription does.
     */
    private static void receiveSubscription(BaseActivity activity, int type, Date expired) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        String payload = "{\"id\":5,\"name\":\"1 Bulan\",\"price\":15000,\"type\":" + type
                + ",\"expired\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(expired) + "\"}";
        SubscriptionModel remote = gson.fromJson(payload, SubscriptionModel.class);
        List<SubscriptionModel> rawData = new ArrayList<>();
        String stored = activity.getPrefString("user.subscription", null);
        if (stored != null) {
            for (SubscriptionModel item : gson.<List<SubscriptionModel>>fromJson(stored, new TypeToken<List<SubscriptionModel>>() {}.getType())) {
                if (item.getType() != remote.getType()) rawData.add(item);
            }
        }
        rawData.add(remote);
        activity.savePrefs("user.subscription", gson.toJson(rawData));
    }

    @Test
    public void isSubActiveFollowsStoredExpiry() {
        BaseActivity activity = Robolectric.buildActivity(RequestActivity.class).setup().get();
        long day = 24L * 60 * 60 * 1000;
        assertFalse(activity.isSubActive(3));

        receiveSubscription(activity, 3, new Date(System.currentTimeMillis() + 30 * day));
        receiveSubscription(activity, 2, new Date(System.currentTimeMillis() - day));
        assertTrue(activity.isSubActive(3));
        assertFalse(activity.isSubActive(2));
        assertFalse(activity.isSubActive(1));

        receiveSubscription(activity, 3, new Date(System.currentTimeMillis() - day));
        assertFalse(activity.isSubActive(3));
    }
}
