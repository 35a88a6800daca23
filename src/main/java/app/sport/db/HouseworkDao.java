/*
 * Declares the Room data access contract for rows of the HOUSWORK table, found by their
 * current_date text. It covers insert with replace on conflict, update, delete, and reads of all
 * rows, one date or a list of dates.
 */
package app.sport.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface HouseworkDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@org.jetbrains.annotations.NotNull Housework housework);

    @Update
    void update(@org.jetbrains.annotations.NotNull Housework housework);

    @Delete
    void delete(@org.jetbrains.annotations.NotNull Housework housework);

    @Query("select * from HOUSWORK")
    @org.jetbrains.annotations.NotNull
    List<Housework> getAll();

    /**
     * Backticks make SQLite read current_date as this table's column, not its built-in current
     * date keyword.
     */
    @Query("SELECT * FROM HOUSWORK WHERE `current_date` = :dateStr")
    @org.jetbrains.annotations.Nullable
    Housework findByDate(@org.jetbrains.annotations.NotNull String dateStr);

    /**
     * Room expands :dateStrs into one placeholder per list element, so the list size sets how many
     * arguments are bound.
     */
    @Query("SELECT * FROM HOUSWORK WHERE `current_date` IN (:dateStrs)")
    @org.jetbrains.annotations.Nullable
    List<Housework> findByDates(@org.jetbrains.annotations.NotNull List<String> dateStrs);
}
