/*
 * Handles a tap on a picture. A tap on the already selected position is ignored; otherwise it
 * moves the picture and group-title selection, scrolls there, records stats and then applies the
 * material.
 */
package com.bramerel.app.main.make.view

import android.view.View
import com.bramerel.app.bean.HotPicBean
import app.stats2.EditorStats

class ItemClickListener(
    private val that: TemplateListView,
    private val position: Int,
    private val item: HotPicBean
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (that.selectedPosition == position) return
        that.updateSelected(position)
        that.updateTitleSelected(item.titleIndex)
        that.binding.rvMaterial.smoothScrollToPosition(position)
        EditorStats.instance.trackPic(item)
        EditorStats.instance.trackClick()
        that.applyMaterial(item)
    }
}
