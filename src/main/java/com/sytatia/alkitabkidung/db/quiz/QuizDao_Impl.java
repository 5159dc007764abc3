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

/**
 * Written by hand in the form room-compiler 2.7 generates (see PlayDao_Impl). LiveData queries
 * re-run when the tables they name change; the achievements view is tracked through quiz.
 */
@SuppressWarnings("unchecked")
public final class QuizDao_Impl implements QuizDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<QuizEntity> __insertAdapterOfQuizEntity;

  private final EntityDeleteOrUpdateAdapter<QuizEntity> __updateAdapterOfQuizEntity;

  public QuizDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfQuizEntity = new EntityInsertAdapter<QuizEntity>() {
      @Override
      protected @NonNull String createQuery() {
        return "INSERT OR REPLACE INTO `quiz` (`id`,`name`,`point`,`total`,`latest`,`completed`,`badges`,`progress`,`chapterTotal`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final QuizEntity entity) {
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.name);
        }
        statement.bindLong(3, entity.point);
        statement.bindLong(4, entity.total);
        statement.bindLong(5, entity.latest);
        final int _tmp = entity.completed ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.badges == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.badges);
        }
        statement.bindLong(8, entity.progress);
        statement.bindLong(9, entity.chapterTotal);
      }
    };
    this.__updateAdapterOfQuizEntity = new EntityDeleteOrUpdateAdapter<QuizEntity>() {
      @Override
      protected @NonNull String createQuery() {
        return "UPDATE OR ABORT `quiz` SET `id` = ?,`name` = ?,`point` = ?,`total` = ?,`latest` = ?,`completed` = ?,`badges` = ?,`progress` = ?,`chapterTotal` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final QuizEntity entity) {
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.name);
        }
        statement.bindLong(3, entity.point);
        statement.bindLong(4, entity.total);
        statement.bindLong(5, entity.latest);
        final int _tmp = entity.completed ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.badges == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.badges);
        }
        statement.bindLong(8, entity.progress);
        statement.bindLong(9, entity.chapterTotal);
        statement.bindLong(10, entity.id);
      }
    };
  }

  @Override
  public void insertQuiz(final QuizEntity quiz) {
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
    final String _sql = "SELECT * FROM quiz order by CASE WHEN (id = 1 AND progress < 100) THEN 0 ELSE 1 END ASC, id ASC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"quiz"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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
          final QuizEntity _item;
          _item = new QuizEntity();
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfName)) {
            _item.name = null;
          } else {
            _item.name = _stmt.getText(_columnIndexOfName);
          }
          _item.point = (int) (_stmt.getLong(_columnIndexOfPoint));
          _item.total = (int) (_stmt.getLong(_columnIndexOfTotal));
          _item.latest = (int) (_stmt.getLong(_columnIndexOfLatest));
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCompleted));
          _item.completed = _tmp != 0;
          if (_stmt.isNull(_columnIndexOfBadges)) {
            _item.badges = null;
          } else {
            _item.badges = _stmt.getText(_columnIndexOfBadges);
          }
          _item.progress = (int) (_stmt.getLong(_columnIndexOfProgress));
          _item.chapterTotal = (int) (_stmt.getLong(_columnIndexOfChapterTotal));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<QuizEntity> getQuiz() {
    final String _sql = "SELECT * FROM quiz where completed = 0 order by id asc limit 1";
    return __db.getInvalidationTracker().createLiveData(new String[] {"quiz"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPoint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "point");
        final int _columnIndexOfTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total");
        final int _columnIndexOfLatest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latest");
        final int _columnIndexOfCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed");
        final int _columnIndexOfBadges = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "badges");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfChapterTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapterTotal");
        final QuizEntity _result;
        if (_stmt.step()) {
          _result = new QuizEntity();
          _result.id = (int) (_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfName)) {
            _result.name = null;
          } else {
            _result.name = _stmt.getText(_columnIndexOfName);
          }
          _result.point = (int) (_stmt.getLong(_columnIndexOfPoint));
          _result.total = (int) (_stmt.getLong(_columnIndexOfTotal));
          _result.latest = (int) (_stmt.getLong(_columnIndexOfLatest));
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCompleted));
          _result.completed = _tmp != 0;
          if (_stmt.isNull(_columnIndexOfBadges)) {
            _result.badges = null;
          } else {
            _result.badges = _stmt.getText(_columnIndexOfBadges);
          }
          _result.progress = (int) (_stmt.getLong(_columnIndexOfProgress));
          _result.chapterTotal = (int) (_stmt.getLong(_columnIndexOfChapterTotal));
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
  public LiveData<QuizEntity> getQuizById(final int id) {
    final String _sql = "SELECT * FROM quiz where id = ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"quiz"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPoint = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "point");
        final int _columnIndexOfTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total");
        final int _columnIndexOfLatest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latest");
        final int _columnIndexOfCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed");
        final int _columnIndexOfBadges = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "badges");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfChapterTotal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapterTotal");
        final QuizEntity _result;
        if (_stmt.step()) {
          _result = new QuizEntity();
          _result.id = (int) (_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfName)) {
            _result.name = null;
          } else {
            _result.name = _stmt.getText(_columnIndexOfName);
          }
          _result.point = (int) (_stmt.getLong(_columnIndexOfPoint));
          _result.total = (int) (_stmt.getLong(_columnIndexOfTotal));
          _result.latest = (int) (_stmt.getLong(_columnIndexOfLatest));
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCompleted));
          _result.completed = _tmp != 0;
          if (_stmt.isNull(_columnIndexOfBadges)) {
            _result.badges = null;
          } else {
            _result.badges = _stmt.getText(_columnIndexOfBadges);
          }
          _result.progress = (int) (_stmt.getLong(_columnIndexOfProgress));
          _result.chapterTotal = (int) (_stmt.getLong(_columnIndexOfChapterTotal));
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
  public LiveData<Integer> getTotalPoint() {
    final String _sql = "SELECT SUM(quiz.point) AS total_quiz_points FROM quiz";
    return __db.getInvalidationTracker().createLiveData(new String[] {"quiz"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          // SUM over no rows is NULL, passed on as null.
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

  @Override
  public LiveData<Integer> getCompletedLevel() {
    final String _sql = "SELECT COUNT(*) AS completed_levels FROM quiz WHERE progress = 100";
    return __db.getInvalidationTracker().createLiveData(new String[] {"quiz"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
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

  @Override
  public LiveData<Integer> getCompletedQuiz() {
    final String _sql = "SELECT COUNT(*) AS completed_quizzes FROM ( SELECT q.id, COUNT(p.id) AS quiz_play_count FROM quiz q LEFT JOIN play p ON p.quizId = q.id WHERE q.completed = 1 GROUP BY q.id HAVING quiz_play_count = q.chapterTotal )";
    return __db.getInvalidationTracker().createLiveData(new String[] {"quiz", "play"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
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

  @Override
  public LiveData<List<QuizEntity>> getAllAchievements() {
    final String _sql = "SELECT * FROM achievements";
    return __db.getInvalidationTracker().createLiveData(new String[] {"achievements"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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
          final QuizEntity _item;
          _item = new QuizEntity();
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfName)) {
            _item.name = null;
          } else {
            _item.name = _stmt.getText(_columnIndexOfName);
          }
          _item.point = (int) (_stmt.getLong(_columnIndexOfPoint));
          _item.total = (int) (_stmt.getLong(_columnIndexOfTotal));
          _item.latest = (int) (_stmt.getLong(_columnIndexOfLatest));
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCompleted));
          _item.completed = _tmp != 0;
          if (_stmt.isNull(_columnIndexOfBadges)) {
            _item.badges = null;
          } else {
            _item.badges = _stmt.getText(_columnIndexOfBadges);
          }
          _item.progress = (int) (_stmt.getLong(_columnIndexOfProgress));
          _item.chapterTotal = (int) (_stmt.getLong(_columnIndexOfChapterTotal));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<QuizEntity>> getAchievements(final int id) {
    final String _sql = "SELECT * FROM achievements where level = ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"achievements"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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
          final QuizEntity _item;
          _item = new QuizEntity();
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfName)) {
            _item.name = null;
          } else {
            _item.name = _stmt.getText(_columnIndexOfName);
          }
          _item.point = (int) (_stmt.getLong(_columnIndexOfPoint));
          _item.total = (int) (_stmt.getLong(_columnIndexOfTotal));
          _item.latest = (int) (_stmt.getLong(_columnIndexOfLatest));
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCompleted));
          _item.completed = _tmp != 0;
          if (_stmt.isNull(_columnIndexOfBadges)) {
            _item.badges = null;
          } else {
            _item.badges = _stmt.getText(_columnIndexOfBadges);
          }
          _item.progress = (int) (_stmt.getLong(_columnIndexOfProgress));
          _item.chapterTotal = (int) (_stmt.getLong(_columnIndexOfChapterTotal));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
