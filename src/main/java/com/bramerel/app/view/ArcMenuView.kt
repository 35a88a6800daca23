/*
 * Hosts an inflated MotionLayout arc menu made of a toggle button and three item labels. The
 * toggle button opens and closes the menu through animateMenu, which flips mOpen. Each item
 * reports to listener and then closes the menu without an onClose call. While the menu is open,
 * the whole view is clickable and forwards taps to the toggle button, so a tap on the view itself
 * closes the menu.
 */
package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import app.photo.core.listener.ArcMenuListener
import com.bramerel.app.R

class ArcMenuView @JvmOverloads constructor(ctx: Context, attr: AttributeSet? = null) : FrameLayout(ctx, attr) {
    // 菜单是否展开
    var mOpen = false

    var listener: ArcMenuListener? = null

    private val motionLayout: MotionLayout

    init {
        // Inflated without attaching and then added explicitly, so the cast gets the MotionLayout
        // itself rather than this frame.
        motionLayout = LayoutInflater.from(ctx).inflate(R.layout.cs_arc_layout, this, false) as MotionLayout
        addView(motionLayout)
        // The lookup succeeds only because the menu layout was added on the previous line.
        val ivButton = findViewById<ImageView>(R.id.ivButton)
        motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {

            }
        })
        ivButton.setOnClickListener(::onButtonClick)

        findViewById<TextView>(R.id.tvEdit).setOnClickListener(::onEditClick)
        findViewById<TextView>(R.id.tvCut).setOnClickListener(::onCutClick)
        findViewById<TextView>(R.id.tvPuzzle).setOnClickListener(::onPuzzleClick)

    }

    private fun onButtonClick(view: View) {
        animateMenu()

    }

    private fun onEditClick(view: View) {
        listener?.onEdit(view)
        animateMenu(false)
    }

    private fun onCutClick(view: View) {
        listener?.onCut(view)
        animateMenu(false)
    }

    private fun onPuzzleClick(view: View) {
        listener?.onPuzzle(view)
        animateMenu(false)
    }

    /**
     * Toggles the menu. With handleClose false, closing skips onClose, so choosing an item does
     * not also report a close.
     */
    private fun animateMenu(handleClose: Boolean = true) {
        if (!mOpen) {
            motionLayout.transitionToEnd()
        } else {
            motionLayout.transitionToStart()
            if (handleClose) {
                listener?.onClose(this)
            }
        }
        mOpen = !mOpen
        // When the menu is open, a tap on this frame outside the items reaches onToggleClick. That
        // clicks ivButton, which closes the menu and calls onClose.
        setOnClickListener(
            if (mOpen) View.OnClickListener(::onToggleClick) else null
        )
        // setOnClickListener marks the view clickable even when given null, so clickability is
        // cleared here to let touches pass through while the menu is closed.
        if (!mOpen) {
            isClickable =false
        }

    }

    private fun onToggleClick(view:View) {
        findViewById<ImageView>(R.id.ivButton).performClick()
    }
}
