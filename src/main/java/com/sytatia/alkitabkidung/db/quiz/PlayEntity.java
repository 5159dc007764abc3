package com.sytatia.alkitabkidung.db.quiz;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "play")
public class PlayEntity {
    /**
     * An id of 0 means the entity has not been saved yet; the insert lets the database assign one.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int quizId;
    public int chapter;
    public int point;
}
