package app.sport.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Room data access for the BADMINTON table, keyed by the current_date string.
 */
@Dao
public interface BadmintonDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@u.c.a.d Badminton badminton);

    @Update
    void update(@u.c.a.d Badminton badminton);

    @Delete
    void delete(@u.c.a.d Badminton badminton);

    @Query("select * from BADMINTON")
    @u.c.a.d
    List<Badminton> getAll();

    /**
     * Returns null when no row matches; at most the first matching row is returned.
     */
    @Query("SELECT * FROM BADMINTON WHERE `current_date` = :dateStr")
    @u.c.a.e_2
    Badminton findByDate(@u.c.a.d String dateStr);

    /**
     * An empty list produces an empty IN clause and matches nothing.
     */
    @Query("SELECT * FROM BADMINTON WHERE `current_date` IN (:dateStrs)")
    @u.c.a.e_2
    List<Badminton> findByDates(@u.c.a.d List<String> dateStrs);
}
