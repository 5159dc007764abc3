/*
 * Read-only account holder filled by deserialisation. toString gives the whole object as one JSON
 * string through a new Gson, so it can be kept as a single string and parsed back later.
 */
package com.sytatia.alkitabkidung.model;

import com.google.gson.Gson;

/**
 * Account data returned by v1/auth/* and v1/user. The place and church objects are NameValModel,
 * so their toString() is the JSON the prefs keep.
 */
public class UserModel {

    private int id;
    private String uuid;
    private String token;
    private String name;
    private String phone;
    private String bdate;
    private String gender;
    private String picture;
    /**
     * Place and church fields are nested objects, so each one appears in toString's JSON as an id
     * and name object. A null one is left out under Gson's defaults.
     */
    private NameValModel province;
    private NameValModel city;
    private NameValModel district;
    private NameValModel gereja;

    public UserModel() {
    }

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getBdate() {
        return bdate;
    }

    public String getGender() {
        return gender;
    }

    public String getPicture() {
        return picture;
    }

    public NameValModel getProvince() {
        return province;
    }

    public NameValModel getCity() {
        return city;
    }

    public NameValModel getDistrict() {
        return district;
    }

    public NameValModel getGereja() {
        return gereja;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
