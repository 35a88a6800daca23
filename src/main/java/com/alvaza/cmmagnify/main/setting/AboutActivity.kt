/*
 * Shows the about screen: init makes the status bar transparent, fills the version label from the
 * application's version name, and wires the title icon to a DebugInfoTrigger and the two text
 * links to the user agreement and privacy policy pages.
 */
package com.alvaza.cmmagnify.main.setting

import android.view.LayoutInflater

import cm.lib.SolroVexFactory
import cm.lib.utils.UtilsApp

import com.model.base.base.BaseActivity

import app.binding.ActivityAboutBinding
import app.util2.CommonUtils
import app.util2.DebugInfoTrigger
import app.util2.PrivacyLinks

class AboutActivity : BaseActivity<ActivityAboutBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): ActivityAboutBinding {
        return ActivityAboutBinding.inflate(inflater)
    }

    override fun init() {
        CommonUtils.setTransparentStatusBar(this)
        viewBinding.apply {
            // Created once per init and captured by the listener, so every tap on the icon reaches
            // the same trigger instance.
            val logSwitch = DebugInfoTrigger()
            ivTitleIcon.setOnClickListener { view -> logSwitch.onDebugClick(view) }
            tvVersion.text = UtilsApp.getMyAppVersionName(SolroVexFactory.getApplication())
            tvUserAgreement.setOnClickListener { PrivacyLinks.openUserAgreement(this@AboutActivity) }
            tvPrivacyPolicy.setOnClickListener { PrivacyLinks.openPrivacyPolicy(this@AboutActivity) }
        }
    }
}
