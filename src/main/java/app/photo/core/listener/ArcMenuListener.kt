package app.photo.core.listener

import android.view.View

/**
 * Clicks on the arc menu of the photo home: its three actions, and closing it with the main button.
 */
interface ArcMenuListener {
    fun onEdit(v: View)

    fun onCut(v: View)

    fun onPuzzle(v: View)

    fun onClose(v: View)
}
