/*
 * Robolectric tests that walk the account and church screens as a user would, starting from the
 * home screen and its drawer header. Each test checks the results in three places: what the
 * screens show, the user record the test server keeps (read with stubUser), and the app's shared
 * preferences (read with prefs()). A test that needs a signed-in user first waits in home() for
 * the device token, then registers through register(), which also returns the church screen the
 * app opens next. Form checks look at field errors and assert that no /v1/user request was sent.
 * List pickers are driven through the master dialog's ListView.
 */
package com.sytatia.alkitabkidung.ui.user;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static com.sytatia.alkitabkidung.AppTestSupport.requests;
import static com.sytatia.alkitabkidung.AppTestSupport.stubUser;
import static com.sytatia.alkitabkidung.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Account and church jobs from the drawer header (HomeActivity) against the stand-in server:
 * register, log in / log out, profile, password, delete, join a church. Native graphics, so that
 * the profile photo is really decoded, turned and scaled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    // ---- register ----

    @Test
    public void registerFromDrawerHeader() {
        // The birth date is the date picker's confirmed default; after registering, the header
        // shows the new name and phone and the profile label.
        HomeActivity home = home();
        RegisterActivity register = AppTestSupport.open(RegisterActivity.class, tapHeader(home, RegisterActivity.class)).get();
        register.findViewById(R.id.buttonOptDate).performClick();
        AppTestSupport.idle();
        AppTestSupport.shownDialog(register, "MATERIAL_DATE_PICKER")
                .findViewById(com.google.android.material.R.id.confirm_button).performClick();
        String birthdate = text(register, R.id.optDate);
        // The date text is ten characters long, and it is compared below with what the server
        // stored.
        assertEquals(10, birthdate.length());
        fillRegister(register, "Rut Simanjuntak", "081298765432", "rahasia1", R.id.radioWomen);
        register.findViewById(R.id.buttonSubmit).performClick();
        // A successful registration moves straight on to joining a church.
        AppTestSupport.nextStarted(JoinChurchActivity.class);

        JsonObject user = stubUser(prefs().getInt("user.id", 0));
        assertEquals("Rut Simanjuntak", user.get("name").getAsString());
        assertEquals("081298765432", user.get("phone").getAsString());
        assertEquals(birthdate, user.get("bdate").getAsString());
        // The women radio button is sent as gender "W". Step 1 follows registering; joining a
        // church raises it to 2.
        assertEquals("W", user.get("gender").getAsString());
        assertEquals(1, prefs().getInt("user.step", 0));
        assertEquals("Rut Simanjuntak", text(home, R.id.userName));
        assertEquals("081298765432", text(home, R.id.userEmail));
        assertEquals(home.getString(R.string.profile), text(home, R.id.userEditRegis));
    }

    @Test
    public void registerFormNeedsAgreementNameGenderAndPassword() {
        Context app = RuntimeEnvironment.getApplication();
        RegisterActivity register = AppTestSupport.open(RegisterActivity.class, new Intent(app, RegisterActivity.class)).get();
        // Submit stays disabled until the agreement box is ticked.
        assertFalse(register.findViewById(R.id.buttonSubmit).isEnabled());
        register.findViewById(R.id.checkedAgreement).performClick();
        assertTrue(register.findViewById(R.id.buttonSubmit).isEnabled());

        register.findViewById(R.id.buttonSubmit).performClick();
        String mustFill = app.getString(R.string.must_filled);
        // An empty form marks name, password and gender all at once.
        assertEquals(mustFill, String.valueOf(((EditText) register.findViewById(R.id.inputName)).getError()));
        assertEquals(mustFill, String.valueOf(((EditText) register.findViewById(R.id.inputPassword)).getError()));
        assertEquals(app.getString(R.string.pick_one), String.valueOf(((TextView) register.findViewById(R.id.genderSelected)).getError()));

        ((EditText) register.findViewById(R.id.inputName)).setText("Rut");
        ((EditText) register.findViewById(R.id.inputPassword)).setText("rahasia1");
        register.findViewById(R.id.buttonSubmit).performClick();
        assertNull(((EditText) register.findViewById(R.id.inputName)).getError());
        // With name and password filled, their errors clear, the gender error stays, and nothing
        // is sent.
        assertEquals(app.getString(R.string.pick_one), String.valueOf(((TextView) register.findViewById(R.id.genderSelected)).getError()));
        AppTestSupport.idle();
        assertTrue(requests().stream().noneMatch(r -> r.contains("/v1/user")));

        // a complete form without the device's session (never started from home): the server's refusal
        register.findViewById(R.id.radioMen).performClick();
        register.findViewById(R.id.buttonSubmit).performClick();
        // The server's refusal shows as a toast; the screen stays open and no step is saved.
        AppTestSupport.waitForToast("Sesi tidak valid, silakan masuk kembali");
        assertFalse(register.isFinishing());
        assertFalse(prefs().contains("user.step"));
    }

    // ---- log in (after logging out) ----

    @Test
    public void logOutThenLogInAgainFromDrawerHeader() {
        // Logs out from the profile screen, then logs back in by phone and password.
        HomeActivity home = home();
        register(home, "Yohana Sitompul", "081211112222", "rahasia1");
        int id = prefs().getInt("user.id", 0);
        UserActivity profile = AppTestSupport.open(UserActivity.class, tapHeader(home, UserActivity.class)).get();
        profile.findViewById(R.id.buttonLogout).performClick();
        AppTestSupport.idle();
        assertTrue(profile.isFinishing());
        // Logging out removes the whole session: step, name, id, uuid and token.
        for (String key : new String[]{"user.step", "user.name", "user.id", "user.uuid", "api.token"}) {
            assertFalse(key, prefs().contains(key));
        }
        assertEquals(home.getString(R.string.no_name), text(home, R.id.userName));

        RegisterActivity register = AppTestSupport.open(RegisterActivity.class, tapHeader(home, RegisterActivity.class)).get();
        register.findViewById(R.id.buttonLogin).performClick();
        LoginActivity login = AppTestSupport.open(LoginActivity.class, AppTestSupport.nextStarted(LoginActivity.class)).get();
        ((EditText) login.findViewById(R.id.inputId)).setText("081211112222");
        ((EditText) login.findViewById(R.id.inputPassword)).setText("rahasia1");
        login.findViewById(R.id.buttonSubmit).performClick();
        // Login lands on the profile screen, with the same user id, a new token, and the name back
        // in the header.
        AppTestSupport.nextStarted(UserActivity.class);

        assertEquals(id, prefs().getInt("user.id", 0));
        assertEquals(1, prefs().getInt("user.step", 0));
        assertTrue(prefs().getString("api.token", "").length() > 0);
        // getString returns null when no password is kept, and contains would then throw, so this
        // also asserts that a value is stored.
        assertFalse(prefs().getString("user.password", null).contains("rahasia1"));
        assertEquals("Yohana Sitompul", text(home, R.id.userName));
    }

    @Test
    public void loginNeedsPhoneAndPasswordAndShowsTheServersRefusal() {
        Context app = RuntimeEnvironment.getApplication();
        LoginActivity login = AppTestSupport.open(LoginActivity.class, new Intent(app, LoginActivity.class)).get();
        // Empty fields are caught before any login request is made.
        login.findViewById(R.id.buttonSubmit).performClick();
        assertEquals(app.getString(R.string.must_filled), String.valueOf(((EditText) login.findViewById(R.id.inputId)).getError()));
        assertEquals(app.getString(R.string.must_filled), String.valueOf(((EditText) login.findViewById(R.id.inputPassword)).getError()));
        AppTestSupport.idle();
        assertTrue(requests().stream().noneMatch(r -> r.contains("/v1/auth/login")));

        ((EditText) login.findViewById(R.id.inputId)).setText("089900001111");
        ((EditText) login.findViewById(R.id.inputPassword)).setText("salah");
        login.findViewById(R.id.buttonSubmit).performClick();
        // The server's refusal shows as a toast; the screen stays open and no step is stored.
        AppTestSupport.waitForToast("Nomor telepon atau kata sandi salah");
        assertFalse(login.isFinishing());
        assertFalse(prefs().contains("user.step"));
    }

    // ---- profile ----

    @Test
    public void editProfileWithPhotoAndRegion() throws Exception {
        // The profile edit sends name, gender, region and a new photo. The photo is picked last to
        // check that coming back from the picker keeps the form.
        HomeActivity home = home();
        register(home, "Markus", "081233334444", "rahasia1");
        UserActivity profile = AppTestSupport.open(UserActivity.class, tapHeader(home, UserActivity.class)).get();

        // the picker's answer: a 1000×600 photo taken sideways (EXIF: turn 90°)
        File photo = new File(profile.getCacheDir(), "foto.jpg");
        // A solid-colour 1000×600 JPEG, tagged below as needing a 90° turn.
        Bitmap wide = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        wide.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            wide.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        ((EditText) profile.findViewById(R.id.inputName)).setText("Markus Tarigan");
        profile.findViewById(R.id.radioMen).performClick();
        pick(profile, R.id.buttonProvince, 0);
        pick(profile, R.id.buttonCity, 0);
        // Province 0, city 0 and district 1 give DKI Jakarta, Jakarta Pusat and Gambir, as the
        // server record confirms below.
        pick(profile, R.id.buttonDistrict, 1);
        // the photo last: back from the picker, the form keeps what was typed and chosen
        profile.findViewById(R.id.buttonPicture).performClick();
        // The photo button starts a GET_CONTENT picker for a result, and the test answers with the
        // file's URI.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        AppTestSupport.returnResult(profile, pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals("Gambir", text(profile, R.id.labelDistrict));
        profile.findViewById(R.id.buttonSubmit).performClick();
        AppTestSupport.waitForToast(profile.getString(R.string.submit_success));

        JsonObject user = stubUser(prefs().getInt("user.id", 0));
        assertEquals("Markus Tarigan", user.get("name").getAsString());
        assertEquals("P", user.get("gender").getAsString());
        assertEquals("DKI Jakarta", user.getAsJsonObject("province").get("name").getAsString());
        assertEquals("Jakarta Pusat", user.getAsJsonObject("city").get("name").getAsString());
        assertEquals("Gambir", user.getAsJsonObject("district").get("name").getAsString());
        // The district is also kept locally as compact JSON with its id.
        assertEquals("{\"id\":10102,\"name\":\"Gambir\"}", prefs().getString("user.mdistrict", null));
        assertEquals("Markus Tarigan", text(home, R.id.userName));

        // stored upright and at most 800 px: 600×1000 turned, then scaled to 480×800
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("https://media-store.example/" + prefs().getString("user.img", "")).build()).execute()) {
            assertEquals(200, r.code());
            Bitmap stored = BitmapFactory.decodeStream(r.body().byteStream());
            assertEquals(480, stored.getWidth());
            assertEquals(800, stored.getHeight());
        }
    }

    @Test
    public void profileNeedsNameAndGenderAndPicksRegionsInOrder() {
        Context app = RuntimeEnvironment.getApplication();
        // Without a session, an empty submit flags name and gender but leaves the button enabled.
        UserActivity profile = AppTestSupport.open(UserActivity.class, new Intent(app, UserActivity.class)).get();
        profile.findViewById(R.id.buttonSubmit).performClick();
        assertEquals(app.getString(R.string.must_filled), String.valueOf(((EditText) profile.findViewById(R.id.inputName)).getError()));
        assertEquals(app.getString(R.string.pick_one), String.valueOf(((TextView) profile.findViewById(R.id.genderSelected)).getError()));
        assertTrue(profile.findViewById(R.id.buttonSubmit).isEnabled());

        profile.findViewById(R.id.buttonCity).performClick();
        // Picking a city before a province is refused with a toast.
        assertEquals(app.getString(R.string.pilih_provinsi_terlebih_dahulu), ShadowToast.getTextOfLatestToast());
        pick(profile, R.id.buttonProvince, 0);
        pick(profile, R.id.buttonCity, 1);
        assertEquals("Jakarta Selatan", text(profile, R.id.labelCity));
        // Choosing another province resets the city to its prompt, and the city list then follows
        // the new province.
        pick(profile, R.id.buttonProvince, 1);
        assertEquals("Jawa Barat", text(profile, R.id.labelProvince));
        assertEquals(app.getString(R.string.pilih_kota_kabupaten), text(profile, R.id.labelCity));
        pick(profile, R.id.buttonCity, 0);
        assertEquals("Bandung", text(profile, R.id.labelCity));
        AppTestSupport.idle();
        // None of these steps sends anything to /v1/user.
        assertTrue(requests().stream().noneMatch(r -> r.contains("/v1/user")));
    }

    // ---- change password, delete the account ----

    @Test
    public void changePasswordThenDeleteAccount() {
        HomeActivity home = home();
        register(home, "Lukas Nainggolan", "081255556666", "rahasia1");
        int id = prefs().getInt("user.id", 0);
        UserActivity profile = AppTestSupport.open(UserActivity.class, tapHeader(home, UserActivity.class)).get();

        // the password is kept only as a hash
        String kept = prefs().getString("user.password", null);
        assertFalse(kept.contains("rahasia1"));
        // A wrong old password is refused by the server, and the stored hash stays the same.
        changePassword(profile, "keliru", "baru123", "baru123");
        AppTestSupport.waitForToast("Kata sandi lama salah");
        assertEquals(kept, prefs().getString("user.password", null));
        changePassword(profile, "rahasia1", "baru123", "baru123");
        AppTestSupport.waitForToast(profile.getString(R.string.change_password_done));
        // The right old password changes the stored value, which again holds no plain text.
        assertNotEquals(kept, prefs().getString("user.password", null));
        assertFalse(prefs().getString("user.password", null).contains("baru123"));

        // Deleting sends DELETE /v1/user and removes the server record. It also clears step and
        // token and resets the header to its register state.
        profile.findViewById(R.id.buttonDelete).performClick();
        AppTestSupport.idleUntil(profile::isFinishing);
        assertTrue(requests().contains("DELETE api.service.example /v1/user"));
        assertNull(stubUser(id));
        assertFalse(prefs().contains("user.step"));
        assertFalse(prefs().contains("api.token"));
        assertEquals(home.getString(R.string.no_name), text(home, R.id.userName));
        assertEquals(home.getString(R.string.register), text(home, R.id.userEditRegis));
    }

    @Test
    public void passwordDialogNeedsAllFieldsAndMatchingNewPassword() {
        Context app = RuntimeEnvironment.getApplication();
        UserActivity profile = AppTestSupport.open(UserActivity.class, new Intent(app, UserActivity.class)).get();
        // With every field empty, the old-password field shows the empty error.
        changePassword(profile, "", "", "");
        // The helper leaves this dialog open, so the next calls refill the same dialog.
        Dialog d = AppTestSupport.shownDialog(profile, "chPassDlg");
        assertEquals(app.getString(R.string.password_cannot_empty), String.valueOf(((EditText) d.findViewById(R.id.inputOldPassword)).getError()));

        changePassword(profile, "rahasia1", "baru123", "");
        assertEquals(app.getString(R.string.password_cannot_empty), String.valueOf(((EditText) d.findViewById(R.id.inputConfirmPassword)).getError()));
        changePassword(profile, "rahasia1", "baru123", "baru124");
        // A confirmation that doesn't match gives the mismatch error; the dialog stays open and
        // nothing is sent.
        assertEquals(app.getString(R.string.password_do_not_match), String.valueOf(((EditText) d.findViewById(R.id.inputConfirmPassword)).getError()));
        assertTrue(d.isShowing());
        AppTestSupport.idle();
        assertTrue(requests().stream().noneMatch(r -> r.contains("/v1/user")));
    }

    // ---- join a church ----

    @Test
    public void joinChurchAfterRegisteringAndWorshipReadsIt() {
        HomeActivity home = home();
        // register() returns the JoinChurchActivity intent the app started after registering.
        Intent join = register(home, "Debora Silalahi", "081277778888", "rahasia1");
        JoinChurchActivity activity = AppTestSupport.open(JoinChurchActivity.class, join).get();
        pickChurch(activity, R.id.buttonnInduk, 0);
        assertEquals("Gereja Kristen Contoh", text(activity, R.id.labelInduk));
        // With only the induk chosen, submit stays disabled until a wilayah is picked too.
        assertFalse(activity.findViewById(R.id.buttonSubmit).isEnabled());
        pickChurch(activity, R.id.buttonWilayah, 0);
        assertEquals("GKC Jemaat Kasih", text(activity, R.id.labelWilayah));
        activity.findViewById(R.id.buttonSubmit).performClick();
        AppTestSupport.idleUntil(activity::isFinishing);

        // The screen finishes with RESULT_OK. The server record points at church 1, the step
        // becomes 2, and the church and its sinode are kept locally as JSON.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, stubUser(prefs().getInt("user.id", 0)).getAsJsonObject("gereja").get("id").getAsInt());
        assertEquals(2, prefs().getInt("user.step", 0));
        assertEquals("{\"id\":1,\"name\":\"GKC Jemaat Kasih\"}", prefs().getString("user.church", null));
        assertEquals("{\"id\":1,\"name\":\"Gereja Kristen Contoh\"}", prefs().getString("user.sinode", null));

        // The worship menu opens the f_ibadah fragment, which loads the liturgy file named by
        // today's stamp and shows its title.
        home.findViewById(R.id.menuIbadah).performClick();
        Fragment[] liturgy = new Fragment[1];
        AppTestSupport.idleUntil(() -> (liturgy[0] = home.getSupportFragmentManager().findFragmentByTag("f_ibadah")) != null
                && liturgy[0].getView() != null && "Ibadah Minggu Pagi".equals(
                ((TextView) liturgy[0].requireView().findViewById(R.id.textJudul)).getText().toString()));
        assertTrue(requests().contains("GET assets.service.example /liturgi/" + AppTestSupport.dayStamp(new Date()) + ".1.json"));
    }

    @Test
    public void churchMissingLeadsToWhatsAppContact() {
        Context app = RuntimeEnvironment.getApplication();
        JoinChurchActivity activity = AppTestSupport.open(JoinChurchActivity.class, new Intent(app, JoinChurchActivity.class)).get();
        // Tapping wilayah before any induk marks the induk label; submitting marks the wilayah
        // label.
        activity.findViewById(R.id.buttonWilayah).performClick();
        assertEquals(app.getString(R.string.pick_one), String.valueOf(((TextView) activity.findViewById(R.id.labelInduk)).getError()));
        activity.findViewById(R.id.buttonSubmit).performClick();
        assertEquals(app.getString(R.string.pick_one), String.valueOf(((TextView) activity.findViewById(R.id.labelWilayah)).getError()));

        // Induk row 2 has no wilayah, so once its load ends the wilayah list is empty.
        pickChurch(activity, R.id.buttonnInduk, 2);
        AppTestSupport.idleUntil(() -> !com.sytatia.alkitabkidung.view.ProgressDialog.getInstance().isShown());
        activity.findViewById(R.id.buttonWilayah).performClick();
        Dialog list = AppTestSupport.shownDialog(activity, "masterDialog");
        assertEquals(0, ((ListView) list.findViewById(R.id.listSearch)).getAdapter().getCount());
        // The list's guide button opens the contact info dialog.
        list.findViewById(R.id.buttonPanduan).performClick();
        AppTestSupport.idle();
        Dialog contact = AppTestSupport.shownDialog(activity, "cmsInfoDlg");
        assertEquals(app.getString(R.string.info_no_gereja_err), text(contact, R.id.labelDesc));
        contact.findViewById(R.id.buttonWA).performClick();
        AppTestSupport.idle();
        // Without WhatsApp installed, the tap only shows a toast. After installPackage it starts
        // an ACTION_VIEW chat link whose phone number begins with "+".
        assertEquals("Applikasi WA tidak terinstall", ShadowToast.getTextOfLatestToast());

        AppTestSupport.installPackage("com.whatsapp");
        activity.findViewById(R.id.buttonWilayah).performClick();
        AppTestSupport.shownDialog(activity, "masterDialog").findViewById(R.id.buttonPanduan).performClick();
        AppTestSupport.idle();
        AppTestSupport.shownDialog(activity, "cmsInfoDlg").findViewById(R.id.buttonWA).performClick();
        AppTestSupport.idle();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("http://api.whatsapp.com/send?phone=+"));
        // Nothing in this flow stores a church.
        assertFalse(prefs().contains("user.church"));
    }

    // ---- helpers ----

    /** The home screen once the device has its session (HomeActivity registers it at start). */
    private static HomeActivity home() {
        HomeActivity home = AppTestSupport.startApp().get();
        // HomeActivity registers the device at start, and the token pref shows that the session is
        // ready.
        AppTestSupport.idleUntil(() -> prefs().getString("api.token", null) != null);
        return home;
    }

    /** Opens the drawer, taps its header and returns the screen the app starts. */
    private static Intent tapHeader(HomeActivity home, Class<?> screen) {
        return AppTestSupport.startedFromDrawer(home, R.id.buttonUser, screen);
    }

    private static void fillRegister(RegisterActivity register, String name, String phone, String password, int gender) {
        ((EditText) register.findViewById(R.id.inputName)).setText(name);
        ((EditText) register.findViewById(R.id.inputId)).setText(phone);
        ((EditText) register.findViewById(R.id.inputPassword)).setText(password);
        // performClick toggles the agreement box, so this assumes it starts unticked; a second
        // call on the same screen would untick it.
        register.findViewById(gender).performClick();
        register.findViewById(R.id.checkedAgreement).performClick();
    }

    /** Registers through the drawer header; returns the church screen the app opens next. */
    private static Intent register(HomeActivity home, String name, String phone, String password) {
        RegisterActivity register = AppTestSupport.open(RegisterActivity.class, tapHeader(home, RegisterActivity.class)).get();
        // Always registers as a woman.
        fillRegister(register, name, phone, password, R.id.radioWomen);
        register.findViewById(R.id.buttonSubmit).performClick();
        return AppTestSupport.nextStarted(JoinChurchActivity.class);
    }

    /** Taps a region button and picks a row of the list dialog once its list arrived. */
    private static void pick(UserActivity profile, int button, int row) {
        profile.findViewById(button).performClick();
        ListView list = AppTestSupport.shownDialog(profile, "masterDialog").findViewById(R.id.listSearch);
        // Clicks the row by position, with no row view and id 0; the idle afterwards lets the
        // choice settle in the labels.
        list.performItemClick(null, row, 0);
        AppTestSupport.idle();
    }

    /** Taps a church button once the screen's list has loaded and picks a row. */
    private static void pickChurch(JoinChurchActivity activity, int button, int row) {
        // Waits for the shared progress dialog to close, so the list has loaded before the button
        // is tapped.
        AppTestSupport.idleUntil(() -> !com.sytatia.alkitabkidung.view.ProgressDialog.getInstance().isShown());
        activity.findViewById(button).performClick();
        ListView list = AppTestSupport.shownDialog(activity, "masterDialog").findViewById(R.id.listSearch);
        list.performItemClick(null, row, 0);
        AppTestSupport.idle();
    }

    private static void changePassword(UserActivity profile, String old, String fresh, String confirm) {
        // The button is tapped only when the dialog fragment is absent, so repeated calls refill
        // the dialog that is already open.
        if (profile.getSupportFragmentManager().findFragmentByTag("chPassDlg") == null) {
            profile.findViewById(R.id.buttonChangePass).performClick();
        }
        Dialog d = AppTestSupport.shownDialog(profile, "chPassDlg");
        ((EditText) d.findViewById(R.id.inputOldPassword)).setText(old);
        ((EditText) d.findViewById(R.id.inputNewPassword)).setText(fresh);
        ((EditText) d.findViewById(R.id.inputConfirmPassword)).setText(confirm);
        d.findViewById(R.id.buttonSubmit).performClick();
        // Idles so that validation, any request and its toast are all done before the caller
        // checks.
        AppTestSupport.idle();
    }
}
