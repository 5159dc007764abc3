/*
 * Keeps a small app-owned SQLite database holding a gallery of installed books and a bookmark
 * table, reached through one shared instance from getInstance. On first creation it seeds the
 * gallery with four rows, and the methods below list rows by bible flag, add or delete a row, and
 * look a book up by name.
 */
package com.sytatia.alkitabkidung.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.model.BookGalleryModel;

import java.util.ArrayList;
import java.util.List;

public class InternalDatabase extends SQLiteOpenHelper {

    public static final String TAG = "InternalDatabase";
    private static final String DATABASE_NAME = "internak.db";
    private static final int DATABASE_VERSION = 1;
    private static InternalDatabase instance;

    private InternalDatabase(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        MUtils.debug(TAG, "initialize db: " + DATABASE_NAME);
    }

    /**
     * synchronized makes concurrent first calls share one instance; only the first call's context
     * is passed to SQLiteOpenHelper.
     */
    public static synchronized InternalDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new InternalDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // desc is quoted with backticks because DESC is an SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS gallery(id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, `desc` TEXT, name TEXT, bible INTEGER, installed INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS bookmark(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, id_table INTEGER, spidol INTEGER)");

        // Ids 1 to 4 are fixed here; only tb has bible = 1, and all four are marked installed.
        String prepack = "insert into gallery (id, title, `desc`, name, bible, installed)" +
            " values(1, 'Terjemahan Baru', '', 'tb', 1, 1), " +
            "(2, 'Kidung Jemaat', '', 'kj', 0, 1), " +
            "(3, 'Pelengkap Kidung Jemaat', '', 'pkj', 0, 1), " +
            "(4, 'Nyanyikanlah Kidung Baru', '', 'nkb', 0, 1)";
        db.execSQL(prepack);
    }

    /**
     * Does nothing, so raising DATABASE_VERSION alters no existing tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<BookGalleryModel> getAllGallery(int bible) {
        List<BookGalleryModel> result = new ArrayList<>();
        String selectQuery = "SELECT * FROM gallery where bible=" + bible;
        SQLiteDatabase db = this.getReadableDatabase();
        try (Cursor cursor = db.rawQuery(selectQuery, null)) {
            while (cursor.moveToNext()) {
                BookGalleryModel model = new BookGalleryModel();
                // Columns are read by position, relying on SELECT * returning id, title, desc,
                // name first as in the CREATE TABLE; bible and installed are not read.
                model.setId(cursor.getInt(0));
                model.setTitle(cursor.getString(1));
                model.setDesc(cursor.getString(2));
                model.setName(cursor.getString(3));
                result.add(model);
            }
        }
        return result;
    }

    public void addGallery(BookGalleryModel m, int bible) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", m.getTitle());
        values.put("desc", m.getDesc());
        values.put("name", m.getName());
        values.put("bible", bible);
        values.put("installed", 1);
        // id is left out, so SQLite assigns the next autoincrement value.
        db.insert("gallery", null, values);
    }

    public void deleteGallery(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the row with this id, if any; an unknown id changes nothing.
        db.delete("gallery", "id = ?", new String[]{String.valueOf(id)});
    }

    public int isBookExist(String name) {
        String selectQuery = "SELECT * FROM gallery where name=?";
        SQLiteDatabase db = this.getReadableDatabase();
        try (Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(name)})) {
            if (cursor.moveToFirst()) {
                // Returns column 0, the id, of the first row with this name; -1 means no row.
                return cursor.getInt(0);
            }
        }
        return -1;
    }
}
