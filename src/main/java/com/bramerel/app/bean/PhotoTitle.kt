/*
 * Subclasses Photo with a title and a reference to an AlbumItem.
 */
package com.bramerel.app.bean

import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo

class PhotoTitle(val title: String, val albumItem: AlbumItem) : Photo()
