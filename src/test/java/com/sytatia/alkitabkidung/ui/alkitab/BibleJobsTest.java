/*
 * Drives the Bible page of HomeActivity from the app's start, as a user would. Each test taps
 * views, fills dialogs and opens other screens with results returned to the home screen. It then
 * checks what is shown, the rows in DatabaseHelper taken from MyApplication, and what StubServer
 * recorded. The helpers at the end find the AlkitabFragment tagged f0 and its verse ListView, map
 * book, chapter and verse to row ids, and lay out RecyclerView rows so they can be tapped. Native
 * graphics mode makes views and bitmaps draw for real, which the colour wheel and the PNG width
 * check depend on.
 */
package com.sytatia.alkitabkidung.ui.alkitab;

import static com.sytatia.alkitabkidung.AppTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.MDecryption;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.components.LongClickableSpan;
import com.sytatia.alkitabkidung.db.DatabaseHelper;
import com.sytatia.alkitabkidung.ui.bookmark.BookmarkActivity;
import com.sytatia.alkitabkidung.ui.bookmark.NoteActivity;
import com.sytatia.alkitabkidung.ui.bookmark.SpidolActivity;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.ui.home.SearchActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer;

/**
 * The Bible page's jobs, run from the app's start against the bundled sample tb.db
 * (Kejadian 1-2, Mazmur 23, Yohanes 3:16-17, Wahyu 22:21) and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BibleJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    // ---- read, previous/next, pick book and chapter ----

    @Test
    public void readChapterTurnPagesAndPickBookAndChapter() {
        HomeActivity home = home();
        assertEquals("Kejadian 1", AppTestSupport.selected(home));
        assertTrue(AppTestSupport.shownText(home).contains("Awal segala sesuatu"));

        // Next turns to chapter 2. waitShown blocks until that chapter's text is on screen.
        home.findViewById(R.id.imageNext).performClick();
        AppTestSupport.waitShown(home, "Demikianlah langit dan bumi");
        assertEquals("Kejadian 2", AppTestSupport.selected(home));
        home.findViewById(R.id.imagePrev).performClick();
        AppTestSupport.waitShown(home, "Pada mulanya Allah");
        assertEquals("Kejadian 1", AppTestSupport.selected(home));

        // The chapter title opens AlkitabBookActivity. openFor starts it as a screen whose result
        // goes back to home.
        home.findViewById(R.id.textSelected).performClick();
        Intent pick = AppTestSupport.nextStarted();
        AlkitabBookActivity books = AppTestSupport.openFor(home, AlkitabBookActivity.class, pick).get();
        RecyclerView list = books.findViewById(R.id.listSearch);
        // All 66 books are listed before filtering.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 66);
        ((EditText) books.findViewById(R.id.textSearch)).setText("Mazmur");
        // Typing "Mazmur" filters the list to one book, and tapping it switches the list to its
        // 150 chapters.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        item(list, 0).performClick();
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 150);
        // away and back while the chapter grid shows
        AppTestSupport.comeBack(books);
        // After coming back, the test waits for the progress dialog to close before tapping.
        AppTestSupport.idleUntil(() -> !ProgressDialog.getInstance().isShown());
        // Position 22 is chapter 23, since positions count from 0. Choosing it finishes the
        // picker.
        item(list, 22).performClick();
        assertTrue(books.isFinishing());
        // Delivers the picker's result to home for the pick intent.
        AppTestSupport.returnResult(home, pick, books);

        AppTestSupport.waitShown(home, "Tuhan adalah gembalaku");
        assertEquals("Mazmur 23", AppTestSupport.selected(home));
    }

    @Test
    public void anUnknownStoredBookOpensTheFirstBook() {
        // Book 70 is past the 66 books, so home falls back to Kejadian 1 and rewrites both stored
        // values to 1.
        prefs().edit().putInt("app.setting.last.book", 70).putInt("app.setting.last.chapter", 5).apply();
        HomeActivity home = home();
        assertEquals("Kejadian 1", AppTestSupport.selected(home));
        assertEquals(1, prefs().getInt("app.setting.last.book", 0));
        assertEquals(1, prefs().getInt("app.setting.last.chapter", 0));
    }

    @Test
    public void continuousModeSelectsOnTheTextAndHighlightsWithTheWheel() {
        // In "Bersambung" mode the verse list is hidden and the chapter is one TextView with
        // spans.
        prefs().edit().putString("app.setting.readmode", "Bersambung").apply();
        HomeActivity home = home();
        assertEquals(View.GONE, verses(home).getVisibility());
        TextView chapter = bible(home).requireView().findViewById(R.id.textChapter);
        // Long-clicking the span of verse 2 selects that verse.
        span(chapter, "Bumi masih kosong").onLongClick(chapter);
        assertTrue(home.isInSelectionMode());
        assertEquals("Kejadian 1 : 2 dipilih", ((TextView) home.findViewById(R.id.txtSelection)).getText().toString());
        Spanned text = (Spanned) chapter.getText();
        // The selection is marked with a single background span.
        assertEquals(1, text.getSpans(0, text.length(), BackgroundColorSpan.class).length);

        home.findViewById(R.id.actionSpidol).performClick();
        Dialog picker = AppTestSupport.shownDialog(home, "colorDlg");
        View wheel = picker.findViewById(R.id.colorWheel);
        // The wheel must be laid out before touch coordinates inside it mean anything.
        AppTestSupport.idleUntil(() -> wheel.getWidth() > 0);
        // A point at 80% of the width and half the height, to the right of the centre.
        float x = wheel.getWidth() * 0.8f, y = wheel.getHeight() * 0.5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The picked colour is read back from the sample's tint, so the test does not depend on
        // the wheel's mapping.
        int colour = picker.findViewById(R.id.textSample).getBackgroundTintList().getDefaultColor();
        picker.findViewById(R.id.buttonSubmit).performClick();

        int verse = verseId(1, 1, 2);
        // Saving stores the colour on the verse row and leaves selection mode.
        AppTestSupport.idleUntil(() -> db().getAlkitabContent(verse).getSpidol() == colour && !home.isInSelectionMode());
        AppTestSupport.idleUntil(() -> {
            Spanned t = (Spanned) chapter.getText();
            int at = t.toString().indexOf("Bumi masih kosong");
            // The highlight is one foreground span with that colour at the verse's text.
            ForegroundColorSpan[] marks = t.getSpans(at, at + 1, ForegroundColorSpan.class);
            return marks.length == 1 && marks[0].getForegroundColor() == colour;
        });
    }

    // ---- select verses, then copy, bookmark, highlight, note, share ----

    @Test
    public void selectedVersesAreCopiedBookmarkedAndHighlighted() {
        HomeActivity home = home();
        // A long press starts the selection at verse 1, and a tap adds verse 2, giving the range
        // "1-2".
        longPress(home, 1);
        tap(home, 2);
        assertEquals("Kejadian 1 : 1-2 dipilih", ((TextView) home.findViewById(R.id.txtSelection)).getText().toString());
        home.findViewById(R.id.actionCopy).performClick();
        ClipData clip = home.getSystemService(ClipboardManager.class).getPrimaryClip();
        // The copied text is the reference line followed by each verse prefixed by its number in
        // parentheses.
        assertEquals("Kejadian 1 : 1-2\n (1) Pada mulanya Allah menjadikan langit dan bumi."
                        + " (2) Bumi masih kosong dan gelap, tetapi Roh Allah melayang di atas air.",
                clip.getItemAt(0).getText().toString());
        // Copying ends the selection.
        assertFalse(home.isInSelectionMode());

        longPress(home, 3);
        tap(home, 4);
        home.findViewById(R.id.actionBookmark).performClick();
        AppTestSupport.idleUntil(() -> db().getAlkitabContent(verseId(1, 1, 3)).isBookmark()
                && db().getAlkitabContent(verseId(1, 1, 4)).isBookmark());
        // A bookmarked verse shows its tag icon in its row.
        AppTestSupport.idleUntil(() -> row(home, 3).findViewById(R.id.itemTag).getVisibility() == View.VISIBLE);

        longPress(home, 5);
        home.findViewById(R.id.actionSpidol).performClick();
        Dialog picker = AppTestSupport.shownDialog(home, "colorDlg");
        // The template list's first colour is #E53935.
        picker.findViewById(R.id.textTemplate).performClick();
        item(picker.findViewById(R.id.rvColors), 0).performClick();
        picker.findViewById(R.id.buttonSubmit).performClick();
        AppTestSupport.idleUntil(() -> db().getAlkitabContent(verseId(1, 1, 5)).getSpidol() == Color.parseColor("#E53935"));
        // Only verse 5 is highlighted in the database.
        assertEquals(1, db().getSpidolKitab().size());
    }

    @Test
    public void noteIsWrittenReadAndDeleted() {
        HomeActivity home = home();
        longPress(home, 3);
        home.findViewById(R.id.actionNote).performClick();
        Dialog write = AppTestSupport.shownDialog(home, "note_dialog");
        ((EditText) write.findViewById(R.id.textInput)).setText("Terang itu baik");
        write.findViewById(R.id.buttonSubmit).performClick();
        AppTestSupport.idleUntil(() -> row(home, 3).findViewById(R.id.itemNote).getVisibility() == View.VISIBLE);
        // The note is stored under the verse's own row id.
        assertEquals(verseId(1, 1, 3), db().getNoteKitab().get(0).getId());

        // Tapping the note icon opens the same dialog showing the saved text.
        row(home, 3).findViewById(R.id.itemNote).performClick();
        Dialog read = AppTestSupport.shownDialog(home, "note_dialog");
        TextView shownNote = read.findViewById(R.id.textNote);
        assertEquals(View.VISIBLE, shownNote.getVisibility());
        assertEquals("Terang itu baik", shownNote.getText().toString());

        // The first submit switches the dialog to editing. Submitting an empty text then deletes
        // the note and hides the icon.
        read.findViewById(R.id.buttonSubmit).performClick();
        ((EditText) read.findViewById(R.id.textInput)).setText("");
        read.findViewById(R.id.buttonSubmit).performClick();
        AppTestSupport.idleUntil(() -> row(home, 3).findViewById(R.id.itemNote).getVisibility() == View.GONE);
        assertTrue(db().getNoteKitab().isEmpty());
    }

    @Test
    public void editingANoteUpdatesItAndAnEmptyNoteStoresNothing() {
        HomeActivity home = home();
        longPress(home, 2);
        home.findViewById(R.id.actionNote).performClick();
        Dialog empty = AppTestSupport.shownDialog(home, "note_dialog");
        ((EditText) empty.findViewById(R.id.textInput)).setText("   ");
        empty.findViewById(R.id.buttonSubmit).performClick();
        AppTestSupport.idleUntil(() -> !home.isInSelectionMode());
        assertTrue(db().getNoteKitab().isEmpty());

        longPress(home, 2);
        home.findViewById(R.id.actionNote).performClick();
        Dialog write = AppTestSupport.shownDialog(home, "note_dialog");
        ((EditText) write.findViewById(R.id.textInput)).setText("Pertama");
        write.findViewById(R.id.buttonSubmit).performClick();
        AppTestSupport.idleUntil(() -> row(home, 2).findViewById(R.id.itemNote).getVisibility() == View.VISIBLE);

        row(home, 2).findViewById(R.id.itemNote).performClick();
        Dialog edit = AppTestSupport.shownDialog(home, "note_dialog");
        // As when deleting, the first submit opens the text for editing and the second saves it.
        edit.findViewById(R.id.buttonSubmit).performClick();
        ((EditText) edit.findViewById(R.id.textInput)).setText("Kedua");
        edit.findViewById(R.id.buttonSubmit).performClick();
        AppTestSupport.idleUntil(() -> "Kedua".equals(db().getNoteKitab().get(0).getIsi()));
        // Editing rewrites the same note instead of adding a second one.
        assertEquals(1, db().getNoteKitab().size());
    }

    @Test
    public void selectedVerseIsSharedAsImageAndAsText() throws Exception {
        HomeActivity home = home();
        longPress(home, 1);
        home.findViewById(R.id.actionShare).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The dialog shows a rendered preview before anything is shared.
        assertNotNull(((ImageView) share.findViewById(R.id.ivPreview)).getDrawable());
        share.findViewById(R.id.btnShareImg).performClick();
        // Sharing goes through a chooser. The actual send intent is its EXTRA_INTENT.
        Intent image = AppTestSupport.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("image/png", image.getType());
        // The image is offered through the app's content provider under images/square.png.
        assertEquals("content://com.sytatia.alkitabkidung.provider/images/square.png",
                image.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).toString());
        byte[] png = Files.readAllBytes(new File(home.getCacheDir(), "images/square.png").toPath());
        // A PNG stores its width as a big-endian int at bytes 16 to 19, and ByteBuffer reads
        // big-endian by default. Here it is 1080.
        assertEquals(1080, ByteBuffer.wrap(png, 16, 4).getInt()); // PNG header: width

        longPress(home, 1);
        home.findViewById(R.id.actionShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareText).performClick();
        Intent text = AppTestSupport.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // The text share starts with the reference, the verse and a blank line. What follows is
        // not checked.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("Kejadian 1 : 1\nPada mulanya Allah menjadikan langit dan bumi.\n\n"));
    }

    @Test
    public void sharingOfflineOnlySaysSo() {
        HomeActivity home = home();
        // A null active network counts as offline.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Dialog before = ShadowDialog.getLatestDialog();
        longPress(home, 1);
        home.findViewById(R.id.actionShare).performClick();
        assertEquals(home.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        // No new dialog is shown: the toast is the only effect, and the selection ends.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(home.isInSelectionMode());
    }

    // ---- sabda ----

    @Test
    public void correctedVerseIsPostedEncryptedAndStoredLocally() throws Exception {
        HomeActivity home = home();
        // The count of recorded posts before the action, so only the new post is read.
        int posted = StubServer.sabda().size();
        longPress(home, 1);
        home.findViewById(R.id.sabda).performClick();
        Dialog sabda = AppTestSupport.shownDialog(home, "i_sabda_dialog");
        EditText input = sabda.findViewById(R.id.textInput);
        // The dialog starts with the verse's current text.
        assertEquals("Pada mulanya Allah menjadikan langit dan bumi.", input.getText().toString());
        input.setText("Pada mulanya Allah menciptakan langit dan bumi.");
        sabda.findViewById(R.id.buttonSubmit).performClick();

        AppTestSupport.idleUntil(() -> StubServer.sabda().size() > posted);
        JsonObject sent = StubServer.sabda().get(posted);
        assertEquals(verseId(1, 1, 1), sent.get("id").getAsInt());
        // The teks field is sent encrypted, and MDecryption recovers the corrected text.
        assertEquals("Pada mulanya Allah menciptakan langit dan bumi.", new MDecryption().decrypt(sent.get("teks").getAsString()));
        AppTestSupport.waitShown(home, "Pada mulanya Allah menciptakan langit dan bumi.");
        // The correction is also saved locally and shown in the chapter.
        assertEquals("Pada mulanya Allah menciptakan langit dan bumi.", db().getAlkitabContent(verseId(1, 1, 1)).getDesc());
    }

    // ---- search ----

    @Test
    public void searchFindsVersesAndJumpsToTheChosenOne() {
        HomeActivity home = home();
        View button = home.findViewById(R.id.menuSearch);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Dialog ask = AppTestSupport.shownDialog(home, "search_dialog");
        ((EditText) ask.findViewById(R.id.textInput)).setText("kasih");
        ask.findViewById(R.id.buttonSubmit).performClick();
        Intent intent = AppTestSupport.nextStarted();
        // The search dialog hands its text to SearchActivity as the query extra.
        assertEquals("kasih", intent.getStringExtra("query"));

        SearchActivity search = AppTestSupport.openFor(home, SearchActivity.class, intent).get();
        RecyclerView hits = search.findViewById(R.id.listSearch);
        // "kasih" gives two hits in an order that is not fixed, so the row with Yohanes 3:16 is
        // picked.
        AppTestSupport.idleUntil(() -> hits.getAdapter().getItemCount() == 2);
        View john = AppTestSupport.shownText(item(hits, 0)).contains("Yohanes 3:16") ? item(hits, 0) : item(hits, 1);
        assertTrue(AppTestSupport.shownText(john).contains("Yohanes 3:16"));
        john.performClick();
        // The chosen hit returns the verse's row id as result.id.
        assertEquals(verseId(43, 3, 16), shadowOf(search).getResultIntent().getIntExtra("result.id", 0));
        AppTestSupport.returnResult(home, intent, search);

        AppTestSupport.waitShown(home, "Karena begitu besar kasih Allah");
        assertEquals("Yohanes 3", AppTestSupport.selected(home));
    }

    @Test
    public void searchFallsBackToPartsOfWordsAndReadsReferences() {
        HomeActivity home = home();
        // "lamat" gets no whole-word hit, so matching inside words finds only Yohanes 3:17. A full
        // or shortened reference is read as that verse, and "unta" finds nothing.
        assertEquals(List.of("Yohanes 3:17"), search(home, "lamat"));
        assertEquals(List.of("Yohanes 3:16"), search(home, "Yohanes 3:16"));
        assertEquals(List.of("Yohanes 3:16"), search(home, "Yoh 3:16"));
        assertEquals(List.of(), search(home, "unta"));
    }

    // ---- bookmark, highlight and note lists ----

    @Test
    public void bookmarkHighlightAndNoteListsJumpToTheirVerse() {
        HomeActivity home = home();
        // Writes straight through DatabaseHelper, so each list holds exactly one entry.
        db().bookmarkKitab(verseId(19, 23, 1), 1);
        db().spidolKitab(verseId(43, 3, 16), Color.parseColor("#43A047"));
        db().createCatatan(verseId(66, 22, 21), "Berkat penutup");

        jump(home, R.id.txtMenu6, BookmarkActivity.class, "Mazmur 23:1", "Mazmur 23");
        jump(home, R.id.txtMenuSpidol, SpidolActivity.class, "Yohanes 3:16", "Yohanes 3");
        jump(home, R.id.txtMenuNote, NoteActivity.class, "Wahyu 22:21", "Wahyu 22");
        // The last jump leaves Wahyu 22 on screen.
        AppTestSupport.waitShown(home, "Kasih karunia Tuhan Yesus");
    }

    // ---- verse of the day ----

    @Test
    public void verseOfTheDayOpensFromTheMenuAndIsBookmarked() {
        HomeActivity home = home();
        home.findViewById(R.id.fabMenuOpen).performClick();
        // The floating button opens the menu, and its verse-of-the-day entry shows ayatDlg.
        home.findViewById(R.id.menuAyat).performClick();
        Dialog ayat = AppTestSupport.shownDialog(home, "ayatDlg");
        String title = ((TextView) ayat.findViewById(R.id.textTitle)).getText().toString();
        // Either of the two sample verses can be the verse of the day, so both titles are
        // accepted.
        int verse = title.equals("Yohanes 3:16") ? verseId(43, 3, 16) : verseId(19, 23, 1);
        assertTrue(title, title.equals("Yohanes 3:16") || title.equals("Mazmur 23:1"));
        String day = AppTestSupport.dayStamp(new Date());
        // The verse was fetched from the asset host under today's day stamp.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("GET assets.service.example /ayat/" + day)));

        ayat.findViewById(R.id.imgBookmark).performClick();
        AppTestSupport.idleUntil(() -> db().getAlkitabContent(verse).isBookmark());
    }

    // ---- Bible versions and content updates ----

    @Test
    public void switchingVersionsKeepsTheBookAndTheNewVersionsUpdateIsApplied() {
        // pb.db arrives at version 2, with the home screen set to Yohanes 3 in tb.
        installNewTestament();
        prefs().edit().putInt("app.setting.last.book", 43).putInt("app.setting.last.chapter", 3).apply();
        HomeActivity home = AppTestSupport.startApp().get();
        AppTestSupport.waitShown(home, "Karena begitu besar kasih Allah");

        pickVersion(home, "Perjanjian Baru");
        // In the 27-book set Yohanes is book 4, so the stored book becomes 4 while the screen
        // still shows Yohanes 3.
        AppTestSupport.idleUntil(() -> db().getDatabaseName().endsWith("/pb.db") && prefs().getInt("app.setting.last.book", 0) == 4);
        assertEquals("pb", prefs().getString("app.setting.last.kitab", null));
        AppTestSupport.idleUntil(() -> AppTestSupport.selected(home).equals("Yohanes 3"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.menuSearch).getVisibility());

        // Switching to pb offers its text update. Accepting it raises kitab.vers.pb from 2 to 3
        // and rewrites the chapter.
        AlertDialog update = alert("Perbaikan teks Yohanes 3");
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitShown(home, "Sebab kasih Allah kepada dunia begitu besar");
        assertEquals(3, prefs().getInt("kitab.vers.pb", 0));
        assertEquals("Anak itu diutus bukan untuk menghakimi dunia, melainkan untuk menyelamatkannya.",
                db().getAlkitabContent(2).getDesc());

        pickVersion(home, "Terjemahan Baru");
        // Switching back maps book 4 to book 43 in tb.
        AppTestSupport.idleUntil(() -> db().getDatabaseName().endsWith("/tb.db") && prefs().getInt("app.setting.last.book", 0) == 43);
        AppTestSupport.waitShown(home, "Karena begitu besar kasih Allah");
        assertEquals("Yohanes 3", AppTestSupport.selected(home));
    }

    @Test
    public void anOldTestamentBookOpensMatius1InTheNewTestamentSet() {
        installNewTestament();
        // Mazmur 23 has no book in pb, so the switch opens Matius 1 and stores book 1, chapter 1.
        prefs().edit().putInt("app.setting.last.book", 19).putInt("app.setting.last.chapter", 23).apply();
        HomeActivity home = AppTestSupport.startApp().get();
        AppTestSupport.waitShown(home, "Tuhan adalah gembalaku");

        pickVersion(home, "Perjanjian Baru");
        AppTestSupport.idleUntil(() -> AppTestSupport.selected(home).equals("Matius 1"));
        assertEquals(1, prefs().getInt("app.setting.last.book", 0));
        assertEquals(1, prefs().getInt("app.setting.last.chapter", 0));
    }

    @Test
    public void aVersionWhoseFileIsMissingKeepsTheCurrentOne() {
        // a gallery row whose file is gone and can't be downloaded again (the book host lacks it)
        AppTestSupport.addGalleryBible("lama", "Versi Lama");
        HomeActivity home = home();

        pickVersion(home, "Versi Lama");
        // A version whose file is missing shows this toast and leaves tb as the open version.
        AppTestSupport.waitForToast("Database LAMA tidak ditemukan. Silahkan download ulang!");
        assertEquals("tb", prefs().getString("app.setting.last.kitab", null));
        assertTrue(db().getDatabaseName().endsWith("/tb.db"));
        AppTestSupport.waitShown(home, "Pada mulanya Allah");
    }

    // ---- helpers ----

    private static DatabaseHelper db() {
        return MyApplication.getInstance().getDbHelper(true);
    }

    /** Starts the app and waits for the first chapter. */
    private static HomeActivity home() {
        HomeActivity home = AppTestSupport.startApp().get();
        AppTestSupport.waitShown(home, "Pada mulanya Allah");
        return home;
    }

    private static AlkitabFragment bible(HomeActivity home) {
        return (AlkitabFragment) home.getSupportFragmentManager().findFragmentByTag("f0");
    }

    /** The laid-out row of a RecyclerView at this adapter position. */
    private static View item(RecyclerView list, int position) {
        // layOut gives the list a size. Scrolling and laying out again binds the row at that
        // position, because findViewHolderForAdapterPosition gives null for rows that are not
        // bound.
        AppTestSupport.layOut(list);
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int verseId(int book, int chapter, int verse) {
        // Row ids come from the database instead of being fixed in the test.
        return db().getAlkitabContentInfo(book, chapter, verse).getId();
    }

    /** Long-presses the chapter item at this index (0 is the heading), as the list does. */
    private static void longPress(HomeActivity home, int index) {
        ListView list = verses(home);
        // Index 0 is the heading. The list's header views are added to get its position, and the
        // listener is called directly, as the list would call it.
        list.getOnItemLongClickListener().onItemLongClick(list, row(home, index), index + list.getHeaderViewsCount(), 0);
    }

    private static void tap(HomeActivity home, int index) {
        ListView list = verses(home);
        list.performItemClick(row(home, index), index + list.getHeaderViewsCount(), 0);
    }

    /** The row view of the chapter item at this index; the list is laid out at full height. */
    private static View row(HomeActivity home, int index) {
        ListView list = verses(home);
        // Child views count from the first visible position, so that position is subtracted.
        return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static LongClickableSpan span(TextView view, String text) {
        Spanned s = (Spanned) view.getText();
        int at = s.toString().indexOf(text);
        // Takes the span covering the first character of the text. It throws if the text is
        // absent.
        return s.getSpans(at, at + 1, LongClickableSpan.class)[0];
    }

    /** Opens the drawer, taps a list entry and follows the chosen row back to the Bible page. */
    private static void jump(HomeActivity home, int menu, Class<? extends Activity> screen, String entry, String chapter) {
        AppTestSupport.tapDrawerEntry(home, menu);
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity list = AppTestSupport.openFor(home, screen, intent).get();
        ListView rows = list.findViewById(R.id.listSearch);
        // Each list is expected to hold one entry before its first row is tapped.
        AppTestSupport.idleUntil(() -> rows.getAdapter().getCount() == 1);
        AppTestSupport.waitShown(list, entry);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // Returns the tapped entry's result to home, which then opens that chapter.
        AppTestSupport.returnResult(home, intent, list);
        AppTestSupport.idleUntil(() -> AppTestSupport.selected(home).equals(chapter));
    }

    /** The references SearchActivity lists for a query, opened with the intent HomeActivity builds. */
    private static List<String> search(HomeActivity home, String query) {
        SearchActivity search = AppTestSupport.open(SearchActivity.class,
                new Intent(home, SearchActivity.class).putExtra("query", query)).get();
        AppTestSupport.idleUntil(() -> search.findViewById(R.id.animLoading).getVisibility() == View.GONE);
        RecyclerView hits = search.findViewById(R.id.listSearch);
        List<String> refs = new ArrayList<>();
        for (int i = 0; i < hits.getAdapter().getItemCount(); i++) {
            // Takes the leading non-digits, a number and an optional ":number". For example,
            // "Yohanes 3:16 Karena…" gives "Yohanes 3:16".
            Matcher ref = Pattern.compile("^\\D*\\d+(:\\d+)?").matcher(AppTestSupport.shownText(item(hits, i)));
            assertTrue(ref.find());
            refs.add(ref.group());
        }
        // The error layout shows only when there are no hits.
        assertEquals(refs.isEmpty() ? View.VISIBLE : View.GONE, search.findViewById(R.id.layError).getVisibility());
        return refs;
    }

    /** The 27-book set as OtherBookActivity leaves a download: the file, its gallery row and version. */
    private static void installNewTestament() {
        Context app = RuntimeEnvironment.getApplication();
        try {
            // The stub folder comes from the stub.dir property and defaults to "stubs".
            Files.copy(Paths.get(System.getProperty("stub.dir", "stubs"), "hosts/books.example/db/pb.db"),
                    new File(app.getFilesDir(), "pb.db").toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        AppTestSupport.addGalleryBible("pb", "Perjanjian Baru");
        // Starts at version 2. The update accepted in the version test raises it to 3.
        prefs().edit().putInt("kitab.vers.pb", 2).apply(); // the gallery's version of pb
    }

    /** Taps a Bible version in the drawer's list. */
    private static void pickVersion(HomeActivity home, String title) {
        AppTestSupport.openDrawer(home);
        ViewGroup versions = home.findViewById(R.id.layMenuKitab);
        // A one-slot array, because the lambda cannot assign a local variable.
        View[] entry = new View[1];
        AppTestSupport.idleUntil(() -> {
            for (int i = 0; i < versions.getChildCount(); i++) {
                TextView t = versions.getChildAt(i).findViewById(R.id.txtMenu);
                // The last matching entry wins. The check repeats until the gallery rows are
                // drawn.
                if (t.getText().toString().equals(title)) entry[0] = t;
            }
            return entry[0] != null;
        });
        entry[0].performClick();
        // Waits until the drawer has closed before the test touches the page again.
        AppTestSupport.awaitDrawerClosed(home);
    }

    /** The shown alert dialog with this message. */
    private static AlertDialog alert(String message) {
        AlertDialog[] found = new AlertDialog[1];
        AppTestSupport.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only alert dialogs that are still showing and whose message text matches exactly
                // are taken.
                if (d instanceof AlertDialog && d.isShowing()
                        && message.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static ListView verses(HomeActivity home) {
        return bible(home).requireView().findViewById(R.id.listView);
    }
}
