/*
 * Shows a yes/no confirmation for removing one photo's file from disk. Tapping yes closes the
 * dialog, then deletes the file at the photo's path. Only if that deletion succeeds does it notify
 * the host activity through OnDeletePicListener and show a success toast. The host activity is
 * cast to that listener in the constructor, so it must implement the interface.
 */
package com.bramerel.app.main.pictake.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cm.lib.view.CMDialog
import cm.logic.utils.ToastUtils
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import java.io.File

class DeletePicDialog(context: AppCompatActivity?, photo: Photo?) : CMDialog(context) {

    var listener: OnDeletePicListener? = null
    init {
        setContentView(R.layout.dialog_delete_pic)
        setCanceledOnTouchOutside(false)
        setCancelable(true)

        findViewById<TextView>(R.id.tv_no)?.setOnClickListener(this::onCancelClicked)
        findViewById<TextView>(R.id.tv_yes)?.setOnClickListener { onDeleteClicked(photo, it) }

        // The context must be an activity implementing OnDeletePicListener; otherwise this cast
        // throws while the dialog is being built, and a null context throws as well.
        listener = context as OnDeletePicListener
    }

    fun onCancelClicked(view: View) {
        dismiss()
    }


    /**
     * The dialog is dismissed first in every case; a null photo or a failed deletion then ends
     * silently, with no toast and no callback.
     */
    fun onDeleteClicked(photo: Photo?, view: View) {
        dismiss()
        photo?.let {
            val filePath = it.path
            if (deleteFile(filePath)) {
                listener?.let { l ->
                    l.onPhotoDeleted(it)
                    ToastUtils.show("图片删除成功")
                }
            }
        }
    }

    /**
     * Returns false without trying when nothing exists at the path or it names a directory;
     * otherwise returns the result of File.delete.
     */
    private fun deleteFile(filePath: String): Boolean {
        val file = File(filePath)
        return if (file.exists() && file.isFile) {
            file.delete()
        } else {
            false
        }
    }

    interface OnDeletePicListener {
        fun onPhotoDeleted(photo: Photo)
    }


}
