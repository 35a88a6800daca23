package app.editor.layer.draw

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the data index of the first visible item of a LinearLayoutManager RecyclerView to
 * listener while it scrolls, and scrolls smoothly to a given index on request. IndexRetriever
 * converts between adapter positions and data indices in both directions. syncEnabled is switched
 * off while a programmatic smooth scroll runs, so listener does not fire for the positions passed
 * on the way. Nothing is reported until attach adds the scroll listener; detach removes it.
 */
class ChildScrollSync(val rvItem: RecyclerView,
                      val indexRetriever: IndexRetriever,
                      val listener: (index: Int) -> Unit) {

    private var layoutManager: LinearLayoutManager? = null
    private var syncEnabled = false

    init {
        layoutManager = if (rvItem.layoutManager is LinearLayoutManager) {
            rvItem.layoutManager as LinearLayoutManager
        } else {
            // Construction fails at once for any other layout manager, because
            // dispatchCurrentIndex relies on findFirstVisibleItemPosition.
            throw IllegalAccessException("The child rv LayoutManager must be LinearLayoutManager!!!")
        }
        syncEnabled = true
    }

    private fun dispatchCurrentIndex() {
        layoutManager?.let { layoutManager ->
            val itemPosition = layoutManager.findFirstVisibleItemPosition()
            val index = indexRetriever.toIndex(itemPosition)
            listener.invoke(index)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (syncEnabled) dispatchCurrentIndex()
        }
    }

    fun attach() {
        rvItem.addOnScrollListener(scrollListener)
    }

    fun detach() {
        rvItem.removeOnScrollListener(scrollListener)
    }

    fun scrollToIndex(index: Int) {
        smoothScrollToPosition(indexRetriever.toPosition(index))
    }

    fun smoothScrollToPosition(position: Int) {
        val context: Context = rvItem.context
        val linearSmoothScroller: RecyclerView.SmoothScroller =
            object : LinearSmoothScroller(context) {

                override fun onStart() {
                    super.onStart()
                    syncEnabled = false
                }

                override fun onStop() {
                    super.onStop()
                    syncEnabled = true
                }

                // SNAP_TO_START aligns the target item's leading edge with the list's start edge;
                // only the horizontal preference is overridden.
                override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
            }
        linearSmoothScroller.targetPosition = position
        // If the RecyclerView has no layout manager, the safe call skips the scroll and
        // syncEnabled stays as it was.
        rvItem.layoutManager?.startSmoothScroll(linearSmoothScroller)
    }
}
