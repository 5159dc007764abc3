/*
 * Robolectric tests cover the general donation screen. It is reached from the floating menu, from
 * the home tab, or from a dialog that the stored feature flags ask for. A valid amount creates a
 * StubServer invoice, which loads in a WebView in place of the form, and its id is stored under
 * pending.order. Amounts are refused with a toast or field error outside 10000 to nine digits. A
 * pending invoice is reopened until paid and then cleared. The payment screens close themselves
 * when no user is registered. A donation push updates the latest-donation text.
 */
package com.sytatia.alkitabkidung.ui.donation;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.ui.subscription.SubscriptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.server.StubServer;

/** Donating through an invoice page, from the home screen's entries. */
@RunWith(RobolectricTestRunner.class)
public class DonationTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @After
    public void tearDown() {
        AppTestSupport.hideSharedProgress();
    }

    private static void donate(DonationActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.inputDonation)).setText(amount);
        screen.findViewById(R.id.buttonSubmit).performClick();
    }

    @Test
    public void donateFromFloatingMenuOpensTheInvoicePage() {
        HomeActivity home = AppTestSupport.startAppShowing(R.id.menuDonasi);
        DonationActivity screen = AppTestSupport.openFromMenu(home, R.id.menuDonasi, DonationActivity.class);

        donate(screen, "25000");

        WebView page = AppTestSupport.invoicePage(screen);
        JsonObject invoice = AppTestSupport.lastInvoice();
        assertEquals(25000, invoice.get("amount").getAsInt());
        // General donations use item id 999, unlike the charity's own id.
        assertEquals(999, invoice.get("item_id").getAsInt());
        assertEquals("PENDING", invoice.get("status").getAsString());
        assertEquals(invoice.get("invoice_url").getAsString(), shadowOf(page).getLastLoadedUrl());
        // The form's scroll view is hidden while the invoice page is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.scrollView).getVisibility());
        assertEquals(invoice.get("id").getAsString(), prefs().getString("pending.order", null));
    }

    @Test
    public void heartTabAndDonationDialogOpenTheDonationScreen() {
        // Flags a previous start stored: the donation day is today and the flag asks for the dialog.
        prefs().edit().putString("app.feature.flag", "donationIsOn")
                .putString("app.feature.dodate", new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()))
                .commit();
        HomeActivity home = AppTestSupport.startAppShowing(R.id.menuDonasi);
        // The dialog is shown asynchronously under the tag donationDlg, so the test waits for it
        // first.
        AppTestSupport.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("donationDlg") != null);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("donationDlg");
        dialog.getDialog().findViewById(R.id.buttonDonate).performClick();
        Intent fromDialog = AppTestSupport.nextStarted(DonationActivity.class);
        // The dialog's button starts the donation screen with FLAG_ACTIVITY_CLEAR_TOP set, checked
        // by bitmask.
        assertTrue((fromDialog.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The donation tab icon on the home screen opens the same screen without the dialog.
        home.findViewById(R.id.donationView).findViewById(R.id.tabIcon).performClick();
        assertEquals(DonationActivity.class.getName(),
                AppTestSupport.nextStarted(DonationActivity.class).getComponent().getClassName());
    }

    @Test
    public void amountMustBeTenThousandToNineDigits() {
        AppTestSupport.startAppShowing(R.id.menuDonasi);
        DonationActivity screen = AppTestSupport.open(DonationActivity.class, new Intent()).get();
        EditText input = screen.findViewById(R.id.inputDonation);
        int before = StubServer.invoices().size();

        donate(screen, "");
        // An empty field gives a toast rather than a field error.
        assertEquals(screen.getString(R.string.err_donation_empty), ShadowToast.getTextOfLatestToast());
        donate(screen, "1234567890");
        // Ten digits exceed the nine-digit limit and reuse the empty-amount message as a field
        // error.
        assertEquals(screen.getString(R.string.err_donation_empty), input.getError().toString());
        donate(screen, "9999");
        // 9999 is one below the minimum, so the field shows the minimum error.
        assertEquals(screen.getString(R.string.err_min_donation), input.getError().toString());
        assertEquals(before, StubServer.invoices().size());

        // 10000 is accepted, so the minimum is inclusive.
        donate(screen, "10000");
        AppTestSupport.invoicePage(screen);
        assertEquals(10000, AppTestSupport.lastInvoice().get("amount").getAsInt());
    }

    @Test
    public void paymentScreensNeedARegisteredUser() {
        // No start has registered this install: user.id is unset.
        int before = StubServer.invoices().size();
        Class<?>[] screens = {DonationActivity.class, CharityActivity.class, SubscriptionActivity.class};
        for (Class<?> screen : screens) {
            // The array holds Class<?>, so an unchecked cast is needed to open each as an
            // Activity.
            @SuppressWarnings("unchecked")
            android.app.Activity a = AppTestSupport.open((Class<android.app.Activity>) screen, new Intent()).get();
            // Each payment screen finishes during start and shows the login toast, and none
            // creates an invoice.
            assertTrue(screen.getSimpleName(), a.isFinishing());
            assertEquals("Terjadi kesalahan, silahkan login ulang!", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(before, StubServer.invoices().size());
    }

    @Test
    public void pendingInvoiceIsReopenedUntilPaid() {
        AppTestSupport.startAppShowing(R.id.menuDonasi);
        DonationActivity first = AppTestSupport.open(DonationActivity.class, new Intent()).get();
        donate(first, "50000");
        WebView page = AppTestSupport.invoicePage(first);
        JsonObject invoice = AppTestSupport.lastInvoice();
        String id = invoice.get("id").getAsString();
        int count = StubServer.invoices().size();
        // A wallet link on a device without that wallet leaves the page open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request("gojek://gopay/pay?id=" + id)));
        // Checking is switched off again so later intents in this test start normally.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // The page's "back to the app" link closes it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request("sytatia://invoice/" + id));
        assertEquals(View.VISIBLE, first.findViewById(R.id.scrollView).getVisibility());
        first.finish();

        DonationActivity again = AppTestSupport.open(DonationActivity.class, new Intent()).get();
        WebView reopened = AppTestSupport.invoicePage(again);
        assertTrue(StubServer.requests().contains("GET api.service.example /v1/xendit/check/" + id));
        assertEquals(invoice.get("invoice_url").getAsString(), shadowOf(reopened).getLastLoadedUrl());
        // Reopening reused the stored invoice, so the invoice count is unchanged.
        assertEquals(count, StubServer.invoices().size());

        StubServer.markPaid(id);
        DonationActivity paid = AppTestSupport.open(DonationActivity.class, new Intent()).get();
        AppTestSupport.idleUntil(() -> prefs().getString("pending.order", null) == null);
        // After payment, the open clears the stored id and leaves the WebView container empty.
        assertEquals(0, ((ViewGroup) paid.findViewById(R.id.webview_container)).getChildCount());
    }

    @Test
    public void donationPushShowsTheLatestDonation() {
        AppTestSupport.startAppShowing(R.id.menuDonasi);
        DonationActivity screen = AppTestSupport.open(DonationActivity.class, new Intent()).get();
        long ts = 1767225600L; // 1 Jan 2026 00:00 UTC
        // The push carries the amount and a timestamp in seconds, which the screen turns into
        // text.
        AppTestSupport.pushDonation("{\"order_num\":\"inv-000001\",\"donation\":75000,\"ts\":" + ts + "}");
        AppTestSupport.idleUntil(() -> ((TextView) screen.findViewById(R.id.latestDonation)).getText().toString().contains("75.000"));
        String shown = ((TextView) screen.findViewById(R.id.latestDonation)).getText().toString();
        // The expected date is formatted in the default locale and time zone from seconds times
        // 1000, as the shown text is.
        assertTrue(shown, shown.contains(new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date(ts * 1000L))));
    }

    /**
     * A minimal main-frame GET request with a gesture lets the page's WebViewClient be called
     * directly, without a real page load.
     */
    private static android.webkit.WebResourceRequest request(String url) {
        android.net.Uri uri = android.net.Uri.parse(url);
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }
}
