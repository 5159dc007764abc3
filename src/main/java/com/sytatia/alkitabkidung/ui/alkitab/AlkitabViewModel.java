/*
 * Passes UI requests straight to the database helper that MyApplication provides, for books,
 * chapters, verses, bookmarks, markers, notes and search. Each method fetches the helper again
 * with getDbHelper(true), forwards its arguments and returns the result unchanged. The only state
 * kept is the application reference. Calls are synchronous, which is why AlkitabBookActivity calls
 * getAlkitabBookList from the IO thread and posts the result back to the main thread.
 */
package com.sytatia.alkitabkidung.ui.alkitab;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.google.gson.JsonArray;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.model.AlkitabContentModel;
import com.sytatia.alkitabkidung.model.AlkitabListModel;
import com.sytatia.alkitabkidung.model.AlkitabModel;
import com.sytatia.alkitabkidung.model.BookmarkModel;
import com.sytatia.alkitabkidung.model.SearchModel;

import java.util.List;

public class AlkitabViewModel extends AndroidViewModel {

    private final MyApplication app;
    /**
     * The cast requires the app's Application class to be MyApplication; any other class throws
     * ClassCastException when the ViewModel is created.
     */
    public AlkitabViewModel(@NonNull Application application) {
        super(application);
        app = (MyApplication) application;
    }

    public List<AlkitabContentModel> getAlkitabContentList(int bookId, int chapterId) {
        return app.getDbHelper(true).getAlkitabContentList(bookId, chapterId);
    }

    /**
     * Makes the same helper call as getBook below, so both return the same book for an id.
     */
    public AlkitabListModel getBookList(int bookId) {
        return app.getDbHelper(true).getBook(bookId);
    }

    public AlkitabListModel getFirstBook() {
        return app.getDbHelper(true).getFirstBook();
    }

    public List<AlkitabListModel> getAlkitabBookList() {
        return app.getDbHelper(true).getAlkitabBookList();
    }

    /**
     * Forwards the bookmark value as given, with no check of its range.
     */
    public void bookmarkKitab(int id, int bookmark) {
        app.getDbHelper(true).bookmarkKitab(id, bookmark);
    }

    public void spidolKitab(int id, int color) {
        app.getDbHelper(true).spidolKitab(id, color);
    }

    public List<BookmarkModel> getBookmarkKitab() {
        return app.getDbHelper(true).getBookmarkKitab();
    }

    public List<BookmarkModel> getSpidolKitab() {
        return app.getDbHelper(true).getSpidolKitab();
    }

    public AlkitabModel getAlkitabContent(int contentId) {
        return app.getDbHelper(true).getAlkitabContent(contentId);
    }

    public AlkitabListModel getBook(int bookId) {
        return app.getDbHelper(true).getBook(bookId);
    }

    public List<SearchModel> searchWords(String keywords) {
        return app.getDbHelper(true).searchAlkitab(keywords);
    }

    public boolean isSearchable() {
        return app.getDbHelper(true).isSearchable();
    }

    /**
     * Returns the helper's success flag unchanged, so callers decide how to react to a failed
     * update.
     */
    public boolean updateTable(JsonArray json) {
        return app.getDbHelper(true).updateTable(json);
    }

    public void deleteCatatan(int modelId, int catatanId) {
        app.getDbHelper(true).deleteCatatan(modelId, catatanId);
    }

    public void updateCatatan(int catatanId, String note) {
        app.getDbHelper(true).updateCatatan(catatanId, note);
    }

    public void createCatatan(int modelId, String note) {
        app.getDbHelper(true).createCatatan(modelId, note);
    }

    public String getCatatan(int catatanId) {
        return app.getDbHelper(true).getCatatan(catatanId);
    }

    public List<BookmarkModel> getNoteKitab() {
        return app.getDbHelper(true).getNoteKitab();
    }

    public int getTotalBook() {
        return app.getDbHelper(true).getTotalBook();
    }

    public int getBookIdFromString(String kitab) {
        // Surrounding spaces are trimmed before the lookup, so "  abc " is searched as "abc". A
        // null argument throws NullPointerException here.
        return app.getDbHelper(true).getBookIdFromString(kitab.trim());
    }

    public AlkitabModel getAlkitabContentInfo(int bookId, int chapterId, int versetId) {
        return app.getDbHelper(true).getAlkitabContentInfo(bookId, chapterId, versetId);
    }

}
