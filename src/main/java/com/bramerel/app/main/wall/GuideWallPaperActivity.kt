/*
 * Shows a guide screen that offers to start wallpaper setup through IWallpaperMgr or to skip it.
 * startForResult opens the screen with request code 1000, but only for a non-null activity and
 * only when no live wallpaper is running. The set button hands off to the manager and closes the
 * screen. The next button closes it with RESULT_OK. A listener registered in initView also returns
 * RESULT_OK and closes after a success callback, and each user action is logged through
 * WallpaperLogger.
 */
package com.bramerel.app.main.wall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cm.logic.CMLogicFactory
import cm.logic.core.splash.ISplashMgr
import cm.logic.utils.ToastUtils
import cm.wallpaper.CMWallpaperFactory
import cm.wallpaper.core.IWallpaperMgr
import cm.wallpaper.core.IWallpaperMgrListener
import com.bramerel.app.R
import com.bramerel.app.main.base.BaseActivity
import app.stats2.WallpaperLogger

class GuideWallPaperActivity : BaseActivity(R.layout.activity_guide_wallpaper) {

    /**
     * Created when the activity is constructed, so it is ready before initView registers the
     * listener and before the companion click handler uses it.
     */
    private val wallpaperMgr: IWallpaperMgr =
        CMWallpaperFactory.getInstance().createInstance(IWallpaperMgr::class.java)

    private fun initView() {
        val title = getString(R.string.guide_access_text1, getString(R.string.app_name))
        findViewById<TextView>(R.id.tv_title).text = title
        WallpaperLogger.logShow()
        wallpaperMgr.addLifecycleListener(object : IWallpaperMgrListener {
            override fun onSuccess() {
                ToastUtils.showShortToast(this@GuideWallPaperActivity, "设置成功")
                setResult(Activity.RESULT_OK)
                finish()
            }

            // The jump callback is deliberately ignored, so only onSuccess ends the screen from
            // the manager side.
            override fun onJump(activity: Context?) {

            }

        }, this)
        findViewById<Button>(R.id.bt_action).setOnClickListener { onSetWallpaperClick(this, it) }
        findViewById<ImageView>(R.id.iv_next).setOnClickListener { onNextClick(this, it) }
    }

    override fun onAdCompleted() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        initView()
    }


    companion object {
        fun onSetWallpaperClick(activity: GuideWallPaperActivity, view: View) {
            activity.wallpaperMgr.startSetWallPage(activity)
            WallpaperLogger.logClick()
            // No result is set before finish here, so the caller receives RESULT_CANCELED.
            CMLogicFactory.getInstance().createInstance(ISplashMgr::class.java).setEnable(false)
            activity.finish()
        }

        fun onNextClick(activity: GuideWallPaperActivity, view: View) {
            WallpaperLogger.logClose()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }

        @JvmStatic
        fun startForResult(activity: Activity?) {
            if (activity == null) {
                return
            }
            // A fresh manager instance is used because this check runs before any activity
            // instance exists.
            if (CMWallpaperFactory.getInstance()
                    .createInstance(IWallpaperMgr::class.java).isLiveWallpaperRunning
            ) {
                return
            }
            // Callers must match 1000 in onActivityResult.
            activity.startActivityForResult(
                Intent(activity, GuideWallPaperActivity::class.java),
                1000
            )
        }
    }
}
