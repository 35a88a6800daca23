/*
 * Declares the on/off switches the weather features check; ConfigImpl answers them from the remote
 * config.
 */
package com.weather.app.core.config.intf;

import cm.lib.core.in.ICMMgr;

/**
 * The weather's switches from the remote config.
 */
public interface IConfig extends ICMMgr {
    boolean isMainAdEnabled();

    boolean isSplashEnabled();

    boolean isAdEnable();

    boolean isLoadAdEnabled();

    boolean isWidgetEnabled();
}
