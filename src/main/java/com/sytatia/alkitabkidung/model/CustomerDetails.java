/*
 * Mutable holder with a getter and a setter per field and no defaults, so any field that was never
 * set stays null.
 */
package com.sytatia.alkitabkidung.model;

/**
 * Payer data sent with an invoice request; id is the user id as "%08d".
 */
public class CustomerDetails {

    /**
     * Kept as a String rather than an int so the zero padding survives: user 42 becomes
     * "00000042".
     */
    private String id;
    private String name;
    private String email;
    private String phone;

    public CustomerDetails() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
