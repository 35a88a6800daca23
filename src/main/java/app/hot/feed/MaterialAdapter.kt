/*
 * Feeds an endlessly scrolling list of hot pictures with a carousel ad slotted in. The adapter
 * reports Int.MAX_VALUE items and maps every position onto the backing list by modulo, so the
 * entries repeat. getItemViewType picks the ad or picture type, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder routes to bindCarouselAd or bindHotPic. insertAdIfAbsent
 * places one ad entry mid-list.
 */
package app.hot.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ad.config.AdLayoutConfig
import app.common.HotPicBadgeStore
import app.common.ImageLoader
import app.common.SimpleViewHolder
import app.common.createMediationMgr
import app.stats2.PictureLog
import app.ui.adapter.ItemListAdapter
import app.ui.binding.ItemCarouselAdBinding
import app.ui.binding.ItemHotPicBinding
import com.bramerel.app.R
import com.bramerel.app.bean.AdMaterialItem
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.MaterialItem
import com.bramerel.app.main.art.MaterialActivity
import com.bramerel.app.main.dialog.HotGuideDialog

class MaterialAdapter : ItemListAdapter<SimpleViewHolder, MaterialItem>() {
    companion object {
        const val TYPE_HOT_PIC = 0
        const val TYPE_AD = 1
    }

    /**
     * Shared by all ad rows: it is the first child that the mediation manager put into a
     * container, and it is reused when a later container is bound empty.
     */
    private var adView: View? = null

    override fun getItemViewType(i: Int): Int {
        if (items.size <= 0) {
            return 0
        }

        // Wraps the position onto the list, so 7 items and position 15 give index 1.
        val index = i % items.size

        val item = items[index]

        var type = TYPE_HOT_PIC;
        // Only an AdMaterialItem that is not also a HotPicBean becomes an ad row, and everything
        // else binds as a picture.
        if (item !is HotPicBean && item is AdMaterialItem) {
            type = TYPE_AD
        }

        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_AD -> {
                val binding = ItemCarouselAdBinding.inflate(inflater, parent, false)
                CarouselAdHolder(binding)
            }

            else -> {
                val binding = ItemHotPicBinding.inflate(inflater, parent, false)
                HotPicHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, i: Int) {
        if (items.size <= 0) {
            return
        }
        val s = i % items.size
        val type = getItemViewType(i)
        when (type) {
            TYPE_AD -> {
                holder as CarouselAdHolder
                bindCarouselAd(holder.binding)
            }

            else -> {
                holder as HotPicHolder
                // Every non-ad entry must be a HotPicBean, or this cast throws.
                val item = items[s] as HotPicBean
                bindHotPic(holder.binding, item)
            }
        }
    }

    private fun bindCarouselAd(binding: ItemCarouselAdBinding) {
        // 检查是否已有缓存广告
        if (createMediationMgr().isAdLoaded("view_ad_carousel_main")) {
            // 有缓存广告，直接展示
            val layouts = AdLayoutConfig.INSTANCE.getCarouselLayouts()
            createMediationMgr().showAdView(
                "view_ad_carousel_main",
                binding.adContainer,
                layouts
            )
            if (binding.adContainer.childCount > 0) {
                // 记录广告视图
                adView = binding.adContainer.getChildAt(0)
            }
        } else {
            // 没有缓存广告，请求广告
            requestCarouselAd(createMediationMgr(), "impression")
        }
        // This runs after both branches. If the container is still empty, the remembered ad view
        // is detached from its previous parent and placed here, so the one ad view moves to the ad
        // row being bound.
        if (binding.adContainer.childCount == 0 && adView != null) {
            (adView?.parent as ViewGroup?)?.removeAllViews()
            binding.adContainer.addView(adView)
        }
    }

    private fun bindHotPic(binding: ItemHotPicBinding, item: MaterialItem) {
        item as HotPicBean
        val context = binding.root.context

        ImageLoader.loadWithPlaceholder(
            binding.imageContent,
            item.imageUrl,
            R.drawable.ic_placeholder_img_banner
        )

        // 显示组名称
        binding.groupName.text = item.group_name

        // 点击打开详情页时传入当前组的图片列表和当前图片位置
        binding.root.setOnClickListener {
            val group = item.group

            if (group?.pic_list != null) {
                // This is the tapped picture's place in its group, handed to the detail page as
                // the starting index.
                val index = group.pic_list?.indexOf(item) ?: 0
                group.pic_list?.let { picList ->
                    MaterialActivity.startWithDailyItems(context, picList, index, "carousel")
                    HotGuideDialog.guideShown = true
                }

                // Both flags come from the same check, so the log always gets one of them as 1 and
                // the other as 0.
                val showRetry = !HotPicBadgeStore.hasPicFile(item.pic_id)
                val hasLocalFile = HotPicBadgeStore.hasPicFile(item.pic_id)
                PictureLog.logCarouselClick(item.group_name, item.pic_id, item.lock, if (showRetry) 1 else 0, if (hasLocalFile) 1 else 0)
            }
        }
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    fun insertAdIfAbsent() {
        if (items.size == 0) {
            return
        }
        // Returns when an ad entry is already present, so repeated calls add no second one.
        var hasAd = items.find { it is AdMaterialItem } != null
        if (hasAd) {
            return
        }
        // Inserts at the middle index, so 5 items put the ad at index 2 and a single item puts it
        // at index 0.
        items.add(items.size shr 1, AdMaterialItem())
    }
}
