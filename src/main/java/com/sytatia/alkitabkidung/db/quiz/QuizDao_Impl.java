/*
 * Implements QuizDao on Room's connection-based runtime. Writes go through DBUtil.performBlocking
 * with an insert or update adapter. Reads go through query, which wraps a SQL string in LiveData
 * from the invalidation tracker. Both adapters share bindQuiz, so the column order is fixed in one
 * place. readQuizzes, readFirstQuiz and readInt each turn a prepared statement into the type its
 * query returns. Each LiveData re-runs its SQL whenever one of its listed tables changes.
 */
package com.sytatia.alkitabkidung.db.quiz;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Written by hand on the Room 2.7 runtime that generated code uses (see PlayDao_Impl). LiveData
 * queries re-run when the tables they name change; the achievements view is tracked through quiz.
 */
@SuppressWarnings("unchecked")
public final class QuizDao_Impl implements QuizDao {
  /**
   * The database whose invalidation tracker and connections every method here uses.
   */
  private final RoomDatabase __db;

  private final EntityInsertAdapter<QuizEntity> __insertAdapterOfQuizEntity;

  private final EntityDeleteOrUpdateAdapter<QuizEntity> __updateAdapterOfQuizEntity;

  public QuizDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE replaces the whole row when the id already exists instead of failing, so
    // insertQuiz acts as an upsert by id.
    this.__insertAdapterOfQuizEntity = new EntityInsertAdapter<QuizEntity>() {
      @Override
      protected @NonNull String createQuery() {
        return "INSERT OR REPLACE INTO `quiz` (`id`,`name`,`point`,`total`,`latest`,`completed`,`badges`,`progress`,`chapterTotal`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final QuizEntity entity) {
        bindQuiz(statement, entity);
      }
    };
    // Under UPDATE OR ABORT, a constraint violation aborts the statement. An entity whose id has
    // no row matches nothing and changes nothing.
    this.__updateAdapterOfQuizEntity = new EntityDeleteOrUpdateAdapter<QuizEntity>() {
      @Override
      protected @NonNull String createQuery() {
        return "UPDATE OR ABORT `quiz` SET `id` = ?,`name` = ?,`point` = ?,`total` = ?,`latest` = ?,`completed` = ?,`badges` = ?,`progress` = ?,`chapterTotal` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final QuizEntity entity) {
        bindQuiz(statement, entity);
        // Parameter 10 is the WHERE id. Parameter 1 sets id from the same entity, so this update
        // never changes a row's key.
        statement.bindLong(10, entity.id);
      }
    };
  }

  /** Binds the nine columns in table order (1 id ... 9 chapterTotal). */
  private static void bindQuiz(final SQLiteStatement statement, final QuizEntity entity) {
    statement.bindLong(1, entity.id);
    if (entity.name == null) {
      statement.bindNull(2);
    } else {
      statement.bindText(2, entity.name);
    }
    statement.bindLong(3, entity.point);
    statement.bindLong(4, entity.total);
    statement.bindLong(5, entity.latest);
    // Booleans are stored as 1 or 0; readQuizzes maps any nonzero value back to true.
    statement.bindLong(6, entity.completed ? 1 : 0);
    if (entity.badges == null) {
      statement.bindNull(7);
    } else {
      statement.bindText(7, entity.badges);
    }
    statement.bindLong(8, entity.progress);
    statement.bindLong(9, entity.chapterTotal);
  }

  /** Every row of a quiz-shaped result (the quiz table or the achievements view). */
  private static List<QuizEntity> readQuizzes(final SQLiteStatement _stmt) {
    // Columns are looked up by name rather than position, so one reader serves SELECT * on both
    // quiz and achievements, and the view's extra level column is ignored. getColumnIndexOrThrow
    // throws if any of the nine columns is missing.
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
    final int _columnIndexOfPoint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "point");
    final int _columnIndexOfTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total");
    final int _columnIndexOfLatest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latest");
    final int _columnIndexOfCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed");
    final int _columnIndexOfBadges = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "badges");
    final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
    final int _columnIndexOfChapterTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapterTotal");
    final List<QuizEntity> _result = new ArrayList<QuizEntity>();
    while (_stmt.step()) {
      final QuizEntity _item = new QuizEntity();
      _item.id = (int) (_stmt.getLong(_columnIndexOfId));
      _item.name = _stmt.isNull(_columnIndexOfName) ? null : _stmt.getText(_columnIndexOfName);
      _item.point = (int) (_stmt.getLong(_columnIndexOfPoint));
      _item.total = (int) (_stmt.getLong(_columnIndexOfTotal));
      _item.latest = (int) (_stmt.getLong(_columnIndexOfLatest));
      _item.completed = _stmt.getLong(_columnIndexOfCompleted) != 0;
      _item.badges = _stmt.isNull(_columnIndexOfBadges) ? null : _stmt.getText(_columnIndexOfBadges);
      _item.progress = (int) (_stmt.getLong(_columnIndexOfProgress));
      _item.chapterTotal = (int) (_stmt.getLong(_columnIndexOfChapterTotal));
      _result.add(_item);
    }
    return _result;
  }

  /** The first row, or null when there is none. */
  private static QuizEntity readFirstQuiz(final SQLiteStatement _stmt) {
    // Reads every row and keeps the first. The queries that use this return at most one row,
    // through limit 1 or the primary key.
    final List<QuizEntity> _rows = readQuizzes(_stmt);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  /** The first column of the first row; SUM over no rows is NULL, passed on as null. */
  private static Integer readInt(final SQLiteStatement _stmt) {
    // step returns false when there is no row. COUNT always yields a row, so a null result here
    // comes only from SUM over an empty quiz table.
    if (!_stmt.step() || _stmt.isNull(0)) return null;
    return (int) (_stmt.getLong(0));
  }

  /** LiveData of sql (with arg bound to its one ?, if given), read again when tables change. */
  private <T> LiveData<T> query(final String[] tables, final String sql, final Integer arg,
      final Function<SQLiteStatement, T> read) {
    // The false argument runs the query outside a transaction. tables lists the names whose
    // invalidation triggers a re-run on a connection Room supplies.
    return __db.getInvalidationTracker().createLiveData(tables, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(sql);
      try {
        // A null arg means the SQL has no placeholder; only getQuizById and getAchievements pass
        // one.
        if (arg != null) {
          _stmt.bindLong(1, arg);
        }
        return read.apply(_stmt);
      } finally {
        // The statement is closed even when read throws, so a failing reader never leaves it open
        // on the connection.
        _stmt.close();
      }
    });
  }

  @Override
  public void insertQuiz(final QuizEntity quiz) {
    // Arguments false and true mean a writable operation run inside a transaction. The call blocks
    // the calling thread until the write finishes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfQuizEntity.insert(_connection, quiz);
      return null;
    });
  }

  @Override
  public void updateQuiz(final QuizEntity quiz) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfQuizEntity.handle(_connection, quiz);
      return null;
    });
  }

  @Override
  public LiveData<List<QuizEntity>> getAllQuiz() {
    // The CASE key is 0 only for id 1 while its progress is under 100, so that quiz sorts ahead of
    // every other row. For example, with ids 0, 1 and 2 and quiz 1 at progress 40, the order is 1,
    // 0, 2; with quiz 1 at progress 100, it is 0, 1, 2.
    return query(new String[] {"quiz"}, "SELECT * FROM quiz order by CASE WHEN (id = 1 AND progress < 100) THEN 0 ELSE 1 END ASC, id ASC",
        null, QuizDao_Impl::readQuizzes);
  }

  @Override
  public LiveData<QuizEntity> getQuiz() {
    // Returns the lowest-id quiz with completed 0. The value is null once every quiz is completed
    // or the table is empty.
    return query(new String[] {"quiz"}, "SELECT * FROM quiz where completed = 0 order by id asc limit 1",
        null, QuizDao_Impl::readFirstQuiz);
  }

  @Override
  public LiveData<QuizEntity> getQuizById(final int id) {
    // The value is null when no quiz has this id.
    return query(new String[] {"quiz"}, "SELECT * FROM quiz where id = ?", id, QuizDao_Impl::readFirstQuiz);
  }

  @Override
  public LiveData<Integer> getTotalPoint() {
    // The value is null, not 0, while the quiz table has no rows.
    return query(new String[] {"quiz"}, "SELECT SUM(quiz.point) AS total_quiz_points FROM quiz",
        null, QuizDao_Impl::readInt);
  }

  @Override
  public LiveData<Integer> getCompletedLevel() {
    // Counts only quizzes whose progress is exactly 100.
    return query(new String[] {"quiz"}, "SELECT COUNT(*) AS completed_levels FROM quiz WHERE progress = 100",
        null, QuizDao_Impl::readInt);
  }

  @Override
  public LiveData<Integer> getCompletedQuiz() {
    // Also watches play, because the count depends on play rows. A quiz counts only when completed
    // is 1 and its number of play rows equals chapterTotal. For example, with chapterTotal 5, five
    // rows count, but four or six do not.
    return query(new String[] {"quiz", "play"}, "SELECT COUNT(*) AS completed_quizzes FROM ( SELECT q.id, COUNT(p.id) AS quiz_play_count FROM quiz q LEFT JOIN play p ON p.quizId = q.id WHERE q.completed = 1 GROUP BY q.id HAVING quiz_play_count = q.chapterTotal )",
        null, QuizDao_Impl::readInt);
  }

  @Override
  public LiveData<List<QuizEntity>> getAllAchievements() {
    // Naming the view lets the tracker map it to quiz through QuizDatabase_Impl's view-tables map,
    // so writes to quiz re-run this query.
    return query(new String[] {"achievements"}, "SELECT * FROM achievements", null, QuizDao_Impl::readQuizzes);
  }

  @Override
  public LiveData<List<QuizEntity>> getAchievements(final int id) {
    // The parameter named id is compared with level; for example, 7 returns the quizzes with
    // progress 70 to 79.
    return query(new String[] {"achievements"}, "SELECT * FROM achievements where level = ?", id, QuizDao_Impl::readQuizzes);
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every column maps straight to an int, boolean or String.
    return Collections.emptyList();
  }
}
