/*
 * Subclasses Photo with an integer num that defaults to 0.
 */
package com.bramerel.app.bean

import com.huantansheng.easyphotos.models.album.entity.Photo

class PhotoAd(val num: Int = 0) : Photo()
