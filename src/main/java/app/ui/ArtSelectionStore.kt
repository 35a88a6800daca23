/*
 * Keeps one process-wide snapshot of an art list, a position and a saved Parcelable state. save
 * overwrites all three, and reset clears them while leaving enabled untouched.
 */
package app.ui

import android.os.Parcelable
import com.bramerel.app.bean.ArtItem

object ArtSelectionStore {
    var artItems: List<ArtItem> = mutableListOf()
    var savedState: Parcelable? = null
    var position = 0
    var enabled = false

    fun save(datas: List<ArtItem>, position: Int, savedState: Parcelable?) {
        artItems = datas
        this.position = position
        this.savedState = savedState
    }

    fun reset() {
        artItems = mutableListOf()
        savedState = null
        position = 0
    }
}
