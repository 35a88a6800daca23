/*
 * Stand-in for the Baidu Mobads SDK's permission switches (see BDAdConfig).
 */
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    /**
     * These switches are ignored in this stub, unlike the SDK, which honours them.
     */
    public static void setPermissionReadDeviceID(boolean allow) {
    }

    public static void setPermissionLocation(boolean allow) {
    }

    public static void setPermissionStorage(boolean allow) {
    }

    public static void setPermissionAppList(boolean allow) {
    }
}
