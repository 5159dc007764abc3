/*
 * Holds one record with an order_num string, a donation int and a ts long, and can travel through
 * an Android Parcel in that order. The fields have no initializers, so a new instance has
 * order_num null and both numbers 0. writeString and readString carry a null order_num through as
 * null.
 */
package com.sytatia.alkitabkidung.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DonationModel implements Parcelable {

    private String order_num;
    private int donation;
    /**
     * Written with writeLong and read with readLong; reading it with readInt would misalign
     * anything added after it.
     */
    private long ts;

    public DonationModel() {

    }

    /**
     * Reads must stay in the order order_num, donation, ts to match writeToParcel.
     */
    protected DonationModel(Parcel in) {
        order_num = in.readString();
        donation = in.readInt();
        ts = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_num);
        dest.writeInt(donation);
        dest.writeLong(ts);
    }

    public static final Creator<DonationModel> CREATOR = new Creator<DonationModel>() {
        @Override
        public DonationModel createFromParcel(Parcel in) {
            return new DonationModel(in);
        }

        @Override
        public DonationModel[] newArray(int size) {
            return new DonationModel[size];
        }
    };

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public int getDonation() {
        return donation;
    }

    public void setDonation(int donation) {
        this.donation = donation;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
