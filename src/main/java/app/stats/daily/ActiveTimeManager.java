/*
 * Keeps one day's active time in private preferences, next to the day stamp it was written on, so
 * a read on a later day returns 0 without any reset step.
 */
package app.stats.daily;

import android.content.SharedPreferences;

import com.draratia.app.core.AppHolder;
import com.draratia.app.utils.TimeUtils;

import cm.lib.core.in.ICMMgr;

/**
 * Today's active (walking) time in milliseconds, kept in preferences under the day it belongs to.
 */
public class ActiveTimeManager implements ICMMgr {
    private static final String PREFS = "daily_active_time";
    private static final String KEY_DAY = "day";
    private static final String KEY_TIME = "time";

    private SharedPreferences prefs() {
        return AppHolder.getApplication().getSharedPreferences(PREFS, 0);
    }

    /** Active time recorded today. */
    public long getTodayActiveTime() {
        SharedPreferences prefs = prefs();
        // Example: time written on day stamp D reads back on D, but on D+1 the stamps differ and 0
        // is returned.
        return prefs.getLong(KEY_DAY, 0) == TimeUtils.getDayStamp() ? prefs.getLong(KEY_TIME, 0) : 0;
    }

    /** The time stored for today, from which a counting session goes on. */
    public long getStoredTodayActiveTime() {
        return getTodayActiveTime();
    }

    /** Records time as today's total active time. */
    public void recordActiveTime(long time) {
        // Overwrites the stored value rather than adding to it; apply writes to disk in the
        // background.
        prefs().edit().putLong(KEY_DAY, TimeUtils.getDayStamp()).putLong(KEY_TIME, time).apply();
    }
}
