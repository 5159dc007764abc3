/*
 * Drives the home-screen verse widget through Robolectric's widget manager against StubServer.
 * Each test sets the reply for the current half-day verse file, places a widget, waits until its
 * text views fill, and then counts the GETs of that file. The count is taken against a baseline
 * recorded in setUp. tearDown clears the served body so that path serves the file again.
 */
package com.sytatia.alkitabkidung.widget;

import static com.sytatia.alkitabkidung.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.renungan.RenunganActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Date;

import stubs.server.StubServer;

/**
 * The home-screen widget. The launcher's own calls (placing a widget, tapping it)
 * come from Robolectric's AppWidgetManager; the verse comes from widget-data.example.
 */
@RunWith(RobolectricTestRunner.class)
public class BibleVerseWidgetTest {

    private static final String HOST = "widget-data.example";
    private static final String VERSE = "{\"status\":200,\"message\":\"OK\",\"data\":"
            + "{\"title\":\"Mazmur 121:1\",\"desc\":\"Aku melayangkan mataku ke <b>gunung-gunung</b>\"}}";

    private Application app;
    private ShadowAppWidgetManager widgets;
    private String path;
    private long before;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // One verse per half day: "<date>.json" until 17:00, "<date>.1.json" from then on.
        path = "/ayat/" + AppTestSupport.dayStamp(new Date()) + AppTestSupport.halfDaySuffix() + ".json";
        // The before field is still 0 at this point, so this stores the raw count of earlier GETs
        // for the path. The stub server's request log spans the whole run, so without this
        // baseline fetches() would also count requests from other tests.
        before = fetches();
    }

    @After
    public void tearDown() {
        StubServer.serve(HOST, path, null);
    }

    private long fetches() {
        return AppTestSupport.countRequests("GET " + HOST + " " + path) - before;
    }

    @Test
    public void placedWidgetShowsTheVerseOfTheHalfDayAndOpensTheDevotion() {
        StubServer.serve(HOST, path, VERSE);
        int id = widgets.createWidget(BibleVerseWidget.class, R.layout.widget_bible_verse);
        View widget = widgets.getViewFor(id);
        // The verse arrives asynchronously, so the test idles the app until the title shows
        // instead of asserting straight after placing the widget.
        AppTestSupport.idleUntil(() -> text(widget, R.id.tvVerseTitle).equals("Mazmur 121:1"));
        // The desc in VERSE contains <b> tags, but the expected text has none, so the widget must
        // not show the markup as raw characters.
        assertEquals("Aku melayangkan mataku ke gunung-gunung", text(widget, R.id.tvVerse));
        assertEquals(1, fetches());

        widget.findViewById(R.id.tvVerse).performClick();
        // Tapping the verse text must start RenunganActivity, which the helper reports as the next
        // started activity.
        assertEquals(RenunganActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());

        // A second widget in the same half day is served from the cache.
        View second = widgets.getViewFor(widgets.createWidget(BibleVerseWidget.class, R.layout.widget_bible_verse));
        AppTestSupport.idleUntil(() -> text(second, R.id.tvVerseTitle).equals("Mazmur 121:1"));
        assertEquals(1, fetches());
    }

    @Test
    public void verseWithoutTextOffersARefreshThatFetchesAgain() {
        // The server answers 200 but with null data, so the widget falls back to the placeholder
        // text and the generic today_verse title.
        StubServer.serve(HOST, path, "{\"status\":200,\"message\":\"OK\",\"data\":null}");
        View widget = widgets.getViewFor(widgets.createWidget(BibleVerseWidget.class, R.layout.widget_bible_verse));
        AppTestSupport.idleUntil(() -> text(widget, R.id.tvVerse).equals("No verse available"));
        assertEquals(app.getString(R.string.today_verse), text(widget, R.id.tvVerseTitle));

        StubServer.serve(HOST, path, VERSE);
        widget.findViewById(R.id.tvVerse).performClick();
        AppTestSupport.idleUntil(() -> text(widget, R.id.tvVerseTitle).equals("Mazmur 121:1"));
        // The total is two because the refresh tap made a second GET of the same path, which now
        // returns VERSE.
        assertEquals(2, fetches());
    }
}
