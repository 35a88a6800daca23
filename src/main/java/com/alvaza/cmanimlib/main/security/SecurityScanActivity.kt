/*
 * Shows a fixed done message in a centred TextView built in code, with no layout file. It logs the
 * show with the caller's from extra, which is null when the intent carries none.
 */
package com.alvaza.cmanimlib.main.security

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import cm.lib.tool.CMBaseActivity
import cm.lib.utils.UtilsLog
import com.alvaza.cmmagnify.R
import org.json.JSONObject

/**
 * The security scan page opened from the install/uninstall shortcut scenes: it shows the scan as
 * done.
 */
class SecurityScanActivity : CMBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            setText(R.string.security_scan_done)
        })
        UtilsLog.log("security_scan", "show", JSONObject().put("from", intent.getStringExtra("from")))
    }
}
