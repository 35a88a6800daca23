/*
 * Room entity for one picture material, keyed by pic_id, with tag_list stored through
 * StringListConverter. Material type, title, and badge flags are derived from its raw fields and
 * an optional attached group.
 */
package com.bramerel.app.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.common.createMediationMgr
import app.data.db.StringListConverter

/**
 * The title property only mirrors pic_name, so it is kept out of the table.
 */
@Entity(ignoredColumns = ["title"])
@TypeConverters(StringListConverter::class)
data class HotPicBean(
    @PrimaryKey var pic_id: Long?,
    var tag_list: List<String>? = null,
    var pic_name: String?,//素材命名
    var ratio: String?,
    var type: Int?,
    var lock: Int?,//上锁状态，1:上锁
    var is_new: Int?,//是否最新，1:最新
    var like_count: Int?,//点赞数
    var author_name: String?,//作者名
    var pic_url: String?,//正式图
    var thumb_url: String?,//预览图
    var group_id: Long?,//素材组ID
    var group_name: String?,//模板组名字
) : MaterialItem() {
    @Ignore
    var group: HotGroupBean? = null

    /**
     * Persisted as a column, unlike group and titleIndex, which Room skips.
     */
    var localUrlPath: String? = null

    @Ignore
    var titleIndex = -1
    fun materialType(): Int {
        // Falls back to 1 when no group is attached or its type is null.
        return group?.material_type ?: 1
    }

    override val imageUrl: String?
        get() = thumb_url

    override var title: String?
        get() = pic_name
        set(value) {
            pic_name = value
        }


    override fun showBadge(): Boolean {
        // Queried on every call, even for unlocked pictures.
        val hasConfig = createMediationMgr().hasConfig("page_ad_picture_photo")
        // Both must hold, so lock 0 or a missing config gives false.
        return lock == 1 && hasConfig
    }

    override fun showNewest(): Boolean {
        return is_new == 1
    }
}
