/*
 * Supplies a portrait-info callback with an empty body, so any argument, including null, is
 * ignored.
 */
package com.bramerel.app.main.image

import com.bramerel.app.bean.PortraitInfo

internal object EditImageCallbackBokeh : (PortraitInfo?) -> Unit {
    override fun invoke(info: PortraitInfo?) {
    }
}
