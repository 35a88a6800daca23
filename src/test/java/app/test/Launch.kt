/*
 * Helpers that start the app as the launcher would and close it again, plus a tab selector for the
 * main screen. launchApp records every ActivityController it builds in launched. closeApp destroys
 * those controllers newest first and empties the list, so each launch should be paired with a
 * close. No activity is started by the system: each intent an activity starts is read back from
 * its shadow and built by hand.
 */
package app.test

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.tab.TabManager
import cm.lib.utils.UtilsPermissions
import com.alvaza.cmmagnify.SplashActivity
import com.alvaza.cmmagnify.main.MainActivity
import com.alvaza.cmmagnify.middle.TabType
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The launcher's start of the app: SplashActivity from the package's launch intent, the policy
 * dialog answered when it shows, then each activity the one on screen starts, built in turn, until
 * one of the wanted class is on screen.
 */
private val launched = mutableListOf<ActivityController<out Activity>>()

fun <T : Activity> launchApp(agree: Boolean, wanted: Class<T>, extras: Intent.() -> Unit = {}): T {
    val app = RuntimeEnvironment.getApplication()
    // Granted up front, so start-up code that checks phone-state permission finds it held.
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
    // extras lets a caller add to the launch intent before the splash screen is built.
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(extras)
    var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java, launch).also { launched += it }.setup().get()
    // When the policy is already agreed, the dialog step is skipped entirely.
    if (!UtilsPermissions.hasUserAgreePolicy()) {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // agree chooses between the dialog's agree and refuse views by id.
        ShadowDialog.getLatestDialog().findViewById<View>(if (agree) cm.logic.R.id.tv_agree else cm.logic.R.id.tv_refuse).performClick()
    }
    while (!wanted.isInstance(activity)) {
        var next: Intent? = null
        idleUntil {
            // Each round moves the looper clock 100 ms, so delayed starts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // nextStartedActivity takes the intent off the queue, so each started intent is built
            // only once.
            next = shadowOf(activity).nextStartedActivity
            next != null
        }
        // The class comes from the intent's component, so the intent must be explicit; a null
        // component throws on the !!.
        val type = Class.forName(next!!.component!!.className).asSubclass(Activity::class.java)
        activity = Robolectric.buildActivity(type, next).also { launched += it }.setup().get()
    }
    // If no activity of the wanted class is ever started, idleUntil fails after ten seconds.
    return wanted.cast(activity)!!
}

/** Destroys what launchApp started, so no page of it stays listening in the next test. */
fun closeApp() {
    // Newest first, so a page is torn down before the one that started it; controllers whose
    // activity is already destroyed are skipped.
    launched.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    launched.clear()
}

/** The main screen's tab of that type as the tab bar selects it, once it is resumed. */
fun MainActivity.openTab(type: TabType): Fragment {
    // The tab bar's child at this index and the pager page at the same position are taken to be
    // the same tab.
    val position = TabManager.indexOfTab(type)
    viewBinding.tabLayout.getChildAt(position).performClick()
    val page = (viewBinding.viewPager.adapter as FragmentPagerAdapter).getItem(position)
    // Returns only once the page is resumed, or fails after ten seconds.
    idleUntil { page.isResumed }
    return page
}
