/*
 * Bundles a version number, url, several labels and many string switches, plus a nested Liturgi
 * holding status and sub, and moves them through a Parcel. The switches church, donation, belanja
 * and video start as "off", the other strings start empty, and liturgi starts null. writeToParcel
 * and the protected constructor handle the sixteen fields in the same order, with liturgi written
 * as a nested Parcelable in sixth place. Reordering either side breaks the reading of every field
 * after the change.
 */
package com.sytatia.alkitabkidung.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public class AppVersionModel implements Parcelable {
    private int version = 0;
    private String url = "";
    private String label = "";
    private String updated = "";
    private String church = "off";
    /**
     * Null until set. writeParcelable records a null marker for it, and readParcelable then
     * returns null on the reading side.
     */
    private Liturgi liturgi = null;
    private String donation = "off";
    private String dobackground = "";
    private String dodate = "";
    private String belanja = "off";
    private String video = "off";
    private String flag = "";
    private String news = "";
    private String dialog = "";
    private String phone = "";
    private String channel = "";

    public AppVersionModel() {
    }

    protected AppVersionModel(Parcel in) {
        version = in.readInt();
        url = in.readString();
        label = in.readString();
        updated = in.readString();
        church = in.readString();
        // On API 33 (TIRAMISU) and later, the typed readParcelable overload is used, because the
        // untyped one is deprecated there. Older releases only have the untyped call. Both calls
        // pass Liturgi's class loader so the nested class can be resolved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            liturgi = in.readParcelable(Liturgi.class.getClassLoader(), Liturgi.class);
        } else {
            liturgi = in.readParcelable(Liturgi.class.getClassLoader());
        }
        donation = in.readString();
        dobackground = in.readString();
        dodate = in.readString();
        belanja = in.readString();
        video = in.readString();
        flag = in.readString();
        news = in.readString();
        dialog = in.readString();
        phone = in.readString();
        channel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeString(url);
        dest.writeString(label);
        dest.writeString(updated);
        dest.writeString(church);
        // Writes Liturgi's class name and then its own two strings, which is why the reading side
        // needs a class loader that can resolve Liturgi.
        dest.writeParcelable(liturgi, flags);
        dest.writeString(donation);
        dest.writeString(dobackground);
        dest.writeString(dodate);
        dest.writeString(belanja);
        dest.writeString(video);
        dest.writeString(flag);
        dest.writeString(news);
        dest.writeString(dialog);
        dest.writeString(phone);
        dest.writeString(channel);
    }

    /**
     * Used by the framework to rebuild instances and arrays; newArray returns an array of nulls.
     */
    public static final Creator<AppVersionModel> CREATOR = new Creator<AppVersionModel>() {
        @Override
        public AppVersionModel createFromParcel(Parcel in) {
            return new AppVersionModel(in);
        }

        @Override
        public AppVersionModel[] newArray(int size) {
            return new AppVersionModel[size];
        }
    };

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getChurch() {
        return church;
    }

    public void setChurch(String church) {
        this.church = church;
    }

    public Liturgi getLiturgi() {
        return liturgi;
    }

    public void setLiturgi(Liturgi liturgi) {
        this.liturgi = liturgi;
    }

    public String getDonation() {
        return donation;
    }

    public void setDonation(String donation) {
        this.donation = donation;
    }

    public String getDodate() {
        return dodate;
    }

    public void setDodate(String dodate) {
        this.dodate = dodate;
    }

    public String getBelanja() {
        return belanja;
    }

    public void setBelanja(String belanja) {
        this.belanja = belanja;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getDialog() {
        return dialog;
    }

    public void setDialog(String dialog) {
        this.dialog = dialog;
    }

    public String getDobackground() {
        return dobackground;
    }

    public void setDobackground(String dobackground) {
        this.dobackground = dobackground;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested parcelable with two strings, status and sub, both starting empty. The fields are
     * public and also have getters and setters, so both routes read and change the same state. Its
     * parcel order is status then sub, and the protected constructor reads them back in that
     * order.
     */
    public static class Liturgi implements Parcelable {

        public String status = "";
        public String sub = "";

        protected Liturgi(Parcel in) {
            status = in.readString();
            sub = in.readString();
        }

        public Liturgi() {
        }

        public static final Parcelable.Creator<Liturgi> CREATOR = new Parcelable.Creator<Liturgi>() {
            @Override
            public Liturgi createFromParcel(Parcel in) {
                return new Liturgi(in);
            }

            @Override
            public Liturgi[] newArray(int size) {
                return new Liturgi[size];
            }
        };

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSub() {
            return sub;
        }

        public void setSub(String sub) {
            this.sub = sub;
        }

        /**
         * Ignores the flags argument because it only writes two plain strings.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(status);
            parcel.writeString(sub);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
