/*
 * Subclasses Photo with a fixed title and a mutable childCount.
 */
package com.bramerel.app.bean

import com.huantansheng.easyphotos.models.album.entity.Photo

class PhotoGroup(val title: String, var childCount: Int) : Photo()
