/*
 * Callback interface whose methods all default to empty bodies, so a listener overrides only the
 * events it needs.
 */
package app.album.picker

import com.huantansheng.easyphotos.models.album.entity.Photo

interface AlbumPickerListener {
    fun onPathSelected(str: String) {}
    fun onPhotosSelected(portraits: List<Photo>) {}
    fun onPhotosRemoved(portraits: List<Photo>) {}
    fun onCancel() {}
}
