package app.keep.account.utils

import android.content.Context

object AppUtils {

    /** The package the drawables named in the data are looked up in. */
    fun getPackageName(context: Context): String = context.packageName
}
