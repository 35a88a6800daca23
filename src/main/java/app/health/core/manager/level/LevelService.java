/*
 * Stores a LevelBean's level and time under two keys in the app's default SharedPreferences, and
 * builds a new bean from them on each read.
 */
package app.health.core.manager.level;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draratia.app.core.AppHolder;
import com.draratia.app.core.bean.LevelBean;

import cm.lib.core.in.ICMMgr;

/**
 * The user's current level, kept in preferences with the time it was reached.
 */
public class LevelService implements ICMMgr {
    private static final String KEY_LEVEL = "level";
    private static final String KEY_LEVEL_TIME = "level_time";

    /**
     * Looked up on every call from the application, so the service holds no Context of its own.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppHolder.getApplication());
    }

    public void saveLevel(LevelBean level) {
        // One editor writes both keys together, and apply saves them to disk asynchronously; level
        // must not be null.
        prefs().edit().putInt(KEY_LEVEL, level.getLevel()).putLong(KEY_LEVEL_TIME, level.getTime()).apply();
    }

    public LevelBean getLevel() {
        LevelBean level = new LevelBean();
        // If nothing has been saved yet, the result reads as level 0 with time 0.
        level.setLevel(prefs().getInt(KEY_LEVEL, 0));
        level.setTime(prefs().getLong(KEY_LEVEL_TIME, 0));
        return level;
    }
}
