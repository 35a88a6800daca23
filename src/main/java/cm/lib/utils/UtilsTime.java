/*
 * Formats epoch milliseconds as date and time in the device's time zone, with a new formatter for
 * each call.
 */
package cm.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilsTime {

    public static String getDateStringYyyyMmDdHhMmSs(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
