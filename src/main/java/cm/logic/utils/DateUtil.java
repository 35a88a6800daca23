/*
 * Formats epoch milliseconds as a date in the device's time zone, with a fresh formatter for each
 * call.
 */
package cm.logic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getYMDString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
