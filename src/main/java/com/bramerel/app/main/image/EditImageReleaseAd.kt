/*
 * Releases the ad held under the key "page_ad_save" by the given mediation manager.
 */
package com.bramerel.app.main.image

import cm.tt.cmmediationchina.core.`in`.IMediationMgr

internal object EditImageReleaseAd : (IMediationMgr) -> Unit {

    override fun invoke(mediationMgr: IMediationMgr) {
        mediationMgr.releaseAd("page_ad_save")
    }
}
