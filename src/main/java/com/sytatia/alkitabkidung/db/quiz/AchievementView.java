/*
 * Room view that returns each quiz row plus a computed level column. SQLite integer division
 * truncates, so progress 73 gives level 7 and progress 100 gives level 10.
 */
package com.sytatia.alkitabkidung.db.quiz;

import androidx.room.DatabaseView;

/**
 * Every quiz with its level, progress in tenths: level 10 means all chapters are done.
 * QuizDao reads its rows into QuizEntity.
 */
@DatabaseView(viewName = "achievements", value = "SELECT id, name, point, total, latest, completed, badges, progress, chapterTotal, progress / 10 AS level FROM quiz")
public class AchievementView extends QuizEntity {
    public int level;
}
