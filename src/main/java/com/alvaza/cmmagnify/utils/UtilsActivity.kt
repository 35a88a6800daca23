/*
 * Provides Activity, Context and Fragment extensions to read the top activity, hide the keyboard
 * and launch activities by reified type. Each launcher builds an explicit Intent for T, lets the
 * caller's block configure it, then starts it. The Fragment and for-result variants swallow any
 * exception, so a failed launch does nothing.
 */
package com.alvaza.cmmagnify.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Activity.getTopActivityName(): String {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningTaskInfos = manager.getRunningTasks(1)
    try {
        // An empty task list or a null topActivity throws here and ends in the empty-string
        // return.
        return runningTaskInfos[0].topActivity!!.className
    } catch (e: Exception) { }
    return ""
}

fun Activity.hideSoftInput() {
    val attrs = window.attributes
    // Skipped when the window already asks for a hidden keyboard; otherwise it needs a focused
    // view to supply the window token.
    if (attrs.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view: View? = this.currentFocus
        view?.let {
            inputManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}

inline fun<reified T> Activity.startPage(block: Intent.() -> Unit = { }) {
    val intent = Intent(this, T::class.java)
    intent.block()
    startActivity(intent)
}

inline fun<reified T> startPage(context: Context, block: Intent.() -> Unit = { }) {
    val intent = Intent(context, T::class.java)
    // Starting an activity from a non-Activity context needs a new-task flag. It is added before
    // block runs, so the caller can add more flags.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    intent.block()
    context.startActivity(intent)
}

inline fun<reified T> Fragment.startPage(block: Intent.() -> Unit = { }) {
    try {
        val intent = Intent(activity, T::class.java)
        intent.block()
        startActivity(intent)
    } catch (e: java.lang.Exception) { }
}

inline fun<reified T> Activity.startPageForResult(requestCode: Int, block: Intent.() -> Unit = { }) {
    try {
        val intent = Intent(this, T::class.java)
        intent.block()
        startActivityForResult(intent, requestCode)
    } catch (e: Exception) { }
}

inline fun<reified T> Fragment.startPageForResult(requestCode: Int, block: Intent.() -> Unit = { }) {
    try {
        val intent = Intent(activity, T::class.java)
        intent.block()
        startActivityForResult(intent, requestCode)
    } catch (e: java.lang.Exception) { }
}
