/*
 * Subclasses supply getInitConfig and may override loadConfig and requestAd. onCreate initialises
 * MMKV and the factories before anything can use them, then sets up the managers. It registers a
 * config listener that feeds each obtained config to onConfig, and a start-up listener, then calls
 * initMgr.init last. Push gets the base context in attachBaseContext, before onCreate.
 */
package cm.logic.tool

import android.app.Application
import android.content.Context
import cm.lib.SolroVexFactory
import cm.lib.utils.getMediationMgr
import cm.lib.utils.UtilsOa
import cm.lib.utils.UtilsSp
import cm.logic.CMLogicFactory
import cm.logic.core.config.`in`.IConfigMgr
import cm.logic.core.config.`in`.IConfigMgrListener
import cm.logic.core.init.`in`.IInitMgr
import cm.logic.core.init.`in`.IInitMgrListener
import cm.logic.core.splash.ISplashMgr
import cm.logic.core.status.IAppStatusMgr
import cm.logic.utils.CMInitConfig
import cm.logic.utils.UtilsLogic
import cm.push.CMPushFactory
import cm.push.core.push.IPushMgr
import cm.tt.cmmediationchina.CMMediationFactory
import cm.tt.cmmediationchina.core.`in`.IAdSdkParamsManager
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV

/**
 * Base of the application: brings up the stores, factories, routes and push, hands each config it
 * gets to the ad mediation (its "adconfig") and to loadConfig, and starts the app up (IInitMgr);
 * once that is complete, the ad SDKs start and requestAd.
 */
abstract class CMApplication : Application() {

    /**
     * Read in onCreate, and by ConfigMgr for each request's URL and parameters.
     */
    abstract fun getInitConfig(): CMInitConfig

    /**
     * A config is in hand: the one kept from the last run (isNet false) or the server's (true).
     */
    open fun loadConfig(isNet: Boolean) {}

    open fun requestAd() {}

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        CMPushFactory.getInstance().createInstance(IPushMgr::class.java).attachBase(base)
    }

    override fun onCreate() {
        super.onCreate()
        // Comes first because ConfigMgr's load reads UtilsMMkv.
        MMKV.initialize(this)
        SolroVexFactory.setApplication(this)
        // ConfigMgr and ToastUtils read this Application from CMLogicFactory.
        CMLogicFactory.setApplication(this)
        CMMediationFactory.setApplication(this)
        UtilsSp.init(this)
        UtilsOa.init(this)
        UtilsLogic.sChannel = getInitConfig().channel
        ARouter.init(this)
        CMPushFactory.getInstance().createInstance(IPushMgr::class.java).init(this)
        val factory = CMLogicFactory.getInstance()
        factory.createInstance(IAppStatusMgr::class.java).init(this)
        factory.createInstance(ISplashMgr::class.java).init()
        // Registered before start-up begins, so even the kept config reaches onConfig; failures
        // are not passed on.
        factory.createInstance(IConfigMgr::class.java).addListener(object : IConfigMgrListener {
            override fun onLoadConfigAsyncComplete(success: Boolean) {
                if (success) onConfig(false)
            }

            override fun onRequestConfigAsyncComplete(success: Boolean) {
                if (success) onConfig(true)
            }
        })
        val initMgr = factory.createInstance(IInitMgr::class.java)
        initMgr.addListener(object : IInitMgrListener {
            override fun onInitComplete() {
                getMediationMgr().initAdSdk()
                requestAd()
            }
        })
        // Called last, after both listeners are added; InitMgr posts its start, so listeners a
        // subclass adds after super.onCreate also hear of it.
        initMgr.init()
    }

    private fun onConfig(isNet: Boolean) {
        // Reads the current config from IConfigMgr rather than from the callback; without an
        // adconfig object the mediation keeps its parameters and only loadConfig runs.
        val adConfig = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java).config?.optJSONObject("adconfig")
        if (adConfig != null) {
            CMMediationFactory.getInstance().createInstance(IAdSdkParamsManager::class.java).Deserialization(adConfig)
            getMediationMgr().Deserialization(adConfig)
        }
        loadConfig(isNet)
    }
}
