/*
 * Asks the mediation manager to load the "page_ad_save" ad asynchronously, with "edit_create" as
 * the second argument.
 */
package com.bramerel.app.main.image

import cm.tt.cmmediationchina.core.`in`.IMediationMgr

internal object EditImageRequestAd : (IMediationMgr) -> Unit {

    override fun invoke(mediationMgr: IMediationMgr) {
        mediationMgr.requestAdAsync("page_ad_save", "edit_create")
    }
}
