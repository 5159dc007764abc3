/*
 * Tests choosing a cover picture and saving it. Each test opens CoverActivity, finds a row with
 * cover(), taps it and taps fabSave. It then waits for the app.setting.coveralkitab pref (first
 * tab) or app.setting.coverkidung pref (second tab) to name a file saved in filesDir. NATIVE
 * graphics mode makes bitmaps really encode and decode, which the pixel-size checks need. Covers
 * marked with imgFlag lead to SubscriptionActivity until a pushed PRO package unlocks them.
 */
package com.sytatia.alkitabkidung.ui.setting;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Covers from cover_gallery_v2.json or a picture from the device (cropped 2:1),
 * stored as app.setting.cover{alkitab,kidung} and shown by Home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverTest {

    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Hides the shared progress indicator after each test, so a test that ends mid-save
        // doesn't leave it showing for the next.
        AppTestSupport.hideSharedProgress();
    }

    private CoverActivity openCovers() {
        return AppTestSupport.open(CoverActivity.class, new Intent(app, CoverActivity.class)).get();
    }

    private static View cover(CoverActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // findViewHolderForAdapterPosition stays null until the row is bound, so settle() keeps
        // polling until it isn't.
        AppTestSupport.settle(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    @Test
    public void galleryCoverIsDownloadedStoredAndShownOnHome() {
        CoverActivity screen = openCovers();
        // The gallery has three entries on the first tab.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, cover(screen, 0).findViewById(R.id.imgFlag).getVisibility());
        // The second cover carries the flag, which the last test shows marks a PRO cover.
        assertEquals(View.VISIBLE, cover(screen, 1).findViewById(R.id.imgFlag).getVisibility());
        View fab = screen.findViewById(R.id.fabSave);
        // The save button is hidden until a cover is selected, and hidden again once saving
        // starts.
        assertEquals(View.GONE, fab.getVisibility());

        cover(screen, 0).performClick();
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        assertEquals(View.GONE, fab.getVisibility());
        // A gallery cover chosen on the first tab is saved as cover1.png under the alkitab key.
        AppTestSupport.idleUntil(() -> "cover1.png".equals(prefs().getString("app.setting.coveralkitab", null)));
        assertTrue(new File(app.getFilesDir(), "cover1.png").length() > 0);

        HomeActivity home = AppTestSupport.startApp().get();
        // The backdrop can hold a cross-fade drawable, so its final layer is what gets measured.
        ImageView backdrop = home.findViewById(R.id.backdrop);
        // The bundled cover is 48 pixels wide, the downloaded one 64.
        AppTestSupport.settle(() -> AppTestSupport.crossFadeEnd(backdrop.getDrawable()).getIntrinsicWidth() == 64);
    }

    @Test
    public void pictureFromTheDeviceIsCroppedTwoToOneForTheHymnalCover() throws Exception {
        File picture = new File(app.getCacheDir(), "foto.png");
        // The 300 × 240 source becomes 300 × 150 after a 2:1 crop that keeps the full width.
        Bitmap source = Bitmap.createBitmap(300, 240, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CoverActivity screen = openCovers();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // The second tab sets the hymnal cover.
        tabs.getTabAt(1).select();

        // Position 2 on this tab is the item that opens the device picker.
        cover(screen, 2).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        AppTestSupport.returnResult(screen, picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        screen.findViewById(R.id.fabSave).performClick();

        AppTestSupport.idleUntil(() -> prefs().contains("app.setting.coverkidung"));
        String name = prefs().getString("app.setting.coverkidung", null);
        // Device pictures are saved under a generated image_…png name rather than a gallery file
        // name.
        assertTrue(name.startsWith("image_") && name.endsWith(".png"));
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(new File(app.getFilesDir(), name))) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(300, saved.getWidth());
        assertEquals(150, saved.getHeight());
        // Only the hymnal key is written; the Bible cover stays unset.
        assertFalse(prefs().contains("app.setting.coveralkitab"));
    }

    @Test
    public void proCoverWaitsForThePush() {
        CoverActivity closed = openCovers();
        ((TabLayout) closed.findViewById(R.id.tabs)).getTabAt(1).select();
        // Position 1 on the second tab is a locked cover; saving it opens SubscriptionActivity
        // with type 3 instead.
        cover(closed, 1).performClick();
        closed.findViewById(R.id.fabSave).performClick();
        Intent buy = AppTestSupport.nextStarted();
        assertEquals(SubscriptionActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(3, buy.getIntExtra("type", 0));
        // Idling the looper first shows that nothing was saved, not merely that the save hadn't
        // run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().contains("app.setting.coverkidung"));

        // back from the subscription page, a free cover is saved for the tab still shown
        AppTestSupport.comeBack(closed);
        // After coming back, the second tab is still selected, so the free cover goes to the
        // hymnal key.
        cover(closed, 0).performClick();
        closed.findViewById(R.id.fabSave).performClick();
        AppTestSupport.idleUntil(() -> "cover1.png".equals(prefs().getString("app.setting.coverkidung", null)));
        assertFalse(prefs().contains("app.setting.coveralkitab"));

        AppTestSupport.pushSubscription("Paket PRO aktif", AppTestSupport.PRO_PACKAGE);
        assertEquals("Paket PRO sudah diaktifkan", ShadowToast.getTextOfLatestToast());
        CoverActivity owned = openCovers();
        // With the package active, a newly opened screen drops the lock flag on the second cover.
        assertEquals(View.GONE, cover(owned, 1).findViewById(R.id.imgFlag).getVisibility());
        cover(owned, 1).performClick();
        owned.findViewById(R.id.fabSave).performClick();
        // A new screen opens on the first tab, so the now-unlocked cover2.png is saved for the
        // Bible.
        AppTestSupport.idleUntil(() -> "cover2.png".equals(prefs().getString("app.setting.coveralkitab", null)));
    }
}
