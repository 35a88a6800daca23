package app.sport.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// 跑步表
@Entity(tableName = "RUNNING")
data class Running(
    @PrimaryKey
    @ColumnInfo(name = "current_date")
    override val date: String,
    @ColumnInfo(name = "total_time")
    override var totalTime: Long,
    @ColumnInfo(name = "total_calorie")
    override var totalCalorie: Double,
    @ColumnInfo(name = "calorie_unit")
    override val calorieUnit: Double = 0.17
) : ExerciseRecord(date, totalTime, totalCalorie, calorieUnit)
