/*
 * Small helpers that check arguments and read dimensions, strings and colors from the
 * application's resources.
 */
package cm.lib.utils

import android.text.TextUtils
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import cm.lib.SolroVexFactory

/**
 * 检查参数是否为null
 */
fun checkNull(vararg obj: Any?): Boolean {
    // Returns true as soon as any argument is null or an empty String. Any other non-null value
    // passes, and an empty argument list yields false.
    for (i in obj) {
        when (i) {
            is String -> if (TextUtils.isEmpty(i)) return true
            is Any -> {
            }
            else -> return true
        }
    }
    return false
}

/**
 * 解析dimens
 */
fun getDimens(dimensId: Int): Float {
    return SolroVexFactory.getApplication().resources.getDimension(dimensId)
}

fun getResString(@StringRes stringId: Int): String {
    return SolroVexFactory.getApplication().resources.getString(stringId)
}

fun getResColor(@ColorRes colorId: Int): Int {
    return SolroVexFactory.getApplication().resources.getColor(colorId)
}
