/*
 * Drives MoodActivity from the drawer. One RecyclerView, rvFloor, first lists categories and then
 * the topics of a category, while rvVerse holds a topic's verses. Each level is fetched from a
 * separate test host, and requests() records the fetches so their host and path can be checked.
 * Back presses step through the same levels in reverse, until the activity finishes.
 */
package com.sytatia.alkitabkidung.ui.mood;

import static com.sytatia.alkitabkidung.AppTestSupport.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Mood verses from the drawer's txtMenuVerses: categories, a topic's verses, one shared as an image. */
@RunWith(RobolectricTestRunner.class)
public class MoodTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void topicVersesFromDrawerAndOneSharedAsImage() {
        HomeActivity home = AppTestSupport.startApp().get();
        // startedFromDrawer taps the entry and returns the intent it started for MoodActivity.
        Intent intent = AppTestSupport.startedFromDrawer(home, R.id.txtMenuVerses, MoodActivity.class);
        MoodActivity mood = AppTestSupport.open(MoodActivity.class, intent).get();

        RecyclerView floor = mood.findViewById(R.id.rvFloor);
        // Waits for two categories and for laid-out children before reading row 0.
        AppTestSupport.idleUntil(() -> floor.getAdapter().getItemCount() == 2 && floor.getChildCount() > 0);
        assertEquals("Saat Bersyukur", ((TextView) floor.getChildAt(0).findViewById(R.id.textView)).getText().toString());

        // "see all" of the first category shows its topics; tapping Damai opens its verses
        floor.getChildAt(0).findViewById(R.id.textAll).performClick();
        // The same RecyclerView now holds topics; its count is 2 again, so the "Damai" title check
        // is what tells the two levels apart.
        AppTestSupport.idleUntil(() -> floor.getAdapter().getItemCount() == 2 && floor.getChildCount() == 2
                && "Damai".equals(((TextView) floor.getChildAt(0).findViewById(R.id.textTitle)).getText().toString()));
        floor.getChildAt(0).findViewById(R.id.frameLayout).performClick();
        RecyclerView verses = mood.findViewById(R.id.rvVerse);
        AppTestSupport.idleUntil(() -> verses.getAdapter().getItemCount() == 2 && verses.getChildCount() > 0);
        // requests() entries read "METHOD host path"; categories and topic verses come from
        // different hosts.
        assertTrue(requests().contains("GET assets.service.example /mood/categories.json"));
        assertTrue(requests().contains("GET assets.example /mood/damai.json"));
        assertEquals(View.VISIBLE, mood.findViewById(R.id.layTopic).getVisibility());

        // Tapping a verse opens the share dialog, whose preview loads the topic's background image
        // from a third host.
        verses.getChildAt(0).findViewById(R.id.frameLayout).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        ImageView preview = share.findViewById(R.id.ivPreview);
        AppTestSupport.idleUntil(() -> preview.getDrawable() != null);
        assertTrue(requests().contains("GET bg-images.example /mood/damai.png"));
        share.findViewById(R.id.btnShareImg).performClick();
        Intent chooser = AppTestSupport.nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The image is shared through the same provider path as the hymn page's share.
        assertEquals(Uri.parse("content://com.sytatia.alkitabkidung.provider/images/square.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // back steps down: verses → topic grid → categories → closes
        mood.getOnBackPressedDispatcher().onBackPressed();
        // The first back hides the verse layer; the second restores the category rows, which are
        // recognised by their textAll link; the third finishes.
        assertEquals(View.GONE, mood.findViewById(R.id.layTopic).getVisibility());
        mood.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idleUntil(() -> floor.getAdapter().getItemCount() == 2 && floor.getChildCount() > 0
                && floor.getChildAt(0).findViewById(R.id.textAll) != null);
        mood.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(mood.isFinishing());
    }

}
