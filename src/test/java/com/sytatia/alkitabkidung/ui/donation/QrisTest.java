/*
 * Drives the donation screen's QRIS button through to QrisActivity and checks three results in
 * order: the served code replaces the placeholder image, the download button queues a
 * DownloadManager request, and the share button starts a chooser around a send intent. That send
 * intent carries a FileProvider content URI with read permission granted. A second test checks
 * that the button's visibility follows the feature flag string saved in preferences. Both tests
 * reach the donation screen from the home screen's floating menu, through donationScreen.
 */
package com.sytatia.alkitabkidung.ui.donation;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.server.StubServer;

/** The QRIS code, shown, downloaded and shared through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class QrisTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    /** The donation screen, opened from the floating menu after the app's start. */
    private static DonationActivity donationScreen() {
        // The home screen is started with the donation item on show, because openFromMenu then
        // taps that same item.
        HomeActivity home = AppTestSupport.startAppShowing(R.id.menuDonasi);
        return AppTestSupport.openFromMenu(home, R.id.menuDonasi, DonationActivity.class);
    }

    @Test
    public void qrisCodeIsShownDownloadedAndShared() {
        DonationActivity donation = donationScreen();
        donation.findViewById(R.id.qris).performClick();
        // The click starts an activity rather than changing the donation screen, so the next
        // started intent is read and then used to build QrisActivity itself.
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(QrisActivity.class.getName(), intent.getComponent().getClassName());
        QrisActivity screen = AppTestSupport.open(QrisActivity.class, intent).get();
        ImageView code = screen.findViewById(R.id.qrisImg);
        // The placeholder is 48 px wide; the served code is 64 px.
        AppTestSupport.idleUntil(() -> code.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 64);
        // Checked only after the 64 px bitmap is in place, so the request that delivered it has
        // surely been recorded.
        assertTrue(StubServer.requests().contains("GET cdn.qris-assets.example /qris.png"));

        screen.findViewById(R.id.buttonDownload).performClick();
        assertEquals("Image download started.", ShadowToast.getTextOfLatestToast());
        DownloadManager dm = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request count minus one picks the newest queued request, which is the one this click
        // added.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(shadowOf(dm).getRequestCount() - 1));
        assertEquals(Uri.parse("https://cdn.qris-assets.example/qris.png"), request.getUri());
        // Only the end of the destination path is compared, leaving the directory part unchecked.
        assertTrue(request.getDestination().getPath().endsWith("qris_alkitab.jpg"));

        screen.findViewById(R.id.buttonShare).performClick();
        Intent chooser = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, so the real share is unpacked from
        // there.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content://com.sytatia.alkitabkidung.provider/images/qris_image.png", stream.toString());
        // Without this flag the receiving app could not read the content URI, so the bit is tested
        // in the flags mask.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The shared URI is backed by a file under the cache's images folder, and a non-zero
        // length shows the image was written before sharing.
        assertTrue(new File(new File(screen.getCacheDir(), "images"), "qris_image.png").length() > 0);
    }

    @Test
    public void qrisButtonFollowsTheServerFlag() {
        DonationActivity shown = donationScreen();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.qris).getVisibility());

        // The server's flag no longer names qrisIsOn.
        prefs().edit().putString("app.feature.flag", "adIsOn charityIsOn").commit();
        // A new DonationActivity is opened after the change, so the visibility checked belongs to
        // a screen created after the flag was written.
        DonationActivity hidden = AppTestSupport.open(DonationActivity.class, new Intent()).get();
        assertEquals(View.GONE, hidden.findViewById(R.id.qris).getVisibility());
    }
}
