/*
 * Checks the daily devotion and prayer screens through their real file fetches. Each test opens a
 * screen, either from the home floating menu or directly, and waits for the title to load. It then
 * checks the requested path: renungan/ or doa/, then dayStamp(date), then halfDaySuffix(), then
 * .json. The suffix is empty for the morning file and ".1" for the evening one, as the switching
 * test shows. The expected titles are the sample files' morning and evening titles.
 */
package com.sytatia.alkitabkidung.ui.renungan;

import static com.sytatia.alkitabkidung.AppTestSupport.dayStamp;
import static com.sytatia.alkitabkidung.AppTestSupport.halfDaySuffix;
import static com.sytatia.alkitabkidung.AppTestSupport.requests;
import static com.sytatia.alkitabkidung.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.ui.iman.PrayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Daily devotion (floating menu → menuRenungan) and prayer of the day (menuDoa, devotion's FAB). */
@RunWith(RobolectricTestRunner.class)
public class DevotionTest {

    /**
     * These are the titles the sample morning and evening files carry, checked against textJudul.
     */
    private static final String MORNING = "Kasih yang Tidak Berkesudahan";
    private static final String EVENING = "Gembala yang Setia";

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void devotionFromFloatingMenuSharesAndLeadsToThePrayer() {
        HomeActivity home = AppTestSupport.startApp().get();
        RenunganActivity devotion = AppTestSupport.openFromMenu(home, R.id.menuRenungan, RenunganActivity.class);
        String prefix = halfDaySuffix();
        // The prefix is read once, so the title wait and the path check both use the same half of
        // the day.
        AppTestSupport.idleUntil(() -> text(devotion, R.id.textJudul).equals(prefix.isEmpty() ? MORNING : EVENING));
        assertTrue(requests().contains("GET assets.service.example /renungan/" + dayStamp(new Date()) + prefix + ".json"));

        devotion.findViewById(R.id.buttonShare).performClick();
        Intent chooser = AppTestSupport.nextStarted();
        // The share goes through a chooser, so the actual share intent is inside EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String body = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the title, then a blank line, then the reading label.
        assertTrue(body, body.startsWith(text(devotion, R.id.textJudul) + "\n\nBacaan: "));

        devotion.findViewById(R.id.fabPray).performClick();
        Intent pray = AppTestSupport.nextStarted(PrayActivity.class);
        // The FAB hands its prefix to the prayer screen, so both screens show the same half of the
        // day.
        assertEquals(prefix, pray.getStringExtra("prefix"));
        PrayActivity prayer = AppTestSupport.open(PrayActivity.class, pray).get();
        AppTestSupport.idleUntil(() -> text(prayer, R.id.labelPray).startsWith(prefix.isEmpty() ? "Doa Pagi" : "Doa Malam"));
    }

    @Test
    public void nextButtonSwitchesBetweenMorningAndEveningFiles() {
        RenunganActivity devotion = AppTestSupport.open(RenunganActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RenunganActivity.class)).get();
        // The half of the day is fixed before the screen loads, so both waits compare against
        // consistent titles.
        boolean morning = halfDaySuffix().isEmpty();
        AppTestSupport.idleUntil(() -> text(devotion, R.id.textJudul).equals(morning ? MORNING : EVENING));
        // The button offers the other half: in the morning it reads the evening label, and the
        // reverse.
        assertEquals(devotion.getString(morning ? R.string.baca_renungan_malam : R.string.baca_renungan_pagi),
                text(devotion, R.id.buttonNext));

        devotion.findViewById(R.id.buttonNext).performClick();
        AppTestSupport.idleUntil(() -> text(devotion, R.id.textJudul).equals(morning ? EVENING : MORNING));
        // Switching from morning fetches the ".1" file, and switching from evening fetches the
        // file with no suffix.
        assertTrue(requests().contains("GET assets.service.example /renungan/" + dayStamp(new Date()) + (morning ? ".1" : "") + ".json"));
        assertEquals(devotion.getString(morning ? R.string.baca_renungan_pagi : R.string.baca_renungan_malam),
                text(devotion, R.id.buttonNext));
    }

    @Test
    public void pastDateFromThePickerLoadsThatDaysFile() throws Exception {
        // West of UTC, the picker's UTC midnight is the evening before in local time.
        TimeZone zone = TimeZone.getDefault();
        // São Paulo is west of UTC, which is the case where local and UTC days differ.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        try {
            // The finally block restores the default zone so other tests don't run in São Paulo
            // time.
            pickThreeDaysBack();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static void pickThreeDaysBack() throws Exception {
        RenunganActivity devotion = AppTestSupport.open(RenunganActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RenunganActivity.class)).get();
        devotion.findViewById(R.id.btnCalendar).performClick();
        Fragment[] picker = new Fragment[1];
        AppTestSupport.idleUntil(() -> (picker[0] = devotion.getSupportFragmentManager()
                .findFragmentByTag("MATERIAL_DATE_PICKER")) != null && ((MaterialDatePicker<?>) picker[0]).getDialog() != null);

        // the user's tap on a day: three days back
        long chosen = MaterialDatePicker.todayInUtcMilliseconds() - 3 * 24 * 3600 * 1000L;
        // Reflection sets the private dateSelector directly, standing in for a tap in the calendar
        // grid.
        Field selector = MaterialDatePicker.class.getDeclaredField("dateSelector");
        selector.setAccessible(true);
        ((DateSelector<?>) selector.get(picker[0])).select(chosen);
        ((MaterialDatePicker<?>) picker[0]).getDialog().findViewById(R.id.confirm_button).performClick();

        SimpleDateFormat utcDay = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        utcDay.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The expected day is formatted in UTC: chosen is UTC midnight, which in São Paulo is
        // still the previous evening, so formatting in local time would name the day before.
        String file = "GET assets.service.example /renungan/" + utcDay.format(new Date(chosen)) + halfDaySuffix() + ".json";
        AppTestSupport.idleUntil(() -> requests().contains(file));
    }

    @Test
    public void prayerOfTheDayFromFloatingMenu() {
        HomeActivity home = AppTestSupport.startApp().get();
        home.findViewById(R.id.menuDoa).performClick();
        Intent intent = AppTestSupport.nextStarted(PrayActivity.class);
        PrayActivity prayer = AppTestSupport.open(PrayActivity.class, intent).get();
        String prefix = halfDaySuffix();
        AppTestSupport.idleUntil(() -> text(prayer, R.id.labelPray).startsWith(prefix.isEmpty() ? "Doa Pagi" : "Doa Malam"));
        assertTrue(requests().contains("GET assets.service.example /doa/" + dayStamp(new Date()) + prefix + ".json"));
    }

    @Test
    public void offlineDevotionAndPrayerCloseWithAMessage() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String offline = app.getString(R.string.no_internet_connection);

        // Each screen finishes right after it is created when offline.
        assertTrue(AppTestSupport.open(RenunganActivity.class, new Intent(app, RenunganActivity.class)).get().isFinishing());
        assertEquals(offline, ShadowToast.getTextOfLatestToast());
        // Resetting the toasts ensures the next check sees the prayer screen's own message.
        ShadowToast.reset();
        assertTrue(AppTestSupport.open(PrayActivity.class, new Intent(app, PrayActivity.class)).get().isFinishing());
        assertEquals(offline, ShadowToast.getTextOfLatestToast());
        // Neither screen sent any request.
        assertEquals(0, requests().size());
    }

    // ---- helpers ----

}
