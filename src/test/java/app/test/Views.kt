/*
 * Layout and tap helpers for tests where no frame is ever drawn. layOut measures and lays out the
 * window at exactly 1080 by 1920. The other helpers call it before looking up view holders, since
 * a RecyclerView binds rows only during layout.
 */
package app.test

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** Lays the activity's views out on a phone-sized screen (the host does this each frame). */
fun Activity.layOut() {
    val root = window.decorView
    root.measure(
        View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
    )
    root.layout(0, 0, 1080, 1920)
}

/** The list shown on page index of a pager whose pages are lists. */
fun ViewPager2.pageList(activity: Activity, index: Int): RecyclerView? {
    activity.layOut()
    // ViewPager2's first child is the RecyclerView that holds its pages.
    val pages = getChildAt(0) as RecyclerView
    // A page that is itself a list is returned directly, otherwise its view tree is searched; the
    // result is null while the page has no holder.
    return pages.findViewHolderForAdapterPosition(index)?.itemView as? RecyclerView
        ?: (pages.findViewHolderForAdapterPosition(index)?.itemView as? android.view.ViewGroup)
            ?.let { findList(it) }
}

/**
 * Depth first: returns the first RecyclerView in child order, or null if there is none.
 */
private fun findList(group: android.view.ViewGroup): RecyclerView? {
    for (i in 0 until group.childCount) {
        val child = group.getChildAt(i)
        if (child is RecyclerView) return child
        if (child is android.view.ViewGroup) findList(child)?.let { return it }
    }
    return null
}

/** Taps the list's row at position, scrolling to it first. */
fun RecyclerView.tap(activity: Activity, position: Int) {
    scrollToPosition(position)
    activity.layOut()
    // Throws if the row still has no holder after the scroll and layout.
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}
