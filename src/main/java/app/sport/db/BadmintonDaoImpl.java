/*
 * Implements the badminton DAO on a RoomDatabase. The constructor builds three statement adapters
 * once; they turn a Badminton into bound arguments for insert-or-replace, delete and update, and
 * each write runs in its own transaction. Reads acquire a pooled RoomSQLiteQuery, bind the date
 * arguments, walk the cursor and rebuild Badminton objects from four columns. The cursor is closed
 * and the query released in finally. Every statement identifies a row by current_date, so that
 * column acts as the row key.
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

public final class BadmintonDaoImpl implements BadmintonDao {
  /**
   * Shared database handle. Every method first has Room check that no suspending transaction is
   * active before the blocking call.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Badminton> __insertionAdapterOfBadminton;

  public final EntityDeletionOrUpdateAdapter<Badminton> __deletionAdapterOfBadminton;

  public final EntityDeletionOrUpdateAdapter<Badminton> __updateAdapterOfBadminton;

  /**
   * The adapters are created here, not per call, so each SQL string goes through one adapter that
   * lives as long as the DAO.
   */
  public BadmintonDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBadminton = new EntityInsertionAdapter<Badminton>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting an entry for a date already stored removes the old row
        // and writes this one, matching the REPLACE strategy on the interface.
        return "INSERT OR REPLACE INTO `BADMINTON` (`current_date`,`total_time`,`total_calorie`,`calorie_unit`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Badminton value) {
        // Positions 1 to 4 follow the INSERT column list. A null date is bound as SQL NULL instead
        // of calling bindString.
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
    this.__deletionAdapterOfBadminton = new EntityDeletionOrUpdateAdapter<Badminton>(__db) {
      @Override
      public String createQuery() {
        // Only the date is bound, so deletion removes whatever row has that date, whatever the
        // other fields on the passed object hold.
        return "DELETE FROM `BADMINTON` WHERE `current_date` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Badminton value) {
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
      }
    };
    this.__updateAdapterOfBadminton = new EntityDeletionOrUpdateAdapter<Badminton>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint failure stops this statement and undoes its changes.
        return "UPDATE OR ABORT `BADMINTON` SET `current_date` = ?,`total_time` = ?,`total_calorie` = ?,`calorie_unit` = ? WHERE `current_date` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Badminton value) {
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        stmt.bindLong(2, value.getTotalTime());
        stmt.bindDouble(3, value.getTotalCalorie());
        stmt.bindDouble(4, value.getCalorieUnit());
        // Position 5 is the WHERE key and reuses the date from position 1. An update can therefore
        // rewrite time and calorie values but never move a row to another date, and an object
        // whose date is not stored updates nothing.
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate());
        }
      }
    };
  }

  @Override
  public void insert(final Badminton badminton) {
    // Room rejects this blocking write when a suspending transaction is active on the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBadminton.insert(badminton);
      // The transaction is marked successful only after the insert returns. If the insert throws,
      // endTransaction in finally rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Badminton badminton) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of removed rows, which is discarded here, so finding no match is
      // not an error.
      __deletionAdapterOfBadminton.handle(badminton);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Badminton badminton) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same commit-or-roll-back pattern as insert. Zero updated rows still commits.
      __updateAdapterOfBadminton.handle(badminton);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Badminton> getAll() {
    final String _sql = "select * from BADMINTON";
    // acquire takes a pooled query object sized for zero arguments. release in finally hands it
    // back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop. A table lacking any of these
      // columns throws here rather than producing partial objects.
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfTotalCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "total_calorie");
      final int _cursorIndexOfCalorieUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie_unit");
      // getCount presizes the list. An empty table yields an empty list, not null.
      final List<Badminton> _result = new ArrayList<Badminton>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Badminton _item;
        final String _tmpDate;
        // Only the date is checked for NULL. The numeric columns are read straight into
        // primitives.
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
        _item = new Badminton(_tmpDate,_tmpTotalTime,_tmpTotalCalorie,_tmpCalorieUnit);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Badminton findByDate(final String dateStr) {
    final String _sql = "SELECT * FROM BADMINTON WHERE `current_date` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null date binds SQL NULL, and NULL = NULL is not true in SQL, so the query finds nothing
    // and the method returns null.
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
      final Badminton _result;
      // Only the first matching row is read; any further matches are ignored.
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
        _result = new Badminton(_tmpDate,_tmpTotalTime,_tmpTotalCalorie,_tmpCalorieUnit);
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
  public List<Badminton> findByDates(final List<String> dateStrs) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM BADMINTON WHERE `current_date` IN (");
    final int _inputSize = dateStrs.size();
    // For three dates this writes ?,?,? so the SQL becomes IN (?,?,?) and _argCount is 3. An empty
    // list gives IN (), which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound in list order from index 1. A null element binds NULL, which no IN
    // comparison matches, and a duplicated date still returns its stored row once.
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
      final List<Badminton> _result = new ArrayList<Badminton>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Badminton _item_1;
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
        _item_1 = new Badminton(_tmpDate,_tmpTotalTime,_tmpTotalCalorie,_tmpCalorieUnit);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * All four columns are String, long or double, so Room needs no type converters here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
