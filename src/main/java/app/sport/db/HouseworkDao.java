package app.sport.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Room data access for the HOUSWORK table, keyed by the current_date string.
 */
@Dao
public interface HouseworkDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@u.c.a.d Housework housework);

    @Update
    void update(@u.c.a.d Housework housework);

    @Delete
    void delete(@u.c.a.d Housework housework);

    @Query("select * from HOUSWORK")
    @u.c.a.d
    List<Housework> getAll();

    /**
     * Returns null when no row matches; at most the first matching row is used.
     */
    @Query("SELECT * FROM HOUSWORK WHERE `current_date` = :dateStr")
    @u.c.a.e_2
    Housework findByDate(@u.c.a.d String dateStr);

    @Query("SELECT * FROM HOUSWORK WHERE `current_date` IN (:dateStrs)")
    @u.c.a.e_2
    List<Housework> findByDates(@u.c.a.d List<String> dateStrs);
}
