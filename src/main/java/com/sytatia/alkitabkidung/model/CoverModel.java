/*
 * Read-only holder without setters. An instance built with the empty constructor keeps url null
 * and pro false, which is the shape of the picker item.
 */
package com.sytatia.alkitabkidung.model;

/**
 * Cover image from cover_gallery_v2.json; pro covers need the PRO subscription. A CoverModel
 * without url is the list's "pick an image" item.
 */
public class CoverModel {

    private String url;
    private boolean pro;

    public CoverModel() {
    }

    public String getUrl() {
        return url;
    }

    public boolean isPro() {
        return pro;
    }
}
