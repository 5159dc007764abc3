package com.sytatia.alkitabkidung.ui.donation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.services.FCMService;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.ui.subscription.SubscriptionActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.server.StubServer;

/** Job 1 of issue 14: donating through an invoice page, from the home screen's entries. */
@RunWith(RobolectricTestRunner.class)
public class DonationTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @After
    public void tearDown() {
        ProgressDialog.getInstance().hideProgress();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MyApplication.PREFS, 0);
    }

    /** The app's start; it registers this install (user.id) and stores the server's flags. */
    private static HomeActivity home() {
        HomeActivity home = AppTestSupport.startApp().get();
        AppTestSupport.idleUntil(() -> prefs().getInt("user.id", 0) > 0
                && home.findViewById(R.id.menuDonasi).getVisibility() == View.VISIBLE);
        return home;
    }

    private static Intent started(Class<?> screen) {
        Intent intent;
        do {
            intent = AppTestSupport.nextStarted();
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    private static void donate(DonationActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.inputDonation)).setText(amount);
        screen.findViewById(R.id.buttonSubmit).performClick();
    }

    private static WebView invoicePage(DonationActivity screen) {
        ViewGroup container = screen.findViewById(R.id.webview_container);
        AppTestSupport.idleUntil(() -> container.getChildCount() > 0);
        return (WebView) container.getChildAt(0);
    }

    /** The stand-in server keeps its invoices for the whole test class. */
    private static JsonObject lastInvoice() {
        List<JsonObject> all = StubServer.invoices();
        return all.get(all.size() - 1);
    }

    @Test
    public void donateFromFloatingMenuOpensTheInvoicePage() {
        HomeActivity home = home();
        home.findViewById(R.id.menuDonasi).performClick();
        DonationActivity screen = AppTestSupport.open(DonationActivity.class, started(DonationActivity.class)).get();

        donate(screen, "25000");

        WebView page = invoicePage(screen);
        JsonObject invoice = lastInvoice();
        assertEquals(25000, invoice.get("amount").getAsInt());
        assertEquals(999, invoice.get("item_id").getAsInt());
        assertEquals("PENDING", invoice.get("status").getAsString());
        assertEquals(invoice.get("invoice_url").getAsString(), shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.scrollView).getVisibility());
        assertEquals(invoice.get("id").getAsString(), prefs().getString("pending.order", null));
    }

    @Test
    public void heartTabAndDonationDialogOpenTheDonationScreen() {
        // Flags a previous start stored: the donation day is today and the flag asks for the dialog.
        prefs().edit().putString("app.feature.flag", "donationIsOn")
                .putString("app.feature.dodate", new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()))
                .commit();
        HomeActivity home = home();
        AppTestSupport.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("donationDlg") != null);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("donationDlg");
        dialog.getDialog().findViewById(R.id.buttonDonate).performClick();
        Intent fromDialog = started(DonationActivity.class);
        assertTrue((fromDialog.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        home.findViewById(R.id.donationView).findViewById(R.id.tabIcon).performClick();
        assertEquals(DonationActivity.class.getName(), started(DonationActivity.class).getComponent().getClassName());
    }

    @Test
    public void amountMustBeTenThousandToNineDigits() {
        home();
        DonationActivity screen = AppTestSupport.open(DonationActivity.class, new Intent()).get();
        EditText input = screen.findViewById(R.id.inputDonation);
        int before = StubServer.invoices().size();

        donate(screen, "");
        assertEquals(screen.getString(R.string.err_donation_empty), ShadowToast.getTextOfLatestToast());
        donate(screen, "1234567890");
        assertEquals(screen.getString(R.string.err_donation_empty), input.getError().toString());
        donate(screen, "9999");
        assertEquals(screen.getString(R.string.err_min_donation), input.getError().toString());
        assertEquals(before, StubServer.invoices().size());

        donate(screen, "10000");
        invoicePage(screen);
        assertEquals(10000, lastInvoice().get("amount").getAsInt());
    }

    @Test
    public void paymentScreensNeedARegisteredUser() {
        // No start has registered this install: user.id is unset.
        int before = StubServer.invoices().size();
        Class<?>[] screens = {DonationActivity.class, CharityActivity.class, SubscriptionActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            android.app.Activity a = AppTestSupport.open((Class<android.app.Activity>) screen, new Intent()).get();
            assertTrue(screen.getSimpleName(), a.isFinishing());
            assertEquals("Terjadi kesalahan, silahkan login ulang!", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(before, StubServer.invoices().size());
    }

    @Test
    public void pendingInvoiceIsReopenedUntilPaid() {
        home();
        DonationActivity first = AppTestSupport.open(DonationActivity.class, new Intent()).get();
        donate(first, "50000");
        WebView page = invoicePage(first);
        JsonObject invoice = lastInvoice();
        String id = invoice.get("id").getAsString();
        int count = StubServer.invoices().size();
        // The page's "back to the app" link closes it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request("sytatia://invoice/" + id));
        assertEquals(View.VISIBLE, first.findViewById(R.id.scrollView).getVisibility());
        first.finish();

        DonationActivity again = AppTestSupport.open(DonationActivity.class, new Intent()).get();
        WebView reopened = invoicePage(again);
        assertTrue(StubServer.requests().contains("GET api.service.example /v1/xendit/check/" + id));
        assertEquals(invoice.get("invoice_url").getAsString(), shadowOf(reopened).getLastLoadedUrl());
        assertEquals(count, StubServer.invoices().size());

        StubServer.markPaid(id);
        DonationActivity paid = AppTestSupport.open(DonationActivity.class, new Intent()).get();
        AppTestSupport.idleUntil(() -> prefs().getString("pending.order", null) == null);
        assertEquals(0, ((ViewGroup) paid.findViewById(R.id.webview_container)).getChildCount());
    }

    @Test
    public void donationPushShowsTheLatestDonation() {
        home();
        DonationActivity screen = AppTestSupport.open(DonationActivity.class, new Intent()).get();
        long ts = 1767225600L; // 1 Jan 2026 00:00 UTC
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage.Builder("stub")
                .addData("type", "22")
                .addData("title", "Terima kasih")
                .addData("message", "Donasi diterima")
                .addData("data", "{\"order_num\":\"inv-000001\",\"donation\":75000,\"ts\":" + ts + "}")
                .build());
        AppTestSupport.idleUntil(() -> ((TextView) screen.findViewById(R.id.latestDonation)).getText().toString().contains("75.000"));
        String shown = ((TextView) screen.findViewById(R.id.latestDonation)).getText().toString();
        assertTrue(shown, shown.contains(new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date(ts * 1000L))));
    }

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
