/*
 * String helpers for emptiness checks, a phone-number check, and toast display through ToastCompat
 * with the application context. Any exception thrown while showing a toast is swallowed.
 */
package cm.lib.utils

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.StringRes
import cm.lib.SolroVexFactory
import toast.safe.compat.util.ToastCompat
import java.util.regex.Pattern

fun isEmpty(str: CharSequence?): Boolean {
    return TextUtils.isEmpty(str)
}

fun isNotEmpty(str: CharSequence?): Boolean {
    return !isEmpty(str)
}

fun String.isPhoneNumber(): Boolean {
    if (TextUtils.isEmpty(this)) {
        return false
    }
    // Cheap length and digit checks reject input before the regex runs. The pattern then requires
    // one of its listed prefixes followed by exactly eight more digits.
    if (length != 11) {
        return false
    }
    for (c in this) {
        if (!PhoneNumberUtils.isISODigit(c)) {
            return false
        }
    }
    return Pattern.compile("^((13[^4,\\D])|(134[^9,\\D])|(14[5,7])|(15[^4,\\D])|(17[3,6-8])|(18[0-9]))\\d{8}$").matcher(this).matches()
}


fun String.showErrorToast(defaultMessage: String) {
    // An empty receiver falls back to defaultMessage, so a toast is always attempted.
    if (TextUtils.isEmpty(this)) {
        defaultMessage.showToast()
    } else {
        this.showToast()
    }
}

fun String.showToast(duration: Int = Toast.LENGTH_SHORT) {
    try {
        ToastCompat.show(Toast.makeText(SolroVexFactory.getApplication(), this, duration))
    } catch (e: Exception) {

    }
}

fun @receiver:StringRes Int.showToast(duration: Int = Toast.LENGTH_SHORT) {
    try {
        ToastCompat.show(Toast.makeText(SolroVexFactory.getApplication(), this, duration))
    } catch (e: Exception) {
    }
}
