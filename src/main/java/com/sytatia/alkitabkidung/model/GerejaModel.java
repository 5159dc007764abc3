package com.sytatia.alkitabkidung.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Church detail from v1/master/detail/gereja/{id}: its sinode (induk) and the church itself.
 * ModelInduk rows also come from sinode.json, ModelGereja rows from anggota_{id}.json.
 */
public class GerejaModel {

    private ModelInduk induk;
    private ModelGereja gereja;

    public GerejaModel() {
    }

    public ModelInduk getInduk() {
        return induk;
    }

    public ModelGereja getGereja() {
        return gereja;
    }

    public static class ModelInduk implements Parcelable {

        private int id;
        private String name;

        public ModelInduk() {
        }

        protected ModelInduk(Parcel in) {
            id = in.readInt();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
        }

        public static final Creator<ModelInduk> CREATOR = new Creator<ModelInduk>() {
            @Override
            public ModelInduk createFromParcel(Parcel in) {
                return new ModelInduk(in);
            }

            @Override
            public ModelInduk[] newArray(int size) {
                return new ModelInduk[size];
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
    }

    public static class ModelGereja implements Parcelable {

        private int id;
        private String name;

        public ModelGereja() {
        }

        protected ModelGereja(Parcel in) {
            id = in.readInt();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
        }

        public static final Creator<ModelGereja> CREATOR = new Creator<ModelGereja>() {
            @Override
            public ModelGereja createFromParcel(Parcel in) {
                return new ModelGereja(in);
            }

            @Override
            public ModelGereja[] newArray(int size) {
                return new ModelGereja[size];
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
    }
}
