/*
 * Drives a list whose first row is a header holding one shared banner view, followed by picture
 * cards with an ad card after each block of columnCount pictures. insertPicsAtStart and appendPics
 * add ad placeholders to the incoming list, put it into items, and shift adViews, a per-position
 * cache of rendered ad views, in step before a full refresh. getItemViewType picks a view type
 * from the item class, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills
 * it, reusing a cached ad view or requesting a new one.
 */
package app.hot.feed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ad.config.AdLayoutConfig
import app.common.ImageLoader
import app.common.SimpleViewHolder
import app.common.clipToRoundRect
import app.common.createMediationMgr
import app.common.dpToPx
import app.common.setFullSpan2
import app.common.setVisibleIf
import app.stats2.PictureLog
import app.ui.adapter.ItemListAdapter
import app.ui.binding.AdItemBinding
import app.ui.binding.HotBannerBinding
import com.bramerel.app.R
import com.bramerel.app.bean.AdMaterialItem
import com.bramerel.app.bean.ArtItem
import com.bramerel.app.bean.HotGroupBean
import com.bramerel.app.bean.HotItemGroup
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.MaterialItem
import com.bramerel.app.main.art.MaterialActivity
import com.bramerel.app.main.dialog.HotGuideDialog
import com.bramerel.app.main.picdetail.PicDetailActivity

class HotFeedAdapter(val binding: HotBannerBinding) :
    ItemListAdapter<SimpleViewHolder, ArtItem>() {
    var enabled = false
    var columnCount = 4
    /**
     * Header group kept at items position 0; setHotPics replaces its list and refreshes that row.
     */
    val hotItems = HotItemGroup(ArrayList(), ArrayList())

    /**
     * Rendered ad views indexed by adapter position, null where none is kept; it can be shorter
     * than items, and reads past its end give null.
     */
    val adViews = mutableListOf<View?>()

    init {
        items.add(hotItems)
    }


    /**
     * Opens the material viewer over the item's group list only when both group and its pic_list
     * are set, starting at the item's index in that list, while the cover click is logged in every
     * case. The card's context must be an Activity or the cast fails.
     */
    fun openPicture(
        item: ArtItem,
        holder: SimpleViewHolder,
        view: View,
    ) {
        item as HotPicBean

        item.group?.let {
            createMediationMgr().requestAdAsync("page_ad_picture_photo", "pic_click")
            val activity = holder.itemView.context as Activity
            val index = it.pic_list?.indexOf(item) ?: 0
            it.pic_list?.let { list ->
                MaterialActivity.startWithDailyItems(activity, list, index, "picture")
                HotGuideDialog.guideShown = true
            }
        }
        item.apply {
            PictureLog.logCoverClick(item.group_name, pic_id, lock)
        }
    }

    /**
     * Opens the detail screen for the item's group at index 0; the item must be a HotPicBean whose
     * group is a non-null HotGroupBean, or the casts throw.
     */
    fun openPicDetail(
        item: ArtItem,
        holder: SimpleViewHolder,
        view: View,
    ) {
        val picItem = item as HotPicBean
        val group = picItem.group as HotGroupBean
        PicDetailActivity.start(holder.itemView.context, group, 0)
        HotGuideDialog.guideShown = true
        picItem.apply {
            PictureLog.logBackgroundClick(group_name, pic_id, lock)
        }
    }

    /**
     * Writes value at index after growing the list with nulls until index is valid, and ignores a
     * negative index. Example: size 2, index 4 appends three nulls, then sets slot 4.
     */
    private fun <T> MutableList<T?>.setOrPad(index: Int, value: T?) {
        if (index < 0) {
            return
        }
        var lastIndex = size - 1
        while (index > lastIndex) {
            add(null)
            lastIndex = size - 1
        }
        set(index, value)
    }

    private fun bindBanner(holder: BannerHolder) {
        val parent = binding.root.parent as ViewGroup?
        if (parent == holder.bannerContainer) {
            // is added, ignore
            return
        }
        // A view can have only one parent, so the shared banner root is detached from wherever it
        // was last bound before joining this holder's container.
        parent?.removeView(binding.root)
        holder.bannerContainer.removeAllViews()
        holder.bannerContainer.addView(binding.root)
    }

    private fun <T> List<T>.getOrNull(index: Int): T? {
        return if (index >= 0 && index < size) this[index] else null
    }

    override fun onBindViewHolder(
        holder: SimpleViewHolder,
        position: Int,
    ) {
        val item = items[position]
        when (holder) {
            is BannerHolder -> {
                item as HotItemGroup
                bindBanner(holder)
            }

            is HotPicViewHolder -> {
                item as HotPicBean
                holder.badgeView.setVisibleIf(false)
                holder.newestTagView.setVisibleIf(item.showNewest())
                holder.imageView.ratio = item.ratio
                holder.imageView.clipToRoundRect(8)
                ImageLoader.loadWithMiddlePlaceholder(holder.imageView, item.imageUrl)
                holder.itemView.setOnClickListener {
                    openPicture(item, holder, it)
                }
            }

            is HotUserViewHolder -> {
                item as HotPicBean
                holder.imageView.ratio = item.ratio
                ImageLoader.loadWithSmallPlaceholder(holder.imageView, item.imageUrl)
                val tag = item.tag_list?.firstOrNull()
                // The tag view is shown with the tag text when the item has a tag, and hidden
                // otherwise.
                if (tag != null) {
                    holder.tagView.setVisibleIf(true)
                    holder.tagView.text = holder.tagView.context.getString(R.string.format_tag, tag)
                } else {
                    holder.tagView.setVisibleIf(false)
                }
                holder.likeCountView.text = item.like_count?.toString() ?: "0"
                holder.itemView.setOnClickListener {
                    openPicDetail(item, holder, it)
                }
            }

            is AdCardHolder -> {
                val adViewContainer = holder.binding.mainAdContainer
                val adView = adViews.getOrNull(position)
                // Reuses the view cached for this position, moving it out of its old parent if
                // another holder showed it last.
                if (adView != null) {
                    if (adView.parent != adViewContainer) {
                        adViewContainer.removeAllViews()
                        (adView.parent as ViewGroup?)?.removeView(adView)
                        adViewContainer.addView(adView)
                    }
                } else {
                    val layouts = AdLayoutConfig.INSTANCE.getMainViewLayouts()
                    // With no cached view the mediation manager fills the container, and on
                    // success its first child is cached so later binds of this position skip a new
                    // request.
                    val isShown = createMediationMgr().showAdView("view_ad_picture", adViewContainer, layouts)
                    if (isShown) {
                        if (adViewContainer.childCount > 0) {
                            val newAdView = adViewContainer.getChildAt(0)
                            adViews.setOrPad(position, newAdView)
                        }
                    }
                    val params = adViewContainer.layoutParams as ViewGroup.MarginLayoutParams
                    // Margins are 6 dp per side only when the container has content, so an empty
                    // ad card takes no extra space.
                    val margin = if (adViewContainer.childCount == 0) 0 else dpToPx(6)
                    params.setMargins(margin, margin, margin, margin)
                    adViewContainer.layoutParams = params
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SimpleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View types come from getItemViewType: 0 banner, 1 ad card, 2 picture card, 3 user card;
        // any other value gets a bare TextView.
        val itemView =
            when (viewType) {
                0 -> {
                    inflater.inflate(R.layout.item_list_hot_banner, parent, false)
                        .let(::BannerHolder)
                }

                2 -> {
                    inflater.inflate(R.layout.item_list_hot_recommend, parent, false)
                        .let(::HotPicViewHolder)
                }

                3 -> {
                    inflater.inflate(R.layout.item_list_hot_user_layout, parent, false)
                        .let(::HotUserViewHolder)
                }

                1 -> {
                    val adBinding = AdItemBinding.inflate(inflater, parent, false)
                    AdCardHolder(adBinding)
                }

                else -> SimpleViewHolder(TextView(parent.context))
            }
        return itemView
    }

    override fun onViewAttachedToWindow(holder: SimpleViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.itemView.setFullSpan2(holder is BannerHolder)
    }

    /**
     * Rebinds the row only when index is inside adViews and has no cached view yet, so the rebind
     * retries the ad request while filled slots stay untouched.
     */
    fun refreshAd(index: Int) {
        if (index < 0 || index > adViews.size - 1) {
            return
        }
        if (adViews.getOrNull(index) == null) {
            notifyItemChanged(index)
        }
    }

    /**
     * A null list is ignored; otherwise the header group takes the list itself and row 0 is
     * rebound.
     */
    fun setHotPics(list: List<HotPicBean>?) {
        if (list == null) {
            return
        }
        hotItems.items = list as MutableList<MaterialItem>
        notifyItemChanged(0)
    }

    /**
     * A HotPicBean whose materialType is neither 1 nor 3, like any unmatched item, falls back to
     * picture card type 2.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is HotItemGroup) {
            0
        } else if (item is HotPicBean && item.materialType() == 1) {
            2
        } else if (item is HotPicBean && item.materialType() == 3) {
            3
        } else if (item is AdMaterialItem) {
            1
        } else {
            2
        }
    }

    /**
     * Mutates the given list in place. With columnCount 4 and 10 pictures, 10 / 4 gives two ads,
     * inserted at 4 and then 9, leaving 12 entries; fewer than columnCount pictures adds none, and
     * columnCount must not be zero.
     */
    fun insertPicsAtStart(list: MutableList<MaterialItem>?) {
        if (list != null) {
            // one ad slot after every columnCount pictures
            for (i in 1..list.size / columnCount) {
                list.add(i * columnCount + i - 1, AdMaterialItem())
            }
            // Items go in after the header row and before the slots are shifted, and
            // notifyDataSetChanged follows both, so a rebind never reads a stale adViews position.
            items.addAll(1, list)
            // Adding as many null slots at the front as entries inserted at position 1 shifts each
            // cached ad view by the same count as its row.
            adViews.addAll(0, createAdViewSlots(list.size))
            notifyDataSetChanged()
        }
    }

    /**
     * Same ad spacing as insertPicsAtStart, but the entries and their null slots go to the ends of
     * items and adViews.
     */
    fun appendPics(list: MutableList<MaterialItem>?) {
        if (list != null) {
            for (i in 1..list.size / columnCount) {
                list.add(i * columnCount + i - 1, AdMaterialItem())
            }
            items.addAll(list)
            adViews.addAll(createAdViewSlots(list.size))
            notifyDataSetChanged()
        }
    }

    fun createAdViewSlots(count: Int): MutableList<View?> {
        val newSlots = mutableListOf<View?>()
        newSlots.addAll(arrayOfNulls(count))
        return newSlots
    }
}
