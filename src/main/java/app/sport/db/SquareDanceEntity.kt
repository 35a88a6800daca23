/*
 * Defines the Room table SQUAREDANCE with one row per date string, which is the primary key,
 * holding accumulated time, accumulated calories and a calorie unit that defaults to 0.12.
 */
package app.sport.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// 广场舞表
@Entity(tableName = "SQUAREDANCE")
data class 
    SquareDanceEntity(
    @PrimaryKey
    @ColumnInfo(name = "current_date")
    override val date: String,
    @ColumnInfo(name = "total_time")
    override var totalTime: Long,
    @ColumnInfo(name = "total_calorie")
    override var totalCalorie: Double,
    @ColumnInfo(name = "calorie_unit")
    override val calorieUnit: Double = 0.12
) : ExerciseRecord(date, totalTime, totalCalorie, calorieUnit)
