/*
 * A tab view that inflates the tag layout straight into itself and carries its tab position as a
 * read-only property.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bramerel.app.R

/**
 * The custom view of one material category tab: its name in R.id.tv_tag.
 */
class TabItemView(context: Context, val position: Int) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.item_tab_tag, this, true)
    }
}
