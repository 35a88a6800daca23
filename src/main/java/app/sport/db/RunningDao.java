/*
 * Declares the Room operations on RUNNING. insert replaces, keeping one row per date. findByDate
 * gives null when the date is absent, and findByDates looks up many dates at once. RunningDaoImpl
 * carries them out.
 */
package app.sport.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room data access for the RUNNING table, keyed by the current_date string.
 */
@Dao
public interface RunningDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@org.jetbrains.annotations.NotNull Running record);

    @Query("SELECT * FROM RUNNING WHERE `current_date` = :dateStr")
    @org.jetbrains.annotations.Nullable
    Running findByDate(@org.jetbrains.annotations.NotNull String dateStr);

    @Query("SELECT * FROM RUNNING WHERE `current_date` IN (:dateStrs)")
    @org.jetbrains.annotations.Nullable
    List<Running> findByDates(@org.jetbrains.annotations.NotNull List<String> dateStrs);
}
