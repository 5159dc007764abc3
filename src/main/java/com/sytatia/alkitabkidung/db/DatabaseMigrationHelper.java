/*
 * Provides the SQLiteOpenHelper base (schema version 1) and the one-off maintenance steps run on
 * an existing file: checking for the metadata and alkitab tables, reading metadata values,
 * building the bible_fts full-text table from book joined with alkitab, decrypting alkitab or
 * kidung desc in place, and writing the needs_migration flag. Each bulk step runs in one
 * transaction and returns 1 on success or 0 after any exception, with its row changes rolled back.
 * The needs_migration value written here is what DatabaseHelper.setEncrytionStatus reads, 0
 * meaning still encrypted.
 */
package com.sytatia.alkitabkidung.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sytatia.alkitabkidung.common.MDecryption;
import com.sytatia.alkitabkidung.common.MUtils;

public class DatabaseMigrationHelper extends SQLiteOpenHelper {

    public final String TAG = "DatabaseMigrationHelper";

    private static final int DATABASE_VERSION = 1;

    public DatabaseMigrationHelper(Context context, String dbName) {
        super(context, dbName, null, DATABASE_VERSION);
        MUtils.debug(TAG, "initialize db: " + dbName);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns whether metadata existed before the call; when it did not, it is created with
     * needs_migration 0, so a second call returns true.
     */
    public boolean doesMetadataExist() {
        SQLiteDatabase db = this.getWritableDatabase();

        boolean doesExist;

        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{"metadata"})) {
            doesExist = c.moveToFirst();
            if (!doesExist) {
                db.execSQL("CREATE TABLE IF NOT EXISTS metadata (meta_key TEXT PRIMARY KEY, value TEXT)");
                db.execSQL("INSERT OR REPLACE INTO metadata (meta_key, value) VALUES ('needs_migration', ?)", new Object[]{"0"});
            }
        }

        return doesExist;
    }

    public boolean isBible() {
        boolean index;
        SQLiteDatabase db = this.getWritableDatabase();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{"alkitab"})) {
            index = c.moveToFirst();
        }

        return index;
    }

    /**
     * Returns 0 both for an absent key and for a stored 0; the query throws if the metadata table
     * does not exist yet.
     */
    public int getMetadataVal(String key) {
        int index = 0;

        try (Cursor cursor = this.getReadableDatabase().query("metadata", // Database Table
                new String[]{"value"},    // Columns To Return
                "meta_key=?",                         // Columns For The WHERE Clause
                new String[]{String.valueOf(key)},      // Values For The WHERE Clause
                null,                           // Group The Rows
                null,                           // Filter By Row Groups
                null)) {                        // Sort Order

            if (cursor.moveToFirst()) {
                index = cursor.getInt(0);
            }
        }

        return index;
    }

    /**
     * Reference is buku pasal:ayat, with :ayat dropped when ayat reads as 0, e.g. Yohanes, 3, 16
     * gives Yohanes 3:16 and ayat 0 gives Yohanes 3. Every desc is decrypted before insert, so
     * this expects encrypted text; the id column is a plain FTS column, so running it again
     * inserts every verse again.
     */
    public int createVirtual() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS bible_fts USING fts4(id, reference, text)");

        // mulai transaksi
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery("SELECT b.id, a.buku, b.pasal, b.ayat, b.`desc` FROM alkitab as b join book as a on b.buku=a.id", null);
            while (cursor.moveToNext()) {
                String reference = cursor.getString(1) + " " + cursor.getInt(2);
                if (cursor.getInt(3) > 0) {
                    reference = reference + ":" + cursor.getInt(3);
                }
                String text = new MDecryption().decrypt(cursor.getString(4));

                ContentValues val = new ContentValues();

                val.put("id", cursor.getInt(0));
                val.put("reference", reference);
                val.put("text", text);

                db.insertOrThrow("bible_fts", null, val);
            }

            cursor.close();
            db.setTransactionSuccessful(); // commit
        } catch (Exception e) {
            // finally still runs, and endTransaction without setTransactionSuccessful rolls back
            // every insert; the table created before beginTransaction stays.
            return 0;
        } finally {
            db.endTransaction();
        }

        return 1;
    }

    /**
     * Rewrites every alkitab desc with its decrypted form; any exception rolls back all rows and
     * returns 0.
     */
    public int decryptBible() {
        SQLiteDatabase db = this.getWritableDatabase();

        // mulai transaksi
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery("SELECT id, `desc` FROM alkitab", null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String des = new MDecryption().decrypt(cursor.getString(1));

                ContentValues val = new ContentValues();
                val.put("desc", des);

                db.update("alkitab", val, "id = ?", new String[]{String.valueOf(id)});
            }

            cursor.close();
            db.setTransactionSuccessful(); // commit
        } catch (Exception e) {
            return 0;
        } finally {
            db.endTransaction();
        }

        return 1;
    }

    /**
     * Same as decryptBible for the kidung table.
     */
    public int decryptKidung() {
        SQLiteDatabase db = this.getWritableDatabase();

        // mulai transaksi
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery("SELECT id, `desc` FROM kidung", null);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String des = new MDecryption().decrypt(cursor.getString(1));

                ContentValues val = new ContentValues();
                val.put("desc", des);

                db.update("kidung", val, "id = ?", new String[]{String.valueOf(id)});
            }

            cursor.close();
            db.setTransactionSuccessful(); // commit
        } catch (Exception e) {
            return 0;
        } finally {
            db.endTransaction();
        }

        return 1;
    }

    public void markMigrationStatus(String status) {
        // Requires the metadata table; a DatabaseHelper keeps its cached isEncrypted until
        // reloadVariable re-reads this value.
        this.getWritableDatabase().execSQL("INSERT OR REPLACE INTO metadata (meta_key, value) VALUES ('needs_migration', ?)", new Object[]{status});
    }
}
