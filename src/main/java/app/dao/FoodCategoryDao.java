/*
 * Declares Room access to the foodCategory table: insert replaces a conflicting row, getAll reads
 * every row, and update and delete act on the stored row matching the given bean.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.evvetec.bratenix.bean.FoodCategoryBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface FoodCategoryDao {
    @Insert(onConflict= OnConflictStrategy.REPLACE)
    public void  insert(@NotNull FoodCategoryBean foodCategory);

    @Query("SELECT * FROM foodCategory")
    public @NotNull List<FoodCategoryBean>  getAll();

    @Update
    public void  update(@NotNull FoodCategoryBean foodCategory);

    @Delete
    public void  delete(@NotNull FoodCategoryBean foodCategory);
}
