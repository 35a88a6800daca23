/*
 * Stand-in for the Getui-Wus SDK's manager (com.sdk.plus), which no registry serves and whose wake-up
 * service can't be had: the page and service the app registers for waking it are never started, and
 * init starts nothing.
 */
package com.sdk.plus;

import android.content.Context;

public class WusManager {

    private static final WusManager sInstance = new WusManager();

    public static WusManager getInstance() {
        return sInstance;
    }

    public void registerUserActivity(Class<?> activity) {
    }

    public void registerUserService(Class<?> service) {
    }

    public void init(Context context) {
    }
}
