/*
 * Guide dialog set up entirely in its constructor. It turns off the light status bar style on its
 * window and colours key phrases of two guide texts with one highlight colour. It stays open until
 * the "know" button or back.
 */
package com.bramerel.app.main.dialog

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cm.lib.view.CMDialog
import com.bramerel.app.R
import app.common.StatusBarUtils

class SelectGuideDialog(context: AppCompatActivity?) : CMDialog(context) {

    /**
     * Everything runs in init, so the content and spans exist before the dialog is shown.
     */
    init {
        setContentView(R.layout.dialog_select_guide)
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        window?.let {
            StatusBarUtils.setLightStatusBar(it, false)
        }
        // 特殊化 text
        val highLight = Color.parseColor("#EE34F7")

        // 引导提示文字1
        var str: String?
        var subStr: String?
        var index: Int?
        str = context?.getString(R.string.select_guide_text_1)
        subStr = context?.getString(R.string.select_guide_text_1_change)
        // Each highlighted phrase must occur in its full string, because indexOf returns the first
        // match. The span covers [index, index + length). For example, a phrase at index 4 with
        // length 6 colours characters 4 to 9. Only that first occurrence is coloured.
        SpannableString(str).apply {
            index = str?.indexOf(subStr!!)
            setSpan(ForegroundColorSpan(highLight), index!!, index!! + subStr!!.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 特殊对待文字 "take"
            subStr = context!!.getString(R.string.select_guide_text_1_take)
            index = str!!.indexOf(subStr!!)
            setSpan(ForegroundColorSpan(highLight), index!!, index!! + subStr!!.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_guide_text_1)?.text = this
        }

        //  引导提示文字2
        str = context!!.getString(R.string.select_guide_text_2)
        subStr = context.getString(R.string.select_guide_text_2_change)
        SpannableString(str).apply {
            // Text 2 has only one highlighted phrase.
            index = str!!.indexOf(subStr!!)
            setSpan(ForegroundColorSpan(highLight), index!!, index!! + subStr!!.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_guide_text_2)?.text = this
        }

        findViewById<TextView>(R.id.tv_know)?.setOnClickListener {
            dismiss()
        }
    }

}
