/*
 * Parcelable theme description read from JSON and passed between components. writeToParcel writes
 * the fields in a fixed order, and the parcel constructor reads them back in that same order. The
 * palette goes inline after a one-byte presence flag, so a null Colors survives the round trip.
 * There are no setters, so instances come either from the no-arg constructor during
 * deserialization or from a parcel.
 */
package com.sytatia.alkitabkidung.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Theme from static/themes.json: thumbnail, PRO flag, cover URLs ([0] bible, [1] hymnal) and a
 * palette of "#rrggbb" strings.
 */
public class AppThemeModel implements Parcelable {

    private int id;
    private String thumbnail;
    private boolean pro;
    private String[] cover;
    private Colors colors;

    public AppThemeModel() {
    }

    protected AppThemeModel(Parcel in) {
        id = in.readInt();
        thumbnail = in.readString();
        // Written as one byte, 1 for true; any nonzero byte reads back as true.
        pro = in.readByte() != 0;
        // createStringArray returns null when a null array was written, so a missing cover stays
        // null.
        cover = in.createStringArray();
        // A flag byte of 0 means no palette. Otherwise Colors must read exactly the five strings
        // its writeToParcel wrote, or every later read in the parcel shifts.
        colors = in.readByte() != 0 ? new Colors(in) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(thumbnail);
        dest.writeByte((byte) (pro ? 1 : 0));
        // writeStringArray records a null array, which createStringArray above turns back into
        // null.
        dest.writeStringArray(cover);
        dest.writeByte((byte) (colors != null ? 1 : 0));
        if (colors != null) {
            colors.writeToParcel(dest, flags);
        }
    }

    public static final Creator<AppThemeModel> CREATOR = new Creator<AppThemeModel>() {
        @Override
        public AppThemeModel createFromParcel(Parcel in) {
            return new AppThemeModel(in);
        }

        @Override
        public AppThemeModel[] newArray(int size) {
            return new AppThemeModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isPro() {
        return pro;
    }

    public String[] getCover() {
        return cover;
    }

    public Colors getColors() {
        return colors;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Palette as colour strings, e.g. "#1e88e5"; written inline in the parent's parcel.
     */
    public static class Colors {

        private String primary;
        private String secondary;
        private String tertiary;
        private String background;
        private String surface;

        public Colors() {
        }

        /**
         * Private, so only the parent's parcel constructor builds Colors from a parcel, and only
         * after reading the presence flag.
         */
        private Colors(Parcel in) {
            primary = in.readString();
            secondary = in.readString();
            tertiary = in.readString();
            background = in.readString();
            surface = in.readString();
        }

        private void writeToParcel(Parcel dest, int flags) {
            // The order primary, secondary, tertiary, background, surface must match the parcel
            // constructor above.
            dest.writeString(primary);
            dest.writeString(secondary);
            dest.writeString(tertiary);
            dest.writeString(background);
            dest.writeString(surface);
        }

        /**
         * Returns the colour text as stored; nothing here parses it into an int.
         */
        public String getPrimary() {
            return primary;
        }

        public String getSecondary() {
            return secondary;
        }

        public String getTertiary() {
            return tertiary;
        }

        public String getBackground() {
            return background;
        }

        public String getSurface() {
            return surface;
        }
    }
}
