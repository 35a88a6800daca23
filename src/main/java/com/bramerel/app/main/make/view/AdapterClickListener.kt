/*
 * Forwards a tap to an external item listener, passing the row's position and the adapter's item
 * at that position.
 */
package com.bramerel.app.main.make.view

import android.view.View
import app.ui.adapter.OnItemClickListener
import com.bramerel.app.bean.HotPicBean

class AdapterClickListener(
    private val clickListener: OnItemClickListener<HotPicBean>,
    private val position: Int,
    private val adapter: TemplateAdapter
) : View.OnClickListener {
    override fun onClick(view: View) {
        clickListener.onItemClick(position, view, adapter.items[position])
    }
}
