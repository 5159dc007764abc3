/*
 * Holds numeric buku, type and pasal fields and a string book alongside the ayat, desc, bookmark
 * and spidol fields, and can travel through an Android Parcel. The nine fields are written and
 * read in the same order: id, buku, type, pasal, book, ayat, desc, bookmark, spidol. A mismatch
 * between the private constructor and writeToParcel corrupts every later field.
 */
package com.sytatia.alkitabkidung.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlkitabModel implements Parcelable {

    private int id = 0;
    /**
     * buku is an int here, while book is a separate String field with its own getter and setter.
     */
    private int buku = 0;
    private int type = 0;
    private int pasal = 0;
    private String book = "";
    private String ayat = "";
    private String desc = "";
    private boolean bookmark = false;
    /**
     * Defaults to -1 while the other ints default to 0.
     */
    private int spidol = -1;

    public AlkitabModel() {

    }

    private AlkitabModel(Parcel in) {
        id = in.readInt();
        buku = in.readInt();
        type = in.readInt();
        pasal = in.readInt();
        book = in.readString();
        ayat = in.readString();
        desc = in.readString();
        // The bookmark flag is read from one byte; any non-zero value gives true.
        bookmark = in.readByte() != 0;
        spidol = in.readInt();
    }

    public static final Creator<AlkitabModel> CREATOR = new Creator<AlkitabModel>() {
        @Override
        public AlkitabModel createFromParcel(Parcel in) {
            return new AlkitabModel(in);
        }

        @Override
        public AlkitabModel[] newArray(int size) {
            return new AlkitabModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAyat() {
        return ayat;
    }

    public void setAyat(String ayat) {
        this.ayat = ayat;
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

    public int getSpidol() {
        return spidol;
    }

    public void setSpidol(int spidol) {
        this.spidol = spidol;
    }

    public int getBuku() {
        return buku;
    }

    public void setBuku(int buku) {
        this.buku = buku;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPasal() {
        return pasal;
    }

    public void setPasal(int pasal) {
        this.pasal = pasal;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(buku);
        dest.writeInt(type);
        dest.writeInt(pasal);
        dest.writeString(book);
        dest.writeString(ayat);
        dest.writeString(desc);
        dest.writeByte((byte) (bookmark ? 1 : 0));
        dest.writeInt(spidol);
    }
}
