/*
 * Mutable row holder for list screens. The id, number and title start as 0 and empty strings, so
 * unset values read back without null.
 */
package com.sytatia.alkitabkidung.model;

/**
 * Hymn list row; bookmark is the table's 0/1 value.
 */
public class KidungListModel {

    private int id = 0;
    private String nomer = "";
    private String judul = "";
    /**
     * Kept as the raw int rather than a boolean, so callers compare it with 1 themselves;
     * KidungContentModel holds the same flag as a boolean.
     */
    private int bookmark = 0;

    public KidungListModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNomer() {
        return nomer;
    }

    public void setNomer(String nomer) {
        this.nomer = nomer;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }
}
