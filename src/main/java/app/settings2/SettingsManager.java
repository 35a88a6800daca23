/*
 * Contract for a settings component that stores on/off flags as paired setters and getters. It
 * also looks up installed packages and reports that lookup's result to registered AppInfoCallback
 * observers.
 */
package app.settings2;

import cm.lib.core.in.ICMObj;
import cm.lib.core.in.ICMObserver;

public interface SettingsManager extends ICMObj, ICMObserver<AppInfoCallback> {

    void queryMarketApps();

    void setAirAdmin(boolean b);

    void setTodayAdmin(boolean b);

    void setTomorrowAdmin(boolean b);

    void setDisasterAdmin(boolean b);

    void setNotification(boolean b);

    void setAnim(boolean b);

    boolean isAirAdmin();

    boolean isTomorrowAdmin();

    boolean isTodayAdmin();

    boolean isDisasterAdmin();

    boolean isNotification();

    boolean isAnim();

    String TARGET_SETTING = "TO_SETTING";
}
