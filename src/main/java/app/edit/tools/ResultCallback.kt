/*
 * Both callback setters have empty default bodies, so implementers override only the results they
 * deliver.
 */
package app.edit.tools

import app.editor.layer.TextItem
import com.huantansheng.easyphotos.models.album.entity.Photo

interface ResultCallback {
    fun setSinglePhotoCallback(callbackSinglePhotoResult: (Photo) -> Unit) {}
    fun setTextCallback(text: TextItem?, callbackTextResult: (TextItem) -> Unit) {}
}
