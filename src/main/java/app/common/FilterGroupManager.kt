/*
 * Holds a fixed list of filter ids with display names, and looks up cached filter files named by
 * id in a folder under the external cache directory. Both presence checks go through
 * findCachedFile, which creates that folder on demand.
 */
package app.common

import android.content.Context
import java.io.File

object FilterGroupManager {

    private const val dirName = "FilterGroup"
    data class FilterGroupBean(var filterId:Int, var filterName:String)

    val filterGroups  = mutableListOf<FilterGroupBean>(
        FilterGroupBean(-1, "原始"),
        FilterGroupBean(17, "美颜"),
        FilterGroupBean(294, "复古"),
        FilterGroupBean(253, "动漫"),
        FilterGroupBean(293, "风景"),
        FilterGroupBean(292, "美食"),
        FilterGroupBean(6, "自然美颜"),
        FilterGroupBean(291, "人像"),
        FilterGroupBean(2, "鲜艳"),
        FilterGroupBean(104, "柔光美颜"),
        FilterGroupBean(20, "韩风"),
        FilterGroupBean(13, "电影"),
        FilterGroupBean(16, "时尚"),
        FilterGroupBean(10, "黑白"),
        FilterGroupBean(18, "光斑"),
    )

    fun getCacheDir(context: Context):File {
        val file = File(context.externalCacheDir, dirName)
        if(!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    fun findCachedFile(context: Context, filter:Int): String? {
        val dir = getCacheDir(context)
        // Returns the first file whose name without extension equals the id in decimal, e.g.
        // 17.png for 17. Returns null if the folder cannot be listed or no file matches.
        val files = dir.listFiles() ?: return null
        for (file in files) {
            if(file.nameWithoutExtension == filter.toString()) {
                return file.absolutePath
            }
        }
        return null
    }

    fun hasDefaultFilter(context: Context):Boolean {
        // Index 1 is the entry with id 17, so this checks for that filter's cached file.
        return findCachedFile(context, filterGroups.get(1).filterId) != null
    }

    fun hasCachedFilter(context: Context, lastId:Int):Boolean {
        return findCachedFile(context, lastId) != null
    }
}
