/*
 * Reads on-off switches for parts of the weather page from the remote config by key; each call
 * asks ConfigImpl again, so a changed config shows at the next call.
 */
package app.weather.module.ui;

import com.weather.app.core.config.intf.ConfigImpl;

/**
 * Parts of the weather page the remote config turns on.
 */
public class FeatureSwitch {

    /**
     * The news feed under a city's weather.
     */
    public static boolean isFeedEnabled() {
        return ConfigImpl.isOn("weather_feed");
    }

    /**
     * The bar ad in a city's header.
     */
    public static boolean isBarAdEnabled() {
        return ConfigImpl.isOn("weather_bar_ad");
    }
}
