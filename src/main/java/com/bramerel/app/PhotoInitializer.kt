/*
 * Central startup wiring for the app. init stores the server string, hands the Application to
 * AppModuleFactory and AnimInit, and registers the module factory with UtilsJson. It then attaches
 * a ConfigListener, so each completed config load or request pushes the current JSON through
 * applyConfig into AdConfigMgr. An optional AppInfoProvider supplies the channel and source, with
 * fixed fallbacks when none is set. initAdRequest and initTuSdk are separate entry points for ad
 * impressions and the TuSdk image library.
 */
package com.bramerel.app

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import app.AnimInit
import app.base.AppModuleFactory
import app.adconfig.AdConfigMgr
import cm.lib.utils.useMediationMgr
import cm.lib.SolroVexFactory
import cm.lib.utils.UtilsApp
import cm.lib.utils.UtilsJson
import cm.logic.CMLogicFactory
import cm.logic.core.config.`in`.IConfigMgr
import cm.logic.core.config.`in`.IConfigMgrListener
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import org.json.JSONObject
import org.lasque.tusdk.core.TuSdk

object PhotoInitializer {

    /**
     * Passed to TuSdk.enableDebugLog in initTuSdk; because it is const false, debug logging stays
     * off.
     */
    const val debugEnabled = false

    interface AppInfoProvider {
        fun getChannel(): String
        fun getSource(): String
    }

    /**
     * Stays null until setProvider or resetProvider runs; getChannel and getSource fall back to
     * defaults while it is null.
     */
    private var provider: AppInfoProvider? = null


    fun getProvider(): AppInfoProvider? {
        return provider
    }

    @JvmStatic
    fun setProvider(callback: AppInfoProvider) {
        this@PhotoInitializer.provider = callback
    }

    /**
     * Unlike setProvider, this accepts null, which clears the provider so getChannel returns "c1"
     * and getSource returns "".
     */
    fun resetProvider(callback: AppInfoProvider?) {
        this@PhotoInitializer.provider = callback
    }

    @JvmStatic
    fun getChannel(): String{
        // For example, with no provider this returns "c1"; if a provider returns "abc", the result
        // is "abc".
        return provider?.getChannel() ?: "c1"
    }

    @JvmStatic
    fun getSource(): String{
        return provider?.getSource() ?: ""
    }

    @JvmStatic
    fun getAppVersion(): String {
        return UtilsApp.getMyAppVersionName(SolroVexFactory.getApplication())
    }

    /**
     * Both callbacks ignore the success flag and read whatever config IConfigMgr currently holds;
     * a null config returns early, so AdConfigMgr is not updated.
     */
    private class ConfigListener: IConfigMgrListener {
        override fun onRequestConfigAsyncComplete(success: Boolean) {
            val configMgr = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java)
            val config = configMgr.config ?: return
            applyConfig(config)
        }

        override fun onLoadConfigAsyncComplete(success: Boolean) {
            val configMgr = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java)
            val config = configMgr.config ?: return
            applyConfig(config)
        }
    }

    // 服务器
    var server = "empty"
    // 自定义管理
    private var mediationMgrListener: SimpleMediationMgrListener? = null

    fun init(application: Application, server: String) {
        this.server = server

        AppModuleFactory.setApplication(application)
        AnimInit.mApplication = application
        UtilsJson.addFactory(AppModuleFactory.getInstance())

        // 配置初始化
        val config = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java)
        // Each init call adds another ConfigListener, so calling init twice applies every config
        // update twice.
        config.addListener(ConfigListener())
    }

    fun initAdRequest(fragment: Fragment) {
        // 广告请求
        useMediationMgr {
            mediationMgrListener = object: SimpleMediationMgrListener() {
                override fun onAdImpression(iMediationConfig: IMediationConfig, raw: Any?) {
                    super.onAdImpression(iMediationConfig, raw)
                    // Only impressions of the "page_ad_save" key trigger a new async request for
                    // that same key, tagged "impression"; other keys only run the base handling.
                    if (iMediationConfig.getAdKey() == "page_ad_save") {
                        this@useMediationMgr.requestAdAsync("page_ad_save",  "impression")
                    }
                }
            }
            addListener(fragment, mediationMgrListener)
        }
    }

    fun applyConfig(config: JSONObject?) {
        val adConfigMgr = AppModuleFactory.getInstance().createInstance(AdConfigMgr::class.java)
        adConfigMgr.updateConfig(config)
    }

    fun initTuSdk(context: Context, tuId: String) {
        TuSdk.enableDebugLog(debugEnabled)
        // Debug logging and the resource package class are set before TuSdk.init.
        TuSdk.setResourcePackageClazz(R::class.java)
        // 初始化秘钥
        TuSdk.init(context, tuId)
    }
}
