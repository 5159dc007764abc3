/*
 * Carries four int fields, id, quizId, chapter and point, through an Android Parcel in that order.
 * The fields have no initializers, so all four are 0 on a new instance. The protected constructor
 * and writeToParcel must keep the same sequence, because ints carry no names and a swap would
 * silently exchange values.
 */
package com.sytatia.alkitabkidung.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayModel implements Parcelable {

    private int id;
    private int quizId;
    private int chapter;
    private int point;

    public PlayModel() {

    }

    /**
     * Each readInt takes the next int in sequence, so swapping two lines here swaps those values
     * without any error.
     */
    protected PlayModel(Parcel in) {
        id = in.readInt();
        quizId = in.readInt();
        chapter = in.readInt();
        point = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(quizId);
        dest.writeInt(chapter);
        dest.writeInt(point);
    }

    public static final Creator<PlayModel> CREATOR = new Creator<PlayModel>() {
        @Override
        public PlayModel createFromParcel(Parcel in) {
            return new PlayModel(in);
        }

        @Override
        public PlayModel[] newArray(int size) {
            return new PlayModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuizId() {
        return quizId;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
