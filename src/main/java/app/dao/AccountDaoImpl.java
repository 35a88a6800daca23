/*
 * Implements the account queries against a RoomDatabase by binding SQL statements by hand and
 * mapping cursor rows into AccountMenuBean objects column by column. Each read acquires a pooled
 * RoomSQLiteQuery, binds the millisecond time argument, runs it, and closes the cursor and
 * releases the statement in finally blocks. getMonthlySummaries and getYesterdayTotal run inside a
 * transaction. The summaries make two queries: first the grouped totals, then, through
 * __fetchAccountMenusByTime, the entries filed under each group key. Writes go through one
 * insertion adapter created in the constructor and reused for each insert.
 */
package app.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evvetec.bratenix.bean.AccountMenuBean;
import com.evvetec.bratenix.bean.AccountYearMenuBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class AccountDaoImpl implements AccountDao {
  /**
   * Database handle used for every query and transaction and by the insertion adapter.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor; for each insert it uses the INSERT OR REPLACE text from
   * createQuery and fills the statement with bind.
   */
  public final EntityInsertionAdapter<AccountMenuBean> __insertionAdapterOfAccountMenuBean;

  public AccountDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountMenuBean = new EntityInsertionAdapter<AccountMenuBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an aId of 0 as NULL rather than 0, and OR REPLACE removes any
        // existing row that conflicts before the new row is written.
        return "INSERT OR REPLACE INTO `account` (`aId`,`pid`,`res`,`title`,`typeDetail`,`money`,`time`,`buyUnitPrice`,`buyNumber`,`descContent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountMenuBean value) {
        // Parameter indexes follow the column order in createQuery, from 1 for aId to 10 for
        // descContent, so reordering either side puts values in the wrong columns.
        stmt.bindLong(1, value.getAId());
        stmt.bindLong(2, value.getPid());
        // A null field is bound as SQL NULL instead of being passed to bindString.
        if (value.getRes() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRes());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getTypeDetail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTypeDetail());
        }
        if (value.getMoney() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMoney());
        }
        if (value.getTime() == null) {
          stmt.bindNull(7);
        } else {
          // time is bound as text; the read queries divide it by 1000, which makes SQLite treat
          // the text as a number.
          stmt.bindString(7, value.getTime());
        }
        if (value.getUnitPrice() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUnitPrice());
        }
        if (value.getBuyNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBuyNumber());
        }
        if (value.getDescContent() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescContent());
        }
      }
    };
  }

  @Override
  public void insert(final AccountMenuBean menuBean) {
    // The insert runs in its own transaction: setTransactionSuccessful is reached only if the
    // insert did not throw, and endTransaction in finally then commits or rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountMenuBean.insert(menuBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AccountMenuBean> getMonthMenus(final long checkTime) {
    // Both sides are cut to the first instant of their UTC month after integer division of
    // milliseconds by 1000, so any entry in the same calendar month as checkTime matches; 3999 ms
    // and 3000 ms both become second 3.
    final String _sql = "SELECT * FROM account Where datetime(`time`/1000,'unixepoch','start of month') = datetime(?/1000,'unixepoch','start of month') order by time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checkTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once before the loop; getColumnIndexOrThrow fails at once if
      // a column is absent instead of reading the wrong one.
      final int _cursorIndexOfAId = CursorUtil.getColumnIndexOrThrow(_cursor, "aId");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfRes = CursorUtil.getColumnIndexOrThrow(_cursor, "res");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTypeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "typeDetail");
      final int _cursorIndexOfMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "money");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "buyUnitPrice");
      final int _cursorIndexOfBuyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "buyNumber");
      final int _cursorIndexOfDescContent = CursorUtil.getColumnIndexOrThrow(_cursor, "descContent");
      // getCount presizes the list to the number of result rows.
      final List<AccountMenuBean> _result = new ArrayList<AccountMenuBean>(_cursor.getCount());
      // Rows arrive newest first because of ORDER BY time DESC, and the list keeps that order.
      while(_cursor.moveToNext()) {
        final AccountMenuBean _item;
        _item = new AccountMenuBean();
        final int _tmpAId;
        // aId and pid are read as int; the other fields are read as text, so a NULL column gives a
        // null field.
        _tmpAId = _cursor.getInt(_cursorIndexOfAId);
        _item.setAId(_tmpAId);
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        _item.setPid(_tmpPid);
        final String _tmpRes;
        _tmpRes = _cursor.getString(_cursorIndexOfRes);
        _item.setRes(_tmpRes);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpTypeDetail;
        _tmpTypeDetail = _cursor.getString(_cursorIndexOfTypeDetail);
        _item.setTypeDetail(_tmpTypeDetail);
        final String _tmpMoney;
        _tmpMoney = _cursor.getString(_cursorIndexOfMoney);
        _item.setMoney(_tmpMoney);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpUnitPrice;
        _tmpUnitPrice = _cursor.getString(_cursorIndexOfUnitPrice);
        _item.setUnitPrice(_tmpUnitPrice);
        final String _tmpBuyNumber;
        _tmpBuyNumber = _cursor.getString(_cursorIndexOfBuyNumber);
        _item.setBuyNumber(_tmpBuyNumber);
        final String _tmpDescContent;
        _tmpDescContent = _cursor.getString(_cursorIndexOfDescContent);
        _item.setDescContent(_tmpDescContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement back to the pool happen even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AccountMenuBean> getMonthMenusByPid(final int pid, final long checkTime) {
    // Same month filter as getMonthMenus plus a pid match; argument 1 is pid and argument 2 is
    // checkTime, matching the order of the ? marks in the text.
    final String _sql = "SELECT * FROM account Where `pid`=? and  datetime(`time`/1000,'unixepoch','start of month') = datetime(?/1000,'unixepoch','start of month') order by time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, checkTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAId = CursorUtil.getColumnIndexOrThrow(_cursor, "aId");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfRes = CursorUtil.getColumnIndexOrThrow(_cursor, "res");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTypeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "typeDetail");
      final int _cursorIndexOfMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "money");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "buyUnitPrice");
      final int _cursorIndexOfBuyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "buyNumber");
      final int _cursorIndexOfDescContent = CursorUtil.getColumnIndexOrThrow(_cursor, "descContent");
      final List<AccountMenuBean> _result = new ArrayList<AccountMenuBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccountMenuBean _item;
        _item = new AccountMenuBean();
        final int _tmpAId;
        _tmpAId = _cursor.getInt(_cursorIndexOfAId);
        _item.setAId(_tmpAId);
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        _item.setPid(_tmpPid);
        final String _tmpRes;
        _tmpRes = _cursor.getString(_cursorIndexOfRes);
        _item.setRes(_tmpRes);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpTypeDetail;
        _tmpTypeDetail = _cursor.getString(_cursorIndexOfTypeDetail);
        _item.setTypeDetail(_tmpTypeDetail);
        final String _tmpMoney;
        _tmpMoney = _cursor.getString(_cursorIndexOfMoney);
        _item.setMoney(_tmpMoney);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpUnitPrice;
        _tmpUnitPrice = _cursor.getString(_cursorIndexOfUnitPrice);
        _item.setUnitPrice(_tmpUnitPrice);
        final String _tmpBuyNumber;
        _tmpBuyNumber = _cursor.getString(_cursorIndexOfBuyNumber);
        _item.setBuyNumber(_tmpBuyNumber);
        final String _tmpDescContent;
        _tmpDescContent = _cursor.getString(_cursorIndexOfDescContent);
        _item.setDescContent(_tmpDescContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AccountYearMenuBean> getMonthlySummaries() {
    // Groups rows by year and month text, for example '202403'; moneys is the sum of amounts.
    final String _sql = "SELECT STRFTIME('%Y%m', datetime(`time`/1000, 'unixepoch'))  as times ,sum(money) as moneys FROM account group by STRFTIME('%Y%m', datetime(time/1000, 'unixepoch'))";
    // The query takes no arguments, so the statement is acquired with a bind count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The transaction spans the grouped query and the entry query issued by
    // __fetchAccountMenusByTime, so both reads happen within one transaction.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "times");
        final int _cursorIndexOfMoneys = CursorUtil.getColumnIndexOrThrow(_cursor, "moneys");
        // Maps each group key to the list that will collect its entries, one list per distinct
        // key.
        final ArrayMap<String, ArrayList<AccountMenuBean>> _map = new ArrayMap<String, ArrayList<AccountMenuBean>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfTimes);
          // A key seen again keeps its first list rather than getting a new empty one.
          if (_map.get(_tmpKey) == null) {
            _map.put(_tmpKey, new ArrayList<AccountMenuBean>());
          }
        }
        // Rewinds to before the first row so the second loop reads every group again from the
        // start.
        _cursor.moveToPosition(-1);
        // Fills the lists in _map in place; the result items built below hold those same list
        // objects.
        __fetchAccountMenusByTime(_map);
        final List<AccountYearMenuBean> _result = new ArrayList<AccountYearMenuBean>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AccountYearMenuBean _item;
          final String _tmpTimes;
          _tmpTimes = _cursor.getString(_cursorIndexOfTimes);
          final String _tmpMoneys;
          _tmpMoneys = _cursor.getString(_cursorIndexOfMoneys);
          final ArrayList<AccountMenuBean> _tmpListOfContentList;
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfTimes);
          final ArrayList<AccountMenuBean> _tmpListOfContentList_1 = _map.get(_tmpKey_1);
          // A key with no list gets a fresh empty list, so the list passed to AccountYearMenuBean
          // is never null.
          if (_tmpListOfContentList_1 != null) {
            _tmpListOfContentList = _tmpListOfContentList_1;
          } else {
            _tmpListOfContentList = new ArrayList<AccountMenuBean>();
          }
          _item = new AccountYearMenuBean(_tmpTimes,_tmpMoneys,_tmpListOfContentList);
          _result.add(_item);
        }
        // Marked successful only after every row is built, so an exception leaves endTransaction
        // to roll back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getMonthTotal(final long checkTime) {
    final String _sql = "SELECT sum(money) FROM account Where datetime(`time`/1000,'unixepoch','start of month') = datetime(?/1000,'unixepoch','start of month')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checkTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // An aggregate without GROUP BY yields one row, so moveToFirst normally succeeds; the column
      // holds NULL when no entries fall in the month, and getString then returns null.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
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
  public String getYesterdayTotal(final long checkTime) {
    // Matches entries whose UTC calendar day is the day before checkTime's UTC day; the '-1 day'
    // modifier also steps back across a month or year boundary.
    final String _sql = "SELECT sum(money) FROM account WHERE date(`time`/1000,'unixepoch') = date(?/1000,'unixepoch','-1 day')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, checkTime);
    __db.assertNotSuspendingTransaction();
    // This single read runs inside its own transaction, which is committed after the value is
    // read.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final String _result;
        if(_cursor.moveToFirst()) {
          _result = _cursor.getString(0);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * For every row whose time value equals one of the map keys, builds an AccountMenuBean and adds
   * it to that key's list in _map. Maps larger than the bind-parameter limit are split and handled
   * recursively.
   */
  private void __fetchAccountMenusByTime(
      final ArrayMap<String, ArrayList<AccountMenuBean>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys no query is issued, since the IN list would have no placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Splits the keys into chunks of at most MAX_BIND_PARAMETER_CNT because each key takes one ?
    // placeholder; with a limit of N and 2N+1 keys, the loop makes recursive calls for N, N and
    // then 1 key.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<AccountMenuBean>> _tmpInnerMap = new ArrayMap<String, ArrayList<AccountMenuBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the same list objects as _map, so rows added during a recursive call
        // land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchAccountMenusByTime(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<AccountMenuBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk; this is skipped when the key count is an exact multiple of
      // the limit, because the last full chunk already went out inside the loop.
      if (_tmpIndex > 0) {
        __fetchAccountMenusByTime(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `aId`,`pid`,`res`,`title`,`typeDetail`,`money`,`time`,`buyUnitPrice`,`buyNumber`,`descContent` FROM `account` WHERE `time` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one comma-separated placeholder per key; three keys give ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the key set's iteration order, one per placeholder built above.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing; without a time column no row can be matched
      // to a key, so nothing is added.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "time");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each remaining column is optional: a -1 index leaves that bean field at its default.
      final int _cursorIndexOfAId = CursorUtil.getColumnIndex(_cursor, "aId");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndex(_cursor, "pid");
      final int _cursorIndexOfRes = CursorUtil.getColumnIndex(_cursor, "res");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
      final int _cursorIndexOfTypeDetail = CursorUtil.getColumnIndex(_cursor, "typeDetail");
      final int _cursorIndexOfMoney = CursorUtil.getColumnIndex(_cursor, "money");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndex(_cursor, "time");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndex(_cursor, "buyUnitPrice");
      final int _cursorIndexOfBuyNumber = CursorUtil.getColumnIndex(_cursor, "buyNumber");
      final int _cursorIndexOfDescContent = CursorUtil.getColumnIndex(_cursor, "descContent");
      while (_cursor.moveToNext()) {
        // Rows whose time value is not a map key are skipped; each matching row is appended to the
        // shared list, so one key can collect several entries.
        final ArrayList<AccountMenuBean> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final AccountMenuBean _item_1;
          _item_1 = new AccountMenuBean();
          if (_cursorIndexOfAId != -1) {
            final int _tmpAId;
            _tmpAId = _cursor.getInt(_cursorIndexOfAId);
            _item_1.setAId(_tmpAId);
          }
          if (_cursorIndexOfPid != -1) {
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            _item_1.setPid(_tmpPid);
          }
          if (_cursorIndexOfRes != -1) {
            final String _tmpRes;
            _tmpRes = _cursor.getString(_cursorIndexOfRes);
            _item_1.setRes(_tmpRes);
          }
          if (_cursorIndexOfTitle != -1) {
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item_1.setTitle(_tmpTitle);
          }
          if (_cursorIndexOfTypeDetail != -1) {
            final String _tmpTypeDetail;
            _tmpTypeDetail = _cursor.getString(_cursorIndexOfTypeDetail);
            _item_1.setTypeDetail(_tmpTypeDetail);
          }
          if (_cursorIndexOfMoney != -1) {
            final String _tmpMoney;
            _tmpMoney = _cursor.getString(_cursorIndexOfMoney);
            _item_1.setMoney(_tmpMoney);
          }
          if (_cursorIndexOfTime != -1) {
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            _item_1.setTime(_tmpTime);
          }
          if (_cursorIndexOfUnitPrice != -1) {
            final String _tmpUnitPrice;
            _tmpUnitPrice = _cursor.getString(_cursorIndexOfUnitPrice);
            _item_1.setUnitPrice(_tmpUnitPrice);
          }
          if (_cursorIndexOfBuyNumber != -1) {
            final String _tmpBuyNumber;
            _tmpBuyNumber = _cursor.getString(_cursorIndexOfBuyNumber);
            _item_1.setBuyNumber(_tmpBuyNumber);
          }
          if (_cursorIndexOfDescContent != -1) {
            final String _tmpDescContent;
            _tmpDescContent = _cursor.getString(_cursorIndexOfDescContent);
            _item_1.setDescContent(_tmpDescContent);
          }
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
