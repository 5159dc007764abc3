package com.sytatia.alkitabkidung;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.sytatia.alkitabkidung.db.InternalDatabase;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Shared steps of the job tests: the stand-in server, WorkManager bound to this test's
 * application, and the app's own start (MainActivity to HomeActivity).
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Robolectric gives every test a new Application and files dir, while WorkManager, the
     * gallery database, the shared progress dialog, the view-model factory and FileProvider's
     * paths keep their first ones.
     */
    public static void setUp() {
        StubServer.start();
        clearStatic(InternalDatabase.class, "instance");
        clearStatic(ProgressDialog.class, "instance");
        clearStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        try {
            java.lang.reflect.Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        clearStatic(WorkManagerImpl.class, "sDefaultInstance");
        clearStatic(WorkManagerImpl.class, "sDelegatedInstance");
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
    }

    private static void clearStatic(Class<?> owner, String field) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the app as the launcher does and follows MainActivity's chain to the home screen. */
    public static ActivityController<HomeActivity> startApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent home = nextStarted();
        assertNotNull(home.getComponent());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Starts a screen with the intent its caller built, as the app would. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
