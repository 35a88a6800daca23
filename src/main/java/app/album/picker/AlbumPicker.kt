package app.album.picker

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver
import com.huantansheng.easyphotos.models.album.entity.Album
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo

interface AlbumPicker : ICMMgr, ICMObserver<AlbumPickerListener> {
    fun getMaxDuration(): Long
    fun setMaxDuration(maxDuration: Long)
    fun isScanning(): Boolean
    val album: Album
    val albumItems2: List<AlbumItem>
    val photoList: List<Photo>

    var selectedItem: AlbumItem?
    var currentItem: AlbumItem?

    val selectedPhotos: List<Photo>
    public fun openAlbum(path: String)
    /**
     * Returns a Boolean so callers can tell whether the scan call went through; maxSize (bytes)
     * defaults to no size limit.
     */
    fun startScanAlbum(forceRefresh: Boolean, maxSize: Long = Long.MAX_VALUE): Boolean
    fun clearSelection()
    fun getPhotos(includeOnlyShowType: Boolean): List<Photo>

    /**
     * Returns a random line count of 3 or 4 on every call, so callers that need a stable layout
     * should read it once and keep it.
     */
    fun getLines(): Int {
        return (3..4).random()
    }
}
