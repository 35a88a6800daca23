/*
 * Describes an ArtItem with an optional image URL and two boolean display queries.
 */
package com.bramerel.app.bean

interface IDailyItem : ArtItem {
    val imageUrl: String?
    fun showNewest(): Boolean
    fun showBadge(): Boolean
}
