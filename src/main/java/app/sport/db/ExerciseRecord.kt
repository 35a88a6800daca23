package app.sport.db

/**
 * One day of one sport: the date ("yyyy-MM-dd"), the seconds spent, the calories burnt and the
 * calories one second of this sport burns. Each sport's table row extends it.
 */
open class ExerciseRecord(
    open val date: String,
    open var totalTime: Long,
    open var totalCalorie: Double,
    open val calorieUnit: Double
)
