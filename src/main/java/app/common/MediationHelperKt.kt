/*
 * Gives helpers that create objects through several factory singletons and attach one-shot ad
 * callbacks. Each adOn function creates its own IMediationMgr and registers a listener tied to the
 * given LifecycleOwner. The listener ignores events whose config adKey differs from the requested
 * key. It runs the action, passing that manager, at most once, guarded by an AtomicBoolean.
 */
package app.common

import androidx.lifecycle.LifecycleOwner
import app.base.AppModuleFactory
import cm.lib.SolroVexFactory
import cm.lib.core.`in`.ICMObj
import cm.logic.CMLogicFactory
import cm.tt.cmmediationchina.CMMediationFactory
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import java.util.concurrent.atomic.AtomicBoolean

fun adOnAdClosed(
    lifecycleOwner: LifecycleOwner,
    adKey: String,
    action: (IMediationMgr) -> Unit
) {
    val mediationMgr = createMediationMgr()
    val lastInvoked = AtomicBoolean(false)
    mediationMgr.addLifecycleListener(object : SimpleMediationMgrListener() {
        override fun onAdClosed(iMediationConfig: IMediationConfig, ext: Any?) {
            if (iMediationConfig.adKey == adKey) {
                // getAndSet returns the previous value, so only the first matching close sees
                // false and runs the action; later closes are ignored.
                val isInvoked = lastInvoked.getAndSet(true)
                if (!isInvoked) {
                    action.invoke(mediationMgr)
                }
            }
        }
    }, lifecycleOwner)
}

fun adOnAdRewardedAndClosed(
    lifecycleOwner: LifecycleOwner,
    adKey: String,
    action: (IMediationMgr) -> Unit
) {
    // Set by onAdReward and checked on close, so a close for this key with no reward before it
    // does nothing.
    var isRewarded = false
    val mediationMgr = createMediationMgr()
    val lastInvoked = AtomicBoolean(false)
    mediationMgr.addLifecycleListener(object : SimpleMediationMgrListener() {
        override fun onAdReward(iMediationConfig: IMediationConfig, ext: Any?) {
            if (iMediationConfig.adKey == adKey) {
                isRewarded = true
            }
        }

        override fun onAdClosed(iMediationConfig: IMediationConfig, ext: Any?) {
            if (isRewarded && iMediationConfig.adKey == adKey) {
                val isInvoked = lastInvoked.getAndSet(true)
                if (!isInvoked) {
                    action.invoke(mediationMgr)
                }
            }
        }
    }, lifecycleOwner)
}

/**
 * The reified type lets M::class.java reach the factory. The three create functions differ only in
 * which factory singleton they ask.
 */
inline fun <reified M: ICMObj> createCMObj(): M {
    val cmFactory = AppModuleFactory.getInstance()
    return cmFactory.createInstance(M::class.java)
}

inline fun <reified M: ICMObj> createSolroVexObj(): M {
    val cmFactory = SolroVexFactory.getInstance()
    return cmFactory.createInstance(M::class.java)
}

inline fun <reified M: ICMObj> createCMLogicObj(): M {
    val cmFactory = CMLogicFactory.getInstance()
    return cmFactory.createInstance(M::class.java)
}

fun createMediationMgr(): IMediationMgr {
    val cmFactory = CMMediationFactory.getInstance()
    return cmFactory.createInstance(IMediationMgr::class.java)
}

/**
 * Runs the action on a new manager, then returns that same manager to the caller.
 */
fun applyMediationMgr(action: (IMediationMgr) -> Unit): IMediationMgr {
    val mediationMgr = createMediationMgr()
    action.invoke(mediationMgr)
    return mediationMgr
}

fun adOnAdImpression(
    lifecycleOwner: LifecycleOwner,
    adKey: String,
    action: (IMediationMgr) -> Unit
) {
    val mediationMgr = createMediationMgr()
    val lastInvoked = AtomicBoolean(false)
    mediationMgr.addLifecycleListener(object : SimpleMediationMgrListener() {
        override fun onAdImpression(iMediationConfig: IMediationConfig, ext: Any?) {
            if (iMediationConfig.adKey == adKey) {
                val isInvoked = lastInvoked.getAndSet(true)
                if (!isInvoked) {
                    action.invoke(mediationMgr)
                }
            }
        }
    }, lifecycleOwner)
}
