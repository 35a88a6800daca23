/*
 * Template-selection panel that hosts a TemplateListView and relays its events to the listener,
 * always with code 0. A template pick becomes a preview request, and a restore pick first calls
 * onTabChanged. The list's loading show and hide are forwarded unchanged, so the host controls any
 * progress indicator. Cancel and confirm map to onItemClick and onStateChanged2, and setEditable
 * enables or dims the confirm button.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.edit.tools.VisibilityCallback
import app.edit.tools.WatermarkEditor
import app.edit.tools.WatermarkEditor.WatermarkActionListener
import com.bramerel.app.R

/**
 * 排版操作控制器
 */
class MPTemplateSelectView : FrameLayout, WatermarkEditor {
    private var actionListener: WatermarkActionListener? = null

    constructor(context: Context) : this(context, null)

    internal constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_mp_templete_select, this)

        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.imageCancel).setOnClickListener {
            actionListener?.onItemClick(this, 0)
        }


        findViewById<ImageView>(R.id.imageConfirm).setOnClickListener {
            actionListener?.onStateChanged2(0)
        }

        // Both branches pass the previous template and the chosen bean to onPreview with a null
        // third argument. A restore pick first calls onTabChanged(0).
        findViewById<TemplateListView>(R.id.templateListView).callBack = { oldTemple, isRestore, hotPicBean ->
            if (isRestore) {
                 actionListener?.onTabChanged(0)
                actionListener?.onPreview(0, oldTemple, null, hotPicBean)
            } else {
                actionListener?.onPreview(0, oldTemple, null, hotPicBean)
            }
        }

        findViewById<TemplateListView>(R.id.templateListView).loadingListener = object : VisibilityCallback {
            override fun onShow() {
                actionListener?.onShow()
            }

            override fun onHide() {
                actionListener?.onHide()
            }
        }
    }

    override fun setEditable(editable: Boolean) {
        findViewById<ImageView>(R.id.imageConfirm).isEnabled = editable
        // A disabled confirm button is drawn at half opacity so that it looks inactive as well as
        // ignoring taps.
        findViewById<ImageView>(R.id.imageConfirm).alpha = if (editable) {
            1f
        } else {
            0.5f
        }
    }

    override fun setActionListener(actionListener: WatermarkActionListener) {
        this.actionListener = actionListener
    }

    fun release() {

    }
}
