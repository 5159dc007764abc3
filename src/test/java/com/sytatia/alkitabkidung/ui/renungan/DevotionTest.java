package com.sytatia.alkitabkidung.ui.renungan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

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
import java.time.LocalTime;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.server.StubServer;

/** Daily devotion (floating menu → menuRenungan) and prayer of the day (menuDoa, devotion's FAB). */
@RunWith(RobolectricTestRunner.class)
public class DevotionTest {

    private static final String MORNING = "Kasih yang Tidak Berkesudahan";
    private static final String EVENING = "Gembala yang Setia";

    private int seen;

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        seen = StubServer.requests().size();
    }

    @Test
    public void devotionFromFloatingMenuSharesAndLeadsToThePrayer() {
        HomeActivity home = AppTestSupport.startApp().get();
        home.findViewById(R.id.menuRenungan).performClick();
        RenunganActivity devotion = AppTestSupport.open(RenunganActivity.class, started(RenunganActivity.class)).get();
        String prefix = nowPrefix();
        AppTestSupport.idleUntil(() -> text(devotion, R.id.textJudul).equals(prefix.isEmpty() ? MORNING : EVENING));
        assertTrue(requests().contains("GET assets.service.example /renungan/" + day(new Date()) + prefix + ".json"));

        devotion.findViewById(R.id.buttonShare).performClick();
        Intent chooser = started(null);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String body = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith(text(devotion, R.id.textJudul) + "\n\nBacaan: "));

        devotion.findViewById(R.id.fabPray).performClick();
        Intent pray = started(PrayActivity.class);
        assertEquals(prefix, pray.getStringExtra("prefix"));
        PrayActivity prayer = AppTestSupport.open(PrayActivity.class, pray).get();
        AppTestSupport.idleUntil(() -> text(prayer, R.id.labelPray).startsWith(prefix.isEmpty() ? "Doa Pagi" : "Doa Malam"));
    }

    @Test
    public void nextButtonSwitchesBetweenMorningAndEveningFiles() {
        RenunganActivity devotion = AppTestSupport.open(RenunganActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RenunganActivity.class)).get();
        boolean morning = nowPrefix().isEmpty();
        AppTestSupport.idleUntil(() -> text(devotion, R.id.textJudul).equals(morning ? MORNING : EVENING));
        assertEquals(devotion.getString(morning ? R.string.baca_renungan_malam : R.string.baca_renungan_pagi),
                text(devotion, R.id.buttonNext));

        devotion.findViewById(R.id.buttonNext).performClick();
        AppTestSupport.idleUntil(() -> text(devotion, R.id.textJudul).equals(morning ? EVENING : MORNING));
        assertTrue(requests().contains("GET assets.service.example /renungan/" + day(new Date()) + (morning ? ".1" : "") + ".json"));
        assertEquals(devotion.getString(morning ? R.string.baca_renungan_pagi : R.string.baca_renungan_malam),
                text(devotion, R.id.buttonNext));
    }

    @Test
    public void pastDateFromThePickerLoadsThatDaysFile() throws Exception {
        RenunganActivity devotion = AppTestSupport.open(RenunganActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RenunganActivity.class)).get();
        devotion.findViewById(R.id.btnCalendar).performClick();
        Fragment[] picker = new Fragment[1];
        AppTestSupport.idleUntil(() -> (picker[0] = devotion.getSupportFragmentManager()
                .findFragmentByTag("MATERIAL_DATE_PICKER")) != null && ((MaterialDatePicker<?>) picker[0]).getDialog() != null);

        // the user's tap on a day: three days back
        long chosen = MaterialDatePicker.todayInUtcMilliseconds() - 3 * 24 * 3600 * 1000L;
        Field selector = MaterialDatePicker.class.getDeclaredField("dateSelector");
        selector.setAccessible(true);
        ((DateSelector<?>) selector.get(picker[0])).select(chosen);
        ((MaterialDatePicker<?>) picker[0]).getDialog().findViewById(R.id.confirm_button).performClick();

        String file = "GET assets.service.example /renungan/" + day(new Date(chosen)) + nowPrefix() + ".json";
        AppTestSupport.idleUntil(() -> requests().contains(file));
    }

    @Test
    public void prayerOfTheDayFromFloatingMenu() {
        HomeActivity home = AppTestSupport.startApp().get();
        home.findViewById(R.id.menuDoa).performClick();
        Intent intent = started(PrayActivity.class);
        PrayActivity prayer = AppTestSupport.open(PrayActivity.class, intent).get();
        String prefix = nowPrefix();
        AppTestSupport.idleUntil(() -> text(prayer, R.id.labelPray).startsWith(prefix.isEmpty() ? "Doa Pagi" : "Doa Malam"));
        assertTrue(requests().contains("GET assets.service.example /doa/" + day(new Date()) + prefix + ".json"));
    }

    @Test
    public void offlineDevotionAndPrayerCloseWithAMessage() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String offline = app.getString(R.string.no_internet_connection);

        assertTrue(AppTestSupport.open(RenunganActivity.class, new Intent(app, RenunganActivity.class)).get().isFinishing());
        assertEquals(offline, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertTrue(AppTestSupport.open(PrayActivity.class, new Intent(app, PrayActivity.class)).get().isFinishing());
        assertEquals(offline, ShadowToast.getTextOfLatestToast());
        assertEquals(seen, StubServer.requests().size());
    }

    // ---- helpers ----

    private List<String> requests() {
        List<String> all = StubServer.requests();
        return all.subList(seen, all.size());
    }

    /** The file suffix the screens pick for the time of day: "" before 17:00, ".1" from then on. */
    private static String nowPrefix() {
        return LocalTime.now().isBefore(LocalTime.of(17, 0)) ? "" : ".1";
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(d);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next started activity for this screen (null: the next one whatever it is). */
    private static Intent started(Class<?> screen) {
        while (true) {
            Intent i = AppTestSupport.nextStarted();
            if (screen == null || (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()))) {
                return i;
            }
        }
    }
}
