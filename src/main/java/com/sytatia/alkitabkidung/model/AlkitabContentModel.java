/*
 * Holds one entry with id, ayat and desc text, a bookmark flag, and spidol and catatan values, and
 * can travel through an Android Parcel. writeToParcel and the private Parcel constructor must use
 * the same field order: id, ayat, desc, bookmark, spidol, catatan. Changing one side without the
 * other shifts every field that follows.
 */
package com.sytatia.alkitabkidung.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlkitabContentModel implements Parcelable {
    
    private int id = 0;
    private String ayat = "";
    private String desc = "";
    private boolean bookmark = false;
    /**
     * Starts at -1 while the other int fields start at 0, so any check against the default value
     * must use -1 here.
     */
    private int spidol = -1;
    private int catatan = 0;

    public AlkitabContentModel() {

    }

    /**
     * Private, so instances come from a Parcel only through CREATOR.
     */
    private AlkitabContentModel(Parcel in) {
        id = in.readInt();
        ayat = in.readString();
        desc = in.readString();
        // The boolean travels as a byte: 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        bookmark = in.readByte() != 0;
        spidol = in.readInt();
        catatan = in.readInt();
    }

    /**
     * Lets the framework rebuild single instances or arrays from a Parcel; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<AlkitabContentModel> CREATOR = new Creator<AlkitabContentModel>() {
        @Override
        public AlkitabContentModel createFromParcel(Parcel in) {
            return new AlkitabContentModel(in);
        }

        @Override
        public AlkitabContentModel[] newArray(int size) {
            return new AlkitabContentModel[size];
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

    public int getCatatan() {
        return catatan;
    }

    public void setCatatan(int catatan) {
        this.catatan = catatan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(ayat);
        dest.writeString(desc);
        dest.writeByte((byte) (bookmark ? 1 : 0));
        dest.writeInt(spidol);
        dest.writeInt(catatan);
    }
}
