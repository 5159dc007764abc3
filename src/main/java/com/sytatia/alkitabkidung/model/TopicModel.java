/*
 * Read-only topic holder. The same class serves both a list entry without verses and a full topic
 * with them.
 */
package com.sytatia.alkitabkidung.model;

import java.util.List;

/**
 * Mood topic; the verses come only with mood/{topic}.json. background is a path relative to the
 * image host.
 */
public class TopicModel {

    private String id;
    private String name;
    private String descriptions;
    private String background;
    /**
     * Null on a topic read from the category list, so check it before use.
     */
    private List<TopicAyatModel> verses;

    public TopicModel() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public String getBackground() {
        return background;
    }

    public List<TopicAyatModel> getVerses() {
        return verses;
    }
}
