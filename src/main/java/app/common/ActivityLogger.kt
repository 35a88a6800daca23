/*
 * Logs every activity lifecycle callback at info level under the tag "ActivityEvent", writing the
 * event name followed by the activity's simple class name. It keeps no state, so one instance can
 * serve every activity once registered with an Application.
 */
package app.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

class ActivityLogger : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // simpleName drops the package, so creating a MainActivity logs "onActivityCreated:
        // MainActivity".
        val message = "onActivityCreated: ${activity::class.java.simpleName}"
        val tag = "ActivityEvent"
        Log.i(tag, message)
    }

    override fun onActivityStarted(activity: Activity) {
        val message = "onActivityStarted: ${activity::class.java.simpleName}"
        val tag = "ActivityEvent"
        Log.i(tag, message)
    }

    override fun onActivityResumed(activity: Activity) {
        val message = "onActivityResumed: ${activity::class.java.simpleName}"
        val tag = "ActivityEvent"
        Log.i(tag, message)
    }

    override fun onActivityPaused(activity: Activity) {
        val message = "onActivityPaused: ${activity::class.java.simpleName}"
        val tag = "ActivityEvent"
        Log.i(tag, message)
    }

    override fun onActivityStopped(activity: Activity) {
        val message = "onActivityStopped: ${activity::class.java.simpleName}"
        val tag = "ActivityEvent"
        Log.i(tag, message)
    }

    /**
     * Unlike onActivityCreated, this callback receives a non-null Bundle, and the logger only logs
     * the event without reading or writing that bundle.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        val message = "onActivitySaveInstanceState: ${activity::class.java.simpleName}"
        val tag = "ActivityEvent"
        Log.i(tag, message)
    }

    override fun onActivityDestroyed(activity: Activity) {
        val message = "onActivityDestroyed: ${activity::class.java.simpleName}"
        val tag = "ActivityEvent"
        Log.i(tag, message)
    }

}
