/*
 * Parcelable product record with no setters, filled by deserialisation or from a Parcel. The
 * parcel layout is the fixed field order that writeToParcel writes and the protected constructor
 * reads back.
 */
package com.sytatia.alkitabkidung.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shop product from affiliate/{page}.json. app names the shop ("akomu" opens the detail screen,
 * others the url); description is HTML.
 */
public class ProductModel implements Parcelable {

    private int id;
    private String title;
    /**
     * Array of images, written with writeStringArray and rebuilt with createStringArray, so a null
     * array comes back as null.
     */
    private String[] image;
    private String url;
    /**
     * Starts empty rather than null, so calling app.equals(...) does not throw when the source
     * omits the field.
     */
    private String app = "";
    /**
     * price, original and disc are stored separately. Nothing here derives disc from the two
     * prices, so all three come exactly as delivered.
     */
    private double price;
    private double original;
    private int disc;
    private double rating;
    private int sale;
    private String tag1;
    private String tag2;
    private String location;
    private String description;

    public ProductModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, string, string array, two strings, two
     * doubles, int, double, int, four strings. A new field has to be added at the same position in
     * both methods.
     */
    protected ProductModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        image = in.createStringArray();
        url = in.readString();
        app = in.readString();
        price = in.readDouble();
        original = in.readDouble();
        disc = in.readInt();
        rating = in.readDouble();
        sale = in.readInt();
        tag1 = in.readString();
        tag2 = in.readString();
        location = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeStringArray(image);
        dest.writeString(url);
        dest.writeString(app);
        dest.writeDouble(price);
        dest.writeDouble(original);
        dest.writeInt(disc);
        dest.writeDouble(rating);
        dest.writeInt(sale);
        dest.writeString(tag1);
        dest.writeString(tag2);
        dest.writeString(location);
        dest.writeString(description);
    }

    public static final Creator<ProductModel> CREATOR = new Creator<ProductModel>() {
        @Override
        public ProductModel createFromParcel(Parcel in) {
            return new ProductModel(in);
        }

        @Override
        public ProductModel[] newArray(int size) {
            return new ProductModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String[] getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getApp() {
        return app;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginal() {
        return original;
    }

    public int getDisc() {
        return disc;
    }

    public double getRating() {
        return rating;
    }

    public int getSale() {
        return sale;
    }

    public String getTag1() {
        return tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public String getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
