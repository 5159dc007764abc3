/*
 * Declares Room access to quiz progress and achievements, returning LiveData that emits again when
 * the queried tables change.
 */
package com.sytatia.alkitabkidung.db.quiz;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface QuizDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQuiz(QuizEntity quiz);

    @Update
    void updateQuiz(QuizEntity quiz);

    /**
     * Quiz 1 sorts first while its progress is below 100; every other row follows in id order.
     */
    @Query("SELECT * FROM quiz order by CASE WHEN (id = 1 AND progress < 100) THEN 0 ELSE 1 END ASC, id ASC")
    LiveData<List<QuizEntity>> getAllQuiz();

    @Query("SELECT * FROM quiz where completed = 0 order by id asc limit 1")
    LiveData<QuizEntity> getQuiz();

    @Query("SELECT * FROM quiz where id = :id")
    LiveData<QuizEntity> getQuizById(int id);

    /**
     * SUM over an empty quiz table gives NULL, so the LiveData can hold null.
     */
    @Query("SELECT SUM(quiz.point) AS total_quiz_points " +
        "FROM quiz")
    LiveData<Integer> getTotalPoint();

    @Query("SELECT COUNT(*) AS completed_levels FROM quiz WHERE progress = 100")
    LiveData<Integer> getCompletedLevel();

    /**
     * Counts completed quizzes whose play row count equals chapterTotal: a quiz with chapterTotal
     * 3 counts with 3 plays but not with 2; the LEFT JOIN gives quizzes with no plays a count of
     * 0.
     */
    @Query("SELECT COUNT(*) AS completed_quizzes FROM ( " +
        "SELECT q.id, COUNT(p.id) AS quiz_play_count " +
        "FROM quiz q " +
        "LEFT JOIN play p ON p.quizId = q.id " +
        "WHERE q.completed = 1 " +
        "GROUP BY q.id " +
        "HAVING quiz_play_count = q.chapterTotal " +
        ")")
    LiveData<Integer> getCompletedQuiz();

    @Query("SELECT * FROM achievements")
    LiveData<List<QuizEntity>> getAllAchievements();

    @Query("SELECT * FROM achievements where level = :id")
    LiveData<List<QuizEntity>> getAchievements(int id);
}
