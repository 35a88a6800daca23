/*
 * Flips UtilsLog's local logging on each call and shows a toast with the new state; the view only
 * provides a context.
 */
package app.core.base.ui.debug

import android.view.View
import android.widget.Toast
import cm.lib.utils.UtilsLog
import toast.safe.compat.util.ToastCompat

/**
 * The hidden switch of the app's local event log: each toggle turns it on or off and says which.
 */
class LogSwitch {
    /**
     * Starts as true, so the first toggle turns logging off.
     */
    private var on = true

    fun toggle(view: View) {
        on = !on
        UtilsLog.setLocalLogOn(on)
        ToastCompat.show(Toast.makeText(view.context, if (on) "log on" else "log off", Toast.LENGTH_SHORT))
    }
}
