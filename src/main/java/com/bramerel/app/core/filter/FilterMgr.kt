/*
 * Filter service built on the shared FilterLocalPackage: it holds a fixed list of filter groups,
 * loads their packs from local paths, and applies a filter code to a bitmap. checkFilterUnlocked
 * chains two FilterViewModel requests: requestFilter yields the group info, downFilterGroup yields
 * a local path, and downloadFilterPack appends that pack asynchronously and reports the result
 * through the caller's callback. prepareFilters loads every cached group and fires one completion
 * once all groups are counted. applyFilter runs a filter, then masks the output with the
 * original's alpha.
 */
package com.bramerel.app.core.filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import app.common.FilterGroupManager
import app.filter.FilterCallback
import app.filter.FilterService
import cm.lib.core.im.CMObserver
import com.bramerel.app.bean.FilterGroups
import com.bramerel.app.main.pictake.FilterViewModel
import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage

class FilterMgr : CMObserver<FilterCallback>(), FilterService {

    companion object {
        /**
         * Hands the load result to the caller first, then logs the path and the outcome.
         */
        fun notifyFilterLoaded(
            function: (Boolean) -> Unit,
            mgr: FilterMgr,
            path: String,
            isLoaded: Boolean
        ) {
            function.invoke(isLoaded)
            mgr.logMessage("路径：$path，加载成功：$isLoaded")
        }

        private fun getFilterViewModel(lazy: Lazy<FilterViewModel>): FilterViewModel {
            return lazy.value
        }

        /**
         * Second step of checkFilterUnlocked: it observes the download for the group's filter_url
         * and passes each emitted value to onFilterGroupReady with the same callback.
         */
        fun observeFilterGroups(
            function: (Boolean) -> Unit,
            activity: ComponentActivity,
            viewModelDelegate: Lazy<FilterViewModel>,
            mgr: FilterMgr,
            groups: FilterGroups?
        ) {
            if (groups == null) {
                function.invoke(false)
            }
            getFilterViewModel(viewModelDelegate).downFilterGroup(activity, groups?.filter_url ?: "")
                .observe(activity) {
                    onFilterGroupReady(mgr, groups, function, it)
                }
        }

        private fun onFilterGroupReady(
            mgr: FilterMgr,
            groups: FilterGroups?,
            function: (Boolean) -> Unit,
            it: Any?
        ) {
            // The string form of the emitted value is used as the pack path, and the group's
            // filter_id is used as the group key.
            val path = it.toString()
            mgr.downloadFilterPack(
                path,
                groups?.filter_id.toString(),    //滤镜分类id
                function
            )
        }

        fun getFilterGroups(mgr: FilterMgr) = mgr.filterGroups
    }

    /**
     * The display order of the groups; prepareFilters walks them in this order and uses their
     * count, 15, as its completion target.
     */
    private val filterGroups = mutableListOf(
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

    private fun logMessage(s: String) {
        Log.e("FM=--=", s)
    }

    override fun queryFilterNames(i: Int, method: (List<String>) -> Unit) {
        val filterNames = mutableListOf<String>()
        // The package's first code goes in front, followed by each filter code of group i; if the
        // package or the group's filters are null, the callback still runs with an empty list.
        filterLocalPackage?.getGroupFilters(filterLocalPackage?.getFilterGroup(i.toLong()))?.let {
            filterLocalPackage?.codes?.get(0)?.let { it1 -> filterNames.add(0, it1) }
            for (i in it.indices) {
                filterNames.add(it[i].code)
            }
        }
        method.invoke(filterNames)
    }

    override fun getFilterList() = filterGroups

    override fun checkFilterUnlocked(
        activity: ComponentActivity,
        filterGroupName: String,
        function: (Boolean) -> Unit,
    ) {
        // viewModels() returns a lazy delegate scoped to the activity, so both requests go to the
        // same FilterViewModel.
        val viewModel: Lazy<FilterViewModel> = activity.viewModels()
        getFilterViewModel(viewModel).requestFilter(filterGroupName)
            .observe(activity) {
                observeFilterGroups(function, activity, viewModel, this, it)
            }
    }


    override fun prepareFilters(context: Context, asyncComplete: () -> Unit) {
        // The counter is bumped once per group: at once when no cached file exists, otherwise when
        // that group's load callback fires, whether or not the load worked. For example, with 3
        // cached groups the loop adds 12, and the three callbacks bring the count to 15.
        var isAsyncCompleteCount = 0
        for (i in 0..filterGroups.size - 1) {
            val filterGroup = filterGroups[i]
            val path =
                FilterGroupManager.findCachedFile(context, filterGroup.filterGroupId)
            if (path != null) {
                downloadFilterPack(path, filterGroup.filterGroupId.toString()) {
                    // Whichever increment reaches the total, here or below, calls asyncComplete.
                    if (++isAsyncCompleteCount == getFilterGroups(this).size) asyncComplete()
                }
            } else if (++isAsyncCompleteCount == getFilterGroups(this).size) asyncComplete()
        }
    }

    override fun applyFilter(filterCode: String?, originBitmap: Bitmap?): Bitmap? {
        // Null input gives null; otherwise the filter wrap for the code processes the original,
        // and blendBitmaps masks the output.
        if (originBitmap == null || filterCode == null) return null
        val fp = FilterLocalPackage.shared()
        val hp = fp.getFilterWrap(filterCode)
        val filteredBitmap = hp.process(originBitmap)
        return blendBitmaps(filteredBitmap, originBitmap)
    }

    /**
     * Looks up a fixed group id and option id in the shared package and returns "0" when either is
     * absent.
     */
    override fun getSelectedFilterName(): String = filterLocalPackage?.getFilterGroup(253L)
        ?.getFilterOption(1259L)?.code ?: "0"

    /**
     * If the shared package is null, nothing is loaded and function is never called, so a
     * prepareFilters count would not finish.
     */
    override fun downloadFilterPack(path: String?, filterGroupId: String, function: (Boolean) -> Unit) {
        //异步加载本地滤镜包
        filterLocalPackage?.asyncAppendFilterGroup(
            path.toString(),
            filterGroupId,
            0
        ) { path, isLoaded ->
            notifyFilterLoaded(function, this, path, isLoaded)
        }
    }

    data class FilterGroupBean(
        var filterGroupId: Int,
        var filterGroupName: String
    )

    //******************************滤镜模块**********************************
    private var filterLocalPackage: FilterLocalPackage? = FilterLocalPackage.shared()

    /**
     * The paint and xfermode are shared across calls, so blendBitmaps sets the xfermode before
     * each draw.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private fun blendBitmaps(bitmap: Bitmap?, bitmap1: Bitmap?): Bitmap? {
        if (bitmap == null || bitmap1 == null) return null
        // The result takes the first bitmap's size and uses ARGB_8888 so it can hold alpha.
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        paint.xfermode = null // 先画第一个
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        // DST_IN keeps the filtered pixels already drawn, scaled by the second bitmap's alpha.
        // Where the original's alpha is 0 the result is transparent, and where it is 255 the
        // filtered pixel stays unchanged.
        paint.xfermode = xfermode // 再画第二个
        canvas.drawBitmap(bitmap1, 0f, 0f, paint)

        return result
    }
    //******************************滤镜模块**********************************
}
