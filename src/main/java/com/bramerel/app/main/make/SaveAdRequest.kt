/*
 * Starts an async load of the save page ad under the save-button key.
 */
package com.bramerel.app.main.make

import cm.tt.cmmediationchina.core.`in`.IMediationMgr

object SaveAdRequest : ((IMediationMgr) -> Unit) {
    override fun invoke(manager: IMediationMgr) {
        manager.requestAdAsync("page_ad_save", "button_save")
    }
}
