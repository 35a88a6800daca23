/*
 * Reacts once to the exit ad closing: it zeroes the splash manager's time, then unregisters
 * itself.
 */
package com.bramerel.app.main

import cm.logic.core.splash.ISplashMgr
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr

class ExitAdCloseListener(
    private val splashMgr: ISplashMgr,
    private val mediationMgr: IMediationMgr
) : SimpleMediationMgrListener() {
    override fun onAdClosed(config: IMediationConfig, data: Any?) {
        // Closes from any other placement are ignored, and the listener stays registered.
        if (config.adKey == "page_ad_exit") {
            splashMgr.setTime(0)
            mediationMgr.removeListener(this)
        }
    }
}
