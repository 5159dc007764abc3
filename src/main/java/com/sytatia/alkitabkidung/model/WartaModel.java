/*
 * Read-only bulletin holding a list of entries, both filled by deserialisation.
 */
package com.sytatia.alkitabkidung.model;

import java.util.List;

/**
 * Church bulletin from warta/{churchId}[.{page}].json with its entries.
 */
public class WartaModel {

    private int id;
    private String judul;
    /**
     * Kept as the raw string the source sends; no date parsing happens here.
     */
    private String created;
    /**
     * Null when the source sends no entries, so callers must check it before iterating.
     */
    private List<WartaDetailModel> data;

    public WartaModel() {
    }

    public int getId() {
        return id;
    }

    public String getJudul() {
        return judul;
    }

    public String getCreated() {
        return created;
    }

    public List<WartaDetailModel> getData() {
        return data;
    }

    /**
     * Bulletin entry; desc is HTML. Entries of type 2 also show ts as their date.
     */
    public static class WartaDetailModel {

        private String name;
        private String desc;
        private int type;
        /**
         * Raw string like created, with no parsing here, so any formatting is left to the screen.
         */
        private String ts;

        public WartaDetailModel() {
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public int getType() {
            return type;
        }

        public String getTs() {
            return ts;
        }
    }
}
