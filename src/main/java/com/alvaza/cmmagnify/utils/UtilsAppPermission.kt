/*
 * Asks for a set of runtime permissions on behalf of an activity. It builds the policy text and
 * the hint text from the requested permission list, then hands the request to UtilsPermission.
 */
package com.alvaza.cmmagnify.utils

import androidx.appcompat.app.AppCompatActivity
import app.config3.PermissionTexts
import cm.lib.utils.getResString
import cm.logic.utils.UtilsPermission
import com.alvaza.cmmagnify.R

object UtilsAppPermission {

    fun requestPermission(
        activity: AppCompatActivity,
        functionName: String,
        toastMsg: String = getResString(R.string.permission_tip_text),
        permissionList: List<String>,
        listener: ((Boolean, List<String>, List<String>) -> Unit) = { granted, grantedList, deniedList -> }
    ) {
        // The results go straight to the caller's listener. The default listener ignores the
        // granted flag and both the granted and denied lists.
        UtilsPermission.requestPermission(
            activity,
            PermissionTexts.buildPolicyContent(permissionList),
            PermissionTexts.buildPermissionHint(permissionList),
            functionName,
            toastMsg,
            permissionList.toMutableList(),
            listener
        )
    }

}
