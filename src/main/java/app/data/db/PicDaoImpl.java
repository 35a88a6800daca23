/*
 * Implements PicDao by binding each bean's fields into positional SQL parameters and by rebuilding
 * beans from cursor columns looked up by name. Both inserts go through an EntityInsertionAdapter
 * that the constructor builds once, and each runs inside a transaction on the shared database.
 * Both reads run a parameterless SELECT, walk the cursor once, and always close it and release the
 * pooled query. LocalPicBean rows store a local id followed by the same fourteen columns as
 * HotPicBean, so the local paths repeat the hot-picture binding one position later.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bramerel.app.bean.HotPicBean;
import com.bramerel.app.bean.LocalPicBean;

import java.util.ArrayList;
import java.util.List;

public final class PicDaoImpl implements PicDao {
  /**
   * Every method here shares this database: the adapters compile their INSERT statements against
   * it and the reads query it directly.
   */
  public final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by every call to insert(HotPicBean).
   */
  public final EntityInsertionAdapter<HotPicBean> __insertionAdapterOfHotPicBean;

  /**
   * Serves the same role for LocalPicBean rows, whose statement has one more placeholder than the
   * hot-picture one.
   */
  public final EntityInsertionAdapter<LocalPicBean> __insertionAdapterOfLocalPicBean;

  /**
   * Builds both insertion adapters up front; the fields are final, so every insert method can use
   * them without checks.
   */
  public PicDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHotPicBean = new EntityInsertionAdapter<HotPicBean>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR ABORT, a constraint conflict fails the statement and throws rather than
        // replacing or skipping the row. The fourteen column names fix the order that bind must
        // follow.
        return "INSERT OR ABORT INTO `HotPicBean` (`pic_id`,`tag_list`,`pic_name`,`ratio`,`type`,`lock`,`is_new`,`like_count`,`author_name`,`pic_url`,`thumb_url`,`group_id`,`group_name`,`localUrlPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column list above, so pic_id is 1 and localUrlPath
      // is 14. Reordering either side writes values into the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, HotPicBean value) {
        // Each nullable field is tested first because bindLong and bindString take a value, not
        // null. A null field is written as SQL NULL, and a non-null Long is unboxed into the long
        // parameter.
        if (value.getPic_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPic_id());
        }
        // The tag list is stored as one text column through StringListConverter; whenever the
        // converter yields null, the column is written as NULL.
        final String _tmp = StringListConverter.fromStringList(value.getTag_list());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getPic_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPic_name());
        }
        if (value.getRatio() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRatio());
        }
        // Integer fields such as type, lock, is_new and like_count are widened to long for
        // binding, and SQLite stores them as integers.
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getType());
        }
        if (value.getLock() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLock());
        }
        if (value.is_new() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.is_new());
        }
        if (value.getLike_count() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLike_count());
        }
        if (value.getAuthor_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAuthor_name());
        }
        if (value.getPic_url() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPic_url());
        }
        if (value.getThumb_url() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThumb_url());
        }
        if (value.getGroup_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getGroup_id());
        }
        if (value.getGroup_name() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGroup_name());
        }
        // localUrlPath is bound like the other columns, even though the read path sets it through
        // a setter rather than the constructor.
        if (value.getLocalUrlPath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLocalUrlPath());
        }
      }
    };
    // The statement has the same shape as the hot-picture adapter with localPicId prepended, so
    // every embedded column sits one placeholder later; for example, pic_id is at 2 and
    // localUrlPath at 15.
    this.__insertionAdapterOfLocalPicBean = new EntityInsertionAdapter<LocalPicBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `LocalPicBean` (`localPicId`,`pic_id`,`tag_list`,`pic_name`,`ratio`,`type`,`lock`,`is_new`,`like_count`,`author_name`,`pic_url`,`thumb_url`,`group_id`,`group_name`,`localUrlPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalPicBean value) {
        // localPicId is read from the public field rather than a getter, and a null id is bound as
        // NULL.
        final Long _tmpLocalPicId = value.localPicId;
        if (_tmpLocalPicId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmpLocalPicId);
        }
        // The embedded picture is copied once into a local, so the null check and every getter see
        // the same reference.
        final HotPicBean _tmpPicBean = value.picBean;
        if (_tmpPicBean != null) {
          if (_tmpPicBean.getPic_id() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindLong(2, _tmpPicBean.getPic_id());
          }
          final String _tmp = StringListConverter.fromStringList(_tmpPicBean.getTag_list());
          if (_tmp == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmp);
          }
          if (_tmpPicBean.getPic_name() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpPicBean.getPic_name());
          }
          if (_tmpPicBean.getRatio() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpPicBean.getRatio());
          }
          if (_tmpPicBean.getType() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindLong(6, _tmpPicBean.getType());
          }
          if (_tmpPicBean.getLock() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmpPicBean.getLock());
          }
          if (_tmpPicBean.is_new() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindLong(8, _tmpPicBean.is_new());
          }
          if (_tmpPicBean.getLike_count() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindLong(9, _tmpPicBean.getLike_count());
          }
          if (_tmpPicBean.getAuthor_name() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpPicBean.getAuthor_name());
          }
          if (_tmpPicBean.getPic_url() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpPicBean.getPic_url());
          }
          if (_tmpPicBean.getThumb_url() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpPicBean.getThumb_url());
          }
          if (_tmpPicBean.getGroup_id() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindLong(13, _tmpPicBean.getGroup_id());
          }
          if (_tmpPicBean.getGroup_name() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpPicBean.getGroup_name());
          }
          if (_tmpPicBean.getLocalUrlPath() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpPicBean.getLocalUrlPath());
          }
        } else {
          // With no embedded picture, all fourteen of its columns, positions 2 through 15, are
          // written as NULL; getLocalPics turns such an all-NULL row back into a null picture.
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
  }

  /**
   * Runs the single hot-picture insert in its own transaction after asserting that the caller is
   * not inside a suspending transaction.
   */
  @Override
  public void insert(final HotPicBean pic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHotPicBean.insert(pic);
      // This line is reached only if the insert returned, so endTransaction below then commits. An
      // exception from the insert, such as an ABORT on a constraint conflict, skips this line, the
      // transaction rolls back, and the exception propagates.
      __db.setTransactionSuccessful();
    } finally {
      // Sits in finally so begin and end stay paired on both success and failure.
      __db.endTransaction();
    }
  }

  /**
   * Follows the same transactional pattern as the hot-picture insert, using the LocalPicBean
   * adapter.
   */
  @Override
  public void insert(final LocalPicBean pic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalPicBean.insert(pic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads every HotPicBean row, unfiltered and in no guaranteed order; an empty table yields an
   * empty list, not null.
   */
  @Override
  public List<HotPicBean> getHotPics() {
    final String _sql = "SELECT * FROM HotPicBean";
    // The query has no placeholders, hence zero arguments. The RoomSQLiteQuery comes from a shared
    // pool and must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread. Passing false means the cursor is not copied into memory first,
    // and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop, so the row loop only does
      // index reads. A column missing from the result makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_id");
      final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
      final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_name");
      final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "ratio");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfLocalUrlPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localUrlPath");
      // The list is sized from the cursor's row count, so it does not grow while filling.
      final List<HotPicBean> _result = new ArrayList<HotPicBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _tmpPic_id;
        // Numeric columns are null-checked first because getLong and getInt return 0 for NULL,
        // which would turn a missing value into a real zero. Text columns skip this check because
        // getString already returns null.
        if (_cursor.isNull(_cursorIndexOfPicId)) {
          _tmpPic_id = null;
        } else {
          _tmpPic_id = _cursor.getLong(_cursorIndexOfPicId);
        }
        final List<String> _tmpTag_list;
        final String _tmp;
        // The stored text goes back through StringListConverter even when the column is NULL, so
        // the converter decides what a NULL tag column becomes.
        _tmp = _cursor.getString(_cursorIndexOfTagList);
        _tmpTag_list = StringListConverter.toStringList(_tmp);
        final String _tmpPic_name;
        _tmpPic_name = _cursor.getString(_cursorIndexOfPicName);
        final String _tmpRatio;
        _tmpRatio = _cursor.getString(_cursorIndexOfRatio);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final Integer _tmpLock;
        if (_cursor.isNull(_cursorIndexOfLock)) {
          _tmpLock = null;
        } else {
          _tmpLock = _cursor.getInt(_cursorIndexOfLock);
        }
        final Integer _tmpIs_new;
        if (_cursor.isNull(_cursorIndexOfIsNew)) {
          _tmpIs_new = null;
        } else {
          _tmpIs_new = _cursor.getInt(_cursorIndexOfIsNew);
        }
        final Integer _tmpLike_count;
        if (_cursor.isNull(_cursorIndexOfLikeCount)) {
          _tmpLike_count = null;
        } else {
          _tmpLike_count = _cursor.getInt(_cursorIndexOfLikeCount);
        }
        final String _tmpAuthor_name;
        _tmpAuthor_name = _cursor.getString(_cursorIndexOfAuthorName);
        final String _tmpPic_url;
        _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
        final String _tmpThumb_url;
        _tmpThumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
        final Long _tmpGroup_id;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroup_id = null;
        } else {
          _tmpGroup_id = _cursor.getLong(_cursorIndexOfGroupId);
        }
        final String _tmpGroup_name;
        _tmpGroup_name = _cursor.getString(_cursorIndexOfGroupName);
        final HotPicBean _item;
        // The constructor takes thirteen values and localUrlPath is not among them, so it is read
        // afterwards and set separately.
        _item = new HotPicBean(_tmpPic_id,_tmpTag_list,_tmpPic_name,_tmpRatio,_tmpType,_tmpLock,_tmpIs_new,_tmpLike_count,_tmpAuthor_name,_tmpPic_url,_tmpThumb_url,_tmpGroup_id,_tmpGroup_name);
        final String _tmpLocalUrlPath;
        _tmpLocalUrlPath = _cursor.getString(_cursorIndexOfLocalUrlPath);
        _item.setLocalUrlPath(_tmpLocalUrlPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both run even if a column
      // lookup or conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every LocalPicBean row the same way as getHotPics, additionally reading localPicId and
   * rebuilding the embedded HotPicBean from the same fourteen named columns.
   */
  @Override
  public List<LocalPicBean> getLocalPics() {
    final String _sql = "SELECT * FROM LocalPicBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "localPicId");
      final int _cursorIndexOfPicId = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_id");
      final int _cursorIndexOfTagList = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_list");
      final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_name");
      final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "ratio");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
      final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pic_url");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfLocalUrlPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localUrlPath");
      final List<LocalPicBean> _result = new ArrayList<LocalPicBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalPicBean _item;
        final Long _tmpLocalPicId;
        // localPicId is nullable in the bean, so a NULL column stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfLocalPicId)) {
          _tmpLocalPicId = null;
        } else {
          _tmpLocalPicId = _cursor.getLong(_cursorIndexOfLocalPicId);
        }
        final HotPicBean _tmpPicBean;
        // The embedded picture counts as absent only when all fourteen of its columns are NULL,
        // and the && chain stops at the first non-null one. For example, a row with only pic_name
        // set still yields a HotPicBean whose other fields are null.
        final boolean _cursorIndexIsNull = _cursor.isNull(_cursorIndexOfPicId)
                && _cursor.isNull(_cursorIndexOfTagList)
                && _cursor.isNull(_cursorIndexOfPicName)
                && _cursor.isNull(_cursorIndexOfRatio)
                && _cursor.isNull(_cursorIndexOfType)
                && _cursor.isNull(_cursorIndexOfLock)
                && _cursor.isNull(_cursorIndexOfIsNew)
                && _cursor.isNull(_cursorIndexOfLikeCount)
                && _cursor.isNull(_cursorIndexOfAuthorName)
                && _cursor.isNull(_cursorIndexOfPicUrl)
                && _cursor.isNull(_cursorIndexOfThumbUrl)
                && _cursor.isNull(_cursorIndexOfGroupId)
                && _cursor.isNull(_cursorIndexOfGroupName)
                && _cursor.isNull(_cursorIndexOfLocalUrlPath);
        // As a result, a HotPicBean saved with every field null cannot be told apart from having
        // no picture, and it reads back as null.
        if (_cursorIndexIsNull) {
          _tmpPicBean = null;
        } else {
          final Long _tmpPic_id;
          if (_cursor.isNull(_cursorIndexOfPicId)) {
            _tmpPic_id = null;
          } else {
            _tmpPic_id = _cursor.getLong(_cursorIndexOfPicId);
          }
          final List<String> _tmpTag_list;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfTagList);
          _tmpTag_list = StringListConverter.toStringList(_tmp);
          final String _tmpPic_name;
          _tmpPic_name = _cursor.getString(_cursorIndexOfPicName);
          final String _tmpRatio;
          _tmpRatio = _cursor.getString(_cursorIndexOfRatio);
          final Integer _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getInt(_cursorIndexOfType);
          }
          final Integer _tmpLock;
          if (_cursor.isNull(_cursorIndexOfLock)) {
            _tmpLock = null;
          } else {
            _tmpLock = _cursor.getInt(_cursorIndexOfLock);
          }
          final Integer _tmpIs_new;
          if (_cursor.isNull(_cursorIndexOfIsNew)) {
            _tmpIs_new = null;
          } else {
            _tmpIs_new = _cursor.getInt(_cursorIndexOfIsNew);
          }
          final Integer _tmpLike_count;
          if (_cursor.isNull(_cursorIndexOfLikeCount)) {
            _tmpLike_count = null;
          } else {
            _tmpLike_count = _cursor.getInt(_cursorIndexOfLikeCount);
          }
          final String _tmpAuthor_name;
          _tmpAuthor_name = _cursor.getString(_cursorIndexOfAuthorName);
          final String _tmpPic_url;
          _tmpPic_url = _cursor.getString(_cursorIndexOfPicUrl);
          final String _tmpThumb_url;
          _tmpThumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
          final Long _tmpGroup_id;
          if (_cursor.isNull(_cursorIndexOfGroupId)) {
            _tmpGroup_id = null;
          } else {
            _tmpGroup_id = _cursor.getLong(_cursorIndexOfGroupId);
          }
          final String _tmpGroup_name;
          _tmpGroup_name = _cursor.getString(_cursorIndexOfGroupName);
          final HotPicBean _item_1;
          _item_1 = new HotPicBean(_tmpPic_id,_tmpTag_list,_tmpPic_name,_tmpRatio,_tmpType,_tmpLock,_tmpIs_new,_tmpLike_count,_tmpAuthor_name,_tmpPic_url,_tmpThumb_url,_tmpGroup_id,_tmpGroup_name);
          final String _tmpLocalUrlPath;
          _tmpLocalUrlPath = _cursor.getString(_cursorIndexOfLocalUrlPath);
          _item_1.setLocalUrlPath(_tmpLocalUrlPath);
          _tmpPicBean = _item_1;
        }
        // Each row yields exactly one LocalPicBean, even when both its id and its picture are
        // null.
        _item = new LocalPicBean(_tmpLocalPicId,_tmpPicBean);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
