/*
 * Top-level helpers that reach resources and toasts through the application from AppModuleFactory,
 * so they need no Context but rely on it being set. Toasts go through ToastCompat, and any
 * exception is discarded.
 */
package app.common

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.widget.Toast
import app.base.AppModuleFactory
import cm.lib.utils.UtilsSize
import java.util.regex.Pattern
import toast.safe.compat.util.ToastCompat

fun getColorById(id:Int):Int {
    return AppModuleFactory.getApplication().resources.getColor(id)
}

fun getStringById(stringId:Int):String {
    return AppModuleFactory.getApplication().resources.getString(stringId)
}

fun isEmpty(c :CharSequence?):Boolean {
    return TextUtils.isEmpty(c)
}

fun isNotEmpty(c :CharSequence?):Boolean {
    return !isEmpty(c)
}

fun String.isValidPhone():Boolean {
    if(TextUtils.isEmpty(this)) return false
    // Only 11-character strings made wholly of ISO digits reach the regex, which then matches the
    // leading digits against its prefix groups followed by eight digits.
    if (this.length == 11) {
        for (c in 0..10) {
            val isNum: Boolean = PhoneNumberUtils.isISODigit(this.get(c))
            if (!isNum) {
                return false
            }
        }
        val expression = "^((13[^4,\\D])|(134[^9,\\D])|(14[5,7])|(15[^4,\\D])|" +
                "(17[3,6-8])|(18[0-9]))\\d{8}$"
        val pattern = Pattern.compile(expression)
        val matcher = pattern.matcher(this)
        return matcher.matches()
    }
    return false
}

fun loadString(res:Int):String {
    return getStringById(res)
}

fun String.toastOrDefault(defaultMessage:String) {
    // An empty receiver falls back to defaultMessage.
    if(TextUtils.isEmpty(this)) {
        defaultMessage.showToast()
    } else {
        this.showToast()
    }
}

/**
 * The receiver is a string resource id passed to Toast.makeText.
 */
fun Int.showToast(duration:Int=Toast.LENGTH_SHORT) {
    try {
        ToastCompat.show(Toast.makeText(AppModuleFactory.getApplication(), this, duration))
    }catch (e:Exception) {

    }
}

fun String.showToast(duration:Int=Toast.LENGTH_SHORT) {
    try {
        ToastCompat.show(Toast.makeText(AppModuleFactory.getApplication(), this, duration))
    }catch (e:Exception) {

    }
}

/**
 * Both overloads delegate to UtilsSize using the application context.
 */
fun dpToPx(float: Float): Int {
    return UtilsSize.dpToPx(AppModuleFactory.getApplication(), float)
}

fun dpToPx(int:Int) :Int {
    return UtilsSize.dpToPx(AppModuleFactory.getApplication(), int)
}
