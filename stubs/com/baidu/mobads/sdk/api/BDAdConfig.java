/*
 * Stand-in for the Baidu Mobads SDK, which can't be had: the calls the app makes. No ad service is
 * reached; loads answer through the app's listeners.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private static String sAppsid;

    private final String appsid;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    public void init() {
        sAppsid = appsid;
    }

    /** The app id of the SDK once initialised, else null. */
    static String getAppsid() {
        return sAppsid;
    }

    public static class Builder {
        private String appsid;

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
