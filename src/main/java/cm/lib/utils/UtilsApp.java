/*
 * Reads this app's label, version name and version code from PackageManager, and checks any
 * package for the system flag.
 */
package cm.lib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class UtilsApp {

    public static String getMyAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getMyAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    public static long getMyAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // versionCode is the int field widened to long; it is 0 when the package is not found.
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isSystemApp(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info != null && info.applicationInfo != null
                && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup returns null, so callers fall back to "", 0 or false.
            return null;
        }
    }
}
