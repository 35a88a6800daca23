/*
 * Lays out a panel as a vertical stack: a content area that subclasses fill, then a 48 dp bar with
 * two text buttons around a stretching title. Subclasses decide what give-up and apply do and
 * build their controls with textButton inside content. The image editor manager is taken from the
 * module factory once per panel and shared with subclasses.
 */
package com.bramerel.app.main.image

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.base.AppModuleFactory
import app.common.dpToPx
import app.edit.ImageEditMgr
import com.bramerel.app.R

/**
 * Base of the editor's tool panels: the tool's controls above a bar with give-up (fl_give_up), the
 * tool's name and apply (fl_apply). A panel closes through ImageEditMgr.notifyLoadEnd, which the
 * editor answers by restoring its toolbar.
 */
abstract class EditPanel(context: Context, title: String) : LinearLayout(context) {

    /**
     * Subclasses read the picture from it and send previews and results back through it.
     */
    protected val editMgr: ImageEditMgr = AppModuleFactory.getInstance().createInstance(ImageEditMgr::class.java)
    /**
     * Added first in init, so a subclass's controls always sit above the bar.
     */
    protected val content = LinearLayout(context).apply { orientation = VERTICAL }
    private val titleView: TextView

    init {
        orientation = VERTICAL
        setBackgroundColor(0xFF1E1E1E.toInt())
        // the panel takes its touches, so they don't reach the picture below
        isClickable = true
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val bar = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        bar.addView(barButton(R.id.fl_give_up, R.string.edit_give_up) { onGiveUp() })
        titleView = TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
        }
        // Zero width with weight 1 lets the title take all the space between the two buttons.
        bar.addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(barButton(R.id.fl_apply, R.string.edit_apply) { onApply() })
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(48)))
    }

    private fun barButton(id: Int, text: Int, click: () -> Unit): View = FrameLayout(context).apply {
        // The fixed ids let subclasses find the buttons, as TextStickerListView does with
        // fl_apply.
        this.id = id
        val padding = dpToPx(16)
        setPadding(padding, 0, padding, 0)
        addView(TextView(context).apply {
            setText(text)
            setTextColor(Color.WHITE)
        }, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        setOnClickListener { click() }
    }

    /** A tool button: a white word that runs click when tapped. */
    protected fun textButton(id: Int, text: Int, click: () -> Unit): TextView = TextView(context).apply {
        this.id = id
        setText(text)
        setTextColor(Color.WHITE)
        val padding = dpToPx(12)
        setPadding(padding, padding, padding, padding)
        setOnClickListener { click() }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /** Closes the panel: the editor restores its toolbar. */
    protected fun close() = editMgr.notifyLoadEnd()

    protected abstract fun onGiveUp()

    protected abstract fun onApply()
}
