/*
 * Gates runtime permission requests per named feature. requestPermission returns at once if
 * everything is already granted, or if the feature was denied before and config isS_p() does not
 * allow asking again. Otherwise it shows a dialog through showPermissionDialog, and after the user
 * agrees it either opens the app settings or runs the system permission request. A denial is
 * stored in MMKV under FUNCTION_PERMISSION_KEY plus the feature name. Results go first to the
 * global mPermissionListener and then to the caller's block. isPermissionDialogShowing keeps a
 * second dialog from opening while one is up.
 */
package cm.logic.utils

import analytics.event.report.PermissionEventReporter
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import androidx.appcompat.app.AppCompatActivity
import cm.lib.utils.UtilsEnv
import cm.lib.utils.UtilsMMkv
import cm.lib.utils.UtilsPermissions
import cm.logic.CMLogicFactory
import cm.logic.R
import cm.logic.core.config.`in`.IConfigMgr
import cm.logic.tool.PermissionDialog
import cm.logic.tool.PolicyDialog

object UtilsPermission {

    /**
     * Set to true after a dialog is shown and cleared by either dialog callback; while it is true,
     * showPermissionDialog ignores calls and their block never runs.
     */
    var isPermissionDialogShowing = false

    /**
     * Starts as a no-op; setPermissionListener replaces it, so only the last listener set is
     * called.
     */
    var mPermissionListener: (Boolean, List<String>, List<String>) -> Unit = { _, _, _ -> }

    const val FUNCTION_PERMISSION_KEY = "cmlogic_function_permission_key_"
    /**
     * 查询多个权限是否授予，如有一个未授予，返回false
     *
     * @param permissionList 权限名称列表
     * @return true-所有权限全部授予，false-至少有一个权限未授予
     */
    @JvmStatic
    fun hasAllPermission(permissionList: List<String>): Boolean {
        // Checks against the application context, so no activity is needed.
        return UtilsPermissions.hasPermission(CMLogicFactory.getApplication(), permissionList)
    }

    @JvmStatic
    fun requestPermission(
        activity: AppCompatActivity,
        policyContent: SpannableString,
        permissionContent: SpannableString,
        functionName: String,
        toastMsg: String = getResString(R.string.toast_permission_tip),
        permissions: MutableList<String>,
        block: (allPermissionGranted: Boolean, grantList: MutableList<String>, refuseList: MutableList<String>) -> Unit
    ): Boolean {
        // Both lists are handed to block on the early-return paths below.
        val grantedPermissions =
            UtilsPermissions.getGrantPermissions(activity, permissions)
        val refusedPermissions =
            UtilsPermissions.getLackedPermissions(activity, permissions)
        // A return of false means block has already run synchronously; true means the flow moved
        // to the dialog, and block runs later from a callback, if at all.
        if (refusedPermissions.size == 0) {
            block(true, grantedPermissions, refusedPermissions)
            return false
        }
        // Example: if feature "camera" was refused before, key
        // cmlogic_function_permission_key_camera is true, so unless isS_p() is true, block gets
        // false here and the toast shows.
        val requestPermission = canRequestPermission(functionName)
        if (!requestPermission) {
            block(false, grantedPermissions, refusedPermissions)
            if (toastMsg.isNotEmpty())
                ToastUtils.show(toastMsg)
            return false
        }

        showPermissionDialog(
            activity, policyContent,
            permissionContent
        ) {

            // Refusing the dialog records the feature as denied, so the next request for it is
            // stopped by canRequestPermission.
            if (!it) {
                setFunctionPermissionDeniedState(functionName, true)
                if (toastMsg.isNotEmpty())
                    ToastUtils.show(toastMsg)
                block(false, grantedPermissions, refusedPermissions)
                return@showPermissionDialog
            }
            // When UtilsPermissions reports that no rationale can be shown, the app details
            // settings screen is opened instead, and block is not called on this path.
            if (!UtilsPermissions.canShowRationaleDialog(activity, refusedPermissions)) {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.parse("package:" + activity.packageName)
                activity.startActivity(intent)
                return@showPermissionDialog
            }
            val action = "request"
            // Only requests that include READ_PHONE_STATE are reported: first a "request" event,
            // then "get" or "denied" together with the IMEI.
            if (permissions.contains(Manifest.permission.READ_PHONE_STATE))
                PermissionEventReporter.report("$action", "", functionName)

            UtilsPermissions.requestPermission(
                activity, permissions
            ) { allGranted: Boolean, grantList: MutableList<String>, refuseList: MutableList<String> ->
                if (!allGranted) {
                    // A partial grant also counts as a denial for this feature.
                    setFunctionPermissionDeniedState(functionName, true)
                    if (toastMsg.isNotEmpty())
                        ToastUtils.show(toastMsg)
                }
                if (permissions.contains(Manifest.permission.READ_PHONE_STATE))
                    PermissionEventReporter.report("${if (UtilsPermissions.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) "get" else "denied"}", UtilsEnv.getIMEI(activity), functionName)
                // The global listener is notified before the caller's own block.
                mPermissionListener(allGranted, grantList, refuseList)
                block(allGranted, grantList, refuseList)
                //用户已同意隐私政策时请求config
                if (UtilsPermissions.hasUserAgreePolicy()) {
                    // The config load is posted only once the privacy policy has been accepted.
                    UtilsMgr.getLogicMgr(IConfigMgr::class.java).postLoadAndRequestConfig()
                }
            }
        }

        return true
    }

    @JvmStatic
    fun setPermissionListener(listener: (allGranted: Boolean, grantList: List<String>, refuseList: List<String>) -> Unit) {
        mPermissionListener = listener
    }
    @JvmStatic
    fun showPermissionDialog(
        activity: AppCompatActivity,
        policyContent: SpannableString,
        permissionContent: SpannableString,
        block: (allow: Boolean) -> Unit
    ) {
        if (isPermissionDialogShowing) {
            return
        }
        // PermissionDialog is shown once the policy has been agreed to; until then, PolicyDialog
        // with policyContent is shown. Both map agree and refuse to block(true) and block(false).
        if (UtilsPermissions.hasUserAgreePolicy()) {
            PermissionDialog(
                activity,
                permissionContent,
                object : PermissionDialog.IPermissionDialogCallback {
                    override fun onAgree() {
                        isPermissionDialogShowing = false
                        block(true)
                    }

                    override fun onRefuse() {
                        isPermissionDialogShowing = false
                        block(false)
                    }
                }).show(touchOutsideClose = true, smallWindow = false)
        } else {
            PolicyDialog(activity, policyContent, object : PolicyDialog.IPolicyDialogCallback {
                override fun onAgree() {
                    isPermissionDialogShowing = false
                    block(true)
                }

                override fun onRefuse() {
                    isPermissionDialogShowing = false
                    block(false)
                }
            }).show(touchOutsideClose = true, smallWindow = false)
        }
        // The flag is raised after show() has been called on either dialog.
        isPermissionDialogShowing = true
    }

    fun canRequestPermission(functionName: String): Boolean {
        val s_p = UtilsMgr.getLogicMgr(IConfigMgr::class.java).isS_p()
        // isS_p() true always allows a request; otherwise a request is allowed only for a feature
        // with no stored denial.
        return s_p || !isFunctionPermissionDeniedBefore(functionName)
    }

    fun isFunctionPermissionDeniedBefore(functionName: String): Boolean {
        // An empty feature name never counts as denied.
        if (functionName.isEmpty()) return false
        return UtilsMMkv.getBoolean(FUNCTION_PERMISSION_KEY + functionName)
    }

    fun setFunctionPermissionDeniedState(functionName: String, denied: Boolean) {
        UtilsMMkv.putBoolean(FUNCTION_PERMISSION_KEY + functionName, denied)
    }

}
