/*
 * Supplies the Room database for three tables: food categories, food items and expense entries.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates the tables,
 * and on open stores the database and starts the invalidation tracker before user callbacks run.
 * The tracker watches the same three table names, clearAllTables empties them, and three lazily
 * created DAO instances are handed out, each built once under a lock on this object.
 */
package com.evvetec.bratenix.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.AccountDao;
import app.dao.AccountDaoImpl;
import app.dao.FoodCategoryDao;
import app.dao.FoodCategoryDaoImpl;
import app.dao.FoodDetailsDao;
import app.dao.FoodDetailsDaoImpl;

/**
 * The bookkeeping database: food categories, food items and the expense entries (account).
 */
public final class MyDatabase_Impl extends MyDatabase {
  /**
   * Created on first request by categoryDao(); volatile so the unlocked first read in
   * double-checked locking sees a fully built instance.
   */
  public volatile AccountDao accountDao;

  /**
   * Created on first request by menuDao(); volatile for the same double-checked locking.
   */
  public volatile FoodDetailsDao foodDetailsDao;

  /**
   * Created on first request by detailsDao(); volatile for the same double-checked locking.
   */
  public volatile FoodCategoryDao foodCategoryDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 is the schema version; a stored version that differs leads
    // RoomOpenHelper into migration or the destructive path.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `foodCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `res` TEXT NOT NULL, `res1` TEXT NOT NULL, `title` TEXT NOT NULL, `name` TEXT NOT NULL)");
        // The column named order is backtick-quoted because ORDER is an SQL keyword; local_img is
        // the only column across all three tables that may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `foodDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_img` TEXT, `order` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `res` TEXT NOT NULL, `title` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`aId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pid` INTEGER NOT NULL, `res` TEXT NOT NULL, `title` TEXT NOT NULL, `typeDetail` TEXT NOT NULL, `money` TEXT NOT NULL, `time` TEXT NOT NULL, `buyUnitPrice` TEXT NOT NULL, `buyNumber` TEXT NOT NULL, `descContent` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps a single row with id 42 in room_master_table; on later opens RoomOpenHelper
        // compares its stored string with the first string passed to this helper and refuses to
        // open if they differ.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1c5e0c4b7a4a2f9e3d8b1a7c2e5d40')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `foodCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `foodDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `account`");
        // Listeners hear of the destructive migration only after all three tables are gone.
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
        // mDatabase must be set before the invalidation tracker is initialised on it and before
        // listeners run, so they can already use the database.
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
        // Removes the sync triggers that Room adds for full-text tables before a migration runs;
        // none of the tables here are FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column is described by name, type, NOT NULL flag, primary-key position (1 for the
        // key, 0 otherwise), default value and origin; the table must match TableInfo.read exactly
        // or opening fails with the expected and found descriptions.
        final HashMap<String, TableInfo.Column> _columnsFoodCategory = new HashMap<String, TableInfo.Column>(5);
        _columnsFoodCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodCategory.put("res", new TableInfo.Column("res", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodCategory.put("res1", new TableInfo.Column("res1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodCategory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoFoodCategory = new TableInfo("foodCategory", _columnsFoodCategory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingFoodCategory = TableInfo.read(_db, "foodCategory");
        if (! _infoFoodCategory.equals(_existingFoodCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "foodCategory(com.evvetec.bratenix.bean.FoodCategoryBean).\n"
                  + " Expected:\n" + _infoFoodCategory + "\n"
                  + " Found:\n" + _existingFoodCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsFoodDetails = new HashMap<String, TableInfo.Column>(6);
        _columnsFoodDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetails.put("local_img", new TableInfo.Column("local_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetails.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetails.put("pid", new TableInfo.Column("pid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetails.put("res", new TableInfo.Column("res", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodDetails.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoFoodDetails = new TableInfo("foodDetails", _columnsFoodDetails, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingFoodDetails = TableInfo.read(_db, "foodDetails");
        if (! _infoFoodDetails.equals(_existingFoodDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "foodDetails(com.evvetec.bratenix.bean.FoodDetails).\n"
                  + " Expected:\n" + _infoFoodDetails + "\n"
                  + " Found:\n" + _existingFoodDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(10);
        _columnsAccount.put("aId", new TableInfo.Column("aId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("pid", new TableInfo.Column("pid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The eight remaining account columns share one shape, TEXT NOT NULL and not a key, so
        // they are added in a loop, including money and time, which are also stored as text.
        for (String _text : new String[] {"res", "title", "typeDetail", "money", "time", "buyUnitPrice", "buyNumber", "descContent"}) {
          _columnsAccount.put(_text, new TableInfo.Column(_text, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final TableInfo _infoAccount = new TableInfo("account", _columnsAccount, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingAccount = TableInfo.read(_db, "account");
        if (! _infoAccount.equals(_existingAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "account(com.evvetec.bratenix.bean.AccountMenuBean).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        // Reached only when all three tables matched; validation stops at the first mismatch in
        // the order foodCategory, foodDetails, account.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f1c5e0c4b7a4a2f9e3d8b1a7c2e5d40", "0b9d2a6e8c1f4d3a5b7e9c2d4f6a8b10");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "foodCategory","foodDetails","account");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes run in one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `foodCategory`");
      _db.execSQL("DELETE FROM `foodDetails`");
      _db.execSQL("DELETE FROM `account`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs even when a delete failed, moving WAL contents into the main file
      // before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite does not allow VACUUM inside a transaction, so it is skipped when an outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list: none of them needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AccountDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FoodDetailsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FoodCategoryDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public AccountDao categoryDao() {
    if (accountDao != null) {
      return accountDao;
    } else {
      // The second null check inside the lock ensures two threads arriving together still create
      // only one AccountDaoImpl.
      synchronized(this) {
        if(accountDao == null) {
          accountDao = new AccountDaoImpl(this);
        }
        return accountDao;
      }
    }
  }

  @Override
  public FoodDetailsDao menuDao() {
    if (foodDetailsDao != null) {
      return foodDetailsDao;
    } else {
      // Same double-checked creation, for the FoodDetailsDaoImpl.
      synchronized(this) {
        if(foodDetailsDao == null) {
          foodDetailsDao = new FoodDetailsDaoImpl(this);
        }
        return foodDetailsDao;
      }
    }
  }

  @Override
  public FoodCategoryDao detailsDao() {
    if (foodCategoryDao != null) {
      return foodCategoryDao;
    } else {
      // Same double-checked creation, for the FoodCategoryDaoImpl.
      synchronized(this) {
        if(foodCategoryDao == null) {
          foodCategoryDao = new FoodCategoryDaoImpl(this);
        }
        return foodCategoryDao;
      }
    }
  }
}
