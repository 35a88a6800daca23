/*
 * Declares access to the foodDetails table: inserts and updates replace on conflict, delete
 * matches the entity's key, and rows are read all at once or filtered by pid.
 */
package app.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.evvetec.bratenix.bean.FoodDetails;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface FoodDetailsDao {
    @Insert(onConflict = REPLACE)
    void insert(@NotNull FoodDetails detail);

    @Query("SELECT * FROM foodDetails")
    @NotNull
    List<FoodDetails> getAll();

    /**
     * Highest order first: orders 2, 9, 5 come back as 9, 5, 2.
     */
    @Query("SELECT * FROM foodDetails Where `pid`= :pid ORDER BY `order` DESC")
    @NotNull
    List<FoodDetails> getByPid(int pid);

    @Update(onConflict = REPLACE)
    void update(@NotNull FoodDetails detail);

    @Delete
    void delete(@NotNull FoodDetails detail);
}
