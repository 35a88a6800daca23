/*
 * Handles a portrait result, but its body ignores whatever value it receives.
 */
package com.bramerel.app.main.make

object ModifyClipHandler : ((com.bramerel.app.bean.PortraitInfo?) -> Unit) {
    override fun invoke(result: com.bramerel.app.bean.PortraitInfo?) { }
}
