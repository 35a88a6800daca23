/*
 * Retention dialog that promotes one hot picture item. It reports its display, closes (via the
 * close button or the back key) and "try" clicks to StatsReporter with the same item. "Try" opens
 * MaterialActivity on the item's group list, positioned at the item, and then dismisses. A hand
 * image keeps nudging diagonally to draw attention to the button.
 */
package com.bramerel.app.main.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import cm.lib.view.CMDialog
import com.bramerel.app.R
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.main.art.MaterialActivity
import lib.image.loader.ImageLoader
import lib.photo.core.stats.StatsReporter
import app.common.clipToRoundRect
import app.common.getColorById
import app.common.getStringById

/**
 * 挽留弹窗
 */
class DetentionDialog(val activity: AppCompatActivity?,val hotPicBean: HotPicBean?) : CMDialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        // Outside touches are ignored. Only the back key or the close button dismiss the dialog
        // without trying.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_detention)
        StatsReporter.showDetention(hotPicBean)
        // Moves the hand from (0,0) to (30,30) pixels over 600 ms. REVERSE with INFINITE repeat
        // makes it swing back and forth for as long as the dialog exists.
        val animation = TranslateAnimation(0.toFloat(), 30.toFloat(), 0.toFloat(), 30.toFloat())
        animation.fillAfter = true;
        animation.duration = 600;
        animation.repeatMode = Animation.REVERSE;
        animation.repeatCount = Animation.INFINITE;
        findViewById<ImageView>(R.id.iv_hand)!!.animation = animation
        animation.start()
        findViewById<TextView>(R.id.tv_content)!!.text = getStringById(R.string.detention_text)
        // The white background and CENTER scale apply while the placeholder shows. The image
        // request below then loads with centerCrop.
        findViewById<ImageView>(R.id.iv_bg)!!.setBackgroundColor(getColorById(R.color.colorWhite))
        findViewById<ImageView>(R.id.iv_bg)!!.scaleType = ImageView.ScaleType.CENTER
        val glide = ImageLoader.with(context)
        glide.load(hotPicBean?.imageUrl)
            .placeholder(R.drawable.ic_placeholder_img_gray)
            .centerCrop()
            .dontAnimate()
            .into(findViewById<ImageView>(R.id.iv_bg)!!)
        findViewById<ConstraintLayout>(R.id.cl_dialog)!!.clipToRoundRect(10)
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(this::onCloseClick)
        findViewById<TextView>(R.id.bt_try)!!.setOnClickListener(this::onTryClick)
    }

    /**
     * A back press counts as a close in the stats, the same as the close button, before the event
     * goes to default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StatsReporter.clickClose(hotPicBean)
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun onCloseClick(view: View?) {
        StatsReporter.clickClose(hotPicBean)
        dismiss()
    }

    private fun onTryClick(view: View?) {
        StatsReporter.clickTry(hotPicBean)
        // Navigation happens only when the item has a group with a pic_list. The start index is
        // the item's position in that list. The dialog dismisses either way.
        hotPicBean?.group?.let { bean ->
            bean.pic_list?.let { it1 ->
                MaterialActivity.startWithDailyItems(
                    context,
                    it1, bean.pic_list?.indexOf(hotPicBean) ?: 0,"picture")
            }
        }
        dismiss()
    }

}
