/*
 * Stores drink-reminder settings in the default SharedPreferences through a lazily created static
 * handle, and notifies listeners when the drunk count or the daily target changes. The drunk count
 * is tied to the day of the last recorded drink. getHaveDrinkCount returns the stored count only
 * when that day matches today, and otherwise zeroes it. recordDrink reads that day-checked count,
 * writes count + 1, then stamps the drink time so the new count belongs to today. Wake-up and
 * sleep values are passed through TimeUtils.toTodayTime when read.
 */
package app.reminder.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cm.lib.core.im.CMObserverIntelligence;

import com.draratia.app.core.AppHolder;
import app.health.core.util.DateFormatUtils;
import com.draratia.app.utils.TimeUtils;

public class ReminderSettingsStore extends CMObserverIntelligence<ReminderSettings.ReminderListener> implements ReminderSettings {

    public static final String KEY_WAKEUP_TIME = "sp_key_wakeup_time";
    public static final String KEY_SLEEP_TIME = "sp_key_sleep_time";
    public static final String KEY_INTERVAL_TIME = "sp_key_interval_time";
    public static final String KEY_DRINK_TIME = "sp_key_drink_time";
    public static final String KEY_HAVE_DRINK_COUNT = "sp_key_have_drink_count";
    public static final String KEY_ALL_DRINK_COUNT = "sp_key_all_drink_count";
    public static final String KEY_REMINDER_MODE = "sp_key_reminder_mode";
    public static final String KEY_FURTHER_REMINDER = "sp_key_further_reminder";

    public static final int DEFAULT_ALL_DRINK_COUNT = 12;

    /**
     * Static and set on the first prefs() call, so all instances share one handle.
     */
    public static SharedPreferences preferences;

    public static SharedPreferences prefs() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(AppHolder.getApplication());
        }
        return preferences;
    }

    /**
     * Static so it can run without an instance; getHaveDrinkCount calls it when the last drink was
     * on another day.
     */
    public static void resetHaveDrinkCount() {
        prefs().edit().putInt(KEY_HAVE_DRINK_COUNT, 0).apply();
    }

    @Override
    public void setReminderMode(int mode) {
        prefs().edit()
                .putInt(KEY_REMINDER_MODE, mode)
                .apply();
    }

    @Override
    public void recordDrinkTime() {
        prefs().edit()
                .putLong(KEY_DRINK_TIME, System.currentTimeMillis())
                .apply();
    }

    @Override
    public long getSleepTime() {
        // Falls back to TimeUtils.getTimeOfDay(22, 0) when nothing is stored, then passes the
        // value through toTodayTime.
        return TimeUtils.toTodayTime(prefs().getLong(KEY_SLEEP_TIME, TimeUtils.getTimeOfDay(22, 0)));
    }

    @Override
    public boolean isFurtherReminder() {
        // True when never set.
        return prefs().getBoolean(KEY_FURTHER_REMINDER, true);
    }

    @Override
    public void setIntervalTime(long intervalMs) {
        prefs().edit()
                .putLong(KEY_INTERVAL_TIME, intervalMs)
                .apply();
    }

    @Override
    public void setWakeupTime(long wakeupTime) {
        prefs().edit()
                .putLong(KEY_WAKEUP_TIME, wakeupTime)
                .apply();
    }

    @Override
    public int getAllDrinkCount() {
        return prefs().getInt(KEY_ALL_DRINK_COUNT, DEFAULT_ALL_DRINK_COUNT);
    }

    @Override
    public long getLastDrinkTime() {
        return prefs().getLong(KEY_DRINK_TIME, 0);
    }

    @Override
    public float getCupSize() {
        return 12;
    }

    @Override
    public void recordDrink() {
        // The day check inside getHaveDrinkCount runs first: if the last drink was on an earlier
        // day, the count resets to 0 and this drink stores 1.
        int count = getHaveDrinkCount();
        count = count + 1;
        prefs().edit().putInt(KEY_HAVE_DRINK_COUNT, count).apply();
        // Must follow the count write: the next getHaveDrinkCount compares this time with today,
        // so without the stamp a new day's count would be zeroed on the next read.
        recordDrinkTime();
        // The listener gets the count re-read through the day check, which equals the stored value
        // because the drink time is now today.
        notifyListener(listener -> listener.onDrinkCountChanged(getHaveDrinkCount()));
    }

    @Override
    public void setSleepTime(long sleepTime) {
        prefs().edit()
                .putLong(KEY_SLEEP_TIME, sleepTime)
                .apply();
    }

    @Override
    public void setFurtherReminder(boolean isFurtherReminder) {
        prefs().edit()
                .putBoolean(KEY_FURTHER_REMINDER, isFurtherReminder)
                .apply();
    }

    @Override
    public int getHaveDrinkCount() {
        // Days are compared as formatDate strings. A drink time of 0 (no drink ever recorded)
        // never formats to today, so the count reads 0.
        final String today = DateFormatUtils.formatDate(System.currentTimeMillis());
        final String lastDrinkDay = DateFormatUtils.formatDate(getLastDrinkTime());
        if (TextUtils.equals(today, lastDrinkDay)) {
            return prefs().getInt(KEY_HAVE_DRINK_COUNT, 0);
        } else {
            // Reading has a side effect: the stored count is zeroed, while the drink time is left
            // unchanged.
            resetHaveDrinkCount();
            return 0;
        }
    }

    @Override
    public void setAllDrinkCount(int count) {
        prefs().edit()
                .putInt(KEY_ALL_DRINK_COUNT, count)
                .apply();
        // Listeners get the value passed in, not a re-read.
        notifyListener(listener -> listener.onAllDrinkCountChanged(count));
    }

    @Override
    public long getIntervalTime() {
        // The default interval is 1000 * 60 * 60 = 3,600,000 ms, one hour.
        return prefs().getLong(KEY_INTERVAL_TIME, 1000 * 60 * 60);
    }

    @Override
    public int getReminderMode() {
        // MODE_VIBRATE (2) when no mode has been saved.
        return prefs().getInt(KEY_REMINDER_MODE, MODE_VIBRATE);
    }

    @Override
    public long getWakeupTime() {
        return TimeUtils.toTodayTime(prefs().getLong(KEY_WAKEUP_TIME, TimeUtils.getTimeOfDay(8, 0)));
    }
}
