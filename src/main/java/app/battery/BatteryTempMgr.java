/*
 * Declares battery temperature management that also observes events: per-type shown timestamps, a
 * stored temperature, and type-to-key lookup.
 */
package app.battery;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

/**
 * 电池温度管理的接口类
 */

public interface BatteryTempMgr extends ICMMgr, ICMObserver {
    String TEMPERATURE_KEY = "battery_temperature";

    void markShown(int type);
    String reduceTemperature();
    String getTemperatureText();

    boolean isRecent(int type);
    long getLastTime(int type);

    String getTypeKey(int type);
}
