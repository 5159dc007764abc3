/*
 * Parcelable book record whose fields all start at 0 or an empty string, so a field never set
 * keeps that value instead of null. The parcel constructor reads the nine fields in exactly the
 * order writeToParcel writes them. A new field must therefore go in at the same position in both.
 */
package com.sytatia.alkitabkidung.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bible or hymnal book, from the gallery catalogs (book_gallery-v2.json, kidung_gallery.json) or
 * the internal gallery table. installed is 1 when the book's file is on the device; midi is "yes"
 * when the hymnal has MIDI files.
 */
public class BookGalleryModel implements Parcelable {

    /**
     * id can be set but has no getter here.
     */
    private int id = 0;
    private String title = "";
    private String desc = "";
    private String name = "";
    private String icon = "";
    private String url = "";
    private String midi = "";
    private int version = 0;
    private int installed = 0;

    public BookGalleryModel() {
    }

    /**
     * writeString records null, so a null passed to a setter comes back as null rather than the
     * empty default.
     */
    protected BookGalleryModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        desc = in.readString();
        name = in.readString();
        icon = in.readString();
        url = in.readString();
        midi = in.readString();
        // The two ints follow the six strings, version first and then installed, matching
        // writeToParcel.
        version = in.readInt();
        installed = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeString(midi);
        dest.writeInt(version);
        dest.writeInt(installed);
    }

    public static final Creator<BookGalleryModel> CREATOR = new Creator<BookGalleryModel>() {
        @Override
        public BookGalleryModel createFromParcel(Parcel in) {
            return new BookGalleryModel(in);
        }

        @Override
        public BookGalleryModel[] newArray(int size) {
            return new BookGalleryModel[size];
        }
    };

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * url, icon, midi and version have no setters, so they change only through deserialization or
     * a parcel.
     */
    public String getUrl() {
        return url;
    }

    public String getMidi() {
        return midi;
    }

    public int getVersion() {
        return version;
    }

    public int getInstalled() {
        return installed;
    }

    /**
     * Stores whatever value is given; getInstalled returns it unchanged.
     */
    public void setInstalled(int installed) {
        this.installed = installed;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }
}
