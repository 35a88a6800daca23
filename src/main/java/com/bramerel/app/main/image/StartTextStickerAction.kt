/*
 * Wraps the editor's startTextSticker so it can be passed as a callback with no arguments.
 */
package com.bramerel.app.main.image

internal class StartTextStickerAction(private val activity: EditImageActivity) : () -> Unit {

    override fun invoke() {
        activity.startTextSticker()
    }
}
