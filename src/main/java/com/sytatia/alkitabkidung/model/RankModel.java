/*
 * Parcelable leaderboard entry with no setters, so a ranking row can be handed to another screen
 * intact.
 */
package com.sytatia.alkitabkidung.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Leaderboard row from v1/quiz/leaderboard; img is a path relative to the image host.
 */
public class RankModel implements Parcelable {

    private int id;
    private String name;
    /**
     * Relative path: it has to be joined to the image host before it can be loaded, and on its own
     * it is not a usable URL.
     */
    private String img;
    private int point;

    public RankModel() {
    }

    /**
     * Reads int, string, string, int, the same order writeToParcel writes. Changing one side
     * without the other shifts every later value.
     */
    protected RankModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        img = in.readString();
        point = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeInt(point);
    }

    public static final Creator<RankModel> CREATOR = new Creator<RankModel>() {
        @Override
        public RankModel createFromParcel(Parcel in) {
            return new RankModel(in);
        }

        @Override
        public RankModel[] newArray(int size) {
            return new RankModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getPoint() {
        return point;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
