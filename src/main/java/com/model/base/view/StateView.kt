/*
 * Overlay that covers a container with a loading or error panel. attachTo adds it at full size and
 * wires the retry button to switch to loading and call the refresh callback. setState then decides
 * which panel shows, and hides the whole overlay for data.
 */
package com.model.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import cm.lib.utils.gone
import cm.lib.utils.visible

import com.model.base.databinding.StateViewBinding

class StateView : FrameLayout {
    constructor(context: Context) : super(context) {
        // Inflated without a parent, then added as this frame's only child.
        binding = StateViewBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        binding = StateViewBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
    }

    enum class State {
        STATE_LOADING,
        STATE_ERROR,
        STATE_DATA;
    }

    /**
     * Assigned in both constructors before any method can use it.
     */
    private val binding: StateViewBinding

    fun attachTo(contentView: ViewGroup, onRefreshCallback: () -> Unit) {
        contentView.addView(this)
        // addView gives the view default layout params, so this must follow the addView call.
        val params = layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams = params
        binding.retryButton.setOnClickListener {
            setState(State.STATE_LOADING)
            onRefreshCallback()
        }
        // Swallow clicks so they don't reach the content underneath
        binding.root.setOnClickListener {

        }
    }

    /**
     * Both panels are hidden first so at most one shows. For example, STATE_ERROR leaves the root
     * and error panel visible, while STATE_DATA hides the root entirely.
     */
    fun setState(state: State) {
        val root = binding.root
        root.visible()

        val errorLayout = binding.errorLayout
        errorLayout.gone()

        val loadingLayout = binding.loadingLayout
        loadingLayout.gone()

        when (state) {
            State.STATE_LOADING -> loadingLayout.visible()
            State.STATE_ERROR -> errorLayout.visible()
            else -> root.gone()
        }
    }
}
