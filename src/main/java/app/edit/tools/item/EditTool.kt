/*
 * Base tool holding a fixed type, title and icon; its createView returns null, and types 9, 12, 13
 * and 14 report isSelectable as false.
 */
package app.edit.tools.item

import android.content.Context
import android.view.View
import java.util.Arrays

open class EditTool(
    override val type: Int,
    override val title: String,
    override val iconRes: Int
) : Tool() {

    companion object {
        // 这些类型的工具点击后不保持选中状态
        val layerTypes: List<Int> = Arrays.asList(
            12,
            9,
            13,
            14
        )
    }

    override fun isSelectable() = type !in layerTypes

    override fun createView(context: Context): View? {
        return null
    }

    /**
     * Public cache that some subclasses use to store their view.
     */
    var cachedView: View? = null


}
