/*
 * Plain mutable holder filled through its setters. Every field starts with a value (0 or an empty
 * string), so a row whose setter was never called still reads back without null.
 */
package com.sytatia.alkitabkidung.model;

/**
 * Row of the bookmark, highlight and note lists: the verse or hymn id, its title and, for notes,
 * the note text.
 */
public class BookmarkModel {

    private int id = 0;
    private String judul = "";
    private String isi = "";

    public BookmarkModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getIsi() {
        return isi;
    }

    public void setIsi(String isi) {
        this.isi = isi;
    }
}
