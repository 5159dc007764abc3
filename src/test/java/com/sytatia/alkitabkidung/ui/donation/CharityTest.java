/*
 * Robolectric tests cover the charity screen: it shows the charity's latest donation and takes an
 * amount, which creates an invoice on StubServer that a WebView then loads. The invoice id is kept
 * in shared preferences under pending.charity. A later open checks that id's status and reloads
 * the same invoice URL instead of creating a new one. Once the invoice is paid, the key is cleared
 * and the card is hidden. Amounts below the minimum are refused with a toast and create no
 * invoice.
 */
package com.sytatia.alkitabkidung.ui.donation;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The charity of static/charity.json, donated to through an invoice page. */
@RunWith(RobolectricTestRunner.class)
public class CharityTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @After
    public void tearDown() {
        AppTestSupport.hideSharedProgress();
    }

    /** Opens the screen and waits for the charity's latest donation. */
    private static CharityActivity open(Intent intent) {
        CharityActivity screen = AppTestSupport.open(CharityActivity.class, intent).get();
        // Text in latestDonation marks that the screen's data has loaded, so callers act only
        // after that.
        AppTestSupport.idleUntil(() -> ((TextView) screen.findViewById(R.id.latestDonation)).length() > 0);
        return screen;
    }

    @Test
    public void donateToTheCharityFromFloatingMenu() {
        HomeActivity home = AppTestSupport.startAppShowing(R.id.menuCharity);
        home.findViewById(R.id.menuCharity).performClick();
        CharityActivity screen = open(AppTestSupport.nextStarted(CharityActivity.class));
        // The latest donation is shown with dot grouping, here 2.500.000.
        assertTrue(((TextView) screen.findViewById(R.id.latestDonation)).getText().toString().contains("2.500.000"));

        ((EditText) screen.findViewById(R.id.inputDonation)).setText("15000");
        screen.findViewById(R.id.buttonSubmit).performClick();

        WebView page = AppTestSupport.invoicePage(screen);
        JsonObject invoice = AppTestSupport.lastInvoice();
        assertEquals(15000, invoice.get("amount").getAsInt());
        // The invoice carries the charity's own item id and name, not the general donation's item.
        assertEquals(501, invoice.get("item_id").getAsInt());
        assertEquals("Bantuan Pendidikan Anak", invoice.get("item_name").getAsString());
        assertEquals("PENDING", invoice.get("status").getAsString());
        assertEquals(invoice.get("invoice_url").getAsString(), shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cardContainer).getVisibility());
        // The stored id is what lets a later open resume this invoice rather than create another.
        assertEquals(invoice.get("id").getAsString(), prefs().getString("pending.charity", null));
    }

    @Test
    public void charityAmountBelowMinimumIsRefusedAndPendingInvoiceReopensUntilPaid() {
        AppTestSupport.startAppShowing(R.id.menuCharity);
        // Starting the app first registers the install; opening the screen directly without that
        // makes it close itself, as DonationTest shows.
        CharityActivity first = open(new Intent());
        // The invoice count is taken first so the refused amount can be shown to create nothing.
        int before = StubServer.invoices().size();
        ((EditText) first.findViewById(R.id.inputDonation)).setText("5000");
        first.findViewById(R.id.buttonSubmit).performClick();
        // 5000 is below the minimum, so only a toast appears and no invoice is made.
        assertEquals(first.getString(R.string.err_min_donation), ShadowToast.getTextOfLatestToast());
        assertEquals(before, StubServer.invoices().size());

        ((EditText) first.findViewById(R.id.inputDonation)).setText("20000");
        first.findViewById(R.id.buttonSubmit).performClick();
        AppTestSupport.invoicePage(first);
        JsonObject invoice = AppTestSupport.lastInvoice();
        String id = invoice.get("id").getAsString();
        // Finishing the screen leaves pending.charity set, which the next open relies on.
        first.finish();

        CharityActivity again = open(new Intent());
        WebView reopened = AppTestSupport.invoicePage(again);
        // Reopening queries the check endpoint with the stored id before showing the page.
        assertTrue(StubServer.requests().contains("GET api.service.example /v1/xendit/check/" + id));
        assertEquals(invoice.get("invoice_url").getAsString(), shadowOf(reopened).getLastLoadedUrl());
        // Only the accepted 20000 invoice was added; the reopen reused it.
        assertEquals(before + 1, StubServer.invoices().size());

        StubServer.markPaid(id);
        CharityActivity paid = open(new Intent());
        // After the invoice is marked paid, the open clears the stored id asynchronously, hence
        // the wait.
        AppTestSupport.idleUntil(() -> prefs().getString("pending.charity", null) == null);
        assertEquals(View.GONE, paid.findViewById(R.id.cardContainer).getVisibility());
    }
}
