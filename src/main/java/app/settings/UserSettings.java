/*
 * Reads two values from the app's default SharedPreferences, which it fetches through AppHolder on
 * every call. Nothing is cached, so a value written elsewhere shows up at the next read.
 */
package app.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draratia.app.core.AppHolder;

import cm.lib.core.in.ICMMgr;

/**
 * The pedometer's user settings: whether today's steps stay in the notification bar, and the
 * daily step goal.
 */
public class UserSettings implements ICMMgr {
    private static final String KEY_GOING_BAR = "going_bar";
    private static final String KEY_PLAN_STEP = "plan_step";
    private static final int DEFAULT_PLAN_STEP = 6000;

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppHolder.getApplication());
    }

    public boolean isOnGoingEnabled() {
        // With no stored value, the ongoing notification counts as on.
        return prefs().getBoolean(KEY_GOING_BAR, true);
    }

    public int getPlanStep() {
        // With no stored value the goal is 6000 steps.
        return prefs().getInt(KEY_PLAN_STEP, DEFAULT_PLAN_STEP);
    }
}
