/*
 * Gives helpers around a mediation manager taken from CMMediationFactory. The doOn functions
 * attach a listener bound to a LifecycleOwner that runs an action once when a given event fires
 * for one ad key. getLibMgr and getLogicMgr fetch objects from their factories by reified class.
 */
package cm.lib.utils

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import cm.lib.SolroVexFactory
import cm.lib.core.`in`.ICMObj
import cm.logic.CMLogicFactory
import cm.tt.cmmediationchina.CMMediationFactory
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import java.util.concurrent.atomic.AtomicBoolean

fun doOnAdClosed(lifecycleOwner: LifecycleOwner, adKey: String, action: IMediationMgr.() -> Unit) {
    val mediationMgr = getMediationMgr()
    // The AtomicBoolean makes the action run at most once per call, even if the ad closes several
    // times while the listener is attached.
    val boolInvoke = AtomicBoolean(false)
    mediationMgr.addLifecycleListener(object : SimpleMediationMgrListener() {
        override fun onAdClosed(iMediationConfig: IMediationConfig, tag: Any?) {
            if (iMediationConfig.adKey == adKey && !boolInvoke.getAndSet(true)) {
                action(mediationMgr)
            }
        }
    }, lifecycleOwner)
}

/**
 * Runs the action once the ad is closed, but only after a reward was granted.
 */
fun doOnAdGetRewardAndClosed(lifecycleOwner: LifecycleOwner, adKey: String, action: IMediationMgr.() -> Unit) {
    // Set by onAdReward for the same key. A close without a prior reward short-circuits before
    // getAndSet, so the flag stays unspent and a later rewarded close can still run the action.
    var reward = false
    val mediationMgr = getMediationMgr()
    val boolInvoke = AtomicBoolean(false)
    val adListener = object : SimpleMediationMgrListener() {
        override fun onAdClosed(iMediationConfig: IMediationConfig, tag: Any?) {
            if (reward && iMediationConfig.adKey == adKey && !boolInvoke.getAndSet(true)) {
                action(mediationMgr)
            }
        }

        override fun onAdReward(iMediationConfig: IMediationConfig, tag: Any?) {
            if (iMediationConfig.adKey == adKey) {
                reward = true
            }
        }
    }
    mediationMgr.addLifecycleListener(adListener, lifecycleOwner)
}

/**
 * Uses the same once-only pattern as doOnAdClosed, but fires on the first impression of the
 * matching ad key.
 */
fun doOnAdImpression(lifecycleOwner: LifecycleOwner, adKey: String, action: IMediationMgr.() -> Unit) {
    val mediationMgr = getMediationMgr()
    val boolInvoke = AtomicBoolean(false)
    mediationMgr.addLifecycleListener(object : SimpleMediationMgrListener() {
        override fun onAdImpression(iMediationConfig: IMediationConfig, tag: Any?) {
            if (iMediationConfig.adKey == adKey && !boolInvoke.getAndSet(true)) {
                action(mediationMgr)
            }
        }
    }, lifecycleOwner)
}

/**
 * M::class.java is usable here because the function is inline with a reified type parameter.
 */
inline fun <reified M : ICMObj> getLibMgr(): M {
    return SolroVexFactory.getInstance().createInstance(M::class.java)
}

inline fun <reified M : ICMObj> getLogicMgr(): M {
    return CMLogicFactory.getInstance().createInstance(M::class.java)
}

fun getMediationMgr(): IMediationMgr {
    return CMMediationFactory.getInstance().createInstance(IMediationMgr::class.java)
}

/**
 * Shows the page ad if one is ready, otherwise reports or starts loading it.
 */
fun IMediationMgr.requestOrShowPageAd(
    activity: Activity,
    adKey: String,
    requestScene: String,
    showScene: String,
    noToast: Boolean = false
): AdStatus {
    // Example: no ad is ready and none is loading, so requestAdAsync is called. A true result
    // still reports LOADING, and false gives FAIL_REQUEST.
    if (showAdPage(activity, adKey, showScene)) {
        return AdStatus.SHOW_SUCCESS
    }
    if (isAdLoading(adKey)) {
        return AdStatus.LOADING
    }
    return if (requestAdAsync(adKey, requestScene)) AdStatus.LOADING else AdStatus.FAIL_REQUEST
}

/**
 * Runs the action on the manager and returns that same manager for chaining.
 */
fun useMediationMgr(action: IMediationMgr.() -> Unit): IMediationMgr {
    val mediationMgr = getMediationMgr()
    action(mediationMgr)
    return mediationMgr
}
