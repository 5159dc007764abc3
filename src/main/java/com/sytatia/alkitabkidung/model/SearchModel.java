/*
 * Immutable search hit: all three values are final and set once in the constructor.
 */
package com.sytatia.alkitabkidung.model;

import java.util.Objects;

/**
 * One bible_fts hit. Read record-style (id(), reference(), text()) by the search screen and with
 * getText() by DatabaseHelper; equal when all three values are equal.
 */
public class SearchModel {

    private final int id;
    private final String reference;
    private final String text;

    public SearchModel(int id, String reference, String text) {
        this.id = id;
        this.reference = reference;
        this.text = text;
    }

    public int id() {
        return id;
    }

    public String reference() {
        return reference;
    }

    public String text() {
        return text;
    }

    /**
     * Returns the same value as text(). Both accessors exist so that both kinds of callers keep
     * working.
     */
    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchModel)) return false;
        SearchModel that = (SearchModel) o;
        return id == that.id && Objects.equals(reference, that.reference) && Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal hits land in the same bucket
        // and a HashSet keeps only one of them.
        return Objects.hash(id, reference, text);
    }
}
