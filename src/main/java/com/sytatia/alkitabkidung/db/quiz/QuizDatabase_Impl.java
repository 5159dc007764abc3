/*
 * The QuizDatabase that Room's builder instantiates. Its open delegate creates the schema on first
 * open and drops it when Room resets the database. On every open it also checks that the stored
 * tables and view match what the entities expect. Its invalidation tracker watches quiz and play
 * and maps the achievements view to quiz, so LiveData on the view refreshes. Each DAO is created
 * lazily, once per database instance, and uses this database's connections.
 */
package com.sytatia.alkitabkidung.db.quiz;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the form room-compiler 2.7 generates, since no 2.7 compiler is available;
 * Room's builder loads it by name. Schema SQL and identity hashes are those room-compiler 2.8.4
 * produces for QuizDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class QuizDatabase_Impl extends QuizDatabase {
  // volatile, so the unsynchronized first read in quizDao sees a fully built instance published by
  // another thread.
  private volatile QuizDao _quizDao;

  private volatile PlayDao _playDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first hash is the one createAllTables stores in room_master_table. On open, Room
    // compares the stored hash with the hashes given here to detect a schema that differs from
    // this code.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "22b780b97cdf95568fd83a7c79c82061", "b8ea940c2f3f6fdd69e028116b37ce2d") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `quiz` (`id` INTEGER NOT NULL, `name` TEXT, `point` INTEGER NOT NULL, `total` INTEGER NOT NULL, `latest` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `badges` TEXT, `progress` INTEGER NOT NULL, `chapterTotal` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `play` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quizId` INTEGER NOT NULL, `chapter` INTEGER NOT NULL, `point` INTEGER NOT NULL)");
        // The view stores no data; its level column is computed from quiz on every read.
        SQLite.execSQL(connection, "CREATE VIEW `achievements` AS SELECT id, name, point, total, latest, completed, badges, progress, chapterTotal, progress / 10 AS level FROM quiz");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A single row with a fixed key, so INSERT OR REPLACE overwrites it whenever the schema is
        // created again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22b780b97cdf95568fd83a7c79c82061')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `quiz`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `play`");
        // room_master_table is not dropped; createAllTables keeps it through IF NOT EXISTS and
        // rewrites its row.
        SQLite.execSQL(connection, "DROP VIEW IF EXISTS `achievements`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts invalidation tracking for this connection. Without it, LiveData from QuizDao and
        // PlayDao would not refresh after writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes any FTS sync triggers before a migration; this schema has no FTS tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
        // Each Column gives the name, type, not-null flag, primary-key position and default. For
        // example, id is NOT NULL and first in the key, while name is nullable and not in the key.
        // These must agree with the CREATE TABLE statement above, so changing one without the
        // other fails validation.
        final Map<String, TableInfo.Column> _columnsQuiz = new HashMap<String, TableInfo.Column>(9);
        _columnsQuiz.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("point", new TableInfo.Column("point", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("latest", new TableInfo.Column("latest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("badges", new TableInfo.Column("badges", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuiz.put("chapterTotal", new TableInfo.Column("chapterTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysQuiz = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesQuiz = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuiz = new TableInfo("quiz", _columnsQuiz, _foreignKeysQuiz, _indicesQuiz);
        final TableInfo _existingQuiz = TableInfo.read(connection, "quiz");
        // On a mismatch, a failed result names the entity and shows the expected and found
        // schemas, and Room refuses to open the database.
        if (!_infoQuiz.equals(_existingQuiz)) {
          return new RoomOpenDelegate.ValidationResult(false, "quiz(com.sytatia.alkitabkidung.db.quiz.QuizEntity).\n"
                  + " Expected:\n" + _infoQuiz + "\n"
                  + " Found:\n" + _existingQuiz);
        }
        final Map<String, TableInfo.Column> _columnsPlay = new HashMap<String, TableInfo.Column>(4);
        // The empty foreign-key and index sets below mean quizId has neither, matching the CREATE
        // TABLE for play.
        _columnsPlay.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlay.put("quizId", new TableInfo.Column("quizId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlay.put("chapter", new TableInfo.Column("chapter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlay.put("point", new TableInfo.Column("point", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPlay = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPlay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlay = new TableInfo("play", _columnsPlay, _foreignKeysPlay, _indicesPlay);
        final TableInfo _existingPlay = TableInfo.read(connection, "play");
        if (!_infoPlay.equals(_existingPlay)) {
          return new RoomOpenDelegate.ValidationResult(false, "play(com.sytatia.alkitabkidung.db.quiz.PlayEntity).\n"
                  + " Expected:\n" + _infoPlay + "\n"
                  + " Found:\n" + _existingPlay);
        }
        // ViewInfo compares the stored CREATE VIEW text, so this string must equal the one in
        // createAllTables exactly.
        final ViewInfo _infoAchievements = new ViewInfo("achievements", "CREATE VIEW `achievements` AS SELECT id, name, point, total, latest, completed, badges, progress, chapterTotal, progress / 10 AS level FROM quiz");
        final ViewInfo _existingAchievements = ViewInfo.read(connection, "achievements");
        if (!_infoAchievements.equals(_existingAchievements)) {
          return new RoomOpenDelegate.ValidationResult(false, "achievements(com.sytatia.alkitabkidung.db.quiz.AchievementView).\n"
                  + " Expected:\n" + _infoAchievements + "\n"
                  + " Found:\n" + _existingAchievements);
        }
        // Reached only when both tables and the view match.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because there are no FTS tables and so no shadow tables.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
    final Set<String> _tables = new HashSet<String>(1);
    _tables.add("quiz");
    // Maps the view to its base table, so a write to quiz also invalidates queries that name
    // achievements.
    _viewTables.put("achievements", _tables);
    // The trailing names are the watched tables. The view is not among them and is tracked only
    // through the map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "quiz", "play");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of both tables. The first argument states that the schema has no foreign
    // keys; the view holds no rows to clear.
    super.performClear(false, "quiz", "play");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Both DAOs report empty lists, so Room has no converters to look for.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(QuizDao.class, QuizDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlayDao.class, PlayDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because the database is at version 1 with no auto migrations.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public QuizDao quizDao() {
    // Double-checked locking: once the DAO exists, the lock is skipped. The second check inside
    // the lock stops two threads from each creating a DAO.
    if (_quizDao != null) {
      return _quizDao;
    } else {
      synchronized(this) {
        if(_quizDao == null) {
          _quizDao = new QuizDao_Impl(this);
        }
        return _quizDao;
      }
    }
  }

  @Override
  public PlayDao playDao() {
    // Same lazy, locked creation as quizDao, for PlayDao.
    if (_playDao != null) {
      return _playDao;
    } else {
      synchronized(this) {
        if(_playDao == null) {
          _playDao = new PlayDao_Impl(this);
        }
        return _playDao;
      }
    }
  }
}
