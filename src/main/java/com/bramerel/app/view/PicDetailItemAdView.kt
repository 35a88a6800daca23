/*
 * Shows a mediation ad for one list position inside this frame, with a thin divider along its
 * bottom edge, and caches one wrapper per position so a rebound item reattaches the same ad. The
 * host sets a key and a position, then calls loadAd. When no ad is cached or ready, the view is
 * emptied and the position is stored as null. An inner listener calls loadAd when an ad for the
 * current key loads into an empty position, and it requests another ad after each impression. The
 * listener is registered on creation and on each attach, and removed on detach.
 */
package com.bramerel.app.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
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

class PicDetailItemAdView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr) {

    private val mediationMgr: IMediationMgr = createMediationMgr()
    /**
     * Position to wrapper. Null means loadAd found no ad there, and onAdLoaded treats it like a
     * missing key.
     */
    private var adViews = HashMap<Int, FrameLayout?>()
    private var adKey: String = "view_ad_material"
    private var adListener: SimpleMediationMgrListener? = null
    /**
     * Stays -1 until setShowPosition is called.
     */
    private var showPosition = -1

    init {
        adListener = PicDetailAdListener()
        registerAdListener()
    }

    /**
     * Uses the activity-scoped addListener when the context is an AppCompatActivity, otherwise the
     * unscoped one.
     */
    private fun registerAdListener() {
        if ((context as? AppCompatActivity) != null) {
            mediationMgr.addListener(context as AppCompatActivity, adListener)
        } else {
            mediationMgr.addListener(adListener)
        }
    }

    /**
     * Adds a 1 dp line, as wide as the screen minus 24 dp, pinned bottom-center. It must be added
     * after attachView, because attachView clears this view's children and would drop a divider
     * added earlier.
     */
    private fun addDivider() {
        val params = LayoutParams(
            UtilsSize.getScreenWidth(context) - 24.dpToPx(),
            1.dpToPx()
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        val dividerView = View(context)
        dividerView.layoutParams = params
        dividerView.setBackgroundColor(Color.parseColor("#EEEEEE"))
        addView(dividerView)
    }

    /**
     * Detaches view from any previous parent, because addView throws for a child that still has
     * one, then makes it the only child of parent.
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
     * Reattaches a cached wrapper, or builds one when an ad for adKey is ready; both paths add a
     * divider. Otherwise the view is cleared, divider included.
     */
    fun loadAd() {
        if (adViews.contains(showPosition) && adViews[showPosition] != null) {
            // 已经展现过 直接从缓存中获取
            attachView(adViews[showPosition]!!, this)
            addDivider()
        } else if (mediationMgr.isAdLoaded(adKey)) {
            val rootLayout = FrameLayout(context)
            val layoutPar = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
            // 12 dp on the sides and top, 20 dp below, so the divider sits in the bottom margin
            // gap.
            layoutPar.setMargins(12.dpToPx(), 12.dpToPx(), 12.dpToPx(), 20.dpToPx())
            rootLayout.layoutParams = layoutPar
            rootLayout.setBackgroundResource(R.drawable.bg_ad_view)
            rootLayout.setPadding(3.dpToPx(), 3.dpToPx(), 3.dpToPx(), 3.dpToPx())
            // Album layouts are used only for the key view_ad_pic_detail; with the default key
            // view_ad_material, the plain call is used.
            if (adKey == "view_ad_pic_detail") {
                mediationMgr.showAdView(adKey, rootLayout, AdLayoutConfig.INSTANCE.getAlbumLayouts())
            } else {
                mediationMgr.showAdView(adKey, rootLayout)
            }
            attachView(rootLayout, this)
            addDivider()
            adViews[showPosition] = rootLayout
            UtilsLog.logD("treasure_ct", "should show ad")
        } else {
            removeAllViews()
            // Null keeps the position open, so a later onAdLoaded can still fill it.
            adViews[showPosition] = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerAdListener()
    }

    /**
     * Removed before super so a detached view stops reacting to ad callbacks.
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

    inner class PicDetailAdListener : SimpleMediationMgrListener() {

        override fun onAdImpression(iMediationConfig: IMediationConfig, adInfo: Any?) {
            // Requests another ad for the same key after each impression of it. The width is the
            // screen width in pixels minus 30 dp, passed through UtilsSize.pxToDp. The super call
            // is not made here.
            if (TextUtils.equals(iMediationConfig.adKey, adKey)) {
                mediationMgr.requestAdAsync(
                    adKey,
                    "impression",
                    UtilsSize.pxToDp(
                        context,
                        UtilsSize.getScreenWidth(context).toFloat() - 30.dpToPx()
                    ),
                    0
                )
            }
        }

        override fun onAdLoaded(iMediationConfig: IMediationConfig, adInfo: Any?) {
            super.onAdLoaded(iMediationConfig, adInfo)
            // Loads only into a position with no wrapper, so an ad already shown there is never
            // swapped out.
            if (TextUtils.equals(iMediationConfig.adKey, adKey) && (!adViews.containsKey(showPosition) || adViews[showPosition] == null)) {
                loadAd()
            }
        }
    }

}
