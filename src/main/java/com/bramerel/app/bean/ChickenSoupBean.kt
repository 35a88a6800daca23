/*
 * Top-level bean: a has_next flag, filter id and name, and a nullable category list.
 */
package com.bramerel.app.bean

data class ChickenSoupBean(
    val has_next: Boolean?,
    val filter: Int?,
    val filter_name: String?,
    val category_list: List<CategoryListBean>?
) : ArtItem
