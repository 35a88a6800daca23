/*
 * Maps Housework records to and from the HOUSWORK table, whose key is current_date. The
 * constructor builds three statement adapters over the shared database. insert, delete and update
 * each wrap one adapter call in a transaction of their own. getAll, findByDate and findByDates
 * build a pooled query, run it and turn each cursor row into a new Housework. Every path reads or
 * writes the same four columns in the same order, so a column added to the entity must go into
 * every SQL string, bind method and cursor read here.
 */
package app.sport.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style implementation of HouseworkDao; every write runs in its own transaction and every
 * read closes its cursor and releases its pooled statement in finally.
 */
public final class HouseworkDaoImpl implements HouseworkDao {
  /**
   * The database behind every adapter and query; all transactions in this class begin and end on
   * it.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call.
   */
  public final EntityInsertionAdapter<Housework> __insertionAdapterOfHousework;

  public final EntityDeletionOrUpdateAdapter<Housework> __deletionAdapterOfHousework;

  public final EntityDeletionOrUpdateAdapter<Housework> __updateAdapterOfHousework;

  public HouseworkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHousework = new EntityInsertionAdapter<Housework>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a record whose date already has a row overwrites that row instead of
        // failing, so each date holds at most one Housework.
        return "INSERT OR REPLACE INTO `HOUSWORK` (`current_date`,`total_time`,`total_calorie`,`calorie_unit`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Housework value) {
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        stmt.bindLong(2, value.getTotalTime());
        stmt.bindDouble(3, value.getTotalCalorie());
        stmt.bindDouble(4, value.getCalorieUnit());
      }
    };
    this.__deletionAdapterOfHousework = new EntityDeletionOrUpdateAdapter<Housework>(__db) {
      @Override
      public String createQuery() {
        // Only the date is bound, so delete removes the row with that date whatever its other
        // fields hold. With no such row, nothing changes.
        return "DELETE FROM `HOUSWORK` WHERE `current_date` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Housework value) {
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
      }
    };
    this.__updateAdapterOfHousework = new EntityDeletionOrUpdateAdapter<Housework>(__db) {
      @Override
      public String createQuery() {
        // The key is both set to and matched on the record's own date, so update cannot move a row
        // to another date. A record with no row for its date updates nothing, and a constraint
        // clash aborts the statement with an exception.
        return "UPDATE OR ABORT `HOUSWORK` SET `current_date` = ?,`total_time` = ?,`total_calorie` = ?,`calorie_unit` = ? WHERE `current_date` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Housework value) {
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        stmt.bindLong(2, value.getTotalTime());
        stmt.bindDouble(3, value.getTotalCalorie());
        stmt.bindDouble(4, value.getCalorieUnit());
        // Slot 5 is the WHERE value and must get the same date as slot 1 for the row to be found.
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate());
        }
      }
    };
  }

  @Override
  public void insert(final Housework housework) {
    // Room's guard against making this blocking call inside a suspending transaction. It runs
    // before beginTransaction, so a misuse fails before anything is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHousework.insert(housework);
      // Marked only after the adapter returns. If the adapter throws, endTransaction runs without
      // this mark and the write is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Housework housework) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete with the record's date bound; deleting zero rows is not an error.
      __deletionAdapterOfHousework.handle(housework);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Housework housework) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHousework.handle(housework);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Housework> getAll() {
    final String _sql = "select * from HOUSWORK";
    // Takes a query object from Room's pool, sized for zero arguments. The finally block releases
    // it after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order in which SELECT * returns them does not matter; a
      // missing column throws before any row is read.
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfTotalCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "total_calorie");
      final int _cursorIndexOfCalorieUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie_unit");
      // Presized to the row count. An empty table gives an empty list, never null.
      final List<Housework> _result = new ArrayList<Housework>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Housework _item;
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        final double _tmpTotalCalorie;
        _tmpTotalCalorie = _cursor.getDouble(_cursorIndexOfTotalCalorie);
        final double _tmpCalorieUnit;
        _tmpCalorieUnit = _cursor.getDouble(_cursorIndexOfCalorieUnit);
        // One new entity per row, in cursor order. The query has no ORDER BY, so the rows come in
        // no fixed date order.
        _item = new Housework(_tmpDate,_tmpTotalTime,_tmpTotalCalorie,_tmpCalorieUnit);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query goes back for reuse. Both steps run even when
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Housework findByDate(final String dateStr) {
    final String _sql = "SELECT * FROM HOUSWORK WHERE `current_date` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dateStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateStr);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfTotalCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "total_calorie");
      final int _cursorIndexOfCalorieUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie_unit");
      final Housework _result;
      // current_date is the primary key, so at most one row matches; when none does, the result is
      // null.
      if (_cursor.moveToFirst()) {
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        final double _tmpTotalCalorie;
        _tmpTotalCalorie = _cursor.getDouble(_cursorIndexOfTotalCalorie);
        final double _tmpCalorieUnit;
        _tmpCalorieUnit = _cursor.getDouble(_cursorIndexOfCalorieUnit);
        _result = new Housework(_tmpDate,_tmpTotalTime,_tmpTotalCalorie,_tmpCalorieUnit);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Housework> findByDates(final List<String> dateStrs) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM HOUSWORK WHERE `current_date` IN (");
    // For three dates the SQL becomes ... IN (?,?,?), and the dates bind to slots 1, 2 and 3 in
    // list order. An empty list adds no placeholders, and a null list throws here at size().
    final int _inputSize = dateStrs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Slots count from 1. A date listed twice binds twice, but its row still comes back once.
    int _argIndex = 1;
    for (String _item : dateStrs) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfTotalCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "total_calorie");
      final int _cursorIndexOfCalorieUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie_unit");
      // Dates with no row are simply absent, so the list can be shorter than dateStrs and its
      // order is not tied to the input's.
      final List<Housework> _result = new ArrayList<Housework>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Housework _item_1;
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        final double _tmpTotalCalorie;
        _tmpTotalCalorie = _cursor.getDouble(_cursorIndexOfTotalCalorie);
        final double _tmpCalorieUnit;
        _tmpCalorieUnit = _cursor.getDouble(_cursorIndexOfCalorieUnit);
        _item_1 = new Housework(_tmpDate,_tmpTotalTime,_tmpTotalCalorie,_tmpCalorieUnit);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This DAO uses no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
