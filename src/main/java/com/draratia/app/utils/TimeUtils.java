/*
 * Computes local-time day, week and month boundaries as epoch milliseconds, all built on
 * getDayStart. Week and month ranges end one millisecond before the next period starts, so both
 * ends are inclusive.
 */
package com.draratia.app.utils;

import android.util.Pair;

import java.util.Calendar;

/**
 * Day and week boundaries in local time, in epoch milliseconds.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Midnight that starts the day holding time. */
    public static long getDayStart(long time) {
        // Delegates to a same-named helper in another package; every other method here depends on
        // its result.
        return app.utils.TimeUtils.getDayStart(time);
    }

    /** Midnight that started today. */
    public static long getDayStamp() {
        return getDayStart(System.currentTimeMillis());
    }

    /** Midnight that starts the week (from the locale's first day) holding time. */
    public static long getWeekStamp(long time) {
        // Calendar.getInstance() uses the default time zone and locale, so the week's first day
        // follows the device locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(time));
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        // If moving to the first weekday landed after time, step back one week so the result never
        // lies past time.
        if (calendar.getTimeInMillis() > time) {
            calendar.add(Calendar.WEEK_OF_YEAR, -1);
        }
        return calendar.getTimeInMillis();
    }

    /** First and last millisecond of the week holding time. */
    public static Pair<Long, Long> getWeekRange(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getWeekStamp(time));
        // One week after the week start, minus 1 below, gives the week's last millisecond;
        // Calendar arithmetic keeps this correct across a daylight-saving change.
        calendar.add(Calendar.WEEK_OF_YEAR, 1);
        return new Pair<>(getWeekStamp(time), calendar.getTimeInMillis() - 1);
    }

    /** First and last millisecond of the month holding time. */
    public static Pair<Long, Long> getMonthRange(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(time));
        // For example, any time on 15 March gives a start of 1 March 00:00 and an end one
        // millisecond before 1 April 00:00.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        return new Pair<>(start, calendar.getTimeInMillis() - 1);
    }

    /** Today at hour:minute. */
    public static long getTimeOfDay(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStamp());
        // Seconds and milliseconds stay zero from midnight; Calendar is lenient, so hour 25 rolls
        // over into tomorrow at 01:00.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    /** The time of day of time, on today. */
    public static long toTodayTime(long time) {
        // Adds time's offset from its own midnight to today's midnight, so 08:30 on any earlier
        // day becomes 08:30 today.
        return getDayStamp() + (time - getDayStart(time));
    }
}
