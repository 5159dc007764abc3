/*
 * Implements PlayDao against a RoomDatabase with prepared SQL statements. Inserts and updates go
 * through adapters built once in the constructor and run as writes through DBUtil.performBlocking;
 * queries run read-only, bind their arguments, read at most one row and close the statement in
 * finally.
 */
package com.sytatia.alkitabkidung.db.quiz;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PlayDao_Impl implements PlayDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<PlayEntity> __insertAdapterOfPlayEntity;

  private final EntityDeleteOrUpdateAdapter<PlayEntity> __updateAdapterOfPlayEntity;

  public PlayDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPlayEntity = new EntityInsertAdapter<PlayEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // nullif(?, 0) turns an id of 0, the default of a new PlayEntity, into NULL so SQLite
        // assigns a fresh id; a nonzero id replaces the existing row with that id.
        return "INSERT OR REPLACE INTO `play` (`id`,`quizId`,`chapter`,`point`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final PlayEntity entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.quizId);
        statement.bindLong(3, entity.chapter);
        statement.bindLong(4, entity.point);
      }
    };
    this.__updateAdapterOfPlayEntity = new EntityDeleteOrUpdateAdapter<PlayEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // The id is bound twice, as a set value and in the WHERE clause, so a row is only changed
        // when its id already exists.
        return "UPDATE OR ABORT `play` SET `id` = ?,`quizId` = ?,`chapter` = ?,`point` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final PlayEntity entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.quizId);
        statement.bindLong(3, entity.chapter);
        statement.bindLong(4, entity.point);
        statement.bindLong(5, entity.id);
      }
    };
  }

  @Override
  public void insertPlay(final PlayEntity quiz) {
    // false, true: not read-only and run in a transaction, so a failed insert leaves no partial
    // change.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfPlayEntity.insert(_connection, quiz);
      return null;
    });
  }

  @Override
  public void updatePlay(final PlayEntity play) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfPlayEntity.handle(_connection, play);
      return null;
    });
  }

  @Override
  public PlayEntity getPlay(final int quizId, final int chapter) {
    final String _sql = "SELECT * FROM play where quizId = ? and chapter = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, quizId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, chapter);
        // Columns are located by name, so the mapping does not depend on the table's column order.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfQuizId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quizId");
        final int _columnIndexOfChapter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapter");
        final int _columnIndexOfPoint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "point");
        final PlayEntity _result;
        // Only the first matching row is read; with no match the method returns null.
        if (_stmt.step()) {
          _result = new PlayEntity();
          _result.id = (int) (_stmt.getLong(_columnIndexOfId));
          _result.quizId = (int) (_stmt.getLong(_columnIndexOfQuizId));
          _result.chapter = (int) (_stmt.getLong(_columnIndexOfChapter));
          _result.point = (int) (_stmt.getLong(_columnIndexOfPoint));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Integer getTotalPlay(final int quizId) {
    final String _sql = "SELECT count(id) FROM play where quizId = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, quizId);
        final Integer _result;
        // count() always yields one non-null row, so in practice this returns the count, e.g. 0
        // for a quiz with no plays; the null branches cover an absent or NULL result.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns an empty list, meaning this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
