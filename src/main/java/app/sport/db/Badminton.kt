package app.sport.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// 羽毛球表
@Entity(tableName = "BADMINTON")
data class Badminton(
    @PrimaryKey
    @ColumnInfo(name = "current_date")
    override val date: String,
    @ColumnInfo(name = "total_time")
    override var totalTime: Long,
    @ColumnInfo(name = "total_calorie")
    override var totalCalorie: Double,
    @ColumnInfo(name = "calorie_unit")
    override val calorieUnit: Double = 0.1
) : ExerciseRecord(date, totalTime, totalCalorie, calorieUnit)
