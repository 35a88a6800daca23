/*
 * Extension helpers for Android views: switching visibility, placing a drawable beside a
 * TextView's text, clipping a view to a circle or rounded rectangle, editing layout params,
 * limiting repeated clicks and wrapping a fixed fragment list in a pager adapter. Each helper acts
 * only on its receiver and keeps no shared state. The click helpers keep their state inside the
 * listener they install. The clip helpers read the view's size each time the outline is asked for,
 * so they give a useful shape only after layout.
 */
package cm.logic.utils

import android.content.Context
import android.graphics.Outline
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.math.min

/**
 * 可视
 */
fun View.visible() {
    visibility = View.VISIBLE
}

fun View.setVisible(visible: Boolean) {
    // False uses GONE, so the view also gives up its layout space, unlike setInvisible.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * 消失
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * 消失
 */
fun View.setInvisible(invisible: Boolean) {
    // The flag is inverted: true hides the view but keeps its space, and false shows it.
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

/**
 * 消失
 */
fun View.gone() {
    visibility = View.GONE
}

infix fun View.setVisibleGoneState(isShow: Boolean) {
    if (isShow) {
        visible()
    } else {
        gone()
    }
}

infix fun View.setVisibleInState(isShow: Boolean) {
    if (isShow) {
        visible()
    } else {
        invisible()
    }
}

/**
 * 左边添加图片
 */
fun TextView.setDrawableStart(@DrawableRes drawableRes: Int, padding: Int = 0) {
    val drawable = resources.getDrawable(drawableRes)
    // setCompoundDrawables draws with the bounds already on the drawable, so they are set to its
    // minimum size first.
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    // Passing null for the other three sides clears any drawable set there earlier.
    setCompoundDrawables(drawable, null, null, null)
    compoundDrawablePadding = padding
}

/**
 * 右边添加图片
 */
fun TextView.setDrawableEnd(@DrawableRes drawableRes: Int, padding: Int = 0) {
    val drawable = resources.getDrawable(drawableRes)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    setCompoundDrawables(null, null, drawable, null)
    compoundDrawablePadding = padding
}

/**
 * 顶部添加图片
 */
fun TextView.setDrawableTop(@DrawableRes drawableRes: Int, padding: Int = 0) {
    val drawable = resources.getDrawable(drawableRes)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    setCompoundDrawables(null, drawable, null, null)
    compoundDrawablePadding = padding
}

fun View.onGlobalLayoutFinished(block: View.() -> Unit) {
    // The block runs once, on the next global layout, and the listener then removes itself; if the
    // observer is already dead, nothing is registered and the block never runs.
    if (viewTreeObserver.isAlive) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                block(this@onGlobalLayoutFinished)
                // The observer is checked again because it may have died between registration and
                // this callback.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }

        })

    }
}

/**
 * Clicks less than 1000 ms after the last handled click are dropped, and the timer starts when the
 * listener returns. For example, a click handled from 0 to 200 ms means a click at 1100 ms is
 * ignored (900 < 1000) but a click at 1300 ms runs.
 */
fun View.setDoubleCheckOnClickListener(listener: (View) -> Unit) {
    // Starting at 0 lets the first click through, and each call gets its own timer.
    var last = 0L
    setOnClickListener {
        if (System.currentTimeMillis() - last < 1000) return@setOnClickListener
        listener(it)
        last = System.currentTimeMillis()
    }
}

fun View.showSoftKeyboard() {
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.setOnceClickListener(block: View.() -> Unit) {
    setOnClickListener {
        // The view is unclickable only while block runs on this call; anything block posts for
        // later runs after clicks are allowed again.
        isClickable = false
        block(it)
        isClickable = true
    }
}

fun View.clipCircle() {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {

        override fun getOutline(view: View?, outline: Outline?) {
            if (view == null || outline == null) return
            // The radius is half the smaller measured side, and the oval is a centred square. For
            // example, 100x60 gives radius 30, left 20, top 0 and an oval spanning 20..80 by
            // 0..60.
            val radius = min(view.measuredWidth, view.measuredHeight) shr 1
            val leftX = (view.measuredWidth shr 1) - radius
            val diameter = radius * 2
            val topY = (view.measuredHeight shr 1) - radius
            outline.setOval(leftX, topY, leftX + diameter, diameter + topY)
        }

    }
}

fun View.clipCorner(cornerDp: Int) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {

        override fun getOutline(view: View?, outline: Outline?) {
            if (view == null || outline == null) return
            // The dp value is converted with toPx each time the outline is computed.
            outline.setRoundRect(
                0,
                0,
                view.width,
                view.height,
                cornerDp.toPx().toFloat()
            )
        }

    }
}

fun View.clipHalfHeightCorner() {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {

        override fun getOutline(view: View?, outline: Outline?) {
            if (view == null || outline == null) return
            // A radius of half the height gives fully rounded ends, so a 40 px tall view gets a 20
            // px radius.
            outline.setRoundRect(
                0,
                0,
                view.width,
                view.height,
                (view.height shr 1).toFloat()
            )
        }

    }
}

fun View.setMatchParentLayoutParams() {
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
}

fun View.leaveParent() {
    // When the view has no parent, nothing happens.
    parent?.let {
        (it as ViewGroup).removeView(this)
    }
}

fun View.fullSpan(fullSpan: Boolean) {
    val lp = layoutParams
    // Any other kind of layout params is left unchanged.
    if (lp is StaggeredGridLayoutManager.LayoutParams) {
        lp.isFullSpan = fullSpan
    }
}

fun ViewGroup.firstChild(): View? {
    return if (childCount > 0) getChildAt(0) else null
}

fun ViewGroup.lastChild(): View? {
    return if (childCount > 0) getChildAt(childCount - 1) else null
}

fun View.setMarginTop(topMargin: Int) {
    val lp = layoutParams
    if (lp is ViewGroup.MarginLayoutParams) {
        lp.topMargin = topMargin
        // The params are assigned back so the view asks for a new layout with the new margin.
        layoutParams = lp
    }
}

fun RecyclerView.disableItemAnim() {
    // Only change animations are turned off; add, remove and move animations still run.
    if (itemAnimator is SimpleItemAnimator) {
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }
}

/**
 * The rectangle grows in place by delta on every side, so width and height each grow by 2*delta; a
 * negative delta shrinks it.
 */
fun RectF.expand(delta: Float) {
    left -= delta
    top -= delta
    right += delta
    bottom += delta
}

fun createFragmentAdapter(list: List<Fragment>, behavior: Int, fragmentManager: FragmentManager): FragmentPagerAdapter {
    return object :
        FragmentPagerAdapter(fragmentManager, behavior) {
        override fun getItem(position: Int): Fragment {
            // Position is used directly as the list index; behavior is passed to
            // FragmentPagerAdapter unchanged.
            return list[position]
        }

        override fun getCount(): Int {
            return list.size
        }
    }
}
