/*
 * Hosts a template list with save and share buttons, inflating its layout in init and then wiring
 * all click and list callbacks to it. Template list events are forwarded to the
 * WatermarkActionListener given through setActionListener. A first selection reports tab 0 before
 * the preview, and loading visibility is relayed as onShow and onHide. Until a listener is set,
 * these events are dropped by the safe calls. Save and share clicks go to the public lambdas,
 * which are likewise ignored while null.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.edit.tools.VisibilityCallback
import app.edit.tools.WatermarkEditor
import com.bramerel.app.R

class QuickTemplateSelectView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defaultAttrStyle: Int = 0
) : FrameLayout(context, attributeSet, defaultAttrStyle), WatermarkEditor {

    var onSaveListener: ((View) -> Unit)? = null

    var onShareListener: (() -> Unit)? = null

    private var actionListener: WatermarkEditor.WatermarkActionListener? = null

    fun setButtonLayoutVisible(isShow: Boolean) {
        // INVISIBLE keeps the bottom bar's space in the layout, so hiding it does not shift the
        // views around it.
        findViewById<RelativeLayout>(R.id.ll_bottom).visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Inflation must come before initListeners, because every findViewById there looks up children
     * of this inflated layout.
     */
    init {
        inflate(context, R.layout.view_quick_template_select_view, this)
        initListeners()
    }

    private fun initListeners() {

        findViewById<TextView>(R.id.tvSave).setOnClickListener(::onSaveClick)

        findViewById<TextView>(R.id.tvShare).setOnClickListener(::onShareClick)

        findViewById<TemplateListView>(R.id.templateListView).apply {
            // On a first selection the listener sees onTabChanged(0) and then onPreview(0,
            // template, null, bean); later selections send only the preview.
            callBack = { template, isFirstSelect, bean ->
                if (isFirstSelect) actionListener?.onTabChanged(0)
                actionListener?.onPreview(0, template, null, bean)
            }
            loadingListener = object : VisibilityCallback {
                override fun onShow() {
                    actionListener?.onShow()
                }

                override fun onHide() {
                    actionListener?.onHide()
                }
            }
            lockScroll()
        }
    }

    private fun onSaveClick(view: View) {
        onSaveListener?.invoke(view)
    }

    /**
     * The clicked view is not passed on, because the share lambda takes no arguments.
     */
    private fun onShareClick(view: View) {
        onShareListener?.invoke()
    }

    override fun setActionListener(listener: WatermarkEditor.WatermarkActionListener) {
        actionListener = listener
    }
}
