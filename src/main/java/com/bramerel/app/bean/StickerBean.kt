/*
 * Nullable paged sticker result: a filter id, its name, categories and a has_next flag.
 */
package com.bramerel.app.bean

data class StickerBean(
    val has_next: Boolean?,
    val filter: Int?,
    val filter_name: String?,
    val category_list: List<CategoryListBean>?
) : ArtItem
