package com.bramerel.app.main.image.frame

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.dpToPx
import com.bramerel.app.R
import com.bramerel.app.bean.PhotoFrameItem
import com.bramerel.app.main.image.EditPanel
import com.bramerel.app.view.FrameImageView

/**
 * The frame panel: "no frame" and every frame drawable (frame_1, frame_2, ...); picking one
 * previews it in the frame view, applying keeps it.
 */
class PhotoFrameListView(context: Context, frameView: FrameImageView) : EditPanel(context, context.getString(R.string.frame)) {

    interface PhotoFrameListener {
        fun onFrameSelected(select: PhotoFrameItem)
        fun onFrameConfirm()
        fun onBackClick()
    }

    private var listener: PhotoFrameListener? = null

    init {
        val row = LinearLayout(context)
        frames().forEach { item ->
            val cell = FrameLayout(context).apply {
                setBackgroundColor(Color.DKGRAY)
                setOnClickListener { listener?.onFrameSelected(item) }
            }
            val res = item.getFrameResId(context)
            cell.addView(if (res == 0) TextView(context).apply {
                setText(R.string.frame_none)
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
            } else ImageView(context).apply { setImageResource(res) })
            row.addView(cell, LayoutParams(dpToPx(56), dpToPx(56)).apply { setMargins(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6)) })
        }
        content.addView(HorizontalScrollView(context).apply { addView(row) })
    }

    /** "No frame" (id -1), then frame_1, frame_2, ... while such a drawable exists. */
    private fun frames(): List<PhotoFrameItem> {
        val items = mutableListOf(PhotoFrameItem(-1, "", 0))
        var id = 1L
        while (true) {
            val item = PhotoFrameItem(id++, "", 0)
            if (item.getFrameResId(context) == 0) break
            items.add(item)
        }
        return items
    }

    fun setOnButtonClick(listener: PhotoFrameListener) {
        this.listener = listener
    }

    override fun onGiveUp() {
        listener?.onBackClick()
    }

    override fun onApply() {
        listener?.onFrameConfirm()
    }
}
