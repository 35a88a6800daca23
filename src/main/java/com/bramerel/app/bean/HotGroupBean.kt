/*
 * Mutable group of pictures that serves them to IDailyGroup callers, replacing null list or name
 * with empty defaults.
 */
package com.bramerel.app.bean

data class HotGroupBean(
    var group_id: Long?,
    var group_name: String?,
    var cover_id: Long?,
    var material_type: Int?,
    var pic_list: List<HotPicBean>?
) :
    IDailyGroup {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var categoryName: String? = null

    override val items: List<IDailyItem>
        get() = pic_list ?: emptyList()

    override val title: String
        get() = group_name ?: ""

}
