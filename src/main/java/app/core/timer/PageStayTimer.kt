/*
 * Measures how long each AppActivity screen stays in the foreground and reports that time for news
 * pages. reportChannelEnter or switchPage sets the page type and id beforehand. init registers
 * lifecycle callbacks: resume starts a one-second counter, and pause stops it and reports. The
 * type and id are not reset after a report, so they carry over to the next screen until they are
 * set again.
 */
package app.core.timer

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.stats.NewsDetailReport
import cm.lib.SolroVexFactory
import cm.lib.core.`in`.ICMTimer
import com.baidu.mobads.sdk.api.AppActivity
import com.alvaza.cmmagnify.utils.PageType

class PageStayTimer : FeedReporter {

    private lateinit var timer: ICMTimer
    private var elapsedSeconds: Long = 0L
    private var pageType = PageType.NEWS
    private var pageId = -1

    override fun switchPage(type: PageType) {
        // Switching pages clears the id to -1.
        reportChannelEnter(type, -1)
    }

    override fun reportChannelEnter(type: PageType, pageId: Int) {
        this.pageType = type
        this.pageId = pageId
    }

    override fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                if (activity is AppActivity) {
                    // Stops a counter left from an earlier resume so that it does not keep
                    // counting.
                    if (this@PageStayTimer::timer.isInitialized) {
                        timer.stop()
                    }
                    elapsedSeconds = 0L
                    // Counts the seconds spent on the page, one tick per second
                    timer = SolroVexFactory.getInstance().createInstance(ICMTimer::class.java).apply {
                        start(0L, 1000L) {
                            elapsedSeconds++
                        }
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {
                if (activity is AppActivity) {
                    // This relies on a prior resume having created timer; the Android lifecycle
                    // resumes an activity before pausing it.
                    timer.stop()
                    when (pageType) {
                        PageType.NEWS -> {
                            // The count is in whole seconds, so 7 ticks report 7000 ms.
                            NewsDetailReport.reportFinish(pageId, elapsedSeconds * 1000)
                        }
                        else -> {
                        }
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        })
    }
}
