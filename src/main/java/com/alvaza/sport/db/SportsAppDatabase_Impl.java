/*
 * Room database implementation for schema version 8, holding six activity tables of identical
 * shape keyed by a text current_date, plus a sports_setting table keyed by an integer id.
 * createOpenHelper hands Room's open helper a delegate that creates, drops and validates these
 * tables and forwards lifecycle events to registered callbacks. createInvalidationTracker observes
 * the same seven tables, and clearAllTables empties them in one transaction. Each DAO getter
 * builds its implementation once and caches it in a volatile field.
 */
package com.alvaza.sport.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.sport.db.BadmintonDao;
import app.sport.db.BadmintonDaoImpl;
import app.sport.db.HouseworkDao;
import app.sport.db.HouseworkDaoImpl;
import app.sport.db.RunningDao;
import app.sport.db.RunningDaoImpl;
import app.sport.db.SportsSettingDao;
import app.sport.db.SportsSettingDaoImpl;
import app.sport.db.SquareDanceDaoImpl;
import app.sport.db.SquaredanceDao;
import app.sport.db.TaijiDao;
import app.sport.db.TaijiDaoImpl;
import app.sport.db.YogaDao;
import app.sport.db.YogaDaoImpl;

public final class SportsAppDatabase_Impl extends SportsAppDatabase {
  /**
   * Each cached DAO field starts null and is set once by its getter; volatile lets the unlocked
   * first read in the getter see a fully constructed instance.
   */
  public volatile RunningDao runningDao;

  /**
   * Filled by getSportsEntryDao with a HouseworkDaoImpl; match these fields to their getters by
   * type, not by name.
   */
  public volatile HouseworkDao squaredanceDao;

  /**
   * Filled by getSportsSettingDao with a YogaDaoImpl.
   */
  public volatile YogaDao sportYogaDao;

  /**
   * Filled by getSportsPeriodDao with a TaijiDaoImpl.
   */
  public volatile TaijiDao housWorkDao;

  public volatile BadmintonDao badmintonDao;

  /**
   * Filled by getSportsSummaryDao with a SquareDanceDaoImpl.
   */
  public volatile SquaredanceDao yogaDao;

  public volatile SportsSettingDao sportsSettingDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 8 is the schema version; RoomOpenHelper compares it and the two hashes passed after the
    // delegate against the stored database to choose between create, migrate or plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because current_date alone is the primary key, each activity table holds at most one row
        // per date string, carrying that day's time and calorie totals.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RUNNING` (`current_date` TEXT NOT NULL, `total_time` INTEGER NOT NULL, `total_calorie` REAL NOT NULL, `calorie_unit` REAL NOT NULL, PRIMARY KEY(`current_date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HOUSWORK` (`current_date` TEXT NOT NULL, `total_time` INTEGER NOT NULL, `total_calorie` REAL NOT NULL, `calorie_unit` REAL NOT NULL, PRIMARY KEY(`current_date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `YOGA` (`current_date` TEXT NOT NULL, `total_time` INTEGER NOT NULL, `total_calorie` REAL NOT NULL, `calorie_unit` REAL NOT NULL, PRIMARY KEY(`current_date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TAIJI` (`current_date` TEXT NOT NULL, `total_time` INTEGER NOT NULL, `total_calorie` REAL NOT NULL, `calorie_unit` REAL NOT NULL, PRIMARY KEY(`current_date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BADMINTON` (`current_date` TEXT NOT NULL, `total_time` INTEGER NOT NULL, `total_calorie` REAL NOT NULL, `calorie_unit` REAL NOT NULL, PRIMARY KEY(`current_date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SQUAREDANCE` (`current_date` TEXT NOT NULL, `total_time` INTEGER NOT NULL, `total_calorie` REAL NOT NULL, `calorie_unit` REAL NOT NULL, PRIMARY KEY(`current_date`))");
        // One INTEGER flag or value per activity, keyed by id; the column spelled yugao must keep
        // that spelling, since validation compares names exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sports_setting` (`id` INTEGER NOT NULL, `running` INTEGER NOT NULL, `housWork` INTEGER NOT NULL, `yugao` INTEGER NOT NULL, `taiji` INTEGER NOT NULL, `badminton` INTEGER NOT NULL, `squaredance` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Writing the identity hash into room_master_table lets later opens detect whether the
        // stored schema still matches the hash given to the helper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '15b17d652ee1d46250ece9f6f86dcbf4')");
      }

      // Drops the seven data tables but not room_master_table, then tells each callback a
      // destructive migration happened.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `RUNNING`");
        _db.execSQL("DROP TABLE IF EXISTS `HOUSWORK`");
        _db.execSQL("DROP TABLE IF EXISTS `YOGA`");
        _db.execSQL("DROP TABLE IF EXISTS `TAIJI`");
        _db.execSQL("DROP TABLE IF EXISTS `BADMINTON`");
        _db.execSQL("DROP TABLE IF EXISTS `SQUAREDANCE`");
        _db.execSQL("DROP TABLE IF EXISTS `sports_setting`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both already see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step, removing the FTS sync triggers Room manages.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table, reads the actual one from the database, and
      // returns on the first mismatch, checking in the order RUNNING, HOUSWORK, YOGA, TAIJI,
      // BADMINTON, SQUAREDANCE, sports_setting; with two tables wrong, only the earlier one is
      // reported.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsRUNNING = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, type affinity, not-null, primary-key position and default
        // value; position 1 marks current_date as the sole key column, while 0 on the other three
        // keeps them out of the key.
        _columnsRUNNING.put("current_date", new TableInfo.Column("current_date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUNNING.put("total_time", new TableInfo.Column("total_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUNNING.put("total_calorie", new TableInfo.Column("total_calorie", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRUNNING.put("calorie_unit", new TableInfo.Column("calorie_unit", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRUNNING = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRUNNING = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRUNNING = new TableInfo("RUNNING", _columnsRUNNING, _foreignKeysRUNNING, _indicesRUNNING);
        // A table that is missing from the database reads back as a TableInfo with no columns, so
        // equals fails and the result names it.
        final TableInfo _existingRUNNING = TableInfo.read(_db, "RUNNING");
        if (! _infoRUNNING.equals(_existingRUNNING)) {
          // The failure text holds the table, the entity class, then the expected and found
          // descriptions, each on its own lines.
          return new RoomOpenHelper.ValidationResult(false, "RUNNING(com.alvaza.sport.db.Running).\n"
                  + " Expected:\n" + _infoRUNNING + "\n"
                  + " Found:\n" + _existingRUNNING);
        }
        final HashMap<String, TableInfo.Column> _columnsHOUSWORK = new HashMap<String, TableInfo.Column>(4);
        _columnsHOUSWORK.put("current_date", new TableInfo.Column("current_date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHOUSWORK.put("total_time", new TableInfo.Column("total_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHOUSWORK.put("total_calorie", new TableInfo.Column("total_calorie", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHOUSWORK.put("calorie_unit", new TableInfo.Column("calorie_unit", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHOUSWORK = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHOUSWORK = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHOUSWORK = new TableInfo("HOUSWORK", _columnsHOUSWORK, _foreignKeysHOUSWORK, _indicesHOUSWORK);
        final TableInfo _existingHOUSWORK = TableInfo.read(_db, "HOUSWORK");
        if (! _infoHOUSWORK.equals(_existingHOUSWORK)) {
          return new RoomOpenHelper.ValidationResult(false, "HOUSWORK(com.alvaza.sport.db.HousWork).\n"
                  + " Expected:\n" + _infoHOUSWORK + "\n"
                  + " Found:\n" + _existingHOUSWORK);
        }
        final HashMap<String, TableInfo.Column> _columnsYOGA = new HashMap<String, TableInfo.Column>(4);
        _columnsYOGA.put("current_date", new TableInfo.Column("current_date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYOGA.put("total_time", new TableInfo.Column("total_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYOGA.put("total_calorie", new TableInfo.Column("total_calorie", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYOGA.put("calorie_unit", new TableInfo.Column("calorie_unit", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYOGA = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYOGA = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYOGA = new TableInfo("YOGA", _columnsYOGA, _foreignKeysYOGA, _indicesYOGA);
        final TableInfo _existingYOGA = TableInfo.read(_db, "YOGA");
        if (! _infoYOGA.equals(_existingYOGA)) {
          return new RoomOpenHelper.ValidationResult(false, "YOGA(com.alvaza.sport.db.Yoga).\n"
                  + " Expected:\n" + _infoYOGA + "\n"
                  + " Found:\n" + _existingYOGA);
        }
        final HashMap<String, TableInfo.Column> _columnsTAIJI = new HashMap<String, TableInfo.Column>(4);
        _columnsTAIJI.put("current_date", new TableInfo.Column("current_date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAIJI.put("total_time", new TableInfo.Column("total_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAIJI.put("total_calorie", new TableInfo.Column("total_calorie", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTAIJI.put("calorie_unit", new TableInfo.Column("calorie_unit", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTAIJI = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTAIJI = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTAIJI = new TableInfo("TAIJI", _columnsTAIJI, _foreignKeysTAIJI, _indicesTAIJI);
        final TableInfo _existingTAIJI = TableInfo.read(_db, "TAIJI");
        if (! _infoTAIJI.equals(_existingTAIJI)) {
          return new RoomOpenHelper.ValidationResult(false, "TAIJI(com.alvaza.sport.db.Taiji).\n"
                  + " Expected:\n" + _infoTAIJI + "\n"
                  + " Found:\n" + _existingTAIJI);
        }
        final HashMap<String, TableInfo.Column> _columnsBADMINTON = new HashMap<String, TableInfo.Column>(4);
        _columnsBADMINTON.put("current_date", new TableInfo.Column("current_date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBADMINTON.put("total_time", new TableInfo.Column("total_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBADMINTON.put("total_calorie", new TableInfo.Column("total_calorie", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBADMINTON.put("calorie_unit", new TableInfo.Column("calorie_unit", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBADMINTON = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBADMINTON = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBADMINTON = new TableInfo("BADMINTON", _columnsBADMINTON, _foreignKeysBADMINTON, _indicesBADMINTON);
        final TableInfo _existingBADMINTON = TableInfo.read(_db, "BADMINTON");
        if (! _infoBADMINTON.equals(_existingBADMINTON)) {
          return new RoomOpenHelper.ValidationResult(false, "BADMINTON(com.alvaza.sport.db.Badminton).\n"
                  + " Expected:\n" + _infoBADMINTON + "\n"
                  + " Found:\n" + _existingBADMINTON);
        }
        final HashMap<String, TableInfo.Column> _columnsSQUAREDANCE = new HashMap<String, TableInfo.Column>(4);
        _columnsSQUAREDANCE.put("current_date", new TableInfo.Column("current_date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSQUAREDANCE.put("total_time", new TableInfo.Column("total_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSQUAREDANCE.put("total_calorie", new TableInfo.Column("total_calorie", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSQUAREDANCE.put("calorie_unit", new TableInfo.Column("calorie_unit", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSQUAREDANCE = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSQUAREDANCE = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSQUAREDANCE = new TableInfo("SQUAREDANCE", _columnsSQUAREDANCE, _foreignKeysSQUAREDANCE, _indicesSQUAREDANCE);
        final TableInfo _existingSQUAREDANCE = TableInfo.read(_db, "SQUAREDANCE");
        if (! _infoSQUAREDANCE.equals(_existingSQUAREDANCE)) {
          return new RoomOpenHelper.ValidationResult(false, "SQUAREDANCE(com.alvaza.sport.db.Squaredance).\n"
                  + " Expected:\n" + _infoSQUAREDANCE + "\n"
                  + " Found:\n" + _existingSQUAREDANCE);
        }
        // Capacity 7 matches the seven columns of sports_setting, where only id carries key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsSportsSetting = new HashMap<String, TableInfo.Column>(7);
        _columnsSportsSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportsSetting.put("running", new TableInfo.Column("running", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportsSetting.put("housWork", new TableInfo.Column("housWork", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportsSetting.put("yugao", new TableInfo.Column("yugao", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportsSetting.put("taiji", new TableInfo.Column("taiji", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportsSetting.put("badminton", new TableInfo.Column("badminton", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportsSetting.put("squaredance", new TableInfo.Column("squaredance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportsSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportsSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportsSetting = new TableInfo("sports_setting", _columnsSportsSetting, _foreignKeysSportsSetting, _indicesSportsSetting);
        final TableInfo _existingSportsSetting = TableInfo.read(_db, "sports_setting");
        if (! _infoSportsSetting.equals(_existingSportsSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "sports_setting(com.alvaza.sport.db.SportsSetting).\n"
                  + " Expected:\n" + _infoSportsSetting + "\n"
                  + " Found:\n" + _existingSportsSetting);
        }
        // Reached only after all seven tables matched their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "15b17d652ee1d46250ece9f6f86dcbf4", "951eb352e306e3001465deffd3b227de");
    // The delegate-backed callback and the configured database name go into the helper
    // configuration, and the configured factory builds the concrete helper from it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this schema declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // DAO observers are notified of changes only for these seven table names.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RUNNING","HOUSWORK","YOGA","TAIJI","BADMINTON","SQUAREDANCE","sports_setting");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All seven deletes commit together or not at all, because setTransactionSuccessful is reached
    // only after the last one.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RUNNING`");
      _db.execSQL("DELETE FROM `HOUSWORK`");
      _db.execSQL("DELETE FROM `YOGA`");
      _db.execSQL("DELETE FROM `TAIJI`");
      _db.execSQL("DELETE FROM `BADMINTON`");
      _db.execSQL("DELETE FROM `SQUAREDANCE`");
      _db.execSQL("DELETE FROM `sports_setting`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws, so the transaction never stays open after a
      // failure.
      super.endTransaction();
      // The full WAL checkpoint moves committed pages into the main file before VACUUM rebuilds
      // it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so when the caller holds an outer transaction
      // the rows are still removed but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, which Room checks
    // against the converters supplied in its configuration.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RunningDao.class, RunningDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HouseworkDao.class, HouseworkDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(YogaDao.class, YogaDaoImpl.getRequiredConverters());
    // TaijiDao and SquaredanceDao take their lists from emptyClassList, unlike the other five,
    // which use getRequiredConverters.
    _typeConvertersMap.put(TaijiDao.class, TaijiDaoImpl.emptyClassList());
    _typeConvertersMap.put(BadmintonDao.class, BadmintonDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SquaredanceDao.class, SquareDanceDaoImpl.emptyClassList());
    _typeConvertersMap.put(SportsSettingDao.class, SportsSettingDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public BadmintonDao getSportsBaseDao() {
    // Fast path without locking once the DAO exists; otherwise the synchronized block rechecks the
    // field so two racing threads still create only one BadmintonDaoImpl.
    if (badmintonDao != null) {
      return badmintonDao;
    } else {
      synchronized(this) {
        if(badmintonDao == null) {
          badmintonDao = new BadmintonDaoImpl(this);
        }
        return badmintonDao;
      }
    }
  }

  @Override
  public HouseworkDao getSportsEntryDao() {
    // Same double-checked pattern as above, caching the HouseworkDaoImpl in squaredanceDao.
    if (squaredanceDao != null) {
      return squaredanceDao;
    } else {
      synchronized(this) {
        if(squaredanceDao == null) {
          squaredanceDao = new HouseworkDaoImpl(this);
        }
        return squaredanceDao;
      }
    }
  }

  @Override
  public RunningDao getSportsRecordDao() {
    // Same double-checked pattern, caching the RunningDaoImpl in runningDao.
    if (runningDao != null) {
      return runningDao;
    } else {
      synchronized(this) {
        if(runningDao == null) {
          runningDao = new RunningDaoImpl(this);
        }
        return runningDao;
      }
    }
  }

  @Override
  public SportsSettingDao getSportsDayDao() {
    // Same double-checked pattern, caching the SportsSettingDaoImpl in sportsSettingDao.
    if (sportsSettingDao != null) {
      return sportsSettingDao;
    } else {
      synchronized(this) {
        if(sportsSettingDao == null) {
          sportsSettingDao = new SportsSettingDaoImpl(this);
        }
        return sportsSettingDao;
      }
    }
  }

  @Override
  public SquaredanceDao getSportsSummaryDao() {
    // Same double-checked pattern, caching the SquareDanceDaoImpl in yogaDao.
    if (yogaDao != null) {
      return yogaDao;
    } else {
      synchronized(this) {
        if(yogaDao == null) {
          yogaDao = new SquareDanceDaoImpl(this);
        }
        return yogaDao;
      }
    }
  }

  @Override
  public TaijiDao getSportsPeriodDao() {
    // Same double-checked pattern, caching the TaijiDaoImpl in housWorkDao.
    if (housWorkDao != null) {
      return housWorkDao;
    } else {
      synchronized(this) {
        if(housWorkDao == null) {
          housWorkDao = new TaijiDaoImpl(this);
        }
        return housWorkDao;
      }
    }
  }

  @Override
  public YogaDao getSportsSettingDao() {
    // Same double-checked pattern, caching the YogaDaoImpl in sportYogaDao; every later call
    // returns that same instance.
    if (sportYogaDao != null) {
      return sportYogaDao;
    } else {
      synchronized(this) {
        if(sportYogaDao == null) {
          sportYogaDao = new YogaDaoImpl(this);
        }
        return sportYogaDao;
      }
    }
  }
}
