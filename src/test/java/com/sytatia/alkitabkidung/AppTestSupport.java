/*
 * Holds the steps the job tests share. setUp clears the process-wide singletons that earlier tests
 * left bound to their own application, re-creates WorkManager and marks how far StubServer's
 * request log had got. The looper helpers run Robolectric's main looper until a condition holds,
 * and fail after 30 s of real time. The screen helpers build activities through ActivityController
 * and keep each controller in a shared map, so comeBack, openFor and returnResult can drive that
 * screen's lifecycle later. setUp must run first in every test, because it empties that map.
 */
package com.sytatia.alkitabkidung;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.db.InternalDatabase;
import com.sytatia.alkitabkidung.model.BookGalleryModel;
import com.sytatia.alkitabkidung.services.FCMService;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Shared steps of the job tests: the stand-in server, WorkManager bound to this test's
 * application, and the app's own start (MainActivity to HomeActivity).
 */
public final class AppTestSupport {

    /** The PRO package (type 3, one month) as the payment service's push message carries it. */
    public static final String PRO_PACKAGE =
            "{\"id\":31,\"name\":\"1 Bulan\",\"price\":20000,\"type\":3,\"expired\":\"2099-12-31 23:59:59\"}";

    /** How many requests the stand-in server had got when this test's setUp ran. */
    private static int requestMark;

    /** The screens this test started, so a result can be handed back through their lifecycle. */
    private static final Map<Activity, ActivityController<?>> started = new java.util.HashMap<>();

    /**
     * Only static helpers; the class is never instantiated.
     */
    private AppTestSupport() {
    }

    /**
     * Robolectric gives every test a new Application and files dir, while WorkManager, the
     * gallery database, the shared progress dialog, the view-model factory, FileProvider's paths
     * and the local broadcasts (with earlier tests' screens as receivers) keep their first ones.
     */
    public static void setUp() {
        // The server starts before the drain, so requests the previous test left running can still
        // be answered.
        StubServer.start();
        // The drain runs before the singletons are cleared, so leftover callbacks run against the
        // objects they were made with, not the fresh ones this test gets.
        drainPreviousCalls();
        // Dropping the old controllers means comeBack and returnResult only ever find screens
        // opened in this test.
        started.clear();
        // Nulling each singleton field makes the next getInstance call build it again with this
        // test's application.
        clearStatic(InternalDatabase.class, "instance");
        clearStatic(ProgressDialog.class, "instance");
        clearStatic(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance");
        clearStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        // FileProvider caches resolved paths per authority, and the cached ones point into the
        // previous test's files dir, so the whole cache is emptied.
        try {
            java.lang.reflect.Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test here rather than letting it run with a stale
            // instance.
            throw new AssertionError(e);
        }
        // Both WorkManager fields are cleared so that initialize binds a new instance to this
        // test's application instead of refusing because one already exists.
        clearStatic(WorkManagerImpl.class, "sDefaultInstance");
        clearStatic(WorkManagerImpl.class, "sDelegatedInstance");
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        // The mark is taken last, after the drain, so requests() leaves out anything the previous
        // test's calls sent.
        requestMark = StubServer.requests().size();
    }

    /**
     * A request the previous test left running posts its callback to this test's main looper,
     * where it would reach that test's closed screens: let those land now, and drop their errors.
     */
    private static void drainPreviousCalls() {
        okhttp3.Dispatcher calls = appCalls();
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The wait is capped at 30 s of real time; after that setUp goes on even if calls are
        // still running.
        long end = System.currentTimeMillis() + 30000;
        // The loop continues while OkHttp has running calls or the looper has tasks. Queued calls
        // are not counted here, unlike in awaitRequests.
        while ((calls.runningCallsCount() > 0 || !main.isIdle()) && System.currentTimeMillis() < end) {
            try {
                // One task runs at a time, so a task that throws does not stop the ones queued
                // behind it.
                if (!main.isIdle()) main.runOneTask();
                // The 10 ms sleep gives OkHttp's threads time to finish and post their callbacks.
                Thread.sleep(10);
            } catch (RuntimeException | InterruptedException leftover) {
                // belongs to the previous test
            }
        }
    }

    /** The dispatcher of the app's HTTP client, which every Retrofit client of MyApplication shares. */
    private static okhttp3.Dispatcher appCalls() {
        // The base URL only serves to obtain a client. What is used is its dispatcher, which
        // counts the running and queued calls.
        return ((okhttp3.OkHttpClient) MyApplication.getRetrofitClient("https://assets.example/", false)
                .callFactory()).dispatcher();
    }

    /** Runs the main looper until every request the app has sent has been answered. */
    public static void awaitRequests() {
        okhttp3.Dispatcher calls = appCalls();
        // Both counts must reach zero; otherwise a queued call could post its callback after this
        // returns.
        idleUntil(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
    }

    private static void clearStatic(Class<?> owner, String field) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            // The field is static, so the instance argument is null.
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Hides the shared progress dialog if a test's screen left it showing. */
    public static void hideSharedProgress() {
        // Goes through getInstance, which after setUp's clearing refers to the dialog this test's
        // screens use.
        ProgressDialog.getInstance().hideProgress();
    }

    // ---- the main looper ----

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked before the first idle, so one that already holds returns at
        // once without running the looper.
        while (!condition.getAsBoolean()) {
            // The timeout is measured in real time, because idle runs only tasks that are due and
            // does not move the looper's clock.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives background threads time to post their results between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the latest toast says this. */
    public static void waitForToast(String text) {
        // text is the receiver of equals, so while no toast has shown, the null latest text just
        // fails to match.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for this many milliseconds of real time (background work gets its turn). */
    public static void idleForRealTime(long millis) {
        // The end time is fixed before the loop. For 500 ms that is roughly 50 passes of idle plus
        // a 10 ms sleep.
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper with its clock moving 20 ms a step (layout passes, animations) until the condition holds. */
    public static void settle(BooleanSupplier condition) {
        idleUntil(() -> {
            // Moving the looper clock 20 ms inside the condition lets delayed messages, such as
            // postDelayed work and animation steps, come due; idle alone would never reach them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    // ---- started screens ----

    /**
     * Waits for the next activity the app starts and returns its intent; the system's permission
     * prompts (Home asks for notifications at a moment of its own) are passed over.
     */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array, because the lambda can only write through an effectively final
        // holder.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so a skipped permission request is
        // gone and the next pass reads the intent after it.
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
        return next[0];
    }

    /** Waits for the app to start this screen and returns its intent; other started intents are passed over. */
    public static Intent nextStarted(Class<?> screen) {
        while (true) {
            // Each pass waits up to 30 s for one more started intent. If the screen never starts,
            // the timeout in idleUntil ends the loop with an AssertionError.
            Intent i = nextStarted();
            // Intents without a component are skipped like those for any other screen.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        }
    }

    /** Starts the app as the launcher does and follows MainActivity's chain to the home screen. */
    public static ActivityController<HomeActivity> startApp() {
        // MainActivity is built without open, so it is not in the started map and cannot be given
        // to comeBack or returnResult.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first intent after any permission prompts is taken as Home's; the assertion only
        // checks that it names a component.
        Intent home = nextStarted();
        assertNotNull(home.getComponent());
        return open(HomeActivity.class, home);
    }

    /** Starts the app and waits until it has registered this install (user.id) and shows this floating-menu item. */
    public static HomeActivity startAppShowing(int menuItem) {
        HomeActivity home = startApp().get();
        // user.id reads 0 until registration has stored it, and both conditions must hold at the
        // same time.
        idleUntil(() -> prefs().getInt("user.id", 0) > 0
                && home.findViewById(menuItem).getVisibility() == View.VISIBLE);
        return home;
    }

    /** Closes Home and opens it again as the launcher would, dropping app.feature.ads so the new version check can be awaited. */
    public static ActivityController<HomeActivity> restartHome(ActivityController<HomeActivity> home) {
        Intent intent = home.getIntent();
        // The old Home is torn down first, so two Homes never run side by side.
        home.pause().stop().destroy();
        // commit writes synchronously, so the new Home's setup already sees the key gone.
        prefs().edit().remove("app.feature.ads").commit();
        // This Home is built directly, not through open, so it is not in the started map.
        // comeBack, openFor and returnResult need a screen that came from open.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    /** Starts a screen with the intent its caller built, as the app would. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Keyed by the activity, so later helpers can find the controller from the screen alone.
        started.put(controller.get(), controller);
        // Runs what onCreate and onResume posted before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Sends a started screen away (another app or screen, picture-in-picture) and brings it back to the front. */
    public static void comeBack(Activity screen) {
        // A screen not opened through open has no controller here, and the call then throws a
        // NullPointerException.
        started.get(screen).pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a screen that the caller started for a result: the caller stops behind it, as on a device. */
    public static <T extends Activity> ActivityController<T> openFor(Activity caller, Class<T> screen, Intent intent) {
        // The caller must have come from open. Stopping it first leaves it in the state
        // returnResult expects.
        started.get(caller).pause().stop();
        return open(screen, intent);
    }

    /**
     * Hands a result back to the screen that asked for it, as the system does: the caller, stopped
     * behind the other screen, gets the result as it starts again, then resumes.
     */
    public static void returnResult(Activity caller, Intent request, int code, Intent data) {
        ActivityController<?> controller = started.get(caller);
        // A caller that was never stopped, for example one opened without openFor, is paused and
        // stopped here so that restart is a legal step. The caller must be a FragmentActivity, or
        // the cast fails.
        if (((FragmentActivity) caller).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            controller.pause().stop();
        }
        controller.restart();
        // The result arrives between restart and resume, where the system delivers
        // onActivityResult, so code in onResume already sees it.
        shadowOf(caller).receiveResult(request, code, data);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a closed screen's result back to its caller (see the four-argument form). */
    public static void returnResult(Activity caller, Intent request, Activity screen) {
        // Uses the code and intent that the closed screen recorded through setResult.
        returnResult(caller, request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Taps Home's floating-menu item and opens the screen it starts. */
    public static <T extends Activity> T openFromMenu(HomeActivity home, int menuItem, Class<T> screen) {
        home.findViewById(menuItem).performClick();
        // nextStarted(screen) skips any other intents the click started.
        return open(screen, nextStarted(screen)).get();
    }

    // ---- Home's drawer ----

    /** Opens Home's drawer at once, without its slide. */
    public static void openDrawer(HomeActivity home) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // With animation off, the drawer is open at once; the idle runs what opening it posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Steps the drawer's closing slide a 16 ms frame at a time (Robolectric draws no frames) until its onDrawerClosed has run. */
    public static void awaitDrawerClosed(HomeActivity home) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        idleUntil(() -> {
            // Each pass moves the clock by one 16 ms frame and calls computeScroll, which steps
            // the drawer's settling slide as a drawn frame would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
            // The loop ends once the drawer no longer reports its start side as open.
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    /** Opens Home's drawer, taps this entry and lets the drawer close, which runs the entry's action. */
    public static void tapDrawerEntry(HomeActivity home, View entry) {
        openDrawer(home);
        // The click is expected to close the drawer; if it does not, awaitDrawerClosed times out
        // after 30 s.
        entry.performClick();
        awaitDrawerClosed(home);
    }

    /** Opens Home's drawer, taps the entry with this id and lets the drawer close, which runs the entry's action. */
    public static void tapDrawerEntry(HomeActivity home, int entry) {
        // An id that is not in Home gives a null view, and the click then throws.
        tapDrawerEntry(home, home.findViewById(entry));
    }

    /** Taps the drawer entry and returns the intent of the screen it starts. */
    public static Intent startedFromDrawer(HomeActivity home, int entry, Class<?> screen) {
        tapDrawerEntry(home, entry);
        // Intents for other screens are passed over until this screen's.
        return nextStarted(screen);
    }

    // ---- the app's data and what its screens show ----

    /** The app's settings (MyApplication.PREFS) of this test's application. */
    public static SharedPreferences prefs() {
        // Read from the current application, so each test sees only its own settings.
        return RuntimeEnvironment.getApplication().getSharedPreferences(MyApplication.PREFS, Context.MODE_PRIVATE);
    }

    /** Adds a Bible to the app's book gallery as a finished download leaves it (its file is the caller's business). */
    public static void addGalleryBible(String name, String title) {
        BookGalleryModel book = new BookGalleryModel();
        book.setName(name);
        book.setTitle(title);
        book.setDesc("");
        // The second argument, 1, is the kind that getAllGallery(1) lists. getInstance gives this
        // test's database because setUp cleared the previous one.
        InternalDatabase.getInstance(RuntimeEnvironment.getApplication()).addGallery(book, 1);
    }

    /** The text of the TextView with this id. */
    public static String text(Activity activity, int id) {
        // Throws ClassCastException when the view is not a TextView, and NullPointerException when
        // the id is absent.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id. */
    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The title of Home's current page (book and chapter, or hymn). */
    public static String selected(HomeActivity home) {
        // Reads R.id.textSelected of Home's layout.
        return text(home, R.id.textSelected);
    }

    /** The text of every visible, non-empty TextView under root, one a line. */
    public static String shownText(View root) {
        StringBuilder out = new StringBuilder();
        collectText(root, out);
        // Texts come in depth-first order, parents before children, each followed by a newline.
        return out.toString();
    }

    /** The text of every visible, non-empty TextView of the activity's window, one a line. */
    public static String shownText(Activity activity) {
        // Starting from the decor view also takes in the action bar and the rest of the window's
        // chrome.
        return shownText(activity.getWindow().getDecorView());
    }

    private static void collectText(View v, StringBuilder out) {
        // A view that is not VISIBLE cuts off its whole subtree, even children that are VISIBLE
        // themselves.
        if (v.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass counts, buttons and edit fields included; empty ones add no blank
        // line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectText(g.getChildAt(i), out);
        }
    }

    /** Runs the main looper until the activity's window shows this text. */
    public static void waitShown(Activity activity, String text) {
        // The text is collected again on every pass, so changes from late layout or data loads are
        // seen.
        idleUntil(() -> shownText(activity).contains(text));
    }

    /** The first view of this class under root (root itself included), or null. */
    public static <T extends View> T findFirst(View root, Class<T> type) {
        // A pre-order search: root is tested before its children, and the first match in child
        // order wins.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = findFirst(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Measures and lays the view out on a 1080×1920 px screen. */
    public static void layOut(View view) {
        // EXACTLY specs force this size whatever the layout asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // layout follows measure, so children are placed using their measured sizes.
        view.layout(0, 0, 1080, 1920);
    }

    /** Measures and lays the activity's window out on a 1080×1920 px screen. */
    public static void layOut(Activity activity) {
        layOut(activity.getWindow().getDecorView());
    }

    /** The picture a cross-fade (TransitionDrawable) ends on; any other drawable itself. */
    public static Drawable crossFadeEnd(Drawable d) {
        // Layer 1 is the second layer, the picture the fade ends on; layer 0 is where it starts.
        return d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d;
    }

    /** Waits until the DialogFragment under this tag shows its dialog, and returns that dialog. */
    public static Dialog shownDialog(FragmentActivity activity, String tag) {
        DialogFragment[] d = new DialogFragment[1];
        idleUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            // Holds only when the fragment under the tag is a DialogFragment whose dialog exists
            // and is showing. The assignment keeps the fragment so its dialog can be returned.
            return f instanceof DialogFragment && (d[0] = (DialogFragment) f).getDialog() != null
                    && d[0].getDialog().isShowing();
        });
        return d[0].getDialog();
    }

    /** Pulls the layout down as a user would: it shows its spinner and its own listener gets the refresh. */
    public static void pullToRefresh(SwipeRefreshLayout swipe) {
        // setRefreshing only shows the spinner and does not call the listener, so the listener is
        // read from its private field and called directly, as a real pull would do.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    /** Marks this package as installed on the device. */
    public static void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the package name is set; every other field keeps PackageInfo's defaults.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    // ---- dates ----

    /** The date as the server's dated files are named (yyyyMMdd). */
    public static String dayStamp(Date date) {
        // The pattern pads month and day to two digits, so day 5 of month 3 ends in "0305".
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
    }

    /** The suffix of the half day's dated files: "" before 17:00, ".1" from then on. */
    public static String halfDaySuffix() {
        // Reads the clock at the time of the call. At 16:59 the suffix is empty, and at exactly
        // 17:00 it is ".1", because isBefore is strict.
        return LocalTime.now().isBefore(LocalTime.of(17, 0)) ? "" : ".1";
    }

    // ---- the stand-in server and push messages ----

    /** The requests ("METHOD host path") the stand-in server got since this test's setUp (it lives on across tests). */
    public static List<String> requests() {
        List<String> all = StubServer.requests();
        // requestMark was taken in setUp, so only requests made after it are returned.
        return all.subList(requestMark, all.size());
    }

    /** How often the stand-in server got this request ("METHOD host path") since it started. */
    public static long countRequests(String request) {
        // Unlike requests(), this counts across every test since the server started.
        return StubServer.requests().stream().filter(request::equals).count();
    }

    /** Serves versionv2.json with a "data" object of these members (JSON), or the sample file again when null. */
    public static void serveVersion(String dataMembers) {
        // The members are pasted into the data object as given, so they must be JSON members
        // without the enclosing braces.
        StubServer.serve("assets.service.example", "/versionv2.json", dataMembers == null ? null
                : "{\"status\":200,\"message\":\"OK\",\"next\":0,\"data\":{" + dataMembers + "}}");
    }

    /** The stand-in server's account with this id, or null. */
    public static JsonObject stubUser(int id) {
        for (JsonObject u : StubServer.users()) {
            // Returns the first account whose id matches; every account needs an id member, or the
            // lookup throws.
            if (u.get("id").getAsInt() == id) return u;
        }
        return null;
    }

    /** The last invoice the stand-in payment service made (its invoices live as long as the server). */
    public static JsonObject lastInvoice() {
        List<JsonObject> all = StubServer.invoices();
        // Throws IndexOutOfBoundsException when no invoice exists yet.
        return all.get(all.size() - 1);
    }

    /** Waits for the invoice page a payment screen puts in its webview_container, and returns it. */
    public static WebView invoicePage(Activity screen) {
        ViewGroup container = screen.findViewById(R.id.webview_container);
        // Waits for the first child only; a child that is not a WebView fails the cast.
        idleUntil(() -> container.getChildCount() > 0);
        return (WebView) container.getChildAt(0);
    }

    /** Hands FCMService the push message Firebase would deliver with this data, then runs the main looper. */
    public static void push(Map<String, String> data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("stub");
        data.forEach(message::addData);
        // setupService creates the service and runs its onCreate, then the message is handled on
        // the test thread.
        Robolectric.setupService(FCMService.class).onMessageReceived(message.build());
        // Runs the work that the service's handling posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The payment service's push that a subscription package (JSON) is active (type 21). */
    public static void pushSubscription(String message, String subscription) {
        // Map.of rejects null values, so message and subscription must not be null.
        push(Map.of("type", "21", "title", "Langganan aktif", "message", message, "data", subscription));
    }

    /** The payment service's push that a donation (JSON: order_num, donation, ts) arrived (type 22). */
    public static void pushDonation(String donation) {
        // Map.of rejects null values, so donation must not be null.
        push(Map.of("type", "22", "title", "Terima kasih", "message", "Donasi diterima", "data", donation));
    }
}
