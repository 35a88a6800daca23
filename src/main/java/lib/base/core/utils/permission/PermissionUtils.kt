/*
 * Runtime permission helper in two steps. checkPermissions requests any permission not yet granted
 * under REQUEST_CODE. The activity passes what its onRequestPermissionsResult receives to
 * handlePermissionResult, which sorts the answer into one of the three PermissionCallback
 * outcomes.
 */
package lib.base.core.utils.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    /**
     * Every request uses this one code, so results can be matched to checkPermissions.
     */
    const val REQUEST_CODE = 0x70

    interface PermissionCallback {
        fun onSuccess()
        fun onPermanentlyDenied()
        fun onDenied()
    }

    /**
     * True when every permission is granted; otherwise the missing ones are requested, and the
     * answer comes to the activity's onRequestPermissionsResult.
     */
    @JvmStatic
    fun checkPermissions(activity: Activity, permissions: Array<String>): Boolean {
        // Only the missing ones are requested, e.g. of CAMERA and RECORD_AUDIO with CAMERA already
        // granted, only RECORD_AUDIO is asked for.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return true
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        return false
    }

    /**
     * All granted: onSuccess. A refusal the system will not ask again ("don't ask again"):
     * onPermanentlyDenied. Any other refusal: onDenied.
     */
    @JvmStatic
    fun handlePermissionResult(
        activity: Activity,
        permissions: Array<String>,
        grantResults: IntArray,
        callback: PermissionCallback
    ) {
        // A permission without a matching grant result, as with the empty arrays of a cancelled
        // request, counts as denied.
        val denied = permissions.filterIndexed { i, _ ->
            grantResults.getOrElse(i) { PackageManager.PERMISSION_DENIED } != PackageManager.PERMISSION_GRANTED
        }
        when {
            denied.isEmpty() -> callback.onSuccess()
            // After a refusal, a false rationale flag means the system won't show the dialog
            // again; one such permission makes the whole result permanently denied.
            denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                callback.onPermanentlyDenied()
            else -> callback.onDenied()
        }
    }
}
