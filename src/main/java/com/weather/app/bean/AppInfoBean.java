/*
 * Holds an installed app's pageName, appName and icon Drawable, set one by one through setters.
 */
package com.weather.app.bean;

import android.graphics.drawable.Drawable;

/**
 * An installed app: its package, name and icon.
 */
public class AppInfoBean {

    private String pageName;
    private String appName;
    private Drawable appIcon;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
