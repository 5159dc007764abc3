/*
 * Read-only holder filled by deserialisation. Every string starts empty, so a field the source
 * leaves out reads back as an empty string instead of null.
 */
package com.sytatia.alkitabkidung.model;

/**
 * One liturgy from liturgi/{code}.json; isi is HTML, logo an image URL.
 */
public class IbadahModel {

    private String judul = "";
    private String subjudul = "";
    private String tanggal = "";
    private String isi = "";
    private String message = "";
    private String logo = "";

    public IbadahModel() {
    }

    public String getJudul() {
        return judul;
    }

    public String getSubjudul() {
        return subjudul;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getIsi() {
        return isi;
    }

    public String getMessage() {
        return message;
    }

    public String getLogo() {
        return logo;
    }
}
