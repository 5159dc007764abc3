/*
 * Mutable holder for one hymn: id and nomer identify it, and judul and desc carry the title and
 * text. Here bookmark is a boolean, unlike the 0/1 int in KidungListModel, so code converting
 * between the two must map 1 to true.
 */
package com.sytatia.alkitabkidung.model;

/**
 * One hymn with its text.
 */
public class KidungContentModel {

    private int id = 0;
    private String nomer = "";
    private String judul = "";
    private String desc = "";
    private boolean bookmark = false;

    public KidungContentModel() {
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }
}
