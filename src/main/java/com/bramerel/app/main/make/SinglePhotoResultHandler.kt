/*
 * Handles a single album photo result, but the photo passed in is not used.
 */
package com.bramerel.app.main.make

object SinglePhotoResultHandler : Function1<com.huantansheng.easyphotos.models.album.entity.Photo?, Unit> {
    override fun invoke(photo: com.huantansheng.easyphotos.models.album.entity.Photo?) {
        // 空操作
    }
}
