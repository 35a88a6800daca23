/*
 * Blank view whose measured height always equals the system status bar height, whatever height the
 * layout asks for. Its width is measured normally from the parent's spec.
 */
package com.model.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class StatusBarView  : View {

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    /**
     * Looks up the platform dimen by name on each read and returns 0 if that resource is not
     * found.
     */
    val statusBarHeight: Int
        get() {
            var statusBarHeight1 = 0
            val resourceId =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight1 = context.resources.getDimensionPixelSize(resourceId)
            }
            return statusBarHeight1
        }
    constructor(context:Context):this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?):this(context, attributeSet, 0){
    }
    /**
     * The parent's height spec is replaced by an exact spec of the status bar height. If that
     * height is 0, the view collapses to nothing.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                statusBarHeight,
                MeasureSpec.EXACTLY
            )
        )
    }
}
