/*
 * A single query that returns the template picture shown now, possibly null.
 */
package app.editor.layer.draw

import com.bramerel.app.bean.HotPicBean

/**
 * The page that hosts the template list: the template picture it shows now.
 */
interface BitmapProvider {
    fun currentPic(): HotPicBean?
}
