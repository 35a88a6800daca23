/*
 * Room reads and writes of TAIJI day rows, carried out by TaijiDaoImpl; current_date is the
 * primary key, so each date has at most one row.
 */
package app.sport.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room data access for the TAIJI table, keyed by the current_date string.
 */
@Dao
public interface TaijiDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@org.jetbrains.annotations.NotNull TaijiEntity record);

    @Query("SELECT * FROM TAIJI WHERE `current_date` = :dateStr")
    @org.jetbrains.annotations.Nullable
    TaijiEntity findByDate(@org.jetbrains.annotations.NotNull String dateStr);

    /**
     * Dates with no row are absent from the result, and without ORDER BY the row order is not
     * fixed.
     */
    @Query("SELECT * FROM TAIJI WHERE `current_date` IN (:dateStrs)")
    @org.jetbrains.annotations.Nullable
    List<TaijiEntity> findByDates(@org.jetbrains.annotations.NotNull List<String> dateStrs);
}
