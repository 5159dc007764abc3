/*
 * Starts the app through MainActivity and waits until Home shows the opening words of the first
 * chapter. It prints the screen's text and checks the chapter title and that the Bible database is
 * searchable. It then lays the window out at 1080×1920, draws it into a bitmap and writes that
 * bitmap as a PNG.
 */
package com.sytatia.alkitabkidung;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start, as the README's start command runs it: MainActivity copies and migrates the
 * bundled databases and opens HomeActivity; prints the home screen's text and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void startOpensHomeWithTheFirstChapterDecrypted() throws Exception {
        // startApp follows MainActivity to Home and registers Home's controller.
        HomeActivity home = AppTestSupport.startApp().get();
        View root = home.getWindow().getDecorView();
        String[] shown = new String[1];
        // The array keeps the last text collected, so the printout shows exactly the text that
        // matched.
        AppTestSupport.idleUntil(() -> (shown[0] = AppTestSupport.shownText(root)).contains("Pada mulanya Allah"));
        System.out.println("Home screen shows:\n" + shown[0]);
        assertTrue(shown[0].contains("Kejadian 1"));
        // The search index must already exist by the time the chapter text shows.
        assertTrue(MyApplication.getInstance().getDbHelper(true).isSearchable());

        // Drawing needs measured and laid-out views; the bitmap below has the same size layOut
        // uses.
        AppTestSupport.layOut(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // With native graphics mode, draw puts real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // The start.png system property overrides the path. The parent directory must already
        // exist, or FileOutputStream throws.
        String png = System.getProperty("start.png", "target/home.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen drawn to " + png);
    }
}
