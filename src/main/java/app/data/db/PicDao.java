package app.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.bramerel.app.bean.HotPicBean;
import com.bramerel.app.bean.LocalPicBean;

import java.util.List;

import u.c.a.d;
import u.c.a.e_2;

/**
 * Room generates the implementation; both insert overloads use INSERT OR ABORT, so a duplicate key
 * fails the call.
 */
@Dao
public interface PicDao {

    //Local Pictures
    @Transaction
    @Insert
    void insert(@d LocalPicBean pic);
    @e_2
    @Query("SELECT * FROM LocalPicBean")
    List<LocalPicBean> getLocalPics();
    //HotPictures
    @Insert
    void insert(@d HotPicBean pic);
    /**
     * Both queries read the whole table with no ordering or filter.
     */
    @d
    @Query("SELECT * FROM HotPicBean")
    List<HotPicBean> getHotPics();
}
