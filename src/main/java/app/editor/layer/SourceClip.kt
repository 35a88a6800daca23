package app.editor.layer

/**
 * @param pathOrigin 原始图片
 * @param pathClipPortrait 当前抠图
 * @param showPreview 显示预览
 */
data class SourceClip(
    val pathOrigin: String?,
    val pathClipPortrait: String?,
    val showPreview: Boolean = true
)
