/*
 * Contract for user profile data: wakeup and sleep times, birthday, gender, height, weight,
 * today's active time, per-key reminder settings and an alert flag, plus registration of
 * ProfileListener observers that hear about reminder changes.
 */
package app.profile;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.draratia.app.core.Gender;

public interface ProfileManager extends ICMMgr, ICMObserver<ProfileListener> {
    void setWakeupTime(long timeStamp);

    long getWakeupTime();

    void setSleepTime(long timeStamp);

    long getSleepTime();

    void setBirthday(long timeStamp);

    Gender getGender();

    void setGender(Gender gender);

    float getHeight();

    void setHeight(float cm);

    float getWeight();

    void setWeight(float kg);

    void setTodayActiveTime(long todayActiveTime);

    long getTodayActiveTime();

    boolean isReminderEnabled(String key);

    int getReminderValue(String key);

    void setReminderValue(String key, int value);

    void setAlertStatus(boolean status);

    boolean isAlertStatus();
}
