/*
 * Holds a page of matting categories with an optional filter id and filter name.
 */
package com.bramerel.app.bean

data class MattingBean(
    val has_next: Boolean?,
    val filter: Int?,
    val filter_name: String?,
    val category_list: List<CategoryListBean>?
) : ArtItem
