/*
 * Tells the device's maker apart by comparing Build.MANUFACTURER, ignoring case.
 */
package cm.lib.utils;

import android.os.Build;

/**
 * Which maker's system the app runs on.
 */
public class UtilsRom {
    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
