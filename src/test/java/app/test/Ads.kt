package app.test

import cm.lib.utils.getMediationMgr
import cm.tt.cmmediationchina.CMMediationFactory
import cm.tt.cmmediationchina.core.`in`.IAdSdkParamsManager
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import org.json.JSONObject

/**
 * Gives the mediation one ad key served by one ad unit of one platform, requested and shown in the
 * scene "test", as the config's "adconfig" does, and starts the ad SDKs.
 */
fun useAdUnit(key: String, platform: String, type: String, adId: String): IMediationMgr {
    val adConfig = JSONObject(
        """{"ids":[{"platform":"$platform","app_id":"5001001"}],
        "$key":{"request_scene":["test"],"show_scene":["test"],
        "plan_list":[{"ad_list":[[{"ad_id":"$adId","ad_type":"$type","ad_platform":"$platform"}]]}]}}"""
    )
    CMMediationFactory.getInstance().createInstance(IAdSdkParamsManager::class.java).Deserialization(adConfig)
    return getMediationMgr().apply {
        addAdConfig(adConfig)
        initAdSdk()
    }
}
