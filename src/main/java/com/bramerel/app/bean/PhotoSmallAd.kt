/*
 * Subclasses Photo without adding any state, so only its type identifies it.
 */
package com.bramerel.app.bean

import com.huantansheng.easyphotos.models.album.entity.Photo

class PhotoSmallAd : Photo()
