/*
 * Starts async loads for the watermark, customize and save page ads, all under the same make_pic
 * key.
 */
package com.bramerel.app.main.make

import cm.tt.cmmediationchina.core.`in`.IMediationMgr

object RequestAdAction : (IMediationMgr) -> Unit {
    override fun invoke(manager: IMediationMgr) {
        manager.requestAdAsync("page_ad_watermark", "make_pic")
        manager.requestAdAsync("page_ad_customize", "make_pic")
        manager.requestAdAsync("page_ad_save", "make_pic")
    }
}
