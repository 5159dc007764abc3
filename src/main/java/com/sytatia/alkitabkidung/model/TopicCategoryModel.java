/*
 * Read-only category holder filled by deserialisation. topics is null when the source leaves the
 * list out, so callers must check it before looping.
 */
package com.sytatia.alkitabkidung.model;

import java.util.List;

/**
 * Mood category from mood/categories.json with its topics.
 */
public class TopicCategoryModel {

    private String id;
    private String name;
    private List<TopicModel> topics;

    public TopicCategoryModel() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TopicModel> getTopics() {
        return topics;
    }
}
