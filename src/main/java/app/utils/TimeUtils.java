/*
 * Truncates a time to midnight of its day in the device's default time zone.
 */
package app.utils;

import java.util.Calendar;

public class TimeUtils {

    /**
     * The start (00:00 local time) of the day of the time, in milliseconds.
     */
    public static long getDayStart(long timeMillis) {
        // Calendar.getInstance uses the default zone, so for example 14:30:15.250 local time
        // becomes 00:00:00.000 of that same local day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
