/*
 * Target features for picked photos, serializable so the value can travel as an intent extra.
 */
package com.bramerel.app.main.album

import java.io.Serializable

enum class Entry : Serializable {
    SINGLE_SELECT,
    SELECT_MULTIPLE,
    CUT,
    EDIT,
    PUZZLE,
    STICKER,
    BG,
    MULTI_USER,

    BOKEH,

    ANIM,
    CARTOON_GUIDE,
    ;
}
