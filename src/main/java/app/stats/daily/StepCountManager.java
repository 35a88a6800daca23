/*
 * Keeps one day's step count in private preferences, next to the day stamp of its last write;
 * reads compare that stamp with today's, so a count never carries into a new day.
 */
package app.stats.daily;

import android.content.SharedPreferences;

import com.draratia.app.core.AppHolder;
import com.draratia.app.utils.TimeUtils;

import cm.lib.core.in.ICMMgr;

/**
 * Today's step count, kept in preferences under the day it belongs to: a new day starts at zero.
 */
public class StepCountManager implements ICMMgr {
    private static final String PREFS = "daily_steps";
    private static final String KEY_DAY = "day";
    private static final String KEY_STEPS = "steps";

    private SharedPreferences prefs() {
        return AppHolder.getApplication().getSharedPreferences(PREFS, 0);
    }

    /** Steps recorded today. */
    public int getTodayStepCount() {
        SharedPreferences prefs = prefs();
        // Example: 800 steps written on day D read as 800 on D, and as 0 on D+1 until addSteps
        // writes a new stamp.
        return prefs.getLong(KEY_DAY, 0) == TimeUtils.getDayStamp() ? prefs.getInt(KEY_STEPS, 0) : 0;
    }

    /** The count stored for today, from which a counting session goes on. */
    public int getStoredTodayStepCount() {
        return getTodayStepCount();
    }

    /** Records steps as today's total. */
    public void addSteps(int steps) {
        prefs().edit().putLong(KEY_DAY, TimeUtils.getDayStamp()).putInt(KEY_STEPS, steps).apply();
    }
}
