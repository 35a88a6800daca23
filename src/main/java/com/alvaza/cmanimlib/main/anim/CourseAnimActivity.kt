/*
 * Opens a result page from any context. The start helpers build one intent carrying type and from,
 * add NEW_TASK so a non-activity context may start it, and attach charging or cache_size as the
 * task needs. onCreate picks the text by type, shows it centred in a TextView built in code, and
 * logs the show with the type and source.
 */
package com.alvaza.cmanimlib.main.anim

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import cm.lib.tool.CMBaseActivity
import cm.lib.utils.UtilsLog
import com.alvaza.cmmagnify.R
import org.json.JSONObject

/**
 * The page of one phone-care task (boost, cool, battery, wifi, or cleaning a cache of the given
 * size) opened from a shortcut scene: it shows the task as done.
 */
class CourseAnimActivity : CMBaseActivity() {
    companion object {
        const val TYPE_CLEAN = 0
        const val TYPE_BOOST = 1
        const val TYPE_COOL = 2
        const val TYPE_BATTERY = 3
        const val TYPE_WIFI = 11

        @JvmStatic
        fun start(context: Context, type: Int, from: String) {
            context.startActivity(intent(context, type, from))
        }

        @JvmStatic
        fun startWithCharging(context: Context, type: Int, charging: Boolean, from: String) {
            context.startActivity(intent(context, type, from).putExtra("charging", charging))
        }

        @JvmStatic
        fun startWithCacheSize(context: Context, type: Int, size: String, from: String) {
            context.startActivity(intent(context, type, from).putExtra("cache_size", size))
        }

        private fun intent(context: Context, type: Int, from: String) =
            Intent(context, CourseAnimActivity::class.java).putExtra("type", type).putExtra("from", from)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing type falls back to boost. Any unlisted value, such as 5, also shows the boost
        // text through the else branch.
        val type = intent.getIntExtra("type", TYPE_BOOST)
        val text = when (type) {
            // cache_size is set only by startWithCacheSize. Started any other way, the format
            // argument here is null.
            TYPE_CLEAN -> getString(R.string.course_clean_done, intent.getStringExtra("cache_size"))
            TYPE_COOL -> getString(R.string.course_cool_done)
            TYPE_BATTERY -> getString(
                if (intent.getBooleanExtra("charging", false)) R.string.course_charge_done else R.string.course_battery_done
            )
            TYPE_WIFI -> getString(R.string.course_wifi_done)
            else -> getString(R.string.course_boost_done)
        }
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            this.text = text
        })
        UtilsLog.log("course_anim", "show", JSONObject().put("type", type).put("from", intent.getStringExtra("from")))
    }
}
