/*
 * Wraps the response as data, holding one nullable sticker object.
 */
package com.bramerel.app.bean

/**
 * The net stickers of the editing scene: the first page of the photo API's sticker list.
 */
class NetStickerBean(val data: Data?) {
    class Data(val sticker: StickerBean?)
}
