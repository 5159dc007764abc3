/*
 * Read-only question holder filled by deserialisation, with no setters.
 */
package com.sytatia.alkitabkidung.model;

import java.util.List;

/**
 * Question from quiz/{id}.{level}.json; answer is the 1-based index into options, reff the verse
 * reference ("Book ch:v").
 */
public class QuestModel {

    private String question;
    private List<String> options;
    private int answer;
    private String reff;
    private String verse;

    public QuestModel() {
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getOptions() {
        return options;
    }

    /**
     * To get a list index, subtract one: answer 2 with options [A, B, C] picks B.
     */
    public int getAnswer() {
        return answer;
    }

    public String getReff() {
        return reff;
    }

    public String getVerse() {
        return verse;
    }
}
