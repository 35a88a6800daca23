/*
 * Builds the dialog texts that explain why the app asks for permissions. Each is a header string
 * plus one line per recognised permission, with the camera or storage marker line coloured in the
 * main colour. buildPolicySpan also puts the app name into its header and makes the two agreement
 * titles clickable. Those clicks post bus events.
 */
@file:JvmName("PermissionTexts")

package app.magnify.helper

import android.Manifest
import android.text.SpannableString
import cm.lib.SolroVexFactory
import cm.lib.utils.Bus
import cm.lib.utils.UtilsApp
import cm.lib.utils.UtilsSpan
import cm.lib.utils.parseAsColor
import cm.lib.utils.parseToString
import com.evvetec.cmenlarger.R

fun buildCameraPermissionSpan(permissions: List<String>): SpannableString {
    val s = StringBuffer()
        .append(R.string.dialog_permission_head.parseToString())
        .append(buildPermissionText(permissions))

    val span = SpannableString(s)
    UtilsSpan.setColorSpan(span, "· 相机权限", R.color.colorMain.parseAsColor())
    return span
}

fun buildStoragePermissionSpan(permissions: List<String>): SpannableString {
    val s = StringBuffer()
        .append(R.string.dialog_permission_head.parseToString())
        .append(buildPermissionText(permissions))

    val span = SpannableString(s)
    UtilsSpan.setColorSpan(span, "· 存储权限", R.color.colorMain.parseAsColor())
    return span
}

fun buildPermissionText(permissions: List<String>): String {
    val texts = StringBuffer()
    // Permissions other than CAMERA and WRITE_EXTERNAL_STORAGE add nothing; lines follow the list
    // order, and a duplicate permission repeats its line.
    permissions.forEach {
        when (it) {
            Manifest.permission.CAMERA -> {
                texts.append(R.string.dialog_permission_camera.parseToString())
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                texts.append(R.string.dialog_permission_storage_2.parseToString())
            }
        }
    }

    return texts.toString()
}

fun buildPolicySpan(permissions: List<String>, granted: Boolean): SpannableString {
    val statement = R.string.dialog_policy_content_head.parseToString()
    val s = StringBuffer(statement).append(buildPermissionText(permissions)).toString()
    // The header needs a format placeholder for the app name. Formatting runs after the permission
    // lines are appended, so a '%' in those lines is also read as a format specifier.
    val sc = String.format(s, UtilsApp.getMyAppName(SolroVexFactory.getApplication()))

    val span = SpannableString(sc)
    val color = R.color.colorMain.parseAsColor()
    UtilsSpan.setClickSpan(span, color, "《用户协议》", ::openTerm)
    UtilsSpan.setClickSpan(span, color, "《隐私政策》", ::openPolicy)
    // The granted flag chooses the highlight: true colours the camera marker, false the storage
    // marker.
    if (granted) {
        UtilsSpan.setColorSpan(span, "· 相机权限", color)
    } else {
        UtilsSpan.setColorSpan(span, "· 存储权限", color)
    }
    return span
}

fun openTerm() {
    // The payload is an empty object; only the key tells the two events apart.
    Bus.postEvent("event_open_term", Any())
}

fun openPolicy() {
    Bus.postEvent("event_open_policy", Any())
}
