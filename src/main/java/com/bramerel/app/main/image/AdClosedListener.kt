/*
 * Refreshes the editing screen after the ad with the key "page_ad_save" closes; closing an ad with
 * any other key does nothing.
 */
package com.bramerel.app.main.image

import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig

internal class AdClosedListener(private val activity: EditImageActivity) : SimpleMediationMgrListener() {

    override fun onAdClosed(config: IMediationConfig, ad: Any?) {
        if (config.adKey == "page_ad_save") {
            activity.onRefresh()
        }
    }
}
