/*
 * Formats a timestamp as month, day and year, and swaps in localized today or yesterday text when
 * it falls on one of those days.
 */
package app.common

import android.content.Context
import com.bramerel.app.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatter {

    private val datePattern = "MM" + "月" + " dd" + " , yyyy"

    fun formatRelativeDate(context: Context, timestamp: Long): String {
        val formatter = SimpleDateFormat(datePattern,
            Locale.getDefault())
        var date = formatter.format(Date(timestamp))
        val c = Calendar.getInstance()
        val todayDate = formatter.format(c.time)

        // Stepping back a day rolls across years, so on January 1 this gives December 31 of the
        // prior year; because the pattern includes the year, the same date last year does not
        // match.
        c.add(Calendar.DAY_OF_YEAR, -1)
        val yesterdayDate = formatter.format(c.time)

        if (date == todayDate) {
            date = context.getString(R.string.today)
        } else if (date == yesterdayDate) {
            date = context.getString(R.string.yesterday)
        }
        return date
    }

}
