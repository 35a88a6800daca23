/*
 * Wraps a PausableTimer that ticks every second and passes each tick's value, in whole seconds, to
 * the callback. The timer is created on ON_CREATE and stopped on ON_DESTROY. toggleTimer and
 * pauseTimer therefore work only after ON_CREATE, because mSportsTimer is lateinit.
 */
package com.alvaza.sport.ui.ext

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import timing.util.PausableTimer

class SportsTimerUtils(blcok: (Long) -> Unit) : LifecycleObserver {

    val callback: (Long) -> Unit = blcok

    lateinit var mSportsTimer: PausableTimer

    // Starts the timer when it is new, resumes it when it is paused
    fun toggleTimer() {
        // Any other state, including 1, which pauseTimer treats as running, is left unchanged.
        when (mSportsTimer.state) {
            0 -> mSportsTimer.start()

            2 -> mSportsTimer.resume()
        }
    }

    fun pauseTimer() {
        if (mSportsTimer.state == 1) {
            mSportsTimer.pause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner?) {
        this.mSportsTimer = object : PausableTimer(1000L) {
            override fun onTick(remainingTime: Long) {
                // Converts milliseconds to whole seconds by truncation, e.g. 2500 becomes 2.
                val time = remainingTime / 1000
                callback.invoke(time)
                Log.e("计时", "onTick: $time")
            }

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner?) {
        mSportsTimer.stop()
    }

}
