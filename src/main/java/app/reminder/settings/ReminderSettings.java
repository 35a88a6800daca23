/*
 * Declares the drink-reminder settings: reminder mode, wake-up and sleep times, interval, daily
 * drink target and drunk count. It also declares listener callbacks for changes to either count.
 * ReminderListenerAdapter gives empty implementations, so a listener overrides only the callback
 * it needs.
 */
package app.reminder.settings;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface ReminderSettings extends ICMMgr, ICMObserver<ReminderSettings.ReminderListener> {

    int MODE_SOUND = 1;
    int MODE_VIBRATE = 2;
    /**
     * 1 << 4 = 16 and 1 << 3 = 8; FLAG_TWELVE is the plain value 12, not a shift.
     */
    int FLAG_SIXTEEN = 1 << 4;

    int FLAG_EIGHT = 1 << 3;

    int FLAG_TWELVE = 12;

    int MODE_NONE = 0;
    int STATE_ON = 1;
    /**
     * 1 << 1 = 2, a different bit from STATE_ON (1).
     */
    int STATE_DOUBLE = 1 << 1;

    void setReminderMode(int mode);

    void recordDrinkTime();

    long getSleepTime();

    boolean isFurtherReminder();

    void setIntervalTime(long intervalMs);

    void setWakeupTime(long wakeupTime);

    int getAllDrinkCount();

    long getLastDrinkTime();

    float getCupSize();

    void recordDrink();

    void setSleepTime(long sleepTime);

    void setFurtherReminder(boolean isFurtherReminder);

    int getHaveDrinkCount();

    void setAllDrinkCount(int count);

    long getIntervalTime();

    /**
     * get reminder mode
     */
    int getReminderMode();

    /**
     * 获取用户起床时间
     */
    long getWakeupTime();

    /**
     * Both callbacks do nothing; subclass it and override only the one you need.
     */
    class ReminderListenerAdapter implements ReminderListener {

        @Override
        public void onDrinkCountChanged(int count) {

        }

        @Override
        public void onAllDrinkCountChanged(int count) {
        }
    }

    interface ReminderListener {

        void onDrinkCountChanged(int count);

        void onAllDrinkCountChanged(int count);
    }

}
