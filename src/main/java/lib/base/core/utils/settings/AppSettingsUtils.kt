/*
 * Opens the system's app-details settings screen for the named package through a package: URI,
 * where a user can grant a permission refused for good.
 */
package lib.base.core.utils.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object AppSettingsUtils {
    /** Opens the system's details page of the package, where its permissions can be granted. */
    @JvmStatic
    fun openAppDetails(activity: Activity, packageName: String) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
        activity.startActivity(intent)
    }
}
