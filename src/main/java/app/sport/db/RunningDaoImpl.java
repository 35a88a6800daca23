/*
 * Carries out RunningDao against the RUNNING table with one insertion adapter and hand-built
 * queries. insert wraps the adapter in a transaction of its own. findByDate and findByDates each
 * take a pooled query, bind the date strings and read the cursor columns by name to build a new
 * Running per row. They then close the cursor and release the query whatever happens. The four
 * columns are read and written in the order the Running constructor takes them, so the entity and
 * every SQL string here must change together.
 */
package app.sport.db;

import android.database.Cursor;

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
 * Room-style implementation of RunningDao; every write runs in its own transaction and every
 * read closes its cursor and releases its pooled statement in finally.
 */
public final class RunningDaoImpl implements RunningDao {
  /**
   * Every write and read goes through this database, including insert's transaction.
   */
  public final RoomDatabase __db;

  /**
   * Holds the replacing insert statement that every insert call reuses.
   */
  public final EntityInsertionAdapter<Running> __insertionAdapterOfRunning;



  public RunningDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRunning = new EntityInsertionAdapter<Running>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes insert an upsert keyed on current_date: inserting twice for one date
        // keeps only the later record.
        return "INSERT OR REPLACE INTO `RUNNING` (`current_date`,`total_time`,`total_calorie`,`calorie_unit`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Running value) {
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
  }

  @Override
  public void insert(final Running running) {
    // Checked before the transaction opens, so a call from inside a suspending Room transaction
    // fails without starting one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRunning.insert(running);
      // Reached only if the adapter did not throw; without this mark, endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Running findByDate(final String dateStr) {
    final String _sql = "SELECT * FROM RUNNING WHERE `current_date` = ?";
    // One argument slot, filled at index 1 below; the finally block returns the pooled query.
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
      final Running _result;
      // moveToFirst is false on an empty result, which gives null. The date is the key, so a
      // second matching row cannot exist.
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
        _result = new Running(_tmpDate,_tmpTotalTime,_tmpTotalCalorie,_tmpCalorieUnit);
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
  public List<Running> findByDates(final List<String> dateStrs) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM RUNNING WHERE `current_date` IN (");
    // For two dates the SQL reads ... IN (?,?) with slots 1 and 2. The argument count equals the
    // list size, and a null list throws here.
    final int _inputSize = dateStrs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each date in list order. A null entry binds NULL, which matches no row because IN
    // never matches NULL.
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
      // One Running per matching row. Missing dates leave no gap and no null, so the list can be
      // shorter than the input and comes in no guaranteed order.
      final List<Running> _result = new ArrayList<Running>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Running _item_1;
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
        _item_1 = new Running(_tmpDate,_tmpTotalTime,_tmpTotalCalorie,_tmpCalorieUnit);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both steps run even if reading a
      // row throws.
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
