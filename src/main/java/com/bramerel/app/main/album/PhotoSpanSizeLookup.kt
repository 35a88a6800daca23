/*
 * Gives title and ad rows the full three-column width of the photo grid and every other photo one
 * cell, indexing the same list the adapter shows.
 */
package com.bramerel.app.main.album

import androidx.recyclerview.widget.GridLayoutManager
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.bean.PhotoAd
import com.bramerel.app.bean.PhotoTitle

// Titles and ads take the whole row
internal class PhotoSpanSizeLookup(private val list: List<Photo>) :
        GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val item = list[position]
        if (item is PhotoTitle || item is PhotoAd) {
            return 3
        }
        return 1
    }

}
