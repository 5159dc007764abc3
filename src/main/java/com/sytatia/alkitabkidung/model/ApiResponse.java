/*
 * Gson-mapped envelope of a server reply. Fields are filled by reflection through the no-arg
 * constructor, so field names must match the JSON keys.
 */
package com.sytatia.alkitabkidung.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Envelope of the server responses: {status, message, data, next}. data is kept as raw JSON and
 * read into a model with getDataModel.
 */
public class ApiResponse {

    private int status;
    private String message;
    private JsonElement data;
    /**
     * Stays 0 when the JSON has no next key.
     */
    private int next;

    public ApiResponse() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonElement getData() {
        return data;
    }

    public int getNext() {
        return next;
    }

    /**
     * Reads data as the given type; null when there is no data. Dates use the server format.
     */
    public <T> T getDataModel(Type type) {
        // A new Gson is built on each call. A Date field whose text does not fit this pattern
        // makes fromJson throw.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        return gson.fromJson(data, type);
    }

    /**
     * The whole envelope as JSON, so a saved copy can be read back as an ApiResponse.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
