/*
 * Shows a rounded-corner tips dialog whose three buttons each pass their click to the matching
 * nullable callback. The listeners read the callback when clicked, so callbacks can be set before
 * or after the dialog is shown. A button whose callback is null does nothing.
 */
package com.bramerel.app.main.make

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.common.clipToRoundRect
import cm.lib.utils.UtilsSize
import cm.lib.view.CMDialog
import com.bramerel.app.R

class ClipFailedDialog(context: AppCompatActivity) : CMDialog(context) {

    var onSeeTeachClick: (()->Unit)? = null
    var onYesClick: (()->Unit)? = null
    var onNoClick: (()->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_clip_faild_tips)
        window?.run {
            decorView.clipToRoundRect(10)
        }
        findViewById<TextView>(R.id.textNo)?.setOnClickListener {
            onNoClick?.invoke()
        }
        findViewById<TextView>(R.id.textYes)?.setOnClickListener {
            onYesClick?.invoke()
        }
        findViewById<TextView>(R.id.tvSeeTeach)?.setOnClickListener {
            onSeeTeachClick?.invoke()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            // Width is three quarters of the screen width; for example, a 1080 px wide screen
            // gives 810.
            attributes.width = (UtilsSize.getScreenWidth(context)*0.75F).toInt()
        }
    }

}
