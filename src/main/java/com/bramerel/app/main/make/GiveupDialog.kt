/*
 * Inflates a dialog layout, rounds its content panel and routes taps on its no, yes and close
 * views to three optional callbacks supplied by the caller. When the dialog starts, it works out a
 * window width from the screen width. Each handler reads its callback field at tap time, so a
 * callback assigned after the dialog is shown still takes effect, and an unset one makes its tap
 * do nothing.
 */
package com.bramerel.app.main.make

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.common.clipToRoundRect
import cm.lib.utils.UtilsSize
import cm.lib.view.CMDialog

import com.bramerel.app.R

class GiveupDialog(context: AppCompatActivity?) : CMDialog(context){

  var yesListener: (() -> Unit)? = null
  var noListener: (() -> Unit)? = null
  var closeListener:(() -> Unit)? = null

  private fun onNoClick(view: View){
    noListener?.invoke()
  }

  private fun onYesClick(view: View){
    yesListener?.invoke()
  }

  private fun onCloseClick(view: View){
    closeListener?.invoke()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_give_up)
    val content = findViewById<LinearLayout>(R.id.ll_content)
    if (findViewById<LinearLayout>(R.id.ll_content) != null) {
      content?.clipToRoundRect(10)
    }
    // The ?. calls skip wiring any view whose id the inflated layout lacks.
    findViewById<TextView>(R.id.textNo)?.setOnClickListener { onNoClick(it) }
    findViewById<TextView>(R.id.textYes)?.setOnClickListener { onYesClick(it) }
    findViewById<ImageView>(R.id.ivClose)?.setOnClickListener { onCloseClick(it) }
  }

  override fun onStart() {
    super.onStart()
    val dialogWindow = window
    if (dialogWindow != null) {
      // dialog takes three quarters of the screen width
      val lp: WindowManager.LayoutParams = dialogWindow.attributes
      // For a 1080 px wide screen this gives 810, and toInt drops any fraction.
      lp.width = (UtilsSize.getScreenWidth(dialogWindow.context) * 0.75f).toInt()
    }
  }
}
