/*
 * getSetting takes the first row SQLite yields, with no ORDER BY, or null when the table is empty.
 * insert is the only write, so a stored setting can change only by being replaced whole.
 */
package app.sport.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.alvaza.sport.db.SportsSetting;

/**
 * Room data access for the single-row sports_setting table.
 */
@Dao
public interface SportsSettingDao {
    @Query("SELECT * FROM sports_setting LIMIT 1")
    @org.jetbrains.annotations.Nullable
    SportsSetting getSetting();

    /**
     * Replaces the row with the same id; returns the row id written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(@org.jetbrains.annotations.NotNull SportsSetting setting);
}
