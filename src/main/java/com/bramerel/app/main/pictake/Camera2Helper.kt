/*
 * The camera page calls takePicture to capture and release to let go of the camera.
 * PictureCallback carries the result back: the saved file's path, or a message saying why no
 * picture was taken.
 */
package com.bramerel.app.main.pictake

/**
 * The custom camera's contract with its page: a taken picture is saved to a file, or the camera
 * reports why it could not take one.
 */
interface Camera2Helper {

    fun takePicture()

    fun release()

    interface PictureCallback {
        fun onPictureSaved(path: String)

        fun onError(msg: String)
    }
}
