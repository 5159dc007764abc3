/*
 * Read-only holder with no setters, so its fields are filled only by reflection-based
 * deserialisation. Until that happens, the strings are null and the numbers zero.
 */
package com.sytatia.alkitabkidung.model;

/**
 * Current charity campaign from static/charity.json; latestDonation is the amount collected.
 */
public class CharityModel {

    private int id;
    private String title;
    private String image;
    private long latestDonation;

    public CharityModel() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public long getLatestDonation() {
        return latestDonation;
    }
}
