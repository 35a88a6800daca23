/*
 * Writes, reads and removes rows of the foodDetails table through a Room database handle, carrying
 * out the FoodDetailsDao contract. Three adapters built in the constructor hold the insert, delete
 * and update statements and bind a bean's getters to numbered placeholders; each write method
 * wraps one adapter call in its own transaction. The two readers run pooled queries, look up
 * column positions by name and fill new beans through setters, with getByPid filtering on pid and
 * sorting by order, highest first.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evvetec.bratenix.bean.FoodDetails;

import java.util.ArrayList;
import java.util.List;

public final class FoodDetailsDaoImpl implements FoodDetailsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<FoodDetails> __insertionAdapterOfFoodDetails;

  public final EntityDeletionOrUpdateAdapter<FoodDetails> __deletionAdapterOfFoodDetails;

  public final EntityDeletionOrUpdateAdapter<FoodDetails> __updateAdapterOfFoodDetails;

  public FoodDetailsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // One prepared statement, rebound per call. OR REPLACE overwrites an existing row with the
    // same nonzero id: inserting id 12 over a stored row 12 swaps in the new values.
    this.__insertionAdapterOfFoodDetails = new EntityInsertionAdapter<FoodDetails>(__db) {
      @Override
      public String createQuery() {
        // an id of 0 becomes NULL, so SQLite assigns a new row id
        return "INSERT OR REPLACE INTO `foodDetails` (`id`,`res`,`title`,`order`,`pid`,`local_img`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodDetails value) {
        // Placeholders: 1 id, 2 res, 3 title, 4 order, 5 pid, 6 local_img. The int fields order
        // and pid are bound directly; null strings go through bindNull because bindString does not
        // accept null.
        stmt.bindLong(1, value.getId());
        if (value.getRes() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRes());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getOrder());
        stmt.bindLong(5, value.getPid());
        if (value.getLocal_img() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocal_img());
        }
      }
    };
    // Matches on id alone; other fields are ignored, and an id with no row deletes nothing without
    // error.
    this.__deletionAdapterOfFoodDetails = new EntityDeletionOrUpdateAdapter<FoodDetails>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `foodDetails` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodDetails value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFoodDetails = new EntityDeletionOrUpdateAdapter<FoodDetails>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, unlike the category update's OR ABORT: if the new values break a uniqueness
        // constraint held by another row, SQLite deletes that row and this update goes ahead
        // instead of throwing.
        return "UPDATE OR REPLACE `foodDetails` SET `id` = ?,`res` = ?,`title` = ?,`order` = ?,`pid` = ?,`local_img` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodDetails value) {
        stmt.bindLong(1, value.getId());
        if (value.getRes() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRes());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getOrder());
        stmt.bindLong(5, value.getPid());
        if (value.getLocal_img() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocal_img());
        }
        // id is bound twice, as the new value at 1 and the WHERE key at 7, so the row keeps its
        // id.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public List<FoodDetails> getByPid(final int pid) {
    // Rows come back highest order first: orders 2, 9, 5 under one pid are returned as 9, 5, 2. An
    // unmatched pid yields an empty list.
    final String _sql = "SELECT * FROM foodDetails Where `pid`= ? ORDER BY `order` DESC";
    // Pooled statement with one argument slot, filled by pid below; the finally block returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are resolved once by name before the loop; a missing column throws rather than
      // reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRes = CursorUtil.getColumnIndexOrThrow(_cursor, "res");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      // order is a SQL keyword, which is why the queries quote it in backticks; here it is only a
      // cursor column name.
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfLocalImg = CursorUtil.getColumnIndexOrThrow(_cursor, "local_img");
      final List<FoodDetails> _result = new ArrayList<FoodDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FoodDetails _item;
        // Filled field by field through setters after the no-argument constructor, unlike the
        // category bean.
        _item = new FoodDetails();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRes;
        _tmpRes = _cursor.getString(_cursorIndexOfRes);
        _item.setRes(_tmpRes);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        _item.setPid(_tmpPid);
        final String _tmpLocal_img;
        _tmpLocal_img = _cursor.getString(_cursorIndexOfLocalImg);
        _item.setLocal_img(_tmpLocal_img);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading throws, so the cursor closes and the statement goes back to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FoodDetails> getAll() {
    // Same column mapping as getByPid but with no filter or ORDER BY, so this query fixes no row
    // order.
    final String _sql = "SELECT * FROM foodDetails";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRes = CursorUtil.getColumnIndexOrThrow(_cursor, "res");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfLocalImg = CursorUtil.getColumnIndexOrThrow(_cursor, "local_img");
      // Pre-sized to the row count; an empty table gives an empty list.
      final List<FoodDetails> _result = new ArrayList<FoodDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FoodDetails _item;
        _item = new FoodDetails();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRes;
        _tmpRes = _cursor.getString(_cursorIndexOfRes);
        _item.setRes(_tmpRes);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        _item.setPid(_tmpPid);
        final String _tmpLocal_img;
        _tmpLocal_img = _cursor.getString(_cursorIndexOfLocalImg);
        _item.setLocal_img(_tmpLocal_img);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final FoodDetails detail) {
    // Fails fast if called inside a suspending transaction. Should handle throw,
    // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the delete
    // back; insert and update follow the same pattern.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFoodDetails.handle(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final FoodDetails detail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A duplicate id replaces the stored row rather than failing.
      __insertionAdapterOfFoodDetails.insert(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FoodDetails detail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id with no stored row updates nothing; the change commits only if handle returns
      // normally.
      __updateAdapterOfFoodDetails.handle(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
