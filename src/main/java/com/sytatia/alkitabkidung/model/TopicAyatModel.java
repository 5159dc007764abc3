/*
 * Holds two ints, buku and pasal, and three strings, ayat, verse and quotes, and can travel
 * through an Android Parcel in that order. The strings have no initializer, so unlike the
 * empty-string defaults in the Alkitab models they are null on a new instance. writeString and
 * readString pass null through unchanged, so a getter can return null after a round trip.
 */
package com.sytatia.alkitabkidung.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicAyatModel implements Parcelable {

    private int buku;
    private int pasal;
    private String ayat;
    private String verse;
    private String quotes;

    public TopicAyatModel() {

    }

    /**
     * The reads mirror writeToParcel exactly: two ints first, then the three strings.
     */
    protected TopicAyatModel(Parcel in) {
        buku = in.readInt();
        pasal = in.readInt();
        ayat = in.readString();
        verse = in.readString();
        quotes = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(buku);
        dest.writeInt(pasal);
        dest.writeString(ayat);
        dest.writeString(verse);
        dest.writeString(quotes);
    }

    public static final Creator<TopicAyatModel> CREATOR = new Creator<TopicAyatModel>() {
        @Override
        public TopicAyatModel createFromParcel(Parcel in) {
            return new TopicAyatModel(in);
        }

        @Override
        public TopicAyatModel[] newArray(int size) {
            return new TopicAyatModel[size];
        }
    };

    public int getBuku() {
        return buku;
    }

    public void setBuku(int buku) {
        this.buku = buku;
    }

    public int getPasal() {
        return pasal;
    }

    public void setPasal(int pasal) {
        this.pasal = pasal;
    }

    public String getAyat() {
        return ayat;
    }

    public void setAyat(String ayat) {
        this.ayat = ayat;
    }

    public String getVerse() {
        return verse;
    }

    public void setVerse(String verse) {
        this.verse = verse;
    }

    public String getQuotes() {
        return quotes;
    }

    public void setQuotes(String quotes) {
        this.quotes = quotes;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
