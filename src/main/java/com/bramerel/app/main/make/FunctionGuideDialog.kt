package com.bramerel.app.main.make

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cm.lib.view.CMDialog
import com.bramerel.app.R

/**
 * First-time hint of the composition editor: points at the add button (cut-out, photo, sticker,
 * text) and closes on "got it".
 */
class FunctionGuideDialog(activity: AppCompatActivity) : CMDialog(activity) {

    private var anchor: View? = null

    init {
        setContentView(R.layout.dialog_function_guide)
        setCanceledOnTouchOutside(true)
        findViewById<TextView>(R.id.tv_know)?.setOnClickListener { dismiss() }
    }

    /** The dialog opens just above this view. */
    fun withAnchor(view: View): FunctionGuideDialog {
        anchor = view
        return this
    }

    override fun show() {
        anchor?.let { view ->
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            window?.let {
                it.setGravity(Gravity.TOP or Gravity.START)
                it.attributes = it.attributes.apply {
                    x = location[0]
                    y = location[1] - view.height * 2
                }
            }
        }
        super.show()
    }
}
