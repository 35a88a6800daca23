/*
 * Filter tool with type 5; createView returns the private view field, which nothing here sets, so
 * the call yields null.
 */
package app.edit.tools.item

import android.content.Context
import android.view.View
import app.common.loadString
import com.bramerel.app.R

class FilterTool  : EditTool(
    5,
    loadString(R.string.text_filter),
    R.drawable.edit_icon_filter) {

    private var view: View? = null
    override fun createView(context: Context): View? {
        return view
    }

}
