/*
 * Room reads and writes of YOGA day rows, one per current_date; unlike TaijiDao and
 * SquaredanceDao, it also updates, deletes and lists every row.
 */
package app.sport.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Room data access for the YOGA table, keyed by the current_date string.
 */
@Dao
public interface YogaDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@org.jetbrains.annotations.NotNull YogaEntity yoga);

    @Update
    void update(@org.jetbrains.annotations.NotNull YogaEntity yoga);

    @Delete
    void delete(@org.jetbrains.annotations.NotNull YogaEntity yoga);

    @Query("select * from YOGA")
    @org.jetbrains.annotations.NotNull
    List<YogaEntity> findAll();

    @Query("SELECT * FROM YOGA WHERE `current_date` = :dateStr")
    @org.jetbrains.annotations.Nullable
    YogaEntity findByDate(@org.jetbrains.annotations.NotNull String dateStr);

    @Query("SELECT * FROM YOGA WHERE `current_date` IN (:dateStrs)")
    @org.jetbrains.annotations.Nullable
    List<YogaEntity> findByDates(@org.jetbrains.annotations.NotNull List<String> dateStrs);
}
