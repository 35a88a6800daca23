/*
 * onStart runs at once on the caller's thread; the later callbacks are queued on the main looper.
 */
package app.ui

import android.os.Handler
import android.os.Looper

/**
 * Drives a cooling run on the main thread: onStart at once, onRandom once a second for the given
 * number of seconds, then onFinish and onEnd.
 */
object CoolingTask {

    interface CoolingTaskCallback {
        fun onStart()
        fun onRandom()
        fun onFinish()
        fun onEnd()
    }

    private const val STEP_MS = 1000L

    @JvmStatic
    fun start(seconds: Int, callback: CoolingTaskCallback) {
        val handler = Handler(Looper.getMainLooper())
        callback.onStart()
        for (step in 1..seconds) {
            handler.postDelayed({ callback.onRandom() }, step * STEP_MS)
        }
        // Example: seconds 3 gives onRandom at 1, 2 and 3 s, then onFinish and onEnd at 4 s; zero
        // or a negative number gives only the finish at 1 s.
        handler.postDelayed({
            callback.onFinish()
            callback.onEnd()
        }, (seconds.coerceAtLeast(0) + 1) * STEP_MS)
    }
}
