package cm.lib.utils

import android.content.Context
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

// View拓展

/**
 * 给view设置圆形裁剪
 */
fun View.clipCircle() {
    clipToOutline = true
    outlineProvider = object : android.view.ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: android.graphics.Outline?) {
            if (view != null && outline != null) {
                // The oval is the largest centred circle; for a 200x100 view r is 50 and the
                // bounds are 50,0 to 150,100.
                val r = Math.min(view.measuredWidth, view.measuredHeight) / 2
                val startX = view.measuredWidth / 2 - r
                val startY = view.measuredHeight / 2 - r
                outline.setOval(startX, startY, startX + r * 2, startY + r * 2)
            }
        }
    }
}

/**
 * 设置圆角裁剪
 * @param cornerDp Int
 */
fun View.clipCorner(cornerDp: Int) {
    clipToOutline = true
    outlineProvider = object : android.view.ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: android.graphics.Outline?) {
            if (view != null && outline != null) {
                // The radius is converted from dp on every outline query, so cornerDp is fixed
                // when this is called.
                outline.setRoundRect(0, 0, view.width, view.height, cornerDp.toPx().toFloat())
            }
        }
    }
}

/**
 * 以半个高度为圆角裁剪
 */
fun View.clipHalfHeightCorner() {
    clipToOutline = true
    outlineProvider = object : android.view.ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: android.graphics.Outline?) {
            if (view != null && outline != null) {

                // Half the height as the radius gives pill-shaped ends; for height 40 the radius
                // is 20.
                outline.setRoundRect(0, 0, view.width, view.height, (view.height shr 1).toFloat())
            }
        }
    }
}

/**
 * 禁用item变更动画
 */
fun RecyclerView.disableItemAnim() {
    val animator = itemAnimator
    if (animator is SimpleItemAnimator) {
        // Only change animations are turned off; add, remove and move animations still run, and
        // other animator types are left untouched.
        animator.supportsChangeAnimations = false
    }
}

/**
 * 扩张
 * @receiver RectF
 * @param delta Float
 */
fun RectF.expand(delta: Float) {
    left -= delta
    top -= delta
    right += delta
    bottom += delta
}


/**
 * 获取第一个子view
 * @receiver ViewGroup
 * @return View?
 */
fun ViewGroup.firstChild(): View? {
    return if (childCount > 0) getChildAt(0) else null
}

/**
 * 是否占满一行
 * @receiver View
 * @param fullSpan Boolean
 */
fun View.fullSpan(fullSpan: Boolean) {
    val p = layoutParams
    if (p is StaggeredGridLayoutManager.LayoutParams) {
        // Has no effect unless the view is already attached with staggered grid layout params.
        p.isFullSpan = fullSpan
    }
}

/**
 * 不可见
 * @receiver View
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * 不可见
 * @receiver View
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * 最后一个子view
 * @receiver ViewGroup
 * @return View?
 */
fun ViewGroup.lastChild(): View? {
    return if (childCount > 0) getChildAt(childCount - 1) else null
}

/**
 * 从父布局中剥离出来
 * @receiver View
 */
fun View.leaveParent() {
    (this.takeIf { parent != null }?.run { parent as ViewGroup })?.removeView(this)
}

/**
 * 布局绘制完成
 * @receiver View
 * @param block Function1<View, Unit>   View->Unit
 */
fun View.onGlobalLayoutFinished(block: (View) -> Unit) {
    if (viewTreeObserver.isAlive) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                block(this@onGlobalLayoutFinished)
                // The listener is removed only after block runs, so block fires on the first
                // layout pass after registration; if block throws, the listener stays and fires
                // again on the next pass.
                if (viewTreeObserver.isAlive) {
                    // 仅当view树还存在的时候，移除
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }

        })
    }
}

/**
 * 双重点击检查
 * @receiver View
 * @param listener Function1<View, Unit>
 */
fun View.setDoubleCheckOnClickListener(listener: (View) -> Unit) {
    // Each call keeps its own timestamp, so setting the listener again resets the window.
    var lastClickTime: Long = 0
    setOnClickListener {
        // Clicks within 1000 ms of the last accepted click are dropped; the time is stamped only
        // after listener returns, so the window starts when handling ends.
        if ((System.currentTimeMillis() - lastClickTime) < 1000) {
            return@setOnClickListener
        }
        listener(it)
        lastClickTime = System.currentTimeMillis()
    }
}

/**
 * 设置结束的图标
 *
 * @receiver TextView
 * @param drawableRes Int
 * @param padding Int
 */
fun TextView.setDrawableEnd(drawableRes: Int, padding: Int = 0) {
    val drawable = resources.getDrawable(drawableRes)
    // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used.
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    // Any other compound drawables already set are cleared.
    setCompoundDrawables(null, null, drawable, null)
    compoundDrawablePadding = padding
}

/**
 * 开始的图标
 * @receiver TextView
 * @param drawableRes Int
 * @param padding Int
 */
fun TextView.setDrawableStart(drawableRes: Int, padding: Int = 0) {
    val drawable = resources.getDrawable(drawableRes)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    setCompoundDrawables(drawable, null, null, null)
    compoundDrawablePadding = padding
}

/**
 * 头部的图标
 * @receiver TextView
 * @param drawableRes Int
 * @param padding Int
 */
fun TextView.setDrawableTop(drawableRes: Int, padding: Int = 0) {
    val drawable = resources.getDrawable(drawableRes)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    setCompoundDrawables(null, drawable, null, null)
    compoundDrawablePadding = padding
}

/**
 * 不可见
 * @receiver View
 * @param invisible Boolean
 */
fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

/**
 * 设置离顶部边界
 * @receiver View
 * @param topMargin Int
 */
fun View.setMarginTop(topMargin: Int) {
    val layoutParams = this.layoutParams
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.topMargin = topMargin
        // Assigning the params back requests a new layout so the margin takes effect.
        this.layoutParams = layoutParams
    }
}

/**
 * 设置和父布局一样的属性
 * @receiver View
 */
fun View.setMatchParentLayoutParams() {
    // This replaces any parent-specific params, such as margins, with plain ones.
    this.layoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}

/**
 * 一次性点击事件
 * @receiver View
 * @param block Function1<View, Unit>
 */
fun View.setOnceClickListener(block: (View) -> Unit) {
    setOnClickListener {
        // Clickability is turned off only while block runs on the main thread, so it blocks
        // re-entry but not a click arriving after block returns.
        isClickable = false
        block(it)
        isClickable = true
    }
}

/**
 * 可见性
 * @receiver View
 * @param visible Boolean
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * 可见性
 * @receiver View
 * @param isShow Boolean
 */
fun View.setVisibleGoneState(isShow: Boolean) {
    if (isShow) {
        visible()
    } else {
        gone()
    }
}


/**
 * 可见性
 * @receiver View
 * @param isShow Boolean
 */
fun View.setVisibleInState(isShow: Boolean) {
    if (isShow) {
        visible()
    } else {
        invisible()
    }
}

/**
 * 展示虚拟键盘
 * @receiver View
 */
fun View.showSoftKeyboard() {
    val imm: InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT is a request the input method may ignore, for example when the view has no
    // focus.
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
}

/**
 * 可见
 * @receiver View
 */
fun View.visible() {
    visibility = View.VISIBLE
}
