/*
 * Declares the Room data access contract for BADMINTON rows, which are found by their current_date
 * text. It offers inserts that overwrite on conflict, update and delete by entity, and reads of
 * every row, one date or a set of dates.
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
public interface BadmintonDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@org.jetbrains.annotations.NotNull Badminton badminton);

    @Update
    void update(@org.jetbrains.annotations.NotNull Badminton badminton);

    @Delete
    void delete(@org.jetbrains.annotations.NotNull Badminton badminton);

    @Query("select * from BADMINTON")
    @org.jetbrains.annotations.NotNull
    List<Badminton> getAll();

    /**
     * Backticks make SQLite treat current_date as the column rather than its CURRENT_DATE keyword.
     * Null comes back when no row has the date.
     */
    @Query("SELECT * FROM BADMINTON WHERE `current_date` = :dateStr")
    @org.jetbrains.annotations.Nullable
    Badminton findByDate(@org.jetbrains.annotations.NotNull String dateStr);

    @Query("SELECT * FROM BADMINTON WHERE `current_date` IN (:dateStrs)")
    @org.jetbrains.annotations.Nullable
    List<Badminton> findByDates(@org.jetbrains.annotations.NotNull List<String> dateStrs);
}
