/*
 * Wraps a focusable popup, built on first use, whose one entry dismisses it and opens the report
 * page for picId with its material type. setAnchorView must come before show, since show does
 * nothing without an anchor; the calls chain, as in setAnchorView(v).show().
 */
package com.bramerel.app.main.picdetail

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.bramerel.app.R

/**
 * The "more" menu of a picture on the details page, shown under its button: its one entry opens
 * the report page for the picture.
 */
class ReportDialog(
    private val activity: Activity,
    private val picId: Long?,
    private val materialType: Int
) {
    private var anchor: View? = null

    /**
     * Built lazily, so a dismiss before any show builds the popup just to close it.
     */
    private val popup: PopupWindow by lazy {
        val content = LayoutInflater.from(activity).inflate(R.layout.dialog_report, null)
        // A focusable popup closes on a tap outside it.
        val window = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        content.findViewById<TextView>(R.id.tv_report).setOnClickListener {
            window.dismiss()
            // A picture without an id cannot be reported.
            picId?.let { ReportActivity.start(activity, it, materialType) }
        }
        window
    }

    fun setAnchorView(view: View): ReportDialog {
        anchor = view
        return this
    }

    fun show() {
        val view = anchor ?: return
        popup.showAsDropDown(view)
    }

    fun dismiss() {
        popup.dismiss()
    }
}
