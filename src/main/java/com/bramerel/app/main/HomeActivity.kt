/*
 * Hosts the main fragment and takes over the back key. A back press may first show a detention
 * dialog; otherwise a second press within 1.2 seconds is needed to exit. On exit it tries to show
 * the exit ad, and either leaves the splash reset to ExitAdCloseListener or zeroes the splash time
 * at once. requestAd registers a listener that requests the half-screen video ad again after each
 * impression.
 */
package com.bramerel.app.main

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import app.ad.config.AdRequestListener
import app.common.createMediationMgr
import app.common.showToast
import cm.lib.utils.useMediationMgr
import app.stats2.PictureLog
import app.ui.SplashViewModel
import cm.lib.utils.UtilsSp
import cm.logic.CMLogicFactory
import cm.logic.core.splash.ISplashMgr
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.bramerel.app.R
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.dialog.DetentionDialog

class HomeActivity : BaseActivity(R.layout.activity_home), AdRequestListener {
    private var mainFragment: MainFragment? = null
    private var lastBackPressTime: Long = 0
    private var mediationListener: SimpleMediationMgrListener? = null
    private val mediationMgr = createMediationMgr()

    /** Cleared once the half-screen video ad has made an impression. */
    private var adPending = true

    /**
     * Each impression of the half-screen video ad triggers a new request for the same placement,
     * so another ad is loaded while this one shows.
     */
    private val homeAdListener = object : SimpleMediationMgrListener() {
        override fun onAdImpression(config: IMediationConfig, data: Any?) {
            super.onAdImpression(config, data)
            if (config.adKey == "page_ad_video_half") {
                adPending = false
                mediationMgr.requestAdAsync("page_ad_video_half", "impression")
            }
        }
    }

    private val detentionKey = "detention_dialog_protect"
    private val detentionIntervalMs = 300_000 // 5 minutes

    /**
     * Stores the current time whenever it returns true, so the dialog is offered at most once per
     * 300000 ms. With no stored value, last is 0 and the first check passes.
     */
    private fun isDetentionDue(): Boolean {
        val last = UtilsSp.getLong(detentionKey, 0)
        val now = System.currentTimeMillis()
        return if (now - last > detentionIntervalMs) {
            UtilsSp.putLong(detentionKey, now)
            true
        } else false
    }

    private fun initView() {
        mainFragment = MainFragment()
        mainFragment?.let {
            supportFragmentManager.beginTransaction().replace(R.id.home_fragment, it).commit()
        }
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        // This runs on both creation and onNewIntent, so the shared splash view model gets the
        // close event either way.
        SplashViewModel.getSharedInstance().closeLiveData.value = SplashViewModel.closeEvent
    }

    override fun onDestroy() {
        SplashViewModel.getSharedInstance().onCleared()
        super.onDestroy()

        // mediationListener is still null here unless an exit ad was shown.
        createMediationMgr().removeListener(mediationListener)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        initData()
        SplashViewModel.getSharedInstance().closeLiveData.value = SplashViewModel.closeEvent

    }

    /**
     * Adds the impression listener each time, then asks for the half-screen video ad.
     */
    override fun requestAd() {
        mediationMgr.addListener(this, homeAdListener)
        mediationMgr.requestAdAsync("page_ad_video_half", "picture_create")
    }



    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The interval is consumed even when no hot picture exists. In that case the press
            // falls through to the exit logic.
            if (isDetentionDue()) {
                val hotBean = mainFragment?.hotRecommendFragment?.pickRandomHotPic()
                if (hotBean != null) {
                    val dialog = DetentionDialog(this, hotBean)
                    dialog.show(true, false)
                    return true
                }
            }
            val currentTime = System.currentTimeMillis()
            // For example, presses at t and t+1000 exit. A second press at t+1500 only shows the
            // toast again and restarts the window.
            if (currentTime - lastBackPressTime <= 1200) {
                PictureLog.logExit("again")
                val splash = CMLogicFactory.getInstance().createInstance(ISplashMgr::class.java)
                val inter = createMediationMgr()
                // If the ad shows, the splash reset waits for it to close. Otherwise the time is
                // zeroed now. finish runs in both cases.
                if (inter.showAdPage(this, "page_ad_exit", "main")) {
                    useMediationMgr {
                        mediationListener = ExitAdCloseListener(splash, this)
                        addListener(this@HomeActivity, mediationListener)
                    }
                } else {
                    splash.setTime(0)
                }
                finish()
            } else {
                lastBackPressTime = System.currentTimeMillis()
                R.string.exit_app_tip.showToast()
                PictureLog.logExit("once")
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * This has no body and is called from initView and onNewIntent.
     */
    private fun initData() {
    }


    override fun close() {
    }

    override fun onAdCompleted() {
    }
}
