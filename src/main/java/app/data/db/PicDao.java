/*
 * Declares Room data access for two picture tables, LocalPicBean and HotPicBean. Each table gets a
 * single-row insert and an unfiltered read of every row, and PicDaoImpl implements both against a
 * RoomDatabase.
 */
package app.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.bramerel.app.bean.HotPicBean;
import com.bramerel.app.bean.LocalPicBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface PicDao {

    //Local Pictures
    @Transaction
    @Insert
    void insert(@NotNull LocalPicBean pic);
    @Nullable
    @Query("SELECT * FROM LocalPicBean")
    List<LocalPicBean> getLocalPics();
    //HotPictures
    @Insert
    void insert(@NotNull HotPicBean pic);
    @NotNull
    @Query("SELECT * FROM HotPicBean")
    List<HotPicBean> getHotPics();
}
