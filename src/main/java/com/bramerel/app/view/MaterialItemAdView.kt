/*
 * Shows a mediation ad inside this frame for one list position and keeps one wrapper view per
 * position, so a rebound item can reattach the same ad instead of rendering a new one. The host
 * sets an ad key and a position, then calls loadAd. If nothing is cached and no ad is ready, the
 * view empties itself and waits. An inner listener registered with the mediation manager calls
 * loadAd again when an ad for the current key finishes loading and that position has no wrapper
 * yet, and it requests another ad after each impression. Listener registration follows window
 * attach and detach.
 */
package com.bramerel.app.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ad.config.AdLayoutConfig
import app.common.createMediationMgr
import app.common.dpToPx
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsSize
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import com.bramerel.app.R

class MaterialItemAdView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Created once per view; the listener and every cached wrapper go through this same instance.
     */
    private val mediationMgr: IMediationMgr = createMediationMgr()
    /**
     * Default key; loadAd passes the album layouts only when the key equals this value.
     */
    private var adKey: String = "view_ad_material"
    private var adListener: SimpleMediationMgrListener? = null
    /**
     * Maps a show position to the wrapper shown there, or to null when loadAd found no ad for it;
     * onAdLoaded treats null and a missing key alike.
     */
    private var adViews = HashMap<Int, FrameLayout?>()
    /**
     * Stays -1 until setShowPosition is called, so a loadAd before that caches under key -1.
     */
    private var showPosition = -1
    init {
        adListener = MaterialAdListener()
        registerAdListener()
    }

    /**
     * Binds to the activity's lifecycle when the context is an AppCompatActivity, otherwise
     * registers without one. Called from init and again on each attach, so a listener removed on
     * detach is added back when the view returns.
     */
    private fun registerAdListener() {
        if (context is AppCompatActivity?) {
            mediationMgr.addListener(context as AppCompatActivity, adListener)
        } else {
            mediationMgr.addListener(adListener)
        }
    }

    /**
     * Moves view into parent. Detaching it first avoids the IllegalStateException that addView
     * throws for a child that already has a parent, and clearing parent leaves the ad as its only
     * child.
     */
    private fun attachView(view: View, parent: ViewGroup?) {
        //先将自己从原容器中移除
        if (view.parent != null) {
            val adParent: ViewGroup = view.parent as ViewGroup
            adParent.removeView(view)
        }
        //加入新的容器中
        if (parent != null) {
            parent.removeAllViews()
            parent.addView(view)
        }
    }

    /**
     * Three outcomes: reattach the cached wrapper for showPosition, build and cache a new wrapper
     * when an ad for adKey is loaded, or clear this view and mark the position as having no ad.
     */
    fun loadAd() {
        if (adViews.containsKey(showPosition) && adViews[showPosition] != null) {
            // 已经展现过 直接从缓存中获取
            attachView(adViews[showPosition]!!, this)
        } else if (mediationMgr.isAdLoaded(adKey)) {
            val rootLayout = FrameLayout(context)
            val layoutPar = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // 16 dp side margins and no vertical margins; the wrapper spans the width and wraps
            // its height.
            layoutPar.setMargins(16.dpToPx(), 0, 16.dpToPx(), 0)
            rootLayout.layoutParams = layoutPar
            rootLayout.setBackgroundResource(R.drawable.bg_ad_view)
            rootLayout.setPadding(3.dpToPx(), 3.dpToPx(), 3.dpToPx(), 3.dpToPx())
            if (adKey == "view_ad_material") {
                mediationMgr.showAdView(adKey, rootLayout, AdLayoutConfig.INSTANCE.getAlbumLayouts())
            } else {
                mediationMgr.showAdView(adKey, rootLayout)
            }
            attachView(rootLayout, this)
            // Cached after attaching, so later calls for the same position take the first branch
            // and show the same ad.
            adViews[showPosition] = rootLayout
            UtilsLog.logD("treasure_ct", "has ad")
        } else {
            removeAllViews()
            // Storing null instead of leaving the key absent still lets onAdLoaded fill this
            // position later.
            adViews[showPosition] = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerAdListener()
    }

    /**
     * Removing the listener before super stops ad callbacks from driving a detached view.
     */
    override fun onDetachedFromWindow() {
        mediationMgr.removeListener(adListener)
        super.onDetachedFromWindow()
    }

    fun setAdKey(adKey: String) {
        this.adKey = adKey
    }

    fun setShowPosition(position: Int) {
        showPosition = position
    }

    fun onRelease() {
    }

    inner class MaterialAdListener : SimpleMediationMgrListener() {

        override fun onAdImpression(iMediationConfig: IMediationConfig, adInfo: Any?) {
            super.onAdImpression(iMediationConfig, adInfo)
            // Only impressions for this view's key start a new async request. The width argument
            // is the screen width in pixels minus 38 dp, passed through UtilsSize.pxToDp.
            if (TextUtils.equals(iMediationConfig.adKey, adKey)) {
                mediationMgr.requestAdAsync(
                    adKey,
                    "impression",
                    UtilsSize.pxToDp(
                        context,
                        UtilsSize.getScreenWidth(context).toFloat() - 38.dpToPx()
                    ),
                    0
                )
                UtilsLog.logD("treasure_ct", "onAdImpression:${iMediationConfig.adKey}")
            }
        }

        override fun onAdLoaded(iMediationConfig: IMediationConfig, adInfo: Any?) {
            super.onAdLoaded(iMediationConfig, adInfo)
            UtilsLog.logD("treasure_ct", "onAdLoaded:${iMediationConfig.adKey}")
            // Skips positions that already hold a wrapper, so a later load never replaces an ad
            // already shown there.
            if (TextUtils.equals(iMediationConfig.adKey, adKey) && (!adViews.containsKey(showPosition) || adViews[showPosition] == null)) {
                loadAd()
            }
        }
    }
}
