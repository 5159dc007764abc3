/*
 * Room database at schema version 1 that holds the quiz and play tables and the achievements view,
 * and hands out one DAO for each table.
 */
package com.sytatia.alkitabkidung.db.quiz;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {QuizEntity.class, PlayEntity.class}, views = {AchievementView.class}, version = 1, exportSchema = false)
public abstract class QuizDatabase extends RoomDatabase {
    public abstract QuizDao quizDao();

    public abstract PlayDao playDao();
}
