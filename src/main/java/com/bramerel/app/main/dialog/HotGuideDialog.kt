/*
 * Feature guide dialog that steps through a fixed sequence of guides: 0 (animation), 1 (cut), 2
 * (puzzle), 4 (edit). Each showing picks the step, sets text and image, and writes the next step
 * both to the shared guideType and to the prefKey preference. On first open the step comes from
 * guideType and the preference is reset to 0. Later opens read the preference. "Try" opens the
 * page for the shown step through PageNavigator and sets guideShown.
 */
package com.bramerel.app.main.dialog

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import cm.lib.utils.UtilsSp
import cm.lib.view.CMDialog
import com.bramerel.app.R
import app.base.AppModuleFactory
import app.page.PageNavigator
import app.common.clipToRoundRect
import lib.photo.core.stats.GuideStats
import app.common.clipToRoundRect
import app.common.getStringById

/**
 * 引导弹窗
 */
class HotGuideDialog(val activity: AppCompatActivity?, private val isFirstOpen: Boolean = true) :
    CMDialog(activity) {
    /**
     * Preference holding the step to show on a non-first open.
     */
    private val prefKey: String = "should_show_type"

    companion object {
        /**
         * Next step for first-open showings, shared across instances within the process. -1 means
         * the sequence is finished.
         */
        var guideType = 0
        /**
         * Set after a "try" click. It is not read in this class.
         */
        var guideShown = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Not cancelable, so only the close or try buttons end the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_hot_guide)
        val animation = TranslateAnimation(0.toFloat(), 30.toFloat(), 0.toFloat(), 30.toFloat())
        animation.fillAfter = true;
        animation.duration = 600;
        animation.repeatMode = Animation.REVERSE;
        animation.repeatCount = Animation.INFINITE;
        findViewById<ImageView>(R.id.iv_hand)!!.animation = animation
        animation.start()
        val showType = if (isFirstOpen) {
            guideType
        } else {
            UtilsSp.getInt(prefKey)
        }
        // -1 ends the sequence. onCreate returns here, after the layout and animation but before
        // any stats, text or click listeners are set.
        if (showType == -1) return
        GuideStats.show(showType)
        var text = ""
        var res = R.drawable.ic_hot_guide_cartoon
        // Example: a first open with guideType 0 shows the animation guide and sets guideType to
        // 1. A non-first open with pref 4 shows the edit guide and writes pref 0, restarting the
        // cycle. Any other value, such as 3, keeps the default cartoon image with empty text.
        when (showType) {
            0 -> {
                text = getStringById(R.string.hot_guide_anim)
                guideType = 1
                res = R.drawable.ic_hot_guide_cartoon
                UtilsSp.putInt(prefKey, 1)
            }
            1 -> {
                text = getStringById(R.string.hot_guide_cut_pic)
                res = R.drawable.ic_hot_guide_cut
                guideType = 2
                UtilsSp.putInt(prefKey, 2)
            }
            2 -> {
                text = getStringById(R.string.hot_guide_puzzle)
                res = R.drawable.ic_hot_guide_puzzle
                guideType = 4
                UtilsSp.putInt(prefKey, 4)
            }
            4 -> {
                text = getStringById(R.string.hot_guide_make_pic)
                res = R.drawable.ic_hot_guide_edit
                guideType = -1
                UtilsSp.putInt(prefKey, 0)
            }
        }
        // On first open this overwrites the value just saved, so the next non-first open starts
        // again at step 0.
        if (isFirstOpen) {
            UtilsSp.putInt(prefKey, 0)
        }
        findViewById<TextView>(R.id.tv_content)!!.text = text
        findViewById<ImageView>(R.id.iv_bg)!!.setImageResource(res)
        findViewById<ConstraintLayout>(R.id.cl_dialog)!!.clipToRoundRect(10)
        // showType is captured so the stats and navigation use the step actually displayed, not
        // the advanced guideType.
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            onCloseClick(showType, it)
        }
        findViewById<TextView>(R.id.bt_try)!!.setOnClickListener {
            onTryClick(showType, it)
        }
    }

    private fun onCloseClick(type: Int, view: View?) {
        GuideStats.clickClose(type)
        dismiss()
    }

    private fun onTryClick(type: Int, view: View?) {
        GuideStats.clickTry(type)
        // Without an activity, navigation is skipped, but the click is still reported and the
        // dialog still dismisses.
        activity?.let {
            AppModuleFactory.getInstance()
                .createInstance(PageNavigator::class.java).openPage(it, type, false)
        }
        guideShown = true
        dismiss()
    }

}
