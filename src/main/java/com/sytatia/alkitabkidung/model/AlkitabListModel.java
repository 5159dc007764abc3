/*
 * Carries a list row with id, a buku string, type and a jumlah count, and can be passed through an
 * Android Parcel. The write and read order is id, buku, type, jumlah, and both sides must keep it.
 */
package com.sytatia.alkitabkidung.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlkitabListModel implements Parcelable {

    /**
     * Constant 1 for callers to compare with type. Nothing in this class assigns it, and a new
     * instance has type 0.
     */
    public static final int MODEL_PB = 1;

    private int id = 0;
    private String buku = "";
    private int type = 0;
    private int jumlah = 0;

    public AlkitabListModel() {
    }

    /**
     * The four reads mirror writeToParcel one for one; adding a field means adding it to both, in
     * the same position.
     */
    private AlkitabListModel(Parcel in) {
        id = in.readInt();
        buku = in.readString();
        type = in.readInt();
        jumlah = in.readInt();
    }

    public static final Creator<AlkitabListModel> CREATOR = new Creator<AlkitabListModel>() {
        @Override
        public AlkitabListModel createFromParcel(Parcel in) {
            return new AlkitabListModel(in);
        }

        @Override
        public AlkitabListModel[] newArray(int size) {
            return new AlkitabListModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBuku() {
        return buku;
    }

    public void setBuku(String buku) {
        this.buku = buku;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getJumlah() {
        return jumlah;
    }

    public void setJumlah(int jumlah) {
        this.jumlah = jumlah;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(buku);
        dest.writeInt(type);
        dest.writeInt(jumlah);
    }
}
