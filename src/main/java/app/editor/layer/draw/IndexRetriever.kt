/*
 * Converts between list positions and data indices; implementers must supply toPosition, while the
 * other two methods have defaults.
 */
package app.editor.layer.draw

interface IndexRetriever {

    /**
     * 配置的position转为数据index
     */
    fun toIndex(position: Int): Int {
        // By default every position maps to index 0.
        return 0
    }

    /**
     * 数据index转为指定item的position
     */
    fun toPosition(index: Int): Int

    /**
     * offset转为要缓存到哪个位置
     */
    fun toItemPosition(offset: Int): Int = offset
}
