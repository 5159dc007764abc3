package com.sytatia.alkitabkidung.db.quiz;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "quiz")
public class QuizEntity {
    @PrimaryKey
    public int id;
    public String name;
    public int point;
    /**
     * Number of chapters in the quiz.
     */
    public int total;
    /**
     * Last chapter played in order (QuizModel.current).
     */
    public int latest;
    /**
     * Stored as the integer 1 or 0.
     */
    public boolean completed;
    public String badges;
    /**
     * Percent of the chapters done, latest * 100 / total.
     */
    public int progress;
    /**
     * Same as total; QuizDao.getCompletedQuiz compares it with the quiz's play rows.
     */
    public int chapterTotal;
}
