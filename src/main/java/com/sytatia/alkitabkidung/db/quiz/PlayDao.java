/*
 * Declares Room access to the play table: inserting a row that replaces any with the same key,
 * updating by id, fetching one quiz chapter's row, and counting a quiz's rows.
 */
package com.sytatia.alkitabkidung.db.quiz;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface PlayDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPlay(PlayEntity quiz);

    @Update
    void updatePlay(PlayEntity quiz);

    @Query("SELECT * FROM play where quizId = :quizId and chapter = :chapter")
    PlayEntity getPlay(int quizId, int chapter);

    @Query("SELECT count(id) FROM play where quizId = :quizId")
    Integer getTotalPlay(int quizId);
}
