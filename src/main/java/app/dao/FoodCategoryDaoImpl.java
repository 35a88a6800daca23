/*
 * Writes, reads and removes food category rows in the foodCategory table through a Room database
 * handle. The constructor builds three statement adapters once, each pairing SQL text with a
 * binder that maps bean getters onto numbered placeholders. insert, update and delete each run one
 * adapter call inside a transaction of their own, while getAll runs a pooled query and rebuilds a
 * bean from every row. The bean's monicker value is kept in the column called name.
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

import com.evvetec.bratenix.bean.FoodCategoryBean;

import java.util.ArrayList;
import java.util.List;

public final class FoodCategoryDaoImpl implements FoodCategoryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<FoodCategoryBean> __insertionAdapterOfFoodCategoryBean;

  public final EntityDeletionOrUpdateAdapter<FoodCategoryBean> __deletionAdapterOfFoodCategoryBean;

  public final EntityDeletionOrUpdateAdapter<FoodCategoryBean> __updateAdapterOfFoodCategoryBean;

  public FoodCategoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter keeps one prepared statement and rebinds it on each call. OR REPLACE makes a
    // duplicate id overwrite the stored row: inserting id 7 twice leaves a single row 7 holding
    // the second call's values.
    this.__insertionAdapterOfFoodCategoryBean = new EntityInsertionAdapter<FoodCategoryBean>(__db) {
      @Override
      public String createQuery() {
        // an id of 0 becomes NULL, so SQLite assigns a new row id
        return "INSERT OR REPLACE INTO `foodCategory` (`id`,`res`,`res1`,`title`,`name`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodCategoryBean value) {
        // Placeholders follow the column list: 1 id, 2 res, 3 res1, 4 title, 5 name. A null string
        // goes through bindNull because bindString does not accept null, so the column stores SQL
        // NULL.
        stmt.bindLong(1, value.getId());
        if (value.getRes() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRes());
        }
        if (value.getRes1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRes1());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getMonicker() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMonicker());
        }
      }
    };
    // Matches on id alone, so the bean's other fields are ignored; an id with no row deletes
    // nothing and raises no error.
    this.__deletionAdapterOfFoodCategoryBean = new EntityDeletionOrUpdateAdapter<FoodCategoryBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `foodCategory` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodCategoryBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFoodCategoryBean = new EntityDeletionOrUpdateAdapter<FoodCategoryBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint clash throws, the calling method then skips
        // setTransactionSuccessful, and its transaction is rolled back.
        return "UPDATE OR ABORT `foodCategory` SET `id` = ?,`res` = ?,`res1` = ?,`title` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodCategoryBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getRes() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRes());
        }
        if (value.getRes1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRes1());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getMonicker() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMonicker());
        }
        // The id is bound twice, as the new value at 1 and as the WHERE key at 6, so the row keeps
        // its id.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public void delete(final FoodCategoryBean category) {
    // Fails fast if called inside a suspending transaction. Should handle throw,
    // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the delete
    // back; insert and update follow the same pattern.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFoodCategoryBean.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final FoodCategoryBean note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFoodCategoryBean.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FoodCategoryBean> getAll() {
    final String _sql = "SELECT * FROM foodCategory";
    // No parameters, hence 0; acquire borrows a statement from a shared pool, which the finally
    // block gives back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are resolved once by name before the loop; a missing column throws rather than
      // reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRes = CursorUtil.getColumnIndexOrThrow(_cursor, "res");
      final int _cursorIndexOfRes1 = CursorUtil.getColumnIndexOrThrow(_cursor, "res1");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMonicker = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // Pre-sized to the row count; an empty table yields an empty list, never null.
      final List<FoodCategoryBean> _result = new ArrayList<FoodCategoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FoodCategoryBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpRes;
        _tmpRes = _cursor.getString(_cursorIndexOfRes);
        final String _tmpRes1;
        _tmpRes1 = _cursor.getString(_cursorIndexOfRes1);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpMonicker;
        _tmpMonicker = _cursor.getString(_cursorIndexOfMonicker);
        // Built through the five-argument constructor, in the order id, res, res1, title, name.
        _item = new FoodCategoryBean(_tmpId,_tmpRes,_tmpRes1,_tmpTitle,_tmpMonicker);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading throws, so the cursor is closed and the pooled statement released
      // every time.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final FoodCategoryBean category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFoodCategoryBean.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
