/*
 * Builds, in code, a panel with a horizontally scrolling row of filter names above a bar holding
 * give-up, a title and save. Nothing loads until setActonListener is called. It stores the
 * listener and, if the context is a ComponentActivity, asks FilterService whether the anime group
 * is unlocked; if so, it fetches the group's names into the row. Picking a name runs that filter
 * on the listener's preview bitmap and passes the result back through onImageReady. The service's
 * selected filter, if it is in the list, is applied as soon as the names arrive.
 */
package com.bramerel.app.view.pictake

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.base.AppModuleFactory
import app.common.dpToPx
import app.edit.tools.WatermarkEditor
import app.filter.FilterService
import com.bramerel.app.R

/**
 * The anime filter strip: it loads the anime filter pack, lists its filters, applies the picked one
 * to the preview picture (the first one at once); back and save go to the action listener.
 */
class FilterListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    companion object {
        /**
         * GROUP_NAME is used for the unlock check; GROUP_ID is the id the names are queried by.
         */
        const val GROUP_NAME = "anime"
        const val GROUP_ID = 253
    }

    private val filterService = AppModuleFactory.getInstance().createInstance(FilterService::class.java)
    /**
     * Holds one TextView per filter; showFilters empties and refills it.
     */
    private val filterRow = LinearLayout(context)
    private var actionListener: WatermarkEditor.WatermarkActionListener? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(0xFF1E1E1E.toInt())
        addView(HorizontalScrollView(context).apply { addView(filterRow) })
        val bar = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        // Both buttons read actionListener at click time, so clicks before setActonListener do
        // nothing.
        bar.addView(button(R.id.fl_give_up, R.string.edit_give_up) { actionListener?.onItemClick(this, 0) })
        bar.addView(TextView(context).apply {
            setText(R.string.text_filter)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(button(R.id.fl_apply, R.string.edit_save) { actionListener?.onStateChanged2(0) })
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(48)))
    }

    private fun button(id: Int, text: Int, click: () -> Unit) = TextView(context).apply {
        this.id = id
        setText(text)
        setTextColor(Color.WHITE)
        val padding = dpToPx(16)
        setPadding(padding, padding, padding, padding)
        setOnClickListener { click() }
    }

    fun setActonListener(listener: WatermarkEditor.WatermarkActionListener) {
        actionListener = listener
        // Without a ComponentActivity context, the listener is kept but no filters are loaded.
        val activity = context as? ComponentActivity ?: return
        filterService.checkFilterUnlocked(activity, GROUP_NAME) { loaded ->
            if (loaded) filterService.queryFilterNames(GROUP_ID) { names -> showFilters(names) }
        }
    }

    private fun showFilters(names: List<String>) {
        // Clearing first means a second load replaces the row instead of adding to it.
        filterRow.removeAllViews()
        names.forEachIndexed { index, name ->
            filterRow.addView(TextView(context).apply {
                tag = name
                text = name
                setTextColor(Color.WHITE)
                val padding = dpToPx(12)
                setPadding(padding, padding, padding, padding)
                // The captured index is the name's position in the list, and it is what
                // onImageReady receives.
                setOnClickListener { applyFilter(index, name) }
            })
        }
        val selected = filterService.selectedFilterName
        // -1 when the service's selected name is not in this group, and then nothing is applied.
        val index = names.indexOf(selected)
        if (index >= 0) applyFilter(index, selected)
    }

    private fun applyFilter(index: Int, name: String) {
        // Before a listener is set there is no preview bitmap to filter, so a tap does nothing.
        val listener = actionListener ?: return
        val result = filterService.applyFilter(name, listener.getPreviewBitmap())
        listener.onImageReady(index, name, result)
    }
}
