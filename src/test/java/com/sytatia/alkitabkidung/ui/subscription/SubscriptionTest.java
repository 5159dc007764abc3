/*
 * Tests buying subscription packages. A package button on SubscriptionActivity creates an invoice
 * on the server, the invoice page loads in a WebView, and the invoice id is kept in preferences
 * under subscription.order followed by the item id until it is paid. isSubActive stays false
 * through all of this and turns true only after AppTestSupport.pushSubscription delivers the
 * activation message. The home helper starts the whole app and waits until a user id and the ad
 * feature key are stored. The last test shows that PRO unlocks themes and removes ads only after
 * that push.
 */
package com.sytatia.alkitabkidung.ui.subscription;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.ui.home.RequestActivity;
import com.sytatia.alkitabkidung.ui.setting.ThemeActivity;
import com.sytatia.alkitabkidung.ui.video.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Subscription packages bought through an invoice page; only the push message
 * (FCMService type 21, delivered here by the test's own call) switches a package on.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @After
    public void tearDown() {
        AppTestSupport.hideSharedProgress();
    }

    private static HomeActivity home() {
        HomeActivity home = AppTestSupport.startApp().get();
        // Waits until start-up has stored a user id above zero and the app.feature.ads key. The
        // later checks in every test begin from that state.
        AppTestSupport.idleUntil(() -> prefs().getInt("user.id", 0) > 0 && prefs().contains("app.feature.ads"));
        // Drops what the start opened (the notification permission request): getNextStartedActivity
        // takes the latest intent first, so it would still lie under later ones when a test checks
        // that nothing else was started.
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // dropped
        }
        return home;
    }

    /**
     * The type picks the package family: the PRO drawer entry sends 3, the video dialog sends 2,
     * the invoice test uses 1, and no list is served for 4.
     */
    private static Intent subscriptionIntent(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class).putExtra("type", type);
    }

    /** Waits for the package buttons. */
    private static ViewGroup packages(SubscriptionActivity screen, int views) {
        // idleUntil compares the exact child count of layBox, which counts every child. For type 3
        // that is two packages plus the PRO feature list.
        ViewGroup box = screen.findViewById(R.id.layBox);
        AppTestSupport.idleUntil(() -> box.getChildCount() == views);
        return box;
    }

    @Test
    public void proFromDrawerBuysAPackageThatOnlyThePushActivates() {
        HomeActivity home = home();
        // The drawer entry starts the screen with type 3. The test then opens that intent itself.
        AppTestSupport.tapDrawerEntry(home, R.id.menuPro);
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(3, intent.getIntExtra("type", 0));
        SubscriptionActivity screen = AppTestSupport.open(SubscriptionActivity.class, intent).get();
        assertEquals(screen.getString(R.string.pro_activation), ((TextView) screen.findViewById(R.id.labelWelcome)).getText().toString());
        ViewGroup box = packages(screen, 3); // two packages and the PRO feature list
        // The first child is the one-month package, and its label ends with that duration.
        assertTrue(((TextView) box.getChildAt(0)).getText().toString().endsWith("@ 1 Bulan"));

        // The invoice follows the tapped package: item 31, feature 3, amount 20000, and the item
        // name. The WebView loads its invoice_url.
        box.getChildAt(0).performClick();
        WebView page = AppTestSupport.invoicePage(screen);
        JsonObject invoice = AppTestSupport.lastInvoice();
        assertEquals(31, invoice.get("item_id").getAsInt());
        assertEquals(3, invoice.get("feature").getAsInt());
        assertEquals(20000, invoice.get("amount").getAsInt());
        assertEquals("Paket PRO - 1 Bulan", invoice.get("item_name").getAsString());
        assertEquals(invoice.get("invoice_url").getAsString(), shadowOf(page).getLastLoadedUrl());
        // The id is kept under the key subscription.order31, which is the prefix plus item_id.
        assertEquals(invoice.get("id").getAsString(), prefs().getString("subscription.order31", null));
        assertFalse(screen.isSubActive(3));

        // Activation comes from the push alone: isSubActive turns true while the invoice is still
        // PENDING on the server.
        AppTestSupport.pushSubscription("Paket sudah aktif", AppTestSupport.PRO_PACKAGE);
        assertTrue(screen.isSubActive(3));
        assertEquals("PENDING", AppTestSupport.lastInvoice().get("status").getAsString());
        // The drawer item now says the package is owned instead of opening the purchase screen.
        AppTestSupport.openDrawer(home);
        home.findViewById(R.id.menuPro).performClick();
        assertEquals("Anda sudah mengaktifkan fitur PRO", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pendingPackageInvoiceIsKeptAcrossRecreationAndReused() {
        // The pending invoice survives recreation because its id is kept in preferences, not in
        // the activity's state.
        home();
        ActivityController<SubscriptionActivity> controller = AppTestSupport.open(SubscriptionActivity.class, subscriptionIntent(1));
        packages(controller.get(), 2).getChildAt(0).performClick();
        AppTestSupport.invoicePage(controller.get());
        JsonObject invoice = AppTestSupport.lastInvoice();
        String id = invoice.get("id").getAsString();
        int count = StubServer.invoices().size();

        controller.recreate();
        SubscriptionActivity recreated = controller.get();
        WebView reopened = AppTestSupport.invoicePage(recreated);
        // The recreated screen checks the kept id with a GET to the check path and reloads the
        // same invoice URL instead of creating a new invoice.
        assertTrue(StubServer.requests().contains("GET api.service.example /v1/xendit/check/" + id));
        assertEquals(invoice.get("invoice_url").getAsString(), shadowOf(reopened).getLastLoadedUrl());

        // Tapping the same package again checks the kept invoice rather than making another.
        SubscriptionActivity again = AppTestSupport.open(SubscriptionActivity.class, subscriptionIntent(1)).get();
        packages(again, 2).getChildAt(0).performClick();
        AppTestSupport.invoicePage(again);
        // The invoice count is unchanged, so the kept id was checked again rather than replaced.
        assertEquals(count, StubServer.invoices().size());

        // Once paid, the kept id is dropped; activation itself still waits for the push.
        StubServer.markPaid(id);
        SubscriptionActivity paid = AppTestSupport.open(SubscriptionActivity.class, subscriptionIntent(1)).get();
        packages(paid, 2).getChildAt(0).performClick();
        AppTestSupport.idleUntil(() -> prefs().getString("subscription.order11", null) == null);
        assertFalse(paid.isSubActive(1));
    }

    @Test
    public void subscribeDialogOpensTheVideoPackagesAndAMissingListClosesTheScreen() {
        home();
        VideoActivity video = AppTestSupport.open(VideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)).get();
        // The video screen opens the subscription dialog on its own, tagged subscriptionDlg. Its
        // Subscribe button starts the purchase screen with type 2.
        DialogFragment dialog = (DialogFragment) video.getSupportFragmentManager().findFragmentByTag("subscriptionDlg");
        dialog.getDialog().findViewById(R.id.buttonSubscribe).performClick();
        Intent intent = AppTestSupport.nextStarted(SubscriptionActivity.class);
        assertEquals(2, intent.getIntExtra("type", 0));
        SubscriptionActivity screen = AppTestSupport.open(SubscriptionActivity.class, intent).get();
        ViewGroup box = packages(screen, 2);
        // The second video package is the twelve-month one.
        assertTrue(((TextView) box.getChildAt(1)).getText().toString().endsWith("@ 12 Bulan"));
        assertEquals(screen.getString(R.string.berlangganan_vidio), ((TextView) screen.findViewById(R.id.labelWelcome)).getText().toString());

        // No package list is served for type 4.
        SubscriptionActivity missing = AppTestSupport.open(SubscriptionActivity.class, subscriptionIntent(4)).get();
        // With no list served for type 4, the screen finishes itself and adds no package views.
        AppTestSupport.idleUntil(missing::isFinishing);
        assertEquals(0, ((ViewGroup) missing.findViewById(R.id.layBox)).getChildCount());
    }

    @Test
    public void proThemesAndNoAdsOnlyAfterThePush() {
        home();
        RequestActivity request = AppTestSupport.open(RequestActivity.class, new Intent()).get();
        // Before PRO, the request screen adds one ad view to its container.
        assertEquals(1, ((ViewGroup) request.findViewById(R.id.ad_view_container)).getChildCount());

        ThemeActivity themes = AppTestSupport.open(ThemeActivity.class, new Intent()).get();
        // Light-page position 1 is a PRO theme marked by imgFlag. Its Use button starts the
        // purchase for type 3 and stores no theme mode.
        RecyclerView.ViewHolder proTheme = themeItem(themes, 1);
        assertEquals(View.VISIBLE, proTheme.itemView.findViewById(R.id.imgFlag).getVisibility());
        proTheme.itemView.findViewById(R.id.buttonUse).performClick();
        Intent buy = AppTestSupport.nextStarted();
        assertEquals(SubscriptionActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(3, buy.getIntExtra("type", 0));
        assertFalse(prefs().contains("theme.mode"));

        AppTestSupport.pushSubscription("Paket sudah aktif", AppTestSupport.PRO_PACKAGE);
        // The push handler confirms the activation with its own toast.
        assertEquals("Paket PRO sudah diaktifkan", ShadowToast.getTextOfLatestToast());
        ThemeActivity owned = AppTestSupport.open(ThemeActivity.class, new Intent()).get();
        // Screens opened after the push read the owned package: the PRO flag is hidden and no ad
        // view is added.
        assertEquals(View.GONE, themeItem(owned, 1).itemView.findViewById(R.id.imgFlag).getVisibility());
        RequestActivity noAds = AppTestSupport.open(RequestActivity.class, new Intent()).get();
        assertEquals(0, ((ViewGroup) noAds.findViewById(R.id.ad_view_container)).getChildCount());
    }

    /** The light page's theme at this position, once the catalogue is shown. */
    private static RecyclerView.ViewHolder themeItem(ThemeActivity screen, int position) {
        // findViewById returns the first recyclerView in the activity, which the test takes to be
        // the light page shown by default. settle retries until the holder at that position is
        // bound.
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        AppTestSupport.settle(() -> {
            RecyclerView l = screen.findViewById(R.id.recyclerView);
            return l != null && (holder[0] = l.findViewHolderForAdapterPosition(position)) != null;
        });
        return holder[0];
    }
}
