/*
 * Stand-in for the TuSDK image filter SDK's entry (commercial, served by no registry): it records
 * its settings; no filter engine is behind it.
 */
package org.lasque.tusdk.core;

import android.content.Context;

public class TuSdk {
    private static boolean debugLog;
    private static Class<?> resourcePackageClazz;
    private static String appKey;

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public static void setResourcePackageClazz(Class<?> clazz) {
        resourcePackageClazz = clazz;
    }

    public static void init(Context context, String key) {
        appKey = key;
    }
}
