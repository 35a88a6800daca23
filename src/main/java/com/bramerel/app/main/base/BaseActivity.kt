/*
 * Locks every subclass to portrait, applies the configured theme and, for activities that
 * implement AdRequestListener, requests an ad on create and closes it on destroy. closeWithAd
 * checks the ad config and either finishes at once or shows the "page_ad_back" page ad and defers
 * finishing. adShown carries that decision into onResume, which finishes the activity when the
 * user returns from the ad. The listener registered in closeWithAd is kept in a field so onDestroy
 * can unregister it. needsRefresh lets subclasses ask for onRefresh on every resume.
 */
package com.bramerel.app.main.base

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgrListener
import app.ad.config.AdRequestListener
import app.ad.config.ThemeConfig
import lib.photo.core.ext.ifSameAdKey
import app.base.AppModuleFactory
import app.adconfig.AdConfigMgr
import lib.photo.core.ui.base.BaseLayoutActivity
import app.common.StatusBarUtils
import app.common.createMediationMgr
import org.json.JSONObject

open class BaseActivity(val layoutRes: Int = 0) : BaseLayoutActivity(layoutRes) {
    /**
     * Set only by closeWithAd when the back ad is configured. It stays null otherwise, and
     * onDestroy removes whatever is stored here.
     */
    private var listener: IMediationMgrListener? = null

    /**
     * True once showAdPage reports that the back ad page was displayed. onResume then finishes the
     * activity instead of showing it again.
     */
    var adShown = false

    open fun onAdCompleted() {}

    /**
     * Nothing here resets this flag, so onRefresh runs on each resume for as long as it stays
     * true.
     */
    var needsRefresh = false

    open fun onRefresh() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        /** 强制使用竖屏 */
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // setTheme must take effect before any views are inflated, so the theme is applied ahead
        // of super.onCreate.
        applyTheme()
        super.onCreate(savedInstanceState)
        // The smart cast makes requestAd an AdRequestListener member. The matching close() happens
        // in onDestroy.
        if (this is AdRequestListener) requestAd()
    }

    /**
     * On devices with a cutout and API 28+, NEVER keeps the window content out of the cutout area.
     * Reassigning window.attributes is what makes the window apply the changed params.
     */
    fun applyCutoutMode() {
        if (StatusBarUtils.hasCutout(this)) {
            val layoutParams = window.attributes
            if (Build.VERSION.SDK_INT >= 28) {
                layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
            }
            window.attributes = layoutParams
        }
    }

    /**
     * Lays the content out behind the status bar and makes the bar transparent. The top of the
     * layout therefore sits under the visible status bar, and subclasses must pad it themselves.
     */
    fun setTransparentStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val systemUiVisibility = window.decorView.systemUiVisibility
        //设置Activity布局内容全屏显示
        //Activity全屏显示，但是状态栏不会被隐藏覆盖，状态栏依然可见，Activity顶端布局部分会被状态遮住。
        window.decorView.systemUiVisibility =
            systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        //设置状态栏透明
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * 应用主题
     */
    fun applyTheme() {
        setTheme(ThemeConfig.getThemeRes())
    }

    override fun onDestroy() {
        if (this is AdRequestListener) close()
        // Unregisters the back-ad listener so the mediation manager no longer calls into this
        // destroyed activity.
        createMediationMgr().removeListener(listener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A back ad was shown from closeWithAd. Coming back from it ends the page, which completes
        // the deferred close.
        if (adShown) {
            finish()
        }
        if (needsRefresh) {
            onRefresh()
        }
    }

    /**
     * Finishes the page, possibly via the back page ad. If the config allows it, the ad is shown
     * and finishing waits for the ad close or the next resume. Otherwise, or if no ad could be
     * displayed, the activity finishes at once.
     */
    fun closeWithAd() {
        var mgr = createMediationMgr()
        val shouldShowMakeBackAd =
            AppModuleFactory.getInstance().createInstance(AdConfigMgr::class.java)
                .shouldShowPageAdOnBack()
        UtilsLog.log("make", "back_ad", JSONObject().apply {
            UtilsJson.JsonSerialization(this, "shouldShowMakeBackAd", shouldShowMakeBackAd)
        })
        if (shouldShowMakeBackAd) {
            var tagg = "back_click"
            // showAdPage returns whether an ad was actually displayed. The following request
            // preloads the next "page_ad_back" ad.
            adShown = mgr.showAdPage(this, "page_ad_back", tagg)
            mgr.requestAdAsync("page_ad_back", tagg)
            listener = object : SimpleMediationMgrListener() {

                override fun onAdClosed(iMediationConfig: IMediationConfig, tag: Any?) {
                    // Only the back ad's close ends the page. Closes of other ad keys leave the
                    // activity open.
                    if (iMediationConfig.getAdKey() == "page_ad_back") {
                        mgr.removeListener(this)
                        finish()
                    }
                }

                override fun onAdImpression(iMediationConfig: IMediationConfig, tag: Any?) {
                    // Each impression of the back ad triggers another request, so an ad is ready
                    // for the next back press.
                    iMediationConfig.ifSameAdKey("page_ad_back") {
                        mgr.requestAdAsync("page_ad_back", "impression")
                    }
                }
            }.also {
                mgr.addListener(this, it)
            }
        }
        // Either the config disabled the ad or none was available, so nothing will call finish
        // later.
        if (!adShown)
            finish()
    }
}
