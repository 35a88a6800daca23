/*
 * Holds a no-op init; @JvmStatic lets Java code call StatsSdk.init(app) directly.
 */
package app.stats

import android.app.Application

/**
 * The app's statistics. The reports of app.stats and app.stats2 write their events straight to the
 * app's own event log (UtilsLog), which needs no set-up, so init has nothing to start.
 */
object StatsSdk {

    @JvmStatic
    fun init(application: Application) {
    }
}
