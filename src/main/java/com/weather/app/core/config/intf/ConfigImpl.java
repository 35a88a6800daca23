/*
 * Each IConfig switch calls isOn with its own key, and isOn reads the current remote config on
 * every call without caching it. A missing manager, config, "config" object or key all read as
 * off.
 */
package com.weather.app.core.config.intf;

import cm.logic.CMLogicFactory;
import cm.logic.core.config.in.IConfigMgr;

import org.json.JSONObject;

/**
 * Reads the switches from the "config" object of the remote config; each is off until the config
 * turns it on.
 */
public class ConfigImpl implements IConfig {

    /**
     * The switch named key of the remote config's "config" object, false without a config.
     */
    public static boolean isOn(String key) {
        // The manager comes from the factory on every call; null means no config module, which
        // reads as off.
        IConfigMgr configMgr = CMLogicFactory.getInstance().createInstance(IConfigMgr.class);
        JSONObject config = configMgr == null ? null : configMgr.getConfig();
        // Only the nested "config" object is read, so {"config":{"weather_ad":true}} turns
        // isAdEnable on.
        JSONObject settings = config == null ? null : config.optJSONObject("config");
        // optBoolean returns the default false when the key is missing or its value cannot be read
        // as a boolean.
        return settings != null && settings.optBoolean(key, false);
    }

    @Override
    public boolean isMainAdEnabled() {
        return isOn("weather_main_ad");
    }

    @Override
    public boolean isSplashEnabled() {
        return isOn("weather_splash");
    }

    @Override
    public boolean isAdEnable() {
        return isOn("weather_ad");
    }

    @Override
    public boolean isLoadAdEnabled() {
        return isOn("weather_load_ad");
    }

    @Override
    public boolean isWidgetEnabled() {
        return isOn("weather_widget");
    }
}
