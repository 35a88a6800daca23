/*
 * Releases the customize and save page ads held by the given mediation manager.
 */
package com.bramerel.app.main.make

import cm.tt.cmmediationchina.core.`in`.IMediationMgr

object ReleaseAdRequest : ((IMediationMgr) -> Unit) {
    override fun invoke(manager: IMediationMgr) {
        manager.releaseAd("page_ad_customize")
        manager.releaseAd("page_ad_save")
    }
}
