/*
 * Tests applying a theme from the catalogue served at static/themes.json, either from the light or
 * dark page of the theme screen or from its preview screen. Applying a theme stores the mode, the
 * colours and two cover file names, downloads the covers into the files directory, and restarts
 * into MainActivity. The restart ends with Process.killProcess, so the ProcessEnds shadow turns
 * that call into a ProcessEnded exception. restartAfter catches that exception and returns the
 * restart intent. tearDown passes null for the themes path, since the last test serves its own
 * catalogue there.
 */
package com.sytatia.alkitabkidung.ui.setting;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.MainActivity;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.subscription.SubscriptionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.server.StubServer;

/**
 * Themes from static/themes.json, applied from the theme screen or its preview;
 * applying stores the mode and colours, downloads the two covers and restarts the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ThemeTest.ProcessEnds.class)
public class ThemeTest {

    /** The restart kills the process: on a device killProcess does not return. */
    public static class ProcessEnded extends RuntimeException {
    }

    @Implements(Process.class)
    public static class ProcessEnds extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            throw new ProcessEnded();
        }
    }

    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Clears the shared progress, then passes null for the themes path so a custom catalogue
        // is not left in place after the test.
        AppTestSupport.hideSharedProgress();
        StubServer.serve("assets.service.example", "/static/themes.json", null);
    }

    /** Taps, then runs the main looper until the app kills its process; returns what it started. */
    private static Intent restartAfter(android.view.View tap) {
        // The idle condition is never true, so the looper keeps running until the app ends its
        // process. The ProcessEnded catch is the only way this method returns an intent; if
        // idleUntil returns normally, the test fails.
        try {
            tap.performClick();
            AppTestSupport.idleUntil(() -> false);
        } catch (ProcessEnded ended) {
            // The restart intent was started before killProcess was called, so it is the next
            // started intent.
            return AppTestSupport.nextStarted();
        }
        fail("the app did not restart");
        return null;
    }

    /** The theme at this position on a page (0 light, 1 dark) once the catalogue is shown. */
    private static RecyclerView.ViewHolder theme(ThemeActivity screen, int page, int position) {
        ((ViewPager2) screen.findViewById(R.id.viewpager)).setCurrentItem(page, false);
        // A one-element array lets the lambda hand back the holder it found. settle retries until
        // the page's fragment has a view and its list has bound that position.
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        AppTestSupport.settle(() -> {
            androidx.fragment.app.Fragment f = screen.getSupportFragmentManager().findFragmentByTag("f" + page);
            if (f == null || f.getView() == null) return false;
            RecyclerView list = f.getView().findViewById(R.id.recyclerView);
            return (holder[0] = list.findViewHolderForAdapterPosition(position)) != null;
        });
        return holder[0];
    }

    private ThemeActivity openThemes() {
        return AppTestSupport.open(ThemeActivity.class, new Intent(app, ThemeActivity.class)).get();
    }

    @Test
    public void appliedThemeIsStoredWithItsCoversAndTheRestartedAppUsesIt() {
        ThemeActivity screen = openThemes();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("Mode Terang", tabs.getTabAt(0).getText().toString());
        assertEquals("Mode Gelap", tabs.getTabAt(1).getText().toString());

        // The first theme on the dark page applies straight from its Use button. The restart
        // intent clears the task, so MainActivity starts as the new root.
        Intent restart = restartAfter(theme(screen, 1, 0).itemView.findViewById(R.id.buttonUse));
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // A dark theme stores mode 1; the light themes in the later tests store 0.
        assertEquals(1, prefs().getInt("theme.mode", 0));
        assertEquals("cover_alkitab_3.png", prefs().getString("app.setting.coveralkitab", null));
        assertEquals("cover_kidung_3.png", prefs().getString("app.setting.coverkidung", null));
        // Non-empty files show that both covers were actually downloaded before the process was
        // ended.
        assertTrue(new File(app.getFilesDir(), "cover_alkitab_3.png").length() > 0);
        assertTrue(new File(app.getFilesDir(), "cover_kidung_3.png").length() > 0);

        // Screens opened after the restart take the dark theme's colours and the downloaded cover.
        // (Home is left out here: MainActivity would switch AppCompat's static night mode, which
        // recreates activities left over from other tests.)
        SettingActivity settings = AppTestSupport.open(SettingActivity.class, new Intent(app, SettingActivity.class)).get();
        // The test process is never restarted, so this only shows that a screen opened afterwards
        // reads the stored mode and colours.
        assertEquals(Color.parseColor("#121212"), ((ColorDrawable) settings.findViewById(R.id.layBody).getBackground()).getColor());
        assertEquals("Gelap", ((TextView) settings.findViewById(R.id.textTheme)).getText().toString());
        AppThemeColor theme = settings.getThemeColor();
        assertEquals(Color.parseColor("#8AB4F8"), theme.getColors().getPrimary());
        CoverActivity covers = AppTestSupport.open(CoverActivity.class, new Intent(app, CoverActivity.class)).get();
        // crossFadeEnd gives the drawable the cover's cross-fade ends on. settle waits until that
        // drawable is the downloaded 64-pixel cover.
        ImageView cover = covers.findViewById(R.id.imgCover);
        // The bundled cover is 48 pixels wide, the downloaded one 64.
        AppTestSupport.settle(() -> AppTestSupport.crossFadeEnd(cover.getDrawable()).getIntrinsicWidth() == 64);
    }

    @Test
    public void proThemeInThePreviewWaitsForThePushThenApplies() {
        // Item 1 on the light page is a PRO theme. Tapping its image opens the preview with the
        // page title and the list position as extras.
        ThemeActivity screen = openThemes();
        theme(screen, 0, 1).itemView.findViewById(R.id.imgItem).performClick();
        Intent preview = AppTestSupport.nextStarted();
        assertEquals(ThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("Pratinjau Tema Terang", preview.getStringExtra("title"));
        assertEquals(1, preview.getIntExtra("position", -1));

        // Without PRO, Use opens the subscription screen for type 3 and finishes the preview, and
        // neither the mode nor the colours are stored.
        ThemePreviewActivity closed = AppTestSupport.open(ThemePreviewActivity.class, preview).get();
        closed.findViewById(R.id.btnUse).performClick();
        Intent buy = AppTestSupport.nextStarted();
        assertEquals(SubscriptionActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(3, buy.getIntExtra("type", 0));
        assertTrue(closed.isFinishing());
        assertFalse(prefs().contains("theme.mode"));
        assertFalse(prefs().contains("theme.colors"));

        // Once the push activates the PRO package, a new preview built from the same intent
        // applies the theme and restarts the app.
        AppTestSupport.pushSubscription("Paket PRO aktif", AppTestSupport.PRO_PACKAGE);
        ThemePreviewActivity open = AppTestSupport.open(ThemePreviewActivity.class, preview).get();
        assertEquals(MainActivity.class.getName(), restartAfter(open.findViewById(R.id.btnUse)).getComponent().getClassName());
        assertEquals(0, prefs().getInt("theme.mode", -1));
        // The theme screen opened before the purchase also reports the new primary, so
        // getThemeColor reads the stored palette.
        assertEquals(Color.parseColor("#6E4696"), screen.getThemeColor().getColors().getPrimary());
        assertEquals("cover_kidung_2.png", prefs().getString("app.setting.coverkidung", null));
    }

    @Test
    public void themeWithoutColoursOrTwoCoversFallsBackToTheBuiltInLookAndRestartsAtOnce() {
        // Old covers and a palette are stored first, so the test can show that applying a theme
        // that has no colours clears those keys instead of keeping them.
        prefs().edit().putString("app.setting.coveralkitab", "old.png").putString("app.setting.coverkidung", "old2.png")
                .putString("theme.colors", "{\"primary\":1}").commit();
        // This catalogue has only light themes: id 7 has one cover and no colours, and id 8 has
        // colours whose primary does not parse.
        StubServer.serve("assets.service.example", "/static/themes.json", "{\"status\":200,\"message\":\"OK\",\"data\":"
                + "{\"light\":[{\"id\":7,\"pro\":false,\"cover\":[\"https://cdn.example/img/cover1.png\"]},"
                + "{\"id\":8,\"pro\":false,\"colors\":{\"primary\":\"blue-ish\",\"secondary\":\"#000000\","
                + "\"tertiary\":\"#000000\",\"background\":\"#000000\",\"surface\":\"#000000\"}}],\"dark\":[]}}");
        ThemeActivity screen = openThemes();

        // With only one cover there is nothing to download, so the app restarts at once and shows
        // its success toast.
        assertEquals(MainActivity.class.getName(),
                restartAfter(theme(screen, 0, 0).itemView.findViewById(R.id.buttonUse)).getComponent().getClassName());
        assertEquals("Tema berhasil diterapkan", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs().getInt("theme.mode", -1));
        assertNull(prefs().getString("theme.colors", null));
        assertFalse(prefs().contains("app.setting.coveralkitab"));
        assertFalse(prefs().contains("app.setting.coverkidung"));
        // With no stored palette, getThemeColor returns no colours, and screens use the built-in
        // look.
        assertNull(screen.getThemeColor().getColors());

        // A colour that does not parse drops the whole palette.
        assertNotNull(restartAfter(theme(screen, 0, 1).itemView.findViewById(R.id.buttonUse)));
        // Although id 8 lists four colours that do parse, the one bad primary leaves theme.colors
        // unset.
        assertNull(prefs().getString("theme.colors", null));
    }
}
