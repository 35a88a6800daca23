/*
 * Measures how long a lifecycle owner stays resumed and reports that time on each pause. onResume
 * stamps the wall-clock time. onPause subtracts it and sends the duration under pageId to the news
 * or video reporter chosen by mTypePage. Other page types are not reported.
 */
package com.alvaza.cmmagnify.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.stats.BdNewsReport
import app.stats.BdVideoReport
import app.util2.TypePage

class PageTimeRecordObserver(var pageId: Int, val mTypePage: TypePage) : LifecycleObserver {

    var resumeTime = 0L
    var pageDuration = 0L

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner?) {
        resumeTime = System.currentTimeMillis()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner?) {
        pageDuration = System.currentTimeMillis() - resumeTime
        if (mTypePage == TypePage.News) {
            BdNewsReport.reportFinish(pageId, pageDuration)
        } else if(mTypePage == TypePage.Video) {
            BdVideoReport.reportFinish(pageId, pageDuration)
        }
    }

    /**
     * Affects only reports made after this call.
     */
    fun setPageIdForce(id: Int) {
        pageId = id
    }
}
