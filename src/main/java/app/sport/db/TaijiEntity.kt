package app.sport.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// 太极表
@Entity(tableName = "TAIJI")
data class TaijiEntity(
    @PrimaryKey
    @ColumnInfo(name = "current_date")
    override val date: String,
    @ColumnInfo(name = "total_time")
    override var totalTime: Long,
    @ColumnInfo(name = "total_calorie")
    override var totalCalorie: Double,
    @ColumnInfo(name = "calorie_unit")
    override val calorieUnit: Double = 0.23
) : ExerciseRecord(date, totalTime, totalCalorie, calorieUnit)
