/*
 * Carries out SportsSettingDao over sports_setting, whose row holds an id and six sport flags.
 * insert binds the id and each flag as 1 or 0 into a replacing insert, inside a transaction of its
 * own, and returns the row id. getSetting reads the first row back and turns each stored integer
 * into a boolean. Writes and reads must keep the same seven columns, so a new sport needs a column
 * in the SQL, a bind and a cursor read.
 */
package app.sport.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvaza.sport.db.SportsSetting;

import java.util.Collections;
import java.util.List;

/**
 * Room-style implementation of SportsSettingDao; the six flags are stored as 0/1 integers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SportsSettingDaoImpl implements SportsSettingDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SportsSetting> __insertionAdapterOfSportsSetting;

  public SportsSettingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSportsSetting = new EntityInsertionAdapter<SportsSetting>(__db) {
      @Override
      public String createQuery() {
        // Columns fill slots 1 to 7 in this order, and bind below must follow it exactly.
        return "INSERT OR REPLACE INTO `sports_setting` (`id`,`running`,`housWork`,`yugao`,`taiji`,`badminton`,`squaredance`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportsSetting value) {
        stmt.bindLong(1, value.getId());
        // true becomes 1 and false becomes 0. The read side maps any non-zero value back to true,
        // so a flag round-trips unchanged.
        stmt.bindLong(2, value.getRunning() ? 1 : 0);
        stmt.bindLong(3, value.getHousWork() ? 1 : 0);
        stmt.bindLong(4, value.getYugao() ? 1 : 0);
        stmt.bindLong(5, value.getTaiji() ? 1 : 0);
        stmt.bindLong(6, value.getBadminton() ? 1 : 0);
        stmt.bindLong(7, value.getSquaredance() ? 1 : 0);
      }
    };
  }

  @Override
  public long insert(final SportsSetting setting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the written row's id. The finally block ends the transaction
      // before the caller receives the id.
      long _result = __insertionAdapterOfSportsSetting.insertAndReturnId(setting);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SportsSetting getSetting() {
    // LIMIT 1 with no ORDER BY: if several rows exist, which one comes back is not fixed.
    final String _sql = "SELECT * FROM sports_setting LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "running");
      final int _cursorIndexOfHousWork = CursorUtil.getColumnIndexOrThrow(_cursor, "housWork");
      final int _cursorIndexOfYugao = CursorUtil.getColumnIndexOrThrow(_cursor, "yugao");
      final int _cursorIndexOfTaiji = CursorUtil.getColumnIndexOrThrow(_cursor, "taiji");
      final int _cursorIndexOfBadminton = CursorUtil.getColumnIndexOrThrow(_cursor, "badminton");
      final int _cursorIndexOfSquaredance = CursorUtil.getColumnIndexOrThrow(_cursor, "squaredance");
      final SportsSetting _result;
      if (_cursor.moveToFirst()) {
        // For a stored running of 1 and badminton of 0, running becomes true and badminton false;
        // the id is read as an int.
        _result = new SportsSetting(_cursor.getInt(_cursorIndexOfId),
            _cursor.getInt(_cursorIndexOfRunning) != 0,
            _cursor.getInt(_cursorIndexOfHousWork) != 0,
            _cursor.getInt(_cursorIndexOfYugao) != 0,
            _cursor.getInt(_cursorIndexOfTaiji) != 0,
            _cursor.getInt(_cursorIndexOfBadminton) != 0,
            _cursor.getInt(_cursorIndexOfSquaredance) != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
