/*
 * Helpers that give the ad mediation a config and record what it reports. useServedConfig takes
 * the config from the stub server through the normal request. useAdUnit builds a one-key config by
 * hand and gives it to both the SDK parameters manager and the mediation before starting the ad
 * SDKs. loadAd pairs useAdUnit with an AdEvents listener, requests the ad in the scene "test" and
 * returns once the first event arrives.
 */
package app.test

import cm.lib.utils.getLogicMgr
import cm.lib.utils.getMediationMgr
import cm.logic.core.config.`in`.IConfigMgr
import cm.tt.cmmediationchina.CMMediationFactory
import cm.tt.cmmediationchina.core.`in`.IAdSdkParamsManager
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import cm.tt.cmmediationchina.core.`in`.IMediationMgrListener
import org.json.JSONObject

/**
 * The config server's config, as the app gets it: requested, its "adconfig" handed to the mediation
 * (CMApplication), then the ad SDKs started.
 */
fun useServedConfig(): IMediationMgr = getMediationMgr().apply {
    // The config is compared by identity, so the wait ends as soon as the mediation holds a new
    // config object, even one with the same content.
    val before = config
    getLogicMgr<IConfigMgr>().requestConfigAsync(true)
    idleUntil { config !== before }
    // The SDKs start only after the served config is in place.
    initAdSdk()
}

/**
 * Gives the mediation one ad key served by one ad unit of one platform, requested and shown in the
 * scene "test", as the config's "adconfig" does, and starts the ad SDKs.
 */
fun useAdUnit(key: String, platform: String, type: String, adId: String): IMediationMgr {
    // The ids entry names the platform with a fixed app id. The key's entry allows requesting and
    // showing only in the scene "test", with one plan holding one group of one ad.
    val adConfig = JSONObject(
        """{"ids":[{"platform":"$platform","app_id":"5001001"}],
        "$key":{"request_scene":["test"],"show_scene":["test"],
        "plan_list":[{"ad_list":[[{"ad_id":"$adId","ad_type":"$type","ad_platform":"$platform"}]]}]}}"""
    )
    // The SDK parameters manager is given the same JSON first, so both it and the mediation hold
    // the config before initAdSdk runs.
    CMMediationFactory.getInstance().createInstance(IAdSdkParamsManager::class.java).Deserialization(adConfig)
    return getMediationMgr().apply {
        addAdConfig(adConfig)
        initAdSdk()
    }
}

/**
 * What the mediation told its listeners about one ad key, in order: loaded, failed (with its
 * code), impression, clicked, closed, reward, complete.
 */
class AdEvents(private val key: String) : IMediationMgrListener {
    val events = mutableListOf<String>()

    private fun add(config: IMediationConfig, event: String) {
        // Events for other ad keys are ignored, so one listener follows one key even when the
        // mediation reports others.
        if (config.adKey == key) events += event
    }

    override fun onAdLoaded(config: IMediationConfig, tag: Any?) = add(config, "loaded")
    /**
     * A failure is recorded with its code, for example "failed 3".
     */
    override fun onAdFailed(config: IMediationConfig, code: Int, tag: Any?) = add(config, "failed $code")
    override fun onAdImpression(config: IMediationConfig, tag: Any?) = add(config, "impression")
    override fun onAdClicked(config: IMediationConfig, tag: Any?) = add(config, "clicked")
    override fun onAdClosed(config: IMediationConfig, tag: Any?) = add(config, "closed")
    override fun onAdReward(config: IMediationConfig, tag: Any?) = add(config, "reward")
    override fun onAdComplete(config: IMediationConfig, tag: Any?) = add(config, "complete")
}

/**
 * Requests the key's ad as a screen of the app does and waits for the mediation's answer.
 */
fun loadAd(key: String, platform: String, type: String, adId: String): AdEvents {
    val events = AdEvents(key)
    useAdUnit(key, platform, type, adId).apply {
        addListener(events)
        // The listener is added before the request so the first callback cannot be missed.
        requestAdAsync(key, "test")
    }
    // Returns after the first event only; later events keep being appended to events while the
    // listener stays attached.
    idleUntil { events.events.isNotEmpty() }
    return events
}
