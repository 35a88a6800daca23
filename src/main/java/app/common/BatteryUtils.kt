/*
 * Reads the sticky battery broadcast and turns its level and scale into a whole percentage.
 */
package app.common

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * The battery's charge, from the system's last battery broadcast.
 */
object BatteryUtils {

    /** Charge in percent, 0 when the system has not reported it. */
    @JvmStatic
    fun getLevel(context: Context): Int {
        // With a null receiver nothing is registered. The call only returns the sticky intent, or
        // null when there is none.
        val status = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return 0
        val level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Integer percent: level 45 of scale 50 gives 90. Missing extras or a non-positive scale
        // give 0.
        return if (level < 0 || scale <= 0) 0 else level * 100 / scale
    }
}
