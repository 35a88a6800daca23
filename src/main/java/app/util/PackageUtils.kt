/*
 * Queries the package manager for launcher activities, installed packages and the system app that
 * handles a given action, using the application from AppFactory.
 */
package app.util

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.provider.Telephony
import app.magnify.factory.AppFactory
import cm.lib.utils.UtilsApp

internal object PackageUtils {
    @JvmStatic
    fun countLauncherApps(pm: PackageManager): Int {
        // Counts every activity that answers MAIN with the LAUNCHER category, so an app with two
        // launcher entries is counted twice.
        val main: Intent = Intent()
        main.addCategory(Intent.CATEGORY_LAUNCHER)
        main.action = Intent.ACTION_MAIN
        val launchers = pm.queryIntentActivities(main, 0)
        return launchers.size
    }

    @JvmStatic
    fun getInstalledPackages(): MutableList<PackageInfo> {
        findSystemAppForAction(Intent.ACTION_DIAL)
        Telephony.Sms.getDefaultSmsPackage(AppFactory.application)
        val pm: PackageManager = AppFactory.application.packageManager
        val packages = pm.getInstalledPackages(0)
        return packages
    }

    @JvmStatic
    fun findSystemAppForAction(action: String?): String? {
        val pm: PackageManager = AppFactory.application.packageManager
        val intent = Intent()
        intent.action = action
        //获取系统注册该Action的activity列表
        val packages = pm.queryIntentActivities(intent, 0) ?: return null
        // Returns the first package that UtilsApp reports as a system app, in the order
        // queryIntentActivities lists them, and skips entries without activityInfo; null when none
        // qualifies.
        for (info in packages) {
            val activityInfo = info?.activityInfo ?: continue
            val pkgName = activityInfo.packageName
            if (UtilsApp.isSystemApp(
                    AppFactory.application,
                    pkgName
                )
            ) {
                return pkgName
            }
        }
        return null
    }
}
