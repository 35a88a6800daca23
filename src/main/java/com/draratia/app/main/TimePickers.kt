/*
 * Extension property that lets code read and set a TimePicker as one time in milliseconds, used
 * for the reminder and sleep times.
 */
package com.draratia.app.main

import android.widget.TimePicker
import com.draratia.app.utils.TimeUtils
import java.util.Calendar

/**
 * The picked hour and minute as that time today; set, the picker shows the hour and minute of a
 * time.
 */
var TimePicker.timeOfDay: Long
    get() = TimeUtils.getTimeOfDay(hour, minute)
    set(time) {
        // Only hour and minute are kept, so reading the value back gives that time on today's
        // date, not the date that was set.
        val calendar = Calendar.getInstance().apply { timeInMillis = time }
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
    }
