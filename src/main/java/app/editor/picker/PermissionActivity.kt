/*
 * Base activity that checks storage permissions, plus the camera permission when asked, and reacts
 * to the system's permission result. A subclass calls requestStoragePermissions, which records the
 * camera choice in cameraFlag and passes the Boolean from PermissionUtils.checkPermissions to the
 * caller's block. When the system later delivers a result, onRequestPermissionsResult routes it
 * through PermissionUtils.handlePermissionResult and, on success, calls the subclass's
 * onPermissionGranted. cameraFlag ties the two steps together: the denied path rebuilds the same
 * permission list from it.
 */
package app.editor.picker

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.LayoutRes
import com.bramerel.app.main.base.BaseActivity
import lib.base.core.utils.permission.PermissionUtils
import lib.base.core.utils.settings.AppSettingsUtils

abstract class PermissionActivity(@LayoutRes layoutResID: Int) :
    BaseActivity(layoutResID) {
    /**
     * Null until the first requestStoragePermissions call; the denied path treats null as false.
     */
    var cameraFlag: Boolean? = null

    fun requestStoragePermissions(cameraFlag: Boolean, block: (Boolean) -> Unit) {
        this.cameraFlag = cameraFlag
        block.invoke(PermissionUtils.checkPermissions(this, getPermissionList(cameraFlag).toTypedArray()))
    }

    @SuppressLint("ObsoleteSdkInt")
    fun getPermissionList(cameraFlag: Boolean): List<String> {
        if (cameraFlag) {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {//4.1版本权限获取
                listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                listOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        } else {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {//4.1版本权限获取
                listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                listOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.handlePermissionResult(
            this, permissions, grantResults,
            object : PermissionUtils.PermissionCallback {
                override fun onSuccess() {
                    onPermissionGranted()
                }

                override fun onPermanentlyDenied() {
                    AppSettingsUtils.openAppDetails(this@PermissionActivity, this@PermissionActivity.packageName)
                }

                // Re-checks the full list for the stored flag and calls onPermissionGranted only
                // if that check returns true.
                override fun onDenied() {
                    if (PermissionUtils.checkPermissions(
                            this@PermissionActivity,
                            getPermissionList(cameraFlag == true).toTypedArray()
                        )
                    ) {
                        onPermissionGranted()
                    }
                }
            })
    }

    override fun onAdCompleted() {

    }

    abstract fun onPermissionGranted()
}
