/*
 * Parcelable id and name pair that can travel between screens inside an Intent or Bundle. The
 * parcel constructor and writeToParcel must keep the same order, id then name, or this class and
 * every subclass read the values back shifted.
 */
package com.sytatia.alkitabkidung.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Id and name pair (province, city, district, church, sinode). toString gives its JSON, which is
 * what the prefs store and read back with Gson.
 */
public class NameValModel implements Parcelable {

    private int id;
    private String name;

    public NameValModel() {
    }

    public NameValModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    protected NameValModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<NameValModel> CREATOR = new Creator<NameValModel>() {
        @Override
        public NameValModel createFromParcel(Parcel in) {
            return new NameValModel(in);
        }

        @Override
        public NameValModel[] newArray(int size) {
            return new NameValModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call. The output holds only id and name, e.g.
        // {"id":5,"name":"X"}, and a null name is left out under Gson's default settings.
        return new Gson().toJson(this);
    }
}
