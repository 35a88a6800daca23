/*
 * Stores and reads YOGA rows through Room; each row holds a date string, a total time, a total
 * calorie value and a calorie unit. The constructor builds three adapters over the shared
 * RoomDatabase, each pairing one SQL statement with a bind method that copies YogaEntity getters
 * into numbered placeholders. insert, delete and update each run one adapter inside a transaction.
 * The three queries acquire a pooled RoomSQLiteQuery, bind their arguments and read the cursor by
 * column index into new YogaEntity objects. They then close the cursor and release the statement
 * in finally.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class YogaDaoImpl implements YogaDao {
  // The database that every adapter and query runs against, passed in once through the
  // constructor.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<YogaEntity> __insertionAdapterOfYogaEntity;

  public final EntityDeletionOrUpdateAdapter<YogaEntity> __deletionAdapterOfYogaEntity;

  public final EntityDeletionOrUpdateAdapter<YogaEntity> __updateAdapterOfYogaEntity;

  public YogaDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfYogaEntity = new EntityInsertionAdapter<YogaEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that collides with a uniqueness constraint replace the old
        // row instead of failing.
        return "INSERT OR REPLACE INTO `YOGA` (`current_date`,`total_time`,`total_calorie`,`calorie_unit`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YogaEntity value) {
        // A null date is stored as SQL NULL, while the numeric columns are primitives and are
        // bound directly. Placeholder positions start at 1 and follow the column order of the
        // statement.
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
    this.__deletionAdapterOfYogaEntity = new EntityDeletionOrUpdateAdapter<YogaEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by current_date, so deleting an entity removes the row holding its
        // date whatever that row's other values are.
        return "DELETE FROM `YOGA` WHERE `current_date` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YogaEntity value) {
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
      }
    };
    this.__updateAdapterOfYogaEntity = new EntityDeletionOrUpdateAdapter<YogaEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement and undoes its changes if it breaks a constraint.
        return "UPDATE OR ABORT `YOGA` SET `current_date` = ?,`total_time` = ?,`total_calorie` = ?,`calorie_unit` = ? WHERE `current_date` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YogaEntity value) {
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        stmt.bindLong(2, value.getTotalTime());
        stmt.bindDouble(3, value.getTotalCalorie());
        stmt.bindDouble(4, value.getCalorieUnit());
        // The fifth placeholder is the WHERE key and is bound from the same date. An update
        // therefore rewrites the other three columns of the row with that date, and an entity
        // whose date has no row changes nothing.
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate());
        }
      }
    };
  }

  @Override
  public void insert(YogaEntity user) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the transaction back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfYogaEntity.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(YogaEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is discarded here.
      __deletionAdapterOfYogaEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(YogaEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfYogaEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<YogaEntity> findAll() {
    final String _sql = "select * from YOGA";
    // Zero arguments, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The null last argument passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop, and a missing column throws
      // instead of reading the wrong one.
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfTotalCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "total_calorie");
      final int _cursorIndexOfCalorieUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie_unit");
      // Presized to the row count, so an empty table gives an empty list, never null.
      final List<YogaEntity> _result = new ArrayList<YogaEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final YogaEntity _item;
        final String _tmpDate;
        // Only the date is null-checked, since it is the only object-typed field of the entity.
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
        _item = new YogaEntity(_tmpDate,_tmpTotalTime,_tmpTotalCalorie,_tmpCalorieUnit);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement returned even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<YogaEntity> findByDates(List<String> strings) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one ? per element. For example, three dates give IN (?,?,?), bound to
    // arguments 1 to 3 in list order.
    _stringBuilder.append("SELECT * FROM YOGA WHERE `current_date` IN (");
    final int _inputSize = strings.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : strings) {
      // A null element is bound as NULL, which matches no row through IN because NULL = NULL is
      // not true in SQL.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfTotalCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "total_calorie");
      final int _cursorIndexOfCalorieUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie_unit");
      final List<YogaEntity> _result = new ArrayList<YogaEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final YogaEntity _item_1;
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
        _item_1 = new YogaEntity(_tmpDate,_tmpTotalTime,_tmpTotalCalorie,_tmpCalorieUnit);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public YogaEntity findByDate(String date) {
    final String _sql = "SELECT * FROM YOGA WHERE `current_date` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null date binds NULL, and = NULL matches no row, so the method then returns null.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfTotalCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "total_calorie");
      final int _cursorIndexOfCalorieUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie_unit");
      final YogaEntity _result;
      // Only the first row is read. With no match the method returns null.
      if(_cursor.moveToFirst()) {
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
        _result = new YogaEntity(_tmpDate,_tmpTotalTime,_tmpTotalCalorie,_tmpCalorieUnit);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to a String, long or double, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
