/*
 * A counter keeps nested register calls from restarting the clock.
 */
package app.util2

import android.os.SystemClock

/**
 * Reading time over the feed pages: counts while at least one page is registered.
 */
object UsageTimer {
    private var registered = 0
    private var since = 0L

    /** Milliseconds spent with a feed page registered. */
    var usedMillis = 0L
        private set

    fun register() {
        if (registered++ == 0) {
            since = SystemClock.elapsedRealtime()
        }
    }

    fun unregister() {
        // An unbalanced unregister at zero changes nothing. For example, register at 1000 ms,
        // register again at 1500, then unregister twice, the last at 4000: usedMillis grows by
        // 3000.
        if (registered > 0 && --registered == 0) {
            usedMillis += SystemClock.elapsedRealtime() - since
        }
    }
}
