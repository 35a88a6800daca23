/*
 * Keeps the profile and reminder settings in the application's default SharedPreferences, one
 * entry per key constant. Each setter queues its write with apply, and each getter falls back to a
 * field default or a fixed value when no entry exists. Wakeup and sleep times are stored as given
 * and passed through TimeUtils.toTodayTime on every read. Only setReminderValue notifies
 * listeners, through notifyListener from the observer base class.
 */
package app.profile;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cm.lib.core.im.CMObserverIntelligence;

import com.draratia.app.core.Gender;

import app.notification2.NotificationMgr;

import com.draratia.app.core.AppHolder;

import com.draratia.app.utils.TimeUtils;

public class ProfileStore extends CMObserverIntelligence<ProfileListener> implements ProfileManager {

    /**
     * isReminderEnabled and getReminderValue both read key + this suffix, so one entry holds
     * either a boolean or an int; the catch in isReminderEnabled covers the int case.
     */
    public static final String KEY_NOTIFICATION_SUFFIX = "_notification_enable";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_WEIGHT = "weight";
    public static final String KEY_BIRTHDAY = "birthday";
    public static final String KEY_TODAY_ACTIVE_TIME = "today_active_time";
    public static final String KEY_PROGRAM_USED = "program_used";
    public static final String KEY_GOING_BAR = "going_bar";
    public static final String KEY_SAVE_USED = "save_used";
    public static final String KEY_WAKEUP_TIME = "wakeup_time";
    public static final String KEY_SLEEP_TIME = "sleep_time";
    public static final String KEY_FIRST_IN = "first_in";
    public static final String KEY_ALERT_STATUS = "alert_status";

    /**
     * getGender passes this through Gender.valueOf, so it must equal a Gender constant name
     * exactly.
     */
    public String defaultGender = "FEMALE";
    public String defaultBirthday = "2000-01-01";
    /**
     * Held as an int and widened to float when getHeight uses it as the fallback.
     */
    public int defaultHeight = 165;
    public float defaultWeight = 60f;
    public float defaultMinWeight = 50.0f;

    public final SharedPreferences prefs;
    public final NotificationMgr recordStore;

    public ProfileStore() {
        prefs = PreferenceManager.getDefaultSharedPreferences(AppHolder.getApplication());
        recordStore = AppHolder.getInstance().createInstance(NotificationMgr.class);
    }

    @Override
    public void setWeight(float weight) {
        prefs.edit().putFloat(KEY_WEIGHT, weight).apply();
    }

    @Override
    public float getHeight() {
        return prefs.getFloat(KEY_HEIGHT, defaultHeight);
    }

    @Override
    public long getSleepTime() {
        // With no saved entry, the value from TimeUtils.getTimeOfDay(23, 0) is used before the
        // same toTodayTime conversion.
        return TimeUtils.toTodayTime(prefs.getLong(KEY_SLEEP_TIME, TimeUtils.getTimeOfDay(23, 0)));
    }

    @Override
    public void setSleepTime(long timeStamp) {
        prefs.edit().putLong(KEY_SLEEP_TIME, timeStamp).apply();
    }

    @Override
    public boolean isReminderEnabled(String key) {
        try {
            // getBoolean throws ClassCastException when the entry was written as an int by
            // setReminderValue; either way the result is then true.
            return prefs.getBoolean(key + KEY_NOTIFICATION_SUFFIX, true);
        } catch (ClassCastException e) {
            return true;
        }
    }

    @Override
    public int getReminderValue(String key) {
        // With no entry, the per-key default below is used, so an unknown key reads as -1.
        return prefs.getInt(key + KEY_NOTIFICATION_SUFFIX, defaultReminderValue(key));
    }

    // Default value per reminder type; -1 for unknown keys
    private int defaultReminderValue(String key) {
        // TextUtils.equals treats null as matching nothing, so a null key also falls through to
        // -1.
        if (TextUtils.equals(key, "pull_drink")) {
            return 8;
        } else if (TextUtils.equals(key, "pull_fruit")) {
            return 1000 / 5;
        } else if (TextUtils.equals(key, "pull_breath")) {
            return 1;
        } else if (TextUtils.equals(key, "pull_plank")) {
            return 1;
        } else if (TextUtils.equals(key, "pull_neck")) {
            return 1;
        } else if (TextUtils.equals(key, "pull_stretch")) {
            return 1;
        } else if (TextUtils.equals(key, "tips_sleep")) {
            return 28800000;
        } else {
            return -1;
        }
    }

    @Override
    public void setReminderValue(String key, int value) {
        // The comparison includes the default, so on empty preferences
        // setReminderValue("pull_drink", 8) writes nothing and notifies no one.
        if (value != getReminderValue(key)) {
            prefs.edit().putInt(key + KEY_NOTIFICATION_SUFFIX, value).apply();
            // apply updates the in-memory preferences at once, so a listener calling
            // getReminderValue here already sees the new value.
            notifyListener(it -> it.onReminderChanged(key, value));
        }
    }

    @Override
    public void setWakeupTime(long timeStamp) {
        prefs.edit().putLong(KEY_WAKEUP_TIME, timeStamp).apply();
    }

    @Override
    public long getWakeupTime() {
        return TimeUtils.toTodayTime(prefs.getLong(KEY_WAKEUP_TIME, TimeUtils.getTimeOfDay(7, 0)));
    }

    @Override
    public void setGender(Gender gender) {
        // Stored by constant name so getGender can restore it with valueOf.
        prefs.edit().putString(KEY_GENDER, gender.name()).apply();
    }

    @Override
    public Gender getGender() {
        return Gender.valueOf(prefs.getString(KEY_GENDER, defaultGender));
    }

    @Override
    public void setHeight(float height) {
        prefs.edit().putFloat(KEY_HEIGHT, height).apply();
    }

    @Override
    public float getWeight() {
        return prefs.getFloat(KEY_WEIGHT, defaultWeight);
    }

    @Override
    public void setBirthday(long timeStamp) {
        prefs.edit().putLong(KEY_BIRTHDAY, timeStamp).apply();
    }


    @Override
    public void setTodayActiveTime(long todayActiveTime) {
        prefs.edit().putLong(KEY_TODAY_ACTIVE_TIME, todayActiveTime).apply();
    }

    @Override
    public long getTodayActiveTime() {
        // Reads 0 until setTodayActiveTime has been called.
        return prefs.getLong(KEY_TODAY_ACTIVE_TIME, 0L);
    }

    @Override
    public void setAlertStatus(boolean status) {
        // Without preferences the write is dropped.
        if (prefs ==null)return;
        prefs.edit().putBoolean(KEY_ALERT_STATUS, status).apply();
    }

    @Override
    public boolean isAlertStatus() {
        // Reports true, the same as the stored default, when no preferences exist.
        if (prefs ==null)return true;
        return prefs.getBoolean(KEY_ALERT_STATUS, true);
    }
}
