/*
 * Drives the feature-request screen. The first test goes from the home screen's floating menu to
 * RequestActivity, opens it with the captured intent, then fills in and submits the form. The
 * second test walks through the three refusals: a blank title, an empty description and no active
 * network. After each of them the screen stays open and no request is stored. Both tests compare
 * the size of StubServer's feature list before and after, so entries stored earlier are ignored.
 */
package com.sytatia.alkitabkidung.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Request a feature: from the floating menu to the stored request. */
@RunWith(RobolectricTestRunner.class)
public class HomeRequestTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void requestFromTheMenuIsStored() {
        HomeActivity home = AppTestSupport.startApp().get();
        // The floating menu must be opened first for its menuReqFeature item to take the click.
        home.findViewById(R.id.fabMenuOpen).performClick();
        home.findViewById(R.id.menuReqFeature).performClick();
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(RequestActivity.class.getName(), intent.getComponent().getClassName());

        RequestActivity screen = AppTestSupport.open(RequestActivity.class, intent).get();
        // Counted before the submit, so only the new entry is indexed and checked.
        int before = StubServer.features().size();
        ((EditText) screen.findViewById(R.id.inputTitle)).setText("  Mode baca malam ");
        ((EditText) screen.findViewById(R.id.inputDesc)).setText("Latar gelap otomatis setelah jam tujuh malam.");
        screen.findViewById(R.id.buttonSubmit).performClick();
        // The screen finishing marks the end of a successful submit.
        AppTestSupport.idleUntil(screen::isFinishing);

        assertEquals(before + 1, StubServer.features().size());
        JsonObject stored = StubServer.features().get(before);
        // The title was entered with spaces at both ends; the stored value has none, so it is
        // trimmed before sending.
        assertEquals("Mode baca malam", stored.get("title").getAsString());
        assertEquals("Latar gelap otomatis setelah jam tujuh malam.", stored.get("desc").getAsString());
    }

    @Test
    public void emptyFieldsOrNoConnectionSendNothing() {
        AppTestSupport.startApp();
        RequestActivity screen = AppTestSupport.open(RequestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RequestActivity.class)).get();
        EditText title = screen.findViewById(R.id.inputTitle);
        EditText desc = screen.findViewById(R.id.inputDesc);
        int before = StubServer.features().size();

        // A title of spaces alone counts as empty, so the error appears even though the field has
        // text.
        title.setText("   ");
        desc.setText("Isi");
        screen.findViewById(R.id.buttonSubmit).performClick();
        assertNotNull(title.getError());

        title.setText("Judul");
        desc.setText("");
        screen.findViewById(R.id.buttonSubmit).performClick();
        assertNotNull(desc.getError());

        desc.setText("Isi");
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the submit stops before posting and shows a toast instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.findViewById(R.id.buttonSubmit).performClick();
        assertEquals(screen.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());

        // None of the three attempts closed the screen or added a stored request.
        assertFalse(screen.isFinishing());
        assertEquals(before, StubServer.features().size());
    }
}
