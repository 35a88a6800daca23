package app.keep.account.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates of the bookkeeping screens; times come as epoch milliseconds in text, as the account rows
 * store them (text that is no number counts as 0).
 */
object DateUtils2 {

    /** The month of the time, "yyyy-MM": the month budget's key, and year and month on the tab. */
    fun formatDate(time: String): String = format("yyyy-MM", time)

    /** The month heading of the bill list, "yyyy年MM月". */
    fun formatTime(time: String): String = format("yyyy年MM月", time)

    /** Today, "yyyy-MM-dd". */
    fun getCurrentDate(): String = format("yyyy-MM-dd", System.currentTimeMillis().toString())

    private fun format(pattern: String, time: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time.toLongOrNull() ?: 0L))
}
