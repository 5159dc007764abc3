/*
 * Switches the reminder on through the settings screen's dialog, reads the unique periodic work
 * this enqueues from WorkManager's own database, and checks it. One test runs the stored worker
 * class directly and checks that it posts notification 1001, which opens RenunganActivity. The
 * other checks that both named works repeat every 24 hours and are first due at the next 07:00 and
 * 19:00. AppTestSupport.setUp runs before each test, and WorkManagerImpl is taken from the test
 * application.
 */
package com.sytatia.alkitabkidung.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.renungan.RenunganActivity;
import com.sytatia.alkitabkidung.ui.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The daily reminder work that the settings' reminder dialog enqueues, run as
 * WorkManager would run it when due.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

    private Application app;
    private WorkManagerImpl workManager;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
        workManager = WorkManagerImpl.getInstance(app);
    }

    /** Turns the reminder on from the settings screen. */
    private void switchRemindersOn() {
        SettingActivity settings = AppTestSupport.open(SettingActivity.class, new Intent(app, SettingActivity.class)).get();
        settings.findViewById(R.id.layReminder).performClick();
        // Idling commits the dialog fragment, so it can be found by its tag on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("reminderDlg"))
                .requireDialog().findViewById(R.id.buttonYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WorkSpec enqueued(String name) throws Exception {
        // Takes the first WorkInfo under the unique name. The future's get() blocks until
        // WorkManager answers.
        WorkInfo info = workManager.getWorkInfosForUniqueWork(name).get().get(0);
        // Room refuses the main thread.
        return CompletableFuture.supplyAsync(() ->
                workManager.getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString())).get();
    }

    @Test
    public void dueReminderNotifiesAndOpensTheDevotion() throws Exception {
        switchRemindersOn();
        WorkSpec spec = enqueued("daily_reminder");
        WorkInfo info = workManager.getWorkInfosForUniqueWork("daily_reminder").get().get(0);

        // Builds by hand what WorkManager would pass when the work is due: the enqueued id and
        // tags, empty input data, the first attempt, and the configured executors and factory.
        WorkerParameters params = new WorkerParameters(info.getId(), Data.EMPTY, info.getTags(),
                new WorkerParameters.RuntimeExtras(), 0, 0, workManager.getConfiguration().getExecutor(),
                workManager.getWorkTaskExecutor(), workManager.getConfiguration().getWorkerFactory(), null, null);
        // The worker is created from the class name stored in the WorkSpec, so the class that was
        // actually enqueued is the one that runs.
        ListenableWorker worker = workManager.getConfiguration().getWorkerFactory()
                .createWorkerWithDefaultFallback(app, spec.workerClassName, params);
        // doWork runs synchronously on the test thread, so the notification exists as soon as it
        // returns.
        assertEquals(ListenableWorker.Result.success(), ((DailyNotificationWorker) worker).doWork());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1001);
        assertEquals("Renungan Harian", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.default_notification_channel_id), n.getChannelId());
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(RenunganActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void remindersAreDueAtSevenAndNineteenThenEveryDay() throws Exception {
        // Captured before enqueuing, so the real enqueue time is at or a little after this value.
        long before = System.currentTimeMillis();
        switchRemindersOn();
        assertDueAt(enqueued("daily_reminder"), 7, before);
        assertDueAt(enqueued("daily_reminder_evening"), 19, before);
    }

    /** The first run falls on the next hour:00 after now, later runs every 24 hours. */
    private static void assertDueAt(WorkSpec spec, int hour, long before) {
        // The repeat interval is exactly 24 hours.
        assertEquals(TimeUnit.HOURS.toMillis(24), spec.intervalDuration);
        Calendar due = Calendar.getInstance();
        // The first run falls at the time taken before enqueuing plus the stored initial delay.
        due.setTimeInMillis(before + spec.initialDelay);
        Calendar expected = Calendar.getInstance();
        expected.setTimeInMillis(before);
        expected.set(Calendar.HOUR_OF_DAY, hour);
        expected.set(Calendar.MINUTE, 0);
        // Milliseconds are left as they were in the captured time, which shifts the expected time
        // by less than a second, well inside the tolerance.
        expected.set(Calendar.SECOND, 0);
        // If that hour has already passed today, the next run is tomorrow. For example, at 08:30
        // the 07:00 work is expected at 07:00 the next day, and the 19:00 work at 19:00 the same
        // day.
        if (expected.getTimeInMillis() < before) expected.add(Calendar.DAY_OF_YEAR, 1);
        long gap = Math.abs(due.getTimeInMillis() - expected.getTimeInMillis());
        // The one-minute tolerance covers the time between capturing the start time and the
        // enqueue.
        assertTrue("due " + due.getTime() + ", expected " + expected.getTime(), gap < TimeUnit.MINUTES.toMillis(1));
    }
}
