/*
 * Pairs two typed wrappers around NameValModel so a sinode and a church cannot be mixed up. Both
 * keep their base class's parcel layout of id then name.
 */
package com.sytatia.alkitabkidung.model;

import android.os.Parcel;

/**
 * Church detail from v1/master/detail/gereja/{id}: its sinode (induk) and the church itself.
 * ModelInduk rows also come from sinode.json, ModelGereja rows from anggota_{id}.json; both are
 * id and name pairs.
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

    /**
     * Adds no fields. It needs its own CREATOR because the base CREATOR would rebuild a plain
     * NameValModel, and the subclass type would be lost after unparcelling.
     */
    public static class ModelInduk extends NameValModel {

        public ModelInduk() {
        }

        /**
         * Delegates to the base constructor, which reads the int id and then the name, matching
         * NameValModel.writeToParcel.
         */
        protected ModelInduk(Parcel in) {
            super(in);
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
    }

    /**
     * Same shape as ModelInduk. Its CREATOR returns ModelGereja, so arrays and lists read back
     * from a Parcel keep this type.
     */
    public static class ModelGereja extends NameValModel {

        public ModelGereja() {
        }

        protected ModelGereja(Parcel in) {
            super(in);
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
    }
}
