package app.health.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day labels ("yyyy-MM-dd", local time) for comparing the days of two times.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }
}
