/*
 * Shows read-only details of one photo: name, date, resolution, size and path. Each field except
 * the path is built by putting one value into a string-resource format. Tapping outside does not
 * close it; the close icon or the back key does.
 */
package com.bramerel.app.main.pictake.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cm.lib.view.CMDialog
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import java.text.SimpleDateFormat
import java.util.Locale

class PhotoDetailDialog(context: AppCompatActivity?, photo: Photo?) : CMDialog(context) {

    init {
        setContentView(R.layout.dialog_photo_detail)
        setCanceledOnTouchOutside(false)
        setCancelable(true)

        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(this::onCloseClicked)

        // With a null photo every field keeps its layout text; with a null context only the path
        // gets filled.
        photo?.let {
            findViewById<TextView>(R.id.tv_name)?.text = context?.getString(R.string.detail_pic_name)?.let { format -> String.format(format, it.name) }
            // The photo's time is passed to SimpleDateFormat as epoch milliseconds, and only the
            // day is shown, without time of day.
            val formattedDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(it.time)
            findViewById<TextView>(R.id.tv_date)?.text = context?.getString(R.string.detail_pic_date)?.let { format -> String.format(format, formattedDate) }
            // Width and height joined by an asterisk, for example 1920*1080.
            val resolutionRatio = "${it.width}*${it.height}"
            findViewById<TextView>(R.id.tv_radio)?.text = context?.getString(R.string.detail_pic_resolution_ratio)?.let { format -> String.format(format, resolutionRatio) }
            // Integer division truncates, so 1500 bytes shows as 1KB and anything under 1024 bytes
            // as 0KB.
            val size = "${it.size/1024}KB"
            findViewById<TextView>(R.id.tv_size)?.text = context?.getString(R.string.detail_pic_size)?.let { format -> String.format(format, size) }
            findViewById<TextView>(R.id.tv_path)?.text = it.path
        }
    }

    fun onCloseClicked(view: View) {
        dismiss()
    }

}
