/*
 * Builds the SQLite open helper for a Room database of two picture tables and hands out one shared
 * PicDao. When the file opens, the delegate creates the tables, checks their live schema against
 * the expected columns and fails the open on any difference; the invalidation tracker watches both
 * tables so observers refresh after writes.
 */
package com.bramerel.app.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.db.PicDao;
import app.data.db.PicDaoImpl;

/**
 * Room implementation of AppDatabase (version 1): the HotPicBean and LocalPicBean tables, whose
 * columns are the ones PicDaoImpl binds and reads, in the same order.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Created lazily by getPicDao; volatile so a thread that sees it non-null also sees the finished
   * object.
   */
  private volatile PicDao _picDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version Room compares with the file's stored version to choose between
    // opening, migrating and recreating; the identity hash passed after the delegate must match
    // the one written to room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every column allows NULL, and pic_id as primary key means one row per picture id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HotPicBean` (`pic_id` INTEGER, `tag_list` TEXT, `pic_name` TEXT, `ratio` TEXT, `type` INTEGER, `lock` INTEGER, `is_new` INTEGER, `like_count` INTEGER, `author_name` TEXT, `pic_url` TEXT, `thumb_url` TEXT, `group_id` INTEGER, `group_name` TEXT, `localUrlPath` TEXT, PRIMARY KEY(`pic_id`))");
        // Same picture columns as HotPicBean with localPicId in front as the key, so one picture
        // id may appear in several rows here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocalPicBean` (`localPicId` INTEGER, `pic_id` INTEGER, `tag_list` TEXT, `pic_name` TEXT, `ratio` TEXT, `type` INTEGER, `lock` INTEGER, `is_new` INTEGER, `like_count` INTEGER, `author_name` TEXT, `pic_url` TEXT, `thumb_url` TEXT, `group_id` INTEGER, `group_name` TEXT, `localUrlPath` TEXT, PRIMARY KEY(`localPicId`))");
        // Room's bookkeeping table; the identity hash stored in it lets a later open tell whether
        // the schema on disk matches this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE overwrites the single hash row instead of adding another on repeated runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7c1a1b9f4e3c2d58a6e0f1d2c3b4a59')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when Room recreates the schema instead of migrating; every row of both tables is
        // lost.
        db.execSQL("DROP TABLE IF EXISTS `HotPicBean`");
        db.execSQL("DROP TABLE IF EXISTS `LocalPicBean`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Tells each registered callback that the old data was discarded.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stored before the tracker setup and the callbacks so that they and later queries use
        // this open connection.
        mDatabase = db;
        // Prepares the invalidation tracker on this connection so writes to the watched tables can
        // be reported.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Both tables hold the same picture columns; LocalPicBean adds its own key in front.
        final TableInfo _infoHotPicBean = new TableInfo("HotPicBean", picColumns(1), new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the table as it really is in the file; equals then compares column names, types,
        // nullability and primary-key positions with the expected set.
        final TableInfo _existingHotPicBean = TableInfo.read(db, "HotPicBean");
        // A mismatch fails the open with both layouts in the message rather than letting queries
        // run against a differing table.
        if (!_infoHotPicBean.equals(_existingHotPicBean)) {
          return new RoomOpenHelper.ValidationResult(false, "HotPicBean(com.bramerel.app.bean.HotPicBean).\n"
                  + " Expected:\n" + _infoHotPicBean + "\n"
                  + " Found:\n" + _existingHotPicBean);
        }
        // picColumns(0) keeps pic_id out of the key here; localPicId is then added as the only key
        // column, at position 1.
        final HashMap<String, TableInfo.Column> _columnsLocalPicBean = picColumns(0);
        _columnsLocalPicBean.put("localPicId", new TableInfo.Column("localPicId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoLocalPicBean = new TableInfo("LocalPicBean", _columnsLocalPicBean, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingLocalPicBean = TableInfo.read(db, "LocalPicBean");
        if (!_infoLocalPicBean.equals(_existingLocalPicBean)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalPicBean(com.bramerel.app.bean.LocalPicBean).\n"
                  + " Expected:\n" + _infoLocalPicBean + "\n"
                  + " Found:\n" + _existingLocalPicBean);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b7c1a1b9f4e3c2d58a6e0f1d2c3b4a59", "5e2d7f0c9a8b4c1e3f6a2b7d8c9e0f14");
    // Uses the configured database name and helper factory, so only the callback is chosen here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The picture columns; pic_id is the primary key (position 1) of HotPicBean only, so
   * LocalPicBean passes 0.
   */
  private static HashMap<String, TableInfo.Column> picColumns(final int picIdPrimaryKeyPosition) {
    // Sized for the 14 picture columns plus the localPicId that LocalPicBean adds.
    final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(15);
    // Every column is nullable (false), and only pic_id can carry a nonzero key position;
    // picColumns(1), for example, makes it HotPicBean's single key column.
    _columns.put("pic_id", new TableInfo.Column("pic_id", "INTEGER", false, picIdPrimaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("tag_list", new TableInfo.Column("tag_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("pic_name", new TableInfo.Column("pic_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("ratio", new TableInfo.Column("ratio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("lock", new TableInfo.Column("lock", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("is_new", new TableInfo.Column("is_new", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("like_count", new TableInfo.Column("like_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("author_name", new TableInfo.Column("author_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("pic_url", new TableInfo.Column("pic_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columns.put("localUrlPath", new TableInfo.Column("localUrlPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    return _columns;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Listing both tables lets observers of either be told when a write touches it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HotPicBean", "LocalPicBean");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HotPicBean`");
      _db.execSQL("DELETE FROM `LocalPicBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the deletions into the main file before vacuuming.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so if an outer transaction is still open on
      // this connection, the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PicDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public PicDao getPicDao() {
    if (_picDao != null) {
      return _picDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads racing past the first check still create
        // only one PicDaoImpl.
        if(_picDao == null) {
          _picDao = new PicDaoImpl(this);
        }
        return _picDao;
      }
    }
  }
}
