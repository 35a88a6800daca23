/*
 * One category: a nullable id and name plus a nullable list of HotGroupBean.
 */
package com.bramerel.app.bean

data class CategoryListBean(
    val category_id: Long?,
    val category_name: String?,
    val group_list: List<HotGroupBean>?
): ArtItem
