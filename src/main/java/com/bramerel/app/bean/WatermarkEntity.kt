/*
 * A watermark or category entry whose identity is its name plus index, and whose natural order
 * puts a larger index first.
 */
package com.bramerel.app.bean

import android.graphics.Bitmap

data class WatermarkEntity(
    val category: Int,
    var name: String //水印名称或者分类名称
) : Comparable<WatermarkEntity> {

    var iconRes: Int? = null //水印图片或者分类icon本地资源ID
    var bitmap: Bitmap? = null
    var path: String? = null //水印资源本地路径
    var index = 0 //给水印信息排序 越大越前
    var viewType = 0 //展示区域由此创建的view类型

    override fun equals(other: Any?): Boolean {
        return if (other is WatermarkEntity)
            // Category, icon, bitmap and path are ignored, which matches the fields hashCode uses.
            other.name == name && other.index == index
        else super.equals(other)
    }

    override fun hashCode(): Int {
        return 31 * name.hashCode() + index
    }

    override fun toString(): String {
        return "WatermarkEntity(category=$category, name=$name)"
    }

    override fun compareTo(other: WatermarkEntity): Int {
        // For example, this.index 5 against other.index 2 gives 2.compareTo(5) = -1, so index 5
        // sorts first.
        return if (this === other) 0 else other.index.compareTo(index)
    }
}
