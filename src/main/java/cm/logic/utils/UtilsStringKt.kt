/*
 * Kotlin helpers that work from the application's resources and context, so callers need no
 * Context of their own: resource lookups, dp-to-px conversion, toasts and an 11-digit phone number
 * check. Every helper goes through CMLogicFactory.getApplication(). JvmName exposes these helpers
 * to Java as the class UtilsStringKt.
 */
@file:JvmName("UtilsStringKt")

package cm.logic.utils

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import cm.lib.utils.UtilsSize
import cm.logic.CMLogicFactory
import toast.safe.compat.util.ToastCompat
import java.util.regex.Pattern

/**
 * 获取尺寸
 */
fun getDimens(dimensId: Int) =
    CMLogicFactory.getApplication().resources.getDimension(dimensId)

/**
 * 获取颜色值
 */
fun getResColor(colorId: Int) = CMLogicFactory.getApplication().resources.getColor(colorId)

/**
 * 获取字符串
 */
fun getResString(stringId: Int): String = CMLogicFactory.getApplication().resources.getString(stringId)

fun isEmpty(str: CharSequence?): Boolean =
    TextUtils.isEmpty(str)

fun isNotEmpty(str: CharSequence?): Boolean = !isEmpty(str)
/**
 * Example: "13812345678" has exactly 11 ISO digits, and "138" fits 13[^4,\D], so it returns true;
 * "14612345678" returns false because 14 must be followed by 5 or 7.
 */
fun String.isPhoneNumber(): Boolean {
    return if (TextUtils.isEmpty(this)) false
    else {
        return if (length == 11) {
            var i = 0
            while (i < 11) {
                // Any character that is not an ISO digit ends the check before the regex runs.
                if (!PhoneNumberUtils.isISODigit(this[i])
                ) {
                    return false
                }
                i++
            }
            val pattern =
                Pattern.compile("^((13[^4,\\D])|(134[^9,\\D])|(14[5,7])|(15[^4,\\D])|(17[3,6-8])|(18[0-9]))\\d{8}$")
            val matcher = pattern.matcher(this)
            matcher.matches()

        } else false
    }
}

fun @receiver:ColorRes Int.parseAsColor(): Int {
    return getResColor(this)
}

fun @receiver:StringRes Int.parseToString(): String {
    return getResString(this)
}

fun String.showErrorToast(defaultMessage:String){
    // An empty receiver falls back to defaultMessage; both are shown with LENGTH_SHORT.
    if (TextUtils.isEmpty(this@showErrorToast)){defaultMessage.showToast(Toast.LENGTH_SHORT)}else{this@showErrorToast.showToast(Toast.LENGTH_SHORT)}
}

/**
 * 展示Toast
 */
fun String.showToast(duration: Int = Toast.LENGTH_SHORT) {
    // Any Exception from makeText or show is swallowed, so a toast that fails just does not
    // appear.
    try {
        ToastCompat.show(
            Toast.makeText(
                CMLogicFactory.getApplication(),
                this, duration
            )
        )
    } catch (ignored: Exception) {
    }
}

/**
 * dp 转 px
 */
fun Int.toPx(): Int = UtilsSize.dpToPx(CMLogicFactory.getApplication(), this)
/**
 * 展示Toast
 */
fun Int.showToast(duration: Int = Toast.LENGTH_SHORT) {
    // Here the receiver is a string resource id, which makeText resolves itself; failures are
    // swallowed as above.
    try {
        ToastCompat.show(
            Toast.makeText(
                CMLogicFactory.getApplication(),
                this, duration
            )
        )
    } catch (ignored: Exception) {}
}
/**
 * dp 转 px
 */
fun Float.toPx(): Int = UtilsSize.dpToPx(CMLogicFactory.getApplication(), this)
