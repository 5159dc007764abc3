/*
 * Parcelable, fully mutable quiz record. A screen can set fields such as locked or current after
 * loading and then pass the whole object to another screen in one piece.
 */
package com.sytatia.alkitabkidung.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Quiz from quiz/quizes.json or the local quiz table: current is the last finished level out of
 * total, badges an image path. locked is set on the device only.
 */
public class QuizModel implements Parcelable {

    private int id;
    private String name;
    private int point;
    private int total;
    /**
     * Read together with total to get progress: current 3 with total 10 means three levels are
     * finished and seven remain.
     */
    private int current;
    private boolean completed;
    private String badges;
    private boolean locked;

    public QuizModel() {
    }

    /**
     * Reads in the same order writeToParcel writes: int, string, three ints, byte, string, byte.
     * Each boolean travels as one byte and is read back with != 0, so any non-zero byte becomes
     * true.
     */
    protected QuizModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        point = in.readInt();
        total = in.readInt();
        current = in.readInt();
        completed = in.readByte() != 0;
        badges = in.readString();
        locked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(point);
        dest.writeInt(total);
        dest.writeInt(current);
        // Writes 1 for true and 0 for false. If writeToParcel and the protected constructor
        // disagree about where these bytes sit, every later field is read wrong.
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeString(badges);
        dest.writeByte((byte) (locked ? 1 : 0));
    }

    public static final Creator<QuizModel> CREATOR = new Creator<QuizModel>() {
        @Override
        public QuizModel createFromParcel(Parcel in) {
            return new QuizModel(in);
        }

        @Override
        public QuizModel[] newArray(int size) {
            return new QuizModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getBadges() {
        return badges;
    }

    public void setBadges(String badges) {
        this.badges = badges;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
