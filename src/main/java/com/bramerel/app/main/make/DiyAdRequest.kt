/*
 * Starts async requests for the customize and watermark page ads, passing the same
 * customize-button key to both.
 */
package com.bramerel.app.main.make

import cm.tt.cmmediationchina.core.`in`.IMediationMgr

object DiyAdRequest : ((IMediationMgr) -> Unit) {
    override fun invoke(manager: IMediationMgr) {
        manager.requestAdAsync("page_ad_customize", "button_customize")
        manager.requestAdAsync("page_ad_watermark", "button_customize")
    }
}
