/*
 * About screen. It shows the app version and underlined privacy and terms links that open through
 * CommonLinks. Taps on the center icon go to one LogSwitch instance created in onCreate.
 */
package com.bramerel.app.main.setting

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.base.common.CommonLinks
import app.core.base.ui.debug.LogSwitch
import com.bramerel.app.PhotoInitializer
import com.bramerel.app.R
import com.bramerel.app.main.base.BaseActivity

class AboutActivity : BaseActivity(R.layout.pho_activity_about) {
    /**
     * Required by BaseActivity; it does nothing on this screen.
     */
    override fun onAdCompleted() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.tv_version).text = PhotoInitializer.getAppVersion()

        // Assigning flags replaces every paint flag with only the underline flag, so any other
        // flags set before are cleared.
        findViewById<TextView>(R.id.tv_privacy).paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener(this::onPrivacyClicked)

        findViewById<TextView>(R.id.tv_terms).paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tv_terms).setOnClickListener(this::onTermsClicked)

        // A single instance is captured by the click lambda, so every tap on the icon reaches the
        // same object.
        val logSwitch = LogSwitch()
        findViewById<ImageView>(R.id.iv_center_icon).setOnClickListener { view -> onLogSwitchClicked(logSwitch, view) }
    }

    fun onPrivacyClicked(view: View) {
        CommonLinks.openPrivacy(this)
    }

    fun onTermsClicked(view: View) {
        CommonLinks.openTerms(this)
    }

    fun onLogSwitchClicked(logSwitch: LogSwitch, view: View){
        logSwitch.toggle(view)
    }

}
