/*
 * Reads the default display's size in pixels through WindowManager. If that service is
 * unavailable, the metrics are never filled and both sizes come back as 0.
 */
package app.magnify.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

@SuppressLint("StaticFieldLeak")
object DisplayHelper {

    fun getScreenHeight(context: Context) = getDisplayMetrics(context).heightPixels

    fun getScreenWidth(context: Context) = getDisplayMetrics(context).widthPixels

    @SuppressLint("WrongConstant")
    fun getDisplayMetrics(context: Context) = DisplayMetrics().also {
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.defaultDisplay?.getMetrics(it)
    }
}
