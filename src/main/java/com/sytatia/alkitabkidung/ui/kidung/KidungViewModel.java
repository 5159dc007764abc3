/*
 * Thin bridge from UI code to the database helper held by the application object. Every method
 * gets the helper through getDbHelper(false) and forwards its arguments and result unchanged. The
 * calls are synchronous, so callers such as KidungBookActivity run them on an IO thread.
 */
package com.sytatia.alkitabkidung.ui.kidung;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.google.gson.JsonArray;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.model.BookmarkModel;
import com.sytatia.alkitabkidung.model.KidungContentModel;
import com.sytatia.alkitabkidung.model.KidungListModel;

import java.util.List;

public class KidungViewModel extends AndroidViewModel {

    private final MyApplication app;

    public KidungViewModel(@NonNull Application application) {
        super(application);
        // The cast requires the process's Application to be MyApplication; any other class fails
        // here with ClassCastException when the view model is created.
        app = ((MyApplication) application);
    }

    public KidungContentModel getKidung(int id) {
        return app.getDbHelper(false).getKidung(id);
    }

    public int getTotalNumber() {
        return app.getDbHelper(false).getTotalNumber();
    }

    public List<KidungListModel> getKidungBookList() {
        return app.getDbHelper(false).getKidungBookList();
    }

    public void bookmarkKidung(int kidungId, int mark) {
        app.getDbHelper(false).bookmarkKidung(kidungId, mark);
    }

    public List<BookmarkModel> getBookmarkKidung() {
        return app.getDbHelper(false).getBookmarkKidung();
    }

    public boolean updateTable(JsonArray updateSchedule) {
        return app.getDbHelper(false).updateTable(updateSchedule);
    }
}
