package app.util2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today's date and the time of day as the ongoing notification shows them.
 */
object DateFormatter {
    /** The date in Chinese with the weekday, e.g. 12月14日 星期一. */
    fun getChineseDate(): String = SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(Date())

    /** The time of day, e.g. 09:05. */
    val currentTime: String
        get() = SimpleDateFormat("HH:mm", Locale.CHINA).format(Date())
}
