/*
 * Lets the user rename a photo's file. Confirming reads the typed name and keeps the original
 * extension. It then renames the file on disk, asks the media scanner to rescan both the old and
 * the new path, updates the Photo in place and notifies the host activity. The dialog closes after
 * every attempt, whether it succeeded, failed or was refused for an empty name.
 */
package com.bramerel.app.main.pictake.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cm.lib.view.CMDialog
import cm.logic.utils.ToastUtils
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import java.io.File

class ResetFileDialog(context: AppCompatActivity?, photo: Photo?) : CMDialog(context) {

    var listener: OnResetFilListener? = null
    init {
        setContentView(R.layout.dialog_reset_file_name)
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        findViewById<TextView>(R.id.tv_yes)?.setOnClickListener { onConfirmClicked(photo, it) }
        findViewById<TextView>(R.id.tv_no)?.setOnClickListener(this::onCancelClicked)

        // The context must be an activity implementing OnResetFilListener, or this cast throws
        // while the dialog is being built.
        listener = context as OnResetFilListener
    }

    fun onConfirmClicked(photo: Photo?, view: View) {
        renameFile(photo)
        dismiss()
    }

    fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun renameFile(photo: Photo?) {
        photo?.let {
            val oldFile = File(it.path)

            // 获取原文件名的后缀名
            val fileNameSuffix = it.name.lastIndexOf(".").let { i -> if (i >= 0) it.name.substring(i) else "" }

            // 获取用户输入的新文件名
            val etFileRename = findViewById<EditText>(R.id.tv_edit)
            val newName = etFileRename?.text.toString()

            // An empty name stops here after a toast; onConfirmClicked still dismisses the dialog
            // afterwards.
            if (newName.isEmpty()) {
                ToastUtils.show("文件名不能为空")
                return
            }

            // 构造新文件路径
            val newFilePath = it.path.replace(it.name, newName) + fileNameSuffix
            val newFile = File(newFilePath)

            // 尝试重命名文件
            if (oldFile.renameTo(newFile)) {
                // 更新系统相册索引
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(oldFile)))
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)))

                // 更新 photo 对象中的 name
                it.name = newName + fileNameSuffix
                it.path = newFilePath
                ToastUtils.show("重命名成功")
                listener?.onFileRenamed(it)
            } else {
                // 如果重命名失败，显示错误提示
                ToastUtils.show("重命名失败")
            }
        }
    }


    interface OnResetFilListener {
        fun onFileRenamed(photo: Photo)
    }


}
