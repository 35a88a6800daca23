/*
 * Receives a photo picked from the album and, if one was chosen, passes its file path to the
 * activity's clip launcher.
 */
package com.bramerel.app.main.make

class ClipLaunchCallback(
    private val activity: MakePictureActivity
) : (com.huantansheng.easyphotos.models.album.entity.Photo?) -> Unit {
    override fun invoke(photo: com.huantansheng.easyphotos.models.album.entity.Photo?) {
        if (photo != null) {
            activity.clipPhotoLauncher.launch(photo.path)
        }
    }
}
