/*
 * A small popup with a single rename entry. showAt shows it and then moves its window to the
 * top-right corner, pushed down by the anchor view's height. Choosing the entry closes this popup
 * and opens ResetFileDialog for the same photo.
 */
package com.bramerel.app.main.pictake.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cm.lib.view.CMDialog
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R

class ResetNameDialog(context: AppCompatActivity?, photo: Photo?) : CMDialog(context,  R.style.reportDialog) {
    init {
        setContentView(R.layout.dialog_reset_name)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        findViewById<TextView>(R.id.tv_reset_name)?.setOnClickListener { onResetNameClicked(context, photo, it) }

    }

    fun onResetNameClicked(activity: AppCompatActivity?, photo: Photo?,view: View) {
        dismiss()
        ResetFileDialog(activity, photo).show(true, false)
    }

    fun showAt(attachView: View) {
        // The posted block runs after super.show() below, so the window already exists and the
        // anchor's height is read at that time.
        attachView.post {
            adjustWindowPosition(attachView)
        }
        super.show()
    }

    // 窗口置于右上角，并按锚点视图的高度下移
    private fun adjustWindowPosition(attachView: View) {
       val params = window?.attributes
        onWindowAttributesChanged(params)
        params?.y = attachView.height
        window?.attributes = params
        window?.setGravity(Gravity.TOP or Gravity.END)
    }


}
