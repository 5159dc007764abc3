package com.sytatia.alkitabkidung.ui.mood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubs.server.StubServer;

/** Mood verses from the drawer's txtMenuVerses: categories, a topic's verses, one shared as an image. */
@RunWith(RobolectricTestRunner.class)
public class MoodTest {

    private int seen;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        seen = StubServer.requests().size();
    }

    @Test
    public void topicVersesFromDrawerAndOneSharedAsImage() {
        HomeActivity home = AppTestSupport.startApp().get();
        Intent intent = fromDrawer(home, R.id.txtMenuVerses, MoodActivity.class);
        MoodActivity mood = AppTestSupport.open(MoodActivity.class, intent).get();

        RecyclerView floor = mood.findViewById(R.id.rvFloor);
        AppTestSupport.idleUntil(() -> floor.getAdapter().getItemCount() == 2 && floor.getChildCount() > 0);
        assertEquals("Saat Bersyukur", ((TextView) floor.getChildAt(0).findViewById(R.id.textView)).getText().toString());

        // "see all" of the first category shows its topics; tapping Damai opens its verses
        floor.getChildAt(0).findViewById(R.id.textAll).performClick();
        AppTestSupport.idleUntil(() -> floor.getAdapter().getItemCount() == 2 && floor.getChildCount() == 2
                && "Damai".equals(((TextView) floor.getChildAt(0).findViewById(R.id.textTitle)).getText().toString()));
        floor.getChildAt(0).findViewById(R.id.frameLayout).performClick();
        RecyclerView verses = mood.findViewById(R.id.rvVerse);
        AppTestSupport.idleUntil(() -> verses.getAdapter().getItemCount() == 2 && verses.getChildCount() > 0);
        assertTrue(requests().contains("GET assets.service.example /mood/categories.json"));
        assertTrue(requests().contains("GET assets.example /mood/damai.json"));
        assertEquals(View.VISIBLE, mood.findViewById(R.id.layTopic).getVisibility());

        verses.getChildAt(0).findViewById(R.id.frameLayout).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        ImageView preview = share.findViewById(R.id.ivPreview);
        AppTestSupport.idleUntil(() -> preview.getDrawable() != null);
        assertTrue(requests().contains("GET bg-images.example /mood/damai.png"));
        share.findViewById(R.id.btnShareImg).performClick();
        Intent chooser = AppTestSupport.nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertEquals(Uri.parse("content://com.sytatia.alkitabkidung.provider/images/square.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // back steps down: verses → topic grid → categories → closes
        mood.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, mood.findViewById(R.id.layTopic).getVisibility());
        mood.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idleUntil(() -> floor.getAdapter().getItemCount() == 2 && floor.getChildCount() > 0
                && floor.getChildAt(0).findViewById(R.id.textAll) != null);
        mood.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(mood.isFinishing());
    }

    private List<String> requests() {
        List<String> all = StubServer.requests();
        return all.subList(seen, all.size());
    }
    /** Opens the drawer and taps the menu; the drawer runs the menu's action once it has slid shut. */
    private static Intent fromDrawer(HomeActivity home, int menu, Class<?> screen) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(menu).performClick();
        // the slide runs as frames are drawn; Robolectric draws none, so the test draws them
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        AppTestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.getWindow().getDecorView().draw(frame);
            return !drawer.isDrawerOpen(Gravity.START);
        });
        while (true) {
            Intent i = AppTestSupport.nextStarted();
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        }
    }
}
