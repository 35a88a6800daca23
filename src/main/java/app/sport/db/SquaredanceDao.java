/*
 * Room reads and writes of square-dance day rows: insert stores one row per date, findByDate
 * fetches one, and findByDates fetches several in one query.
 */
package app.sport.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room data access for the SQUAREDANCE table, keyed by the current_date string.
 */
@Dao
public interface SquaredanceDao {
    /**
     * REPLACE overwrites an existing row with the same date instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@org.jetbrains.annotations.NotNull SquareDanceEntity record);

    @Query("SELECT * FROM SQUAREDANCE WHERE `current_date` = :dateStr")
    @org.jetbrains.annotations.Nullable
    SquareDanceEntity findByDate(@org.jetbrains.annotations.NotNull String dateStr);

    @Query("SELECT * FROM SQUAREDANCE WHERE `current_date` IN (:dateStrs)")
    @org.jetbrains.annotations.Nullable
    List<SquareDanceEntity> findByDates(@org.jetbrains.annotations.NotNull List<String> dateStrs);
}
