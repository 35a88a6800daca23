package app.utils;

import android.util.Pair;

import java.util.Calendar;

public class TimeUtils {

    /**
     * The start (00:00 local time) of the day of the time, in milliseconds.
     */
    public static long getDayStart(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The start of today.
     */
    public static long getTodayStart() {
        return getDayStart(System.currentTimeMillis());
    }

    /**
     * The start (Monday 00:00) of the week of the time.
     */
    public static long getWeekStart(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(timeMillis));
        int daysSinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysSinceMonday);
        return calendar.getTimeInMillis();
    }

    /**
     * The first and last millisecond of the week of the time.
     */
    public static Pair<Long, Long> getWeekRange(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getWeekStart(timeMillis));
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return new Pair<>(start, calendar.getTimeInMillis() - 1);
    }

    /**
     * The first and last millisecond of the month of the time.
     */
    public static Pair<Long, Long> getMonthRange(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(timeMillis));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        return new Pair<>(start, calendar.getTimeInMillis() - 1);
    }

    /**
     * Today at the hour and minute.
     */
    public static long getTimeOfDay(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayStart());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * Today at the hour and minute of the time (of any day).
     */
    public static long getTodayTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return getTimeOfDay(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }
}
