/*
 * Kotlin extensions for common view tasks: visibility toggles, compound drawables, layout-param
 * tweaks, outline clipping, RecyclerView animator setup and a one-shot global layout callback. The
 * outline helpers install a provider that computes the shape each time it is requested.
 */
package app.common

import android.content.Context
import android.graphics.Outline
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.math.min

fun View.clickOnce(block:(View) -> Unit) {
    this.isClickable = false
    block(this)
    this.isClickable = true
}

fun TextView.setDrawableRight(drawableRes:Int, padding:Int=0) {
    val d = this.resources.getDrawable(drawableRes)
    // setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
    // size first; the other three slots are cleared.
    d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
    this.setCompoundDrawables(null, null, d, null)
    this.compoundDrawablePadding = padding
}

fun TextView.setDrawableLeft(drawableRes:Int, padding:Int=0) {
    val d = this.resources.getDrawable(drawableRes)
    d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
    this.setCompoundDrawables(d, null, null, null)
    this.compoundDrawablePadding = padding
}

fun TextView.setDrawableTop(drawableRes:Int, padding:Int=0) {
    val d = this.resources.getDrawable(drawableRes)
    d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
    this.setCompoundDrawables(null, d, null, null)
    this.compoundDrawablePadding = padding
}

fun View.setVisibleIf(visible:Boolean) {
    this.visibility = if(visible) View.VISIBLE else View.GONE
}

fun View.setInvisibleIf(invisible:Boolean) {
    // Never yields GONE: true gives INVISIBLE, which keeps the layout space, and false gives
    // VISIBLE.
    this.visibility = if(invisible) View.INVISIBLE else View.VISIBLE
}

fun View.setTopMargin(topMargin:Int) {
    val lp = this.layoutParams
    if(lp is ViewGroup.MarginLayoutParams) {
        lp.topMargin = topMargin
        // Reassigning the params makes the view pick up the new margin; params without margins are
        // left alone.
        this.layoutParams = lp
    }
}

fun View.setFullSpan2(fullSpan:Boolean) {
    val lp = this.layoutParams
    // Only items laid out by StaggeredGridLayoutManager carry these params; other views are
    // ignored.
    if(lp is StaggeredGridLayoutManager.LayoutParams) {
        lp.isFullSpan = fullSpan
    }
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.makeInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.showOrInvisible(visible:Boolean) {
    if(visible) show() else makeInvisible()
}

fun View.showOrHide(visible:Boolean) {
    if(visible) show() else hide()
}

fun View.showSoftKeyboard() {
    val im = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    im.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun ViewGroup.getFirstChild():View? {
    if(this.childCount > 0) {
        return this.getChildAt(0)
    }
    return null
}

fun ViewGroup.getLastChild():View? {
    if(this.childCount > 0) {
        return this.getChildAt(this.childCount - 1)
    }
    return null
}

fun View.clipToCircle() {
    this.clipToOutline = true
    this.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if(view == null || outline == null) return
            // The radius is half the shorter measured side and the oval is centred; e.g. 200x100
            // gives min 50, left 50, top 0 and size 100, so the oval is (50,0,150,100).
            val min = min(view.measuredWidth, view.measuredHeight) shr 1
            val left = (view.measuredWidth shr 1) - min
            val top = (view.measuredHeight shr 1) - min
            val size = min shl 1
            outline.setOval(left, top, left + size, top + size)
        }

    }
}

fun View.clipToRoundRect(dp:Int) {
    this.clipToOutline = true
    this.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if(view == null || outline == null) return
            outline.setRoundRect(0, 0, view.width, view.height, dpToPx(dp).toFloat())
        }

    }
}

fun View.clipToPill() {
    this.clipToOutline = true
    this.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if(view == null || outline == null) return
            // Using half the height as the radius gives fully rounded ends, e.g. height 48 uses
            // radius 24.
            outline.setRoundRect(0, 0, view.width, view.height, (view.height shr 1).toFloat())
        }

    }
}

fun RecyclerView.disableChangeAnimations() {
    val animator: RecyclerView.ItemAnimator? = this.itemAnimator
    // Stops the crossfade on item change notifications; other animator types are left unchanged.
    if (animator is SimpleItemAnimator) {
        animator.supportsChangeAnimations = false
    }
}

fun View.removeFromParent() {
    val parent = this.parent
    // Does nothing when the view has no parent; the parent is assumed to be a ViewGroup.
    parent?.let {
        (it as ViewGroup).removeView(this)
    }
}

fun RectF.inflateRect(p:Float) {
    this.let {
        // Grows every side by p, e.g. (10,10,20,20) with p 2 becomes (8,8,22,22); a negative p
        // shrinks the rect.
        it.left -= p
        it.top -= p
        it.right += p
        it.bottom += p
    }
}

fun View.setMatchParent() {
    // Replaces the params with plain ViewGroup.LayoutParams, dropping margins and any
    // parent-specific fields.
    this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}

infix fun View.doOnGlobalLayout(block: View.() -> Unit) {
    // If the observer is no longer alive, nothing is registered and block never runs.
    if(this.viewTreeObserver.isAlive) {
        this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Runs block on the first global layout, then removes the listener so it fires
                // only once. isAlive is checked again because the observer can be replaced after
                // registration.
                block(this@doOnGlobalLayout)
                if(this@doOnGlobalLayout.viewTreeObserver.isAlive) {
                    this@doOnGlobalLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }
}
