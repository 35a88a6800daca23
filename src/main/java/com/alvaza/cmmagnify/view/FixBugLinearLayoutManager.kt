/*
 * Changes only onLayoutChildren of a plain vertical LinearLayoutManager; scrolling and measuring
 * stay the parent's.
 */
package com.alvaza.cmmagnify.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager that survives RecyclerView's "Inconsistency detected" errors
 * (items changed without the matching notification) by skipping that layout pass.
 */
class FixBugLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Only IndexOutOfBoundsException is caught; any other exception from the layout pass
            // still propagates.
            e.printStackTrace()
        }
    }
}
