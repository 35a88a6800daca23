/*
 * Handles a portrait result, but its body ignores the value it receives.
 */
package com.bramerel.app.main.make

object ClipPhotoResultHandler : ((com.bramerel.app.bean.PortraitInfo?) -> Unit) {
    override fun invoke(result: com.bramerel.app.bean.PortraitInfo?) { }
}
