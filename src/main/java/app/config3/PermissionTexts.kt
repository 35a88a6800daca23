/*
 * Builds the styled texts of the permission and privacy-policy dialogs, and keeps many shared
 * string constants for intent extras, event names and page keys. Both builders join a head string
 * resource with one line for each recognized permission from buildPermissionNames, then color
 * fixed substrings in the main color through UtilsSpan. The policy text also gets clickable 《用户协议》
 * and 《隐私政策》 spans, which open the agreement pages through PrivacyLinks with the application
 * context.
 */
package app.config3

import android.Manifest
import android.text.SpannableString
import app.core.AppFactory as MyFactory
import app.util2.PrivacyLinks
import cm.lib.utils.UtilsApp
import cm.lib.utils.UtilsSpan
import cm.lib.utils.getResColor
import com.alvaza.cmmagnify.R

object PermissionTexts {
    @JvmStatic
    fun openUserAgreement() {
        PrivacyLinks.openUserAgreement(MyFactory.getApplication())
    }

    @JvmStatic
    fun openPrivacyPolicy() {
        PrivacyLinks.openPrivacyPolicy(MyFactory.getApplication())
    }

    /**
     * Coloring is keyed on literal bullet text, so the head and permission resources must contain
     * these exact substrings for the highlight to show.
     */
    fun buildPermissionHint(permissions: List<String>): SpannableString {
        val strBuffer = StringBuffer()
            .append(cm.lib.utils.getResString(R.string.dialog_permission_head))
            .append(buildPermissionNames(permissions))
        val span = SpannableString(strBuffer)
        val colorID = getResColor(cm.lib.R.color.colorMain)
        UtilsSpan.setColorSpan(span, "· 位置权限", colorID)
        UtilsSpan.setColorSpan(span, "· 存储权限", colorID)
        UtilsSpan.setColorSpan(span, "· 电话/设备权限", colorID)
        return span
    }

    /**
     * Appends one resource string per permission in the caller's order. Permissions not listed
     * here, such as CAMERA, add nothing, an empty list gives an empty string, and a duplicate is
     * appended twice.
     */
    private fun buildPermissionNames(permissions: List<String>): String {
        val strBuffer = StringBuffer()
        for (per in permissions) {
            when(per) {
                Manifest.permission.ACCESS_FINE_LOCATION -> strBuffer.append(cm.lib.utils.getResString(R.string.dialog_permission_location))
                Manifest.permission.READ_PHONE_STATE -> strBuffer.append(cm.lib.utils.getResString(R.string.dialog_permission_phone))
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> strBuffer.append(cm.lib.utils.getResString(R.string.dialog_permission_storage))
            }
        }
        return strBuffer.toString()
    }

    const val APPLICATION = "application"
    const val FROM = "from"
    const val FIRST_OPEN = "first_open"
    const val FIRST_CLEAN = "first_clean"
    const val COMPLETE = "complete"

    fun buildPolicyContent(permissions: List<String>): SpannableString {
        val strBuffer = StringBuffer(cm.lib.utils.getResString(R.string.dialog_policy_content_head))
            .append(buildPermissionNames(permissions))
        // The joined text is used as a format string and the app name fills its placeholder, so
        // any literal percent sign in these resource pieces must be escaped.
        val string = String.format(strBuffer.toString(), UtilsApp.getMyAppName(MyFactory.getApplication()))
        val span = SpannableString(string)
        val colorID = getResColor(cm.lib.R.color.colorMain)
        // The click handlers call the public helpers above, so tapping either phrase opens the
        // same page as calling openUserAgreement or openPrivacyPolicy directly.
        UtilsSpan.setClickSpan(span, colorID, "《用户协议》") { openUserAgreement() }
        UtilsSpan.setClickSpan(span, colorID, "《隐私政策》") { openPrivacyPolicy() }
        UtilsSpan.setColorSpan(span, "· 存储权限", colorID)
        UtilsSpan.setColorSpan(span, "· 电话/设备权限", colorID)
        return span
    }

    const val SPLASH = "splash"
    const val SCENE = "scene"
    const val ANIMATION_CREATE = "animation_create"
    const val MAIN_CREATE = "main_create"
    const val TAB_CHANGE = "tab_change"
    const val IMPRESSION = "impression"
    const val CANCEL = "cancel"
    const val MAIN_BACK = "main_back"
    const val MAIN = "main"

    /**
     * Has the same value as TAB_CHANGE, and IMPRESSION_EVENT equals IMPRESSION, so either name of
     * a pair matches the other when compared.
     */
    const val TAB_CHANGE_EVENT = "tab_change"
    const val INTENT_EXTRA_SCENE = "intent_extra_scene"
    const val SUPPORT_EMAIL = "support@mail.example"
    /**
     * These alias the Manifest permission names, so callers can build the lists passed to the
     * builders above from this object.
     */
    const val PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
    const val PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE
    const val PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
    const val PERMISSION_CAMERA = Manifest.permission.CAMERA
    const val NETWORK_STATE = "network_state"

    const val PAGE_NETWORK = "page_network"
    const val PULL_NETWORK = "pull_network"
    const val PAGE_WIFI = "page_wifi"
    const val PULL_WIFI = "pull_wifi"
    const val NOTIFICATION_WIFI_STATUS = "notification_wifi_status"
    const val PULL_WIFI_BOOST = "pull_wifi_boost"
    const val PAGE_BOOST = "page_boost"
    const val PULL_BOOST = "pull_boost"
    const val PAGE_BATTERY = "page_battery"
    const val PULL_BATTERY = "pull_battery"
    const val PAGE_COOL = "page_cool"
    const val PULL_COOL = "pull_cool"
    const val PAGE_CLEAN = "page_clean"
    const val PULL_CLEAN = "pull_clean"
    const val PAGE_UNINSTALL = "page_uninstall"
    const val PULL_UNINSTALL = "pull_uninstall"
    const val PAGE_INSTALL = "page_install"
    const val PULL_INSTALL = "pull_install"
    const val PAGE_CHARGE_ID = "page_charge"
    const val PAGE_BAIDU = "page_baidu"
    const val PULL_BAIDU = "pull_baidu"
    const val PAGE_FLASHLIGHT = "page_flashlight"
    const val PULL_FLASHLIGHT = "pull_flashlight"
    const val PAGE_VIDEO = "page_video"
    const val PULL_VIDEO = "pull_video"

    const val PAGE_WIFI_BOOST = "page_wifi_boost"
    const val REQUEST_CODE = 100
    const val MAIN_TAB_INDEX_KEY = "main_tab_index"

    const val FIRST_TIME = "first_time"
    const val CLEAN_COUNT = "clean_count"
    const val FIRST_CLEAN_SIZE = "first_clean_size"
    const val FIRST_SECURITY = "first_security"
    const val PULL_MOBILE_BOOST = "pull_mobile_boost"
    /**
     * Has the same value as PAGE_CHARGE_ID, so the two are interchangeable.
     */
    const val PAGE_CHARGE = "page_charge"
    const val IMPRESSION_EVENT = "impression"

    const val PEOPLE_NEWS_URL = "http://www.people.com.cn/"
    const val SOHU_URL = "https://www.sohu.com/"
    const val CCTV_URL = "https://www.cctv.com/"
    const val TAOBAO_URL = "https://www.taobao.com/"
    const val JD_URL = "https://m.jd.com/?cu=true&utm_source=click.linktech.cn&utm_medium=tuiguang&utm_campaign=t_4_A100217286&utm_term=f770a035437047c3beec20d7808af6f3\u00a0"


}
