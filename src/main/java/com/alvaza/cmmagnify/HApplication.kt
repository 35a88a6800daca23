/*
 * Sets up the app process: loading the class installs default pull-to-refresh header and footer
 * creators and preloads an SDK, and onCreate wires factories, libraries, scenes, listeners and a
 * keep-alive foreground service, but only in the main process. Config arrives in two steps: the
 * user ID callback triggers a config request, and the base class later calls loadConfig, which
 * feeds the config into AdSettings and PhotoInitializer. AdSettings is then read back by
 * SceneConfigProvider for scene lists and intervals, while AdEventListener requests certain ads
 * again after each impression. SdkStarter and SdkConfig run in every process.
 */
package com.alvaza.cmmagnify

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import cm.lib.utils.UtilsAlive
import cm.lib.utils.UtilsEnv
import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsSystem
import cm.lib.utils.getMediationMgr
import cm.logic.CMLogicFactory
import cm.logic.`core`.config.`in`.IConfigMgr
import cm.logic.`core`.init.`in`.IInitMgr
import cm.logic.`core`.init.`in`.IInitMgrListener
import cm.logic.tool.CMApplication
import cm.logic.utils.CMInitConfig
import cm.logic.utils.UtilsLogic
import cm.logic.utils.UtilsMgr
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import cm.wallpaper.CMWallpaperFactory
import com.bramerel.app.PhotoInitializer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import app.core.AppFactory
import app.core.timer.FeedReporter
import app.core.LoginHelper
import app.core.ads.AdSettings
import app.entry.AppInitializer
import app.magnify.LibInitializer
import app.model.IModelApplication
import app.notification.NotificationHelper
import app.reflect.InstanceLoader
import app.scene.SceneMgr
import app.sdk.SdkConfig
import app.sdk.SdkPreloader
import app.sdk.SdkStarter
import app.stats.StatsSdk
import app.util2.UserDidLoader
import app.weather.WeatherSdk

class HApplication : CMApplication() {
    
    companion object {
        var modelApplication: IModelApplication? = null
        /**
         * Set at the start of onCreate, before super.onCreate, so code that runs during the base
         * class's onCreate can already read it; reading it before onCreate throws because it is
         * lateinit.
         */
        lateinit var instance: HApplication
            private set

        // 静态初始化刷新头部尾部
        init {
            // The companion init runs once when the class is loaded, so these default creators are
            // registered before any SmartRefreshLayout is built; each layout gets a white primary
            // color and a classic header.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout? ->
                    layout?.setPrimaryColorsId(R.color.white)
                    // 指定为经典Header
                    ClassicsHeader(context)
                }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout? ->
                    // 指定为经典Footer
                    ClassicsFooter(context).setDrawableSize(20f)
                }
            SdkPreloader.preload()
        }
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        // Turns local logging off as early as possible, before onCreate runs.
        UtilsLogic.setIsLocalLogOn(this, false)
    }

    override fun getInitConfig(): CMInitConfig {
        return CMInitConfig(
            false, "api1.appservice.example",
            "YOUR_APP_SECRET",
            "VIVO",
            "campaign_1",
            "magnify_c1",
            false
        )
    }

    /**
     * 通用模块初始化
     */
    private fun initLibraries() {
        WeatherSdk.init(
            this,
            "http://api1.appservice.example/api/v7/weather/cy/com.alvaza.tianqi.weather"
        ) //天气sdk
        StatsSdk.init(this)
        AppInitializer.init(this, "readingnews.appservice.example")
        PhotoInitializer.init(this, "readingnews.appservice.example")
        LibInitializer.init(this)
    }

    /**
     * 开启前台服务保活，并维持忠实的任务栏图标信息
     */
    private fun startKeepAlive() {
        // 开启前台服务
        UtilsAlive.startForegroundService(
            this,
            2000L,
            NotificationHelper.createNotification(),
            true
        )
        // 每30秒更新一次通知
        val handler = Handler(Looper.getMainLooper())
        // Posts itself again every 30 000 ms on the main looper, so the notification is rebuilt
        // every 30 seconds for as long as the process lives; the first update comes 30 seconds
        // after start, and nothing removes the callback.
        handler.postDelayed(object : Runnable {
            override fun run() {
                UtilsAlive.updateNotification(
                    this@HApplication,
                    NotificationHelper.createNotification()
                )
                handler.postDelayed(this, 1000 * 30.toLong())
            }
        }, 1000 * 30.toLong())
    }

    override fun onCreate() {
        instance = this
        super.onCreate()
        // Everything in this block runs only in the main process; other processes skip the
        // keep-alive service, the listeners and the library setup, and reach only the two SDK
        // calls below.
        if (UtilsSystem.isMainProcess(this)) {
            // 初始化数盟ID相关
            UserDidLoader.init(this)
            // The config request is made inside the callback, so it goes out only after the user
            // ID has been stored in UtilsEnv.
            UserDidLoader.loadUserDid(this) { userDid ->
                UtilsEnv.setShumengID(userDid)
                val ri = CMLogicFactory.getInstance()
                    .createInstance<IConfigMgr>(IConfigMgr::class.java)
                ri.postLoadAndRequestConfig()
            }
            // The application is set on the factory before the factory creates FeedReporter or is
            // registered with UtilsJson.
            AppFactory.getFactory().application = this
            AppFactory.getFactory().createInstance<FeedReporter>(FeedReporter::class.java).init(this)
            UtilsJson.addFactory(AppFactory.getFactory())
            CMWallpaperFactory.setApplication(this)
            UtilsJson.addFactory(CMWallpaperFactory.getInstance())
            modelApplication =
                InstanceLoader.load(this, IModelApplication::class.java, "ModelApplication")
            // When InstanceLoader returns null, this call is skipped.
            modelApplication?.onApplicationCreate(this)
            initLibraries()
            SceneMgr.init(this)
            initPlaceholder()
            UtilsMgr.getLogicMgr(IInitMgr::class.java).addListener(AppInitListener())
            val mediationMgr = getMediationMgr()
            mediationMgr.addListener(
                AdEventListener(
                    mediationMgr
                )
            )
            // 设置场景配置
            SceneMgr.sceneConfigProvider = SceneConfigProvider()
            startKeepAlive()
        }
        // These two calls run in every process, after the main-process block.
        SdkStarter.start()
        SdkConfig.setup("")
    }

    private fun initPlaceholder() {
        // 预留，暂未实现
    }

    override fun loadConfig(isNet: Boolean) {
        val ri = CMLogicFactory.getInstance()
            .createInstance<IConfigMgr>(IConfigMgr::class.java)
        // Returns without touching AdSettings when no config is available yet, so the ad settings
        // keep whatever state they already had.
        val config = ri.config ?: return
        val ri2 = AppFactory.getFactory()
            .createInstance<AdSettings>(AdSettings::class.java)
        ri2.init()
        ri2.parseConfig(config)
        PhotoInitializer.applyConfig(config)
    }

    private class AppInitListener : IInitMgrListener {
        override fun onInitSdk() {
            LoginHelper.startLogin()
        }
    }

    private class AdEventListener(private val mgr: IMediationMgr) : SimpleMediationMgrListener() {
        override fun onAdFailed(config: IMediationConfig, code: Int, msg: Any?) {
            super.onAdFailed(config, code, msg)
            Log.e("1111", "" + config.getAdKey() + "/" + code + "/" + msg)
        }

        /**
         * Only these four keys are refilled: after one is shown, another ad is requested for the
         * same key with the impression scene, and every other key is ignored.
         */
        override fun onAdImpression(config: IMediationConfig, ad: Any?) {
            val adKey: String = config.getAdKey()
            if (adKey == "view_ad_banner"
                || adKey == "view_ad_torch"
                || adKey == "page_ad_menuchange" || adKey == "view_font_ad"
            ) {
                mgr.requestAdAsync(adKey, "impression")
            }

        }
    }

    /**
     * 场景配置提供者
     */
    private class SceneConfigProvider : SceneMgr.Callback {

        override fun getSceneList(): MutableList<String> {
            val ri = AppFactory.getFactory()
                .createInstance<AdSettings>(AdSettings::class.java)
            return ri.sceneList
        }

        /**
         * The fallback of 1 800 000 ms applies both when getSceneConfig returns null for the type
         * and when its interval is null.
         */
        override fun getSceneInterval(type: String): Long? {
            val ri = AppFactory.getFactory()
                .createInstance<AdSettings>(AdSettings::class.java)
            // 默认30分钟
            return ri.getSceneConfig(type)?.getInterval() ?: (30 * 60 * 1000L)
        }
    }

    /**
     * view_font_ad is requested here at startup and is also refilled by AdEventListener after each
     * impression.
     */
    override fun requestAd() {
        getMediationMgr().requestAdAsync("splash_ad", "application")
        getMediationMgr().requestAdAsync("view_font_ad", "application")
    }
}
