/*
 * Serves the reader screens from one SQLite file per database name: a bible file (tables book,
 * alkitab, catatan) or a song file (table kidung), with one cached helper per name in a static
 * map. Reads map cursor rows onto model objects, and verse or song text goes through
 * MDecryption.decrypt while the per-instance isEncrypted flag is set; that flag starts true and
 * only changes when setEncrytionStatus (or reloadVariable) reads needs_migration from the metadata
 * table. Search runs on the bible_fts table built by the parent's createVirtual, choosing
 * reference or text matching and falling back to a LIKE scan sorted by edit distance. Writes set
 * bookmark and spidol values, notes, and JSON batches of single-column updates.
 */
package com.sytatia.alkitabkidung.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sytatia.alkitabkidung.common.MDecryption;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.model.AlkitabContentModel;
import com.sytatia.alkitabkidung.model.AlkitabListModel;
import com.sytatia.alkitabkidung.model.AlkitabModel;
import com.sytatia.alkitabkidung.model.BookmarkModel;
import com.sytatia.alkitabkidung.model.KidungContentModel;
import com.sytatia.alkitabkidung.model.KidungListModel;
import com.sytatia.alkitabkidung.model.SearchModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DatabaseHelper extends DatabaseMigrationHelper {

    public final String TAG = "DatabaseHelper";

    private static final int DATABASE_VERSION = 1;
    /**
     * Decides whether desc columns are decrypted on read; true from the constructor until
     * setEncrytionStatus runs, so every read before that call decrypts.
     */
    private boolean isEncrypted;
    /**
     * Fixed per instance; chooses the schema onCreate builds and whether onOpen adds the catatan
     * table.
     */
    private final boolean isBible;

    /**
     * Keyed by database name; the first caller's isBible flag sticks for that name until close
     * removes the entry.
     */
    private static final Map<String, DatabaseHelper> instances = new HashMap<>();

    private DatabaseHelper(Context context, String dbName, boolean bible) {
        super(context, dbName);
        MUtils.debug(TAG, "initialize db: " + dbName);
        this.isBible = bible;
        this.isEncrypted = true;

    }

    /**
     * Later calls for the same dbName get the cached helper and their isBible argument is ignored.
     */
    public static synchronized DatabaseHelper getInstance(Context ctx, String dbName, boolean isBible) {
        DatabaseHelper i = instances.get(dbName);
        if (i == null) {
            i = new DatabaseHelper(ctx, dbName, isBible);
            instances.put(dbName, i);
        }
        return i;
    }

    /**
     * For callers that take whatever schema the file already holds (the migration worker, push
     * updates); the files they open exist, so the flag only adds the notes table.
     */
    public static DatabaseHelper getInstance(Context ctx, String dbName) {
        return getInstance(ctx, dbName, true);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Runs on every open; with a read-only handle nothing is changed, so catatan only appears
        // after a writable open.
        super.onOpen(db);
        // Only enforce constraints when we actually run writes
        if (!db.isReadOnly()) {
            // SQLite keeps foreign_keys per connection, so it has to be set on each open rather
            // than once in onCreate.
            db.execSQL("PRAGMA foreign_keys=ON;");
            if (isBible) {
                // IF NOT EXISTS lets this run on every open: files lacking catatan gain it, and
                // existing notes are untouched.
                db.execSQL("CREATE TABLE IF NOT EXISTS catatan (id INTEGER PRIMARY KEY AUTOINCREMENT, alkitab INTEGER,  `desc` TEXT)");
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only for a file with no schema version yet; in the bible
        // schema alkitab.buku references book.id.
        if (isBible) {
            db.execSQL("CREATE TABLE IF NOT EXISTS book (id INTEGER PRIMARY KEY AUTOINCREMENT, buku TEXT,  type INTEGER,  jumlah INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS alkitab (id INTEGER PRIMARY KEY AUTOINCREMENT, buku INTEGER,  pasal INTEGER,  ayat TEXT,  `desc` TEXT,  bookmark INTEGER,  spidol INTEGER, FOREIGN KEY (buku) REFERENCES book (id))");
        } else {
            db.execSQL("CREATE TABLE IF NOT EXISTS kidung (id INTEGER PRIMARY KEY AUTOINCREMENT, nomer TEXT,  judul TEXT,  `desc` TEXT,  bookmark INTEGER)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public List<AlkitabListModel> getAlkitabBookList() {
        List<AlkitabListModel> items = new ArrayList<>();

        // SELECT * is read by position, so this relies on the column order id, buku, type, jumlah
        // from onCreate.
        try (Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM book", null)) {
            while (cursor.moveToNext()) {
                AlkitabListModel m = new AlkitabListModel();
                m.setId(cursor.getInt(0));
                m.setBuku(cursor.getString(1));
                m.setType(cursor.getInt(2));
                m.setJumlah(cursor.getInt(3));

                items.add(m);
            }
        }

        return items;
    }

    public List<KidungListModel> getKidungBookList() {
        List<KidungListModel> items = new ArrayList<>();

        try (Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM kidung", null)) {
            while (cursor.moveToNext()) {
                KidungListModel m = new KidungListModel();
                m.setId(cursor.getInt(0));
                m.setNomer(cursor.getString(1));
                m.setJudul(cursor.getString(2));
                // Index 4 is bookmark; index 3 (desc) is skipped, so listing songs decrypts
                // nothing.
                m.setBookmark(cursor.getInt(4));

                items.add(m);
            }
        }

        return items;
    }

    public AlkitabListModel getBook(int id) {
        // Stays null when no book has this id.
        AlkitabListModel m = null;

        try (Cursor cursor = this.getReadableDatabase().query("book", // Database Table
                new String[]{"buku", "type", "jumlah"},    // Columns To Return
                "id=?",                         // Columns For The WHERE Clause
                new String[]{String.valueOf(id)},      // Values For The WHERE Clause
                null,                           // Group The Rows
                null,                           // Filter By Row Groups
                null)) {                        // Sort Order
            if (cursor.moveToFirst()) {
                m = new AlkitabListModel();
                m.setBuku(cursor.getString(0));
                m.setId(id);
                m.setType(cursor.getInt(1));
                m.setJumlah(cursor.getInt(2));
            }
        }

        return m;
    }

    /**
     * Verses of one chapter (book id and pasal); any exception is only logged and returns the rows
     * read so far, possibly none.
     */
    public List<AlkitabContentModel> getAlkitabContentList(int id, int pasal) {
        List<AlkitabContentModel> items = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // The subquery gives the newest note id for each verse (max over its catatan rows), or
        // NULL when the verse has no note.
        try (Cursor cursor = db.query("alkitab",    // Database Table
                new String[]{"id", "ayat", "desc", "bookmark", "spidol", "(SELECT max(id) FROM catatan WHERE catatan.alkitab = alkitab.id)"},    // Columns To Return
                "buku=? AND pasal=?",                   // Columns For The WHERE Clause
                new String[]{String.valueOf(id), String.valueOf(pasal)},      // Values For The WHERE Clause
                null,                           // Group The Rows
                null,                           // Filter By Row Groups
                null)) {                        // Sort Order
            // One MDecryption instance is reused for every verse of the chapter.
            MDecryption decryption = new MDecryption();
            while (cursor.moveToNext()) {
                AlkitabContentModel m = new AlkitabContentModel();
                m.setId(cursor.getInt(0));
                m.setAyat(cursor.getString(1));
                if (isEncrypted) {
                    m.setDesc(decryption.decrypt(cursor.getString(2)));
                } else {
                    m.setDesc(cursor.getString(2));
                }
                m.setBookmark(cursor.getInt(3) != 0);
                m.setSpidol(cursor.getInt(4));
                m.setCatatan(cursor.getInt(5));

                items.add(m);
            }

        } catch (Exception e) {
            MUtils.debug(TAG, ">>> " + e.getMessage());
        }

        return items;
    }

    public KidungContentModel getKidung(int id) {
        // Stays null when no row matches or any exception occurs; both cases are only logged.
        KidungContentModel m = null;
        SQLiteDatabase db = this.getReadableDatabase();
        try (Cursor cursor = db.query("kidung", // Database Table
                new String[]{"nomer", "judul", "desc", "bookmark"},    // Columns To Return
                "id=?",                         // Columns For The WHERE Clause
                new String[]{String.valueOf(id)},      // Values For The WHERE Clause
                null,                           // Group The Rows
                null,                           // Filter By Row Groups
                null)) {                        // Sort Order
            if (cursor.moveToFirst()) {
                MDecryption decryption = new MDecryption();

                m = new KidungContentModel();
                m.setId(id);
                m.setJudul(cursor.getString(1));
                m.setNomer(cursor.getString(0));
                if (isEncrypted) {
                    m.setDesc(decryption.decrypt(cursor.getString(2)));
                } else {
                    m.setDesc(cursor.getString(2));
                }
                m.setBookmark(cursor.getInt(3) != 0);
            } else {
                MUtils.debug(TAG, ">>> no row found !");
            }
        } catch (Exception e) {
            MUtils.debug(TAG, ">>> " + e.getMessage());
        }

        return m;
    }

    public int getTotalNumber() {
        // Counts songs in kidung, not bible books; 0 when the cursor is empty.
        int count = 0;

        try (Cursor cursor = this.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM kidung", null)) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        }

        return count;
    }

    // bookmark
    public void bookmarkKitab(int id, int val) {
        // val is stored as given; getAlkitabContent treats any non-zero value as bookmarked, while
        // getBookmarkKitab lists only rows equal to 1.
        final SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("bookmark", val);

// Which row to update, based on the ID
        final String selection = "id" + " = ?";
        final String[] selectionArgs = {String.valueOf(id)};

        db.update("alkitab", values, selection, selectionArgs);
    }

    public void spidolKitab(int id, int val) {
        // val is stored as given; getSpidolKitab treats both 0 and -1 as unmarked.
        final SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("spidol", val);

// Which row to update, based on the ID
        final String selection = "id" + " = ?";
        final String[] selectionArgs = {String.valueOf(id)};

        db.update("alkitab", values, selection, selectionArgs);
    }

    public void bookmarkKidung(int id, int val) {
        // getBookmarkKidung lists only rows whose bookmark equals 1.
        final SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("bookmark", val);

// Which row to update, based on the ID
        final String selection = "id" + " = ?";
        final String[] selectionArgs = {String.valueOf(id)};

        db.update("kidung", values, selection, selectionArgs);
    }

    public List<BookmarkModel> getBookmarkKitab() {
        // Each matched row runs one more getBook query to build a title of the form buku
        // pasal:ayat, e.g. Yohanes, 3 and 16 give Yohanes 3:16.
        List<BookmarkModel> items = new ArrayList<>();
        final SQLiteDatabase db = this.getReadableDatabase();

        try (Cursor cursor = db.query("alkitab", // Database Table
                new String[]{"id", "buku", "pasal", "ayat"},    // Columns To Return
                "bookmark = ?",                   // Columns For The WHERE Clause
                new String[]{String.valueOf(1)},      // Values For The WHERE Clause
                null,                           // Group The Rows
                null,                           // Filter By Row Groups
                null)) {                        // Sort Order
            while (cursor.moveToNext()) {
                BookmarkModel m = new BookmarkModel();
                m.setId(cursor.getInt(0));
                m.setJudul("" + getBook(cursor.getInt(1)).getBuku() + " " +
                        cursor.getInt(2) + ":" +
                        cursor.getString(3));

                items.add(m);
            }
        }

        return items;
    }

    public List<BookmarkModel> getSpidolKitab() {
        List<BookmarkModel> items = new ArrayList<>();
        final SQLiteDatabase db = this.getReadableDatabase();

        // A NULL spidol fails both comparisons in SQL, so such rows are left out as well.
        try (Cursor cursor = db.query("alkitab", // Database Table
                new String[]{"id", "buku", "pasal", "ayat"},    // Columns To Return
                "spidol != 0 and spidol != -1",                   // Columns For The WHERE Clause
                null,
                null,                           // Group The Rows
                null,                           // Filter By Row Groups
                null)) {                        // Sort Order
            while (cursor.moveToNext()) {
                BookmarkModel m = new BookmarkModel();
                m.setId(cursor.getInt(0));
                m.setJudul("" + getBook(cursor.getInt(1)).getBuku() + " " +
                        cursor.getInt(2) + ":" +
                        cursor.getString(3));

                items.add(m);
            }
        }

        return items;
    }

    public List<BookmarkModel> getBookmarkKidung() {
        List<BookmarkModel> items = new ArrayList<>();
        final SQLiteDatabase db = this.getReadableDatabase();

        try (Cursor cursor = db.query("kidung", // Database Table
                new String[]{"id", "nomer", "judul"},    // Columns To Return
                "bookmark = ?",                   // Columns For The WHERE Clause
                new String[]{String.valueOf(1)},      // Values For The WHERE Clause
                null,                           // Group The Rows
                null,                           // Filter By Row Groups
                null)) {                        // Sort Order
            while (cursor.moveToNext()) {
                BookmarkModel m = new BookmarkModel();
                m.setId(cursor.getInt(0));
                // Title is No., the song number, then its title, e.g. No. 12 followed by the judul
                // text.
                m.setJudul("No. " + cursor.getString(1) + " " + cursor.getString(2));

                items.add(m);
            }
        }

        return items;
    }

    /**
     * Unlike getAlkitabContentList, desc comes back as stored, without decryption and without a
     * note id; null when the id is absent.
     */
    public AlkitabModel getAlkitabContent(int id) {
        AlkitabModel m = null;
        SQLiteDatabase db = this.getReadableDatabase();
        try (Cursor cursor = db.query("alkitab", // Database Table
                new String[]{"buku", "pasal", "ayat", "desc", "bookmark", "spidol"},    // Columns To Return
                "id=?",                         // Columns For The WHERE Clause
                new String[]{String.valueOf(id)},      // Values For The WHERE Clause
                null,                           // Group The Rows
                null,                           // Filter By Row Groups
                null)) {                        // Sort Order
            if (cursor.moveToFirst()) {
                m = new AlkitabModel();
                m.setId(id);
                m.setBuku(cursor.getInt(0));
                m.setPasal(cursor.getInt(1));
                m.setAyat(cursor.getString(2));
                m.setDesc(cursor.getString(3));
                m.setBookmark(cursor.getInt(4) != 0);
                m.setSpidol(cursor.getInt(5));
            }
        }

        return m;
    }

    /**
     * des is stored as given, and getAlkitabContentList still decrypts it while isEncrypted is
     * true.
     */
    public void updateAlkitab(int id, int buku, int pasal, String ayat, String des) {
        final SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("buku", buku);
        values.put("pasal", pasal);
        values.put("ayat", ayat);
        values.put("desc", des);

        // Which row to update, based on the ID
        final String selection = "id" + " = ?";
        final String[] selectionArgs = {String.valueOf(id)};

        db.update("alkitab", values, selection, selectionArgs);
    }

    /**
     * des is stored as given, and getKidung still decrypts it while isEncrypted is true.
     */
    public void updateKidung(int id, String nomer, String judul, String des) {
        final SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("nomer", nomer);
        values.put("judul", judul);
        values.put("desc", des);

        // Which row to update, based on the ID
        final String selection = "id" + " = ?";
        final String[] selectionArgs = {String.valueOf(id)};

        db.update("kidung", values, selection, selectionArgs);
    }


    /**
     * A needs_migration value of 0 means encrypted; any other integer means plain text, e.g. after
     * markMigrationStatus("1") this sets isEncrypted false. A missing metadata table is created
     * here with the flag at 0, so that file counts as encrypted.
     */
    public void setEncrytionStatus() {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean tableExists;
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{"metadata"})) {
            tableExists = c.moveToFirst();
        }

        if (!tableExists) {
            db.execSQL("CREATE TABLE IF NOT EXISTS metadata (meta_key TEXT PRIMARY KEY, value TEXT)");
            db.execSQL("INSERT OR REPLACE INTO metadata (meta_key, value) VALUES ('needs_migration', ?)", new Object[]{"0"});
            isEncrypted = true;
        } else {
            try (Cursor cursor = db.query("metadata",
                    new String[]{"value"},
                    "meta_key=?",
                    new String[]{"needs_migration"},
                    null, null, null)) {

                if (cursor.moveToFirst()) {
                    // getInt converts the stored text, so "0" gives true and "1" gives false.
                    isEncrypted = cursor.getInt(0) == 0;
                } else {
                    // Metadata table without the flag -> treat as encrypted
                    isEncrypted = true;
                }
            }
        }
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    /**
     * True only once bible_fts exists, which createVirtual in the parent creates.
     */
    public boolean hasFts() {
        SQLiteDatabase db = this.getWritableDatabase();

        try (Cursor cursor = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{"bible_fts"}
        )) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Null or empty input gives an empty list. After trimming, letters, optional spaces, a number
     * and an optional :number (Yoh 3, Yoh3:16) go to reference search; anything else, such as 1
     * Yoh 2 or a plain word, goes to text search.
     */
    public List<SearchModel> searchAlkitab(String query) {
        List<SearchModel> hasil = new ArrayList<>();

        if (TextUtils.isEmpty(query)) return hasil;

        query = query.trim();

        if (query.matches("^[A-Za-z]+\\s*\\d+(:\\d+)?$")) {
            hasil.addAll(searchByReference(query));
            return hasil;
        }

        hasil.addAll(searchByText(query));
        return hasil;
    }

    private List<SearchModel> searchByReference(String qRef) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<SearchModel> hasil = new ArrayList<>();

        // rank counts occurrences: removing every copy of the query shortens the text by count
        // times its length, then integer division by that length gives the count.
        String sql = "SELECT id, reference, text, " +
                "((length(text) - length(replace(lower(text), lower(?), ''))) / length(?)) AS rank " +
                "FROM bible_fts WHERE reference MATCH ? ORDER BY rank DESC";

        // The * after the book term and at the end make MATCH a prefix search, so "Yoh 3" also
        // finds "Yohanes 3:1".
        String pattern = qRef.replaceFirst("^([A-Za-z]+)\\s*", "$1* ") + "*";
        // Traced: "Yoh 3" becomes pattern "Yoh* 3*", and both rank placeholders receive the
        // unmodified qRef.
        try (Cursor c = db.rawQuery(sql, new String[]{qRef, qRef, pattern})) {
            while (c.moveToNext()) {
                hasil.add(new SearchModel(c.getInt(0), c.getString(1), c.getString(2)));
            }
            return hasil;
        }

    }

    private List<SearchModel> searchByText(String query) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<SearchModel> hasil = new ArrayList<>();

        // Same occurrence rank as reference search; e.g. keyword kasih in a verse holding kasih
        // twice and kasihan once removes three copies, so rank is 3.
        String sql = "SELECT id, reference, text, " +
                "((length(text) - length(replace(lower(text), lower(?), ''))) / length(?)) AS rank " +
                "FROM bible_fts WHERE text MATCH ? ORDER BY rank DESC";

        final String keyword = query.toLowerCase(Locale.getDefault());
        // MATCH with a trailing * matches tokens starting with the keyword, e.g. kasih also
        // matches kasihan.
        String pattern = keyword + "*"; // tambah wildcard
        try (Cursor c = db.rawQuery(sql, new String[]{keyword, keyword, pattern}))  {
            while (c.moveToNext()) {
                hasil.add(new SearchModel(c.getInt(0), c.getString(1), c.getString(2)));
            }
        }

        // Runs only when FTS found nothing; LIKE '%kw%' finds the keyword inside a word, e.g. sih
        // in kasih, which token prefix matching misses, at the cost of scanning every bible_fts
        // row.
        if (hasil.isEmpty()) {
            List<SearchModel> hasilLike = new ArrayList<>();
            try (Cursor cLike = db.rawQuery( "SELECT id, reference, text FROM bible_fts WHERE lower(text) LIKE '%' || ? || '%'", new String[]{keyword})) {
                while (cLike.moveToNext()) {
                    hasilLike.add(new SearchModel(cLike.getInt(0), cLike.getString(1), cLike.getString(2)));
                }
            }

            // closest word match first
            hasilLike.sort((a, b) -> {
                // Both distances are recomputed on every comparison; List.sort is stable, so rows
                // at equal distance keep their LIKE order.
                int disA = minWordDistance(keyword, a.getText());
                int disB = minWordDistance(keyword, b.getText());
                return Integer.compare(disA, disB);
            });
            hasil.addAll(hasilLike);
        }

        return hasil;
    }

    /**
     * Smallest edit distance between the keyword and any word of the text, e.g. kasih against
     * "Kasih itu sabar" gives 0 and stops at the first word. Java's \W counts non-ASCII letters as
     * separators; text with no words leaves Integer.MAX_VALUE, which sorts last.
     */
    private int minWordDistance(String keyword, String text) {
        String[] words = text.toLowerCase(Locale.getDefault()).split("\\W+");
        int min = Integer.MAX_VALUE;
        for (String w : words) {
            int d = levenshtein(keyword, w);
            if (d < min) min = d;
            if (min == 0) break; // sudah match, stop
        }
        return min;
    }

    /**
     * Full-table edit distance: dp[i][j] is the cost of turning the first i chars of a into the
     * first j of b by inserting, deleting or substituting one char at cost 1. Example: kasih to
     * kasihan is 2, two insertions; memory is (a.length()+1) by (b.length()+1) ints.
     */
    private int levenshtein(String a, String b) {
        int[][] dp = new int[a.length() + 1][b.length() + 1];
        for (int i = 0; i <= a.length(); i++) {
            for (int j = 0; j <= b.length(); j++) {
                // First row and column are the costs of building a prefix from an empty string.
                if (i == 0) dp[i][j] = j;
                else if (j == 0) dp[i][j] = i;
                else {
                    int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                    dp[i][j] = Math.min(
                            Math.min(dp[i - 1][j] + 1, dp[i][j - 1] + 1),
                            dp[i - 1][j - 1] + cost
                    );
                }
            }
        }
        return dp[a.length()][b.length()];
    }

    public void showTables() {
        // Logs every table name in the file, prefixed with the database name.
        try (Cursor c = this.getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (c.moveToNext()) {
                MUtils.debug(TAG, getDatabaseName() + " table: " + c.getString(0));
            }
        }
    }

    public void reloadVariable() {
        // isEncrypted is cached per instance, so it must be re-read after the file's
        // needs_migration value changes.
        setEncrytionStatus();
    }

    public boolean isSearchable() {
        return hasFts();
    }

    public AlkitabListModel getFirstBook() {
        try (Cursor cursor = this.getReadableDatabase().rawQuery("SELECT min(id) FROM book", null)) {
            // Builds the book with the lowest id through getBook.
            return cursor.moveToFirst() ? getBook(cursor.getInt(0)) : null;
        }
    }

    public int getTotalBook() {
        try (Cursor cursor = this.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM book", null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Book names are stored with underscores for spaces; returns 0 when no book has the name.
     */
    public int getBookIdFromString(String name) {
        try (Cursor cursor = this.getReadableDatabase().rawQuery(
                "SELECT id FROM book WHERE lower(replace(buku, '_', ' ')) = lower(?)", new String[]{name})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public AlkitabModel getAlkitabContentInfo(int book, int chapter, int verse) {
        // ayat is a TEXT column, so verse is matched as its decimal string; the found id is then
        // passed to getAlkitabContent, so desc comes back undecrypted, or null when no verse
        // matches.
        try (Cursor cursor = this.getReadableDatabase().rawQuery("SELECT id FROM alkitab WHERE buku=? AND pasal=? AND ayat=?",
                new String[]{String.valueOf(book), String.valueOf(chapter), String.valueOf(verse)})) {
            return cursor.moveToFirst() ? getAlkitabContent(cursor.getInt(0)) : null;
        }
    }

    /**
     * Applies rows {table, column, id, value} in one transaction; false when any row fails.
     */
    public boolean updateTable(JsonArray rows) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                ContentValues values = new ContentValues();
                // Every value is written as text. A row missing any of the four keys throws; the
                // catch returns false and the whole batch rolls back. An id that matches no row
                // updates nothing and is not a failure.
                values.put(row.get("column").getAsString(), row.get("value").getAsString());
                db.update(row.get("table").getAsString(), values, "id = ?", new String[]{row.get("id").getAsString()});
            }
            // endTransaction in finally commits only if this line was reached; otherwise it rolls
            // back.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            MUtils.debug(TAG, "updateTable: " + e.getMessage());
            return false;
        } finally {
            db.endTransaction();
        }
    }

    // catatan (notes): one row per note, tied to its verse by alkitab = verse id
    public void createCatatan(int verseId, String note) {
        ContentValues values = new ContentValues();
        values.put("alkitab", verseId);
        values.put("desc", note);
        // Needs the catatan table, which onOpen creates only for bible helpers on a writable open
        // like the one this call makes.
        this.getWritableDatabase().insert("catatan", null, values);
    }

    public void updateCatatan(int id, String note) {
        ContentValues values = new ContentValues();
        values.put("desc", note);
        this.getWritableDatabase().update("catatan", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteCatatan(int verseId, int id) {
        // Both id and verseId must match, so a note id paired with another verse deletes nothing.
        this.getWritableDatabase().delete("catatan", "id = ? AND alkitab = ?", new String[]{String.valueOf(id), String.valueOf(verseId)});
    }

    public String getCatatan(int id) {
        try (Cursor cursor = this.getReadableDatabase().rawQuery("SELECT `desc` FROM catatan WHERE id = ?", new String[]{String.valueOf(id)})) {
            // null when no note has this id.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Ids are verse ids, so the list's result jumps to the verse.
     */
    public List<BookmarkModel> getNoteKitab() {
        List<BookmarkModel> items = new ArrayList<>();
        // The inner join leaves out notes whose verse id is not in alkitab; a verse with several
        // notes appears once per note.
        try (Cursor cursor = this.getReadableDatabase().rawQuery(
                "SELECT a.id, a.buku, a.pasal, a.ayat, c.`desc` FROM catatan c JOIN alkitab a ON a.id = c.alkitab", null)) {
            while (cursor.moveToNext()) {
                BookmarkModel m = new BookmarkModel();
                m.setId(cursor.getInt(0));
                m.setJudul("" + getBook(cursor.getInt(1)).getBuku() + " " +
                        cursor.getInt(2) + ":" +
                        cursor.getString(3));
                m.setIsi(cursor.getString(4));

                items.add(m);
            }
        }
        return items;
    }

    @Override
    public synchronized void close() {
        super.close();
        // Dropping the entry makes the next getInstance for this name build a new helper instead
        // of returning this closed one.
        instances.remove(this.getDatabaseName());
        MUtils.debug(TAG, "Closed DB: " + this.getDatabaseName());
    }


}
