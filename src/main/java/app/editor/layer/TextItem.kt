/*
 * Holds content, color and tint. colorEnable and bitmapText are set after construction.
 */
package app.editor.layer

/**
 * 文字活动返回信息
 */
class TextItem(val content: String? = null, val color: Int = 0, val tint: Boolean) {


    // 是否启用着色器，默认启用
    var colorEnable = true

    var bitmapText: String? = null
}
