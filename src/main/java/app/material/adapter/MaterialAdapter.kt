/*
 * Lists MaterialItem entries with at most one ad row inserted at adPosition, where -1 means no ad.
 * getItemCount, getItemViewType, getItemAt and getPositionOf all translate between adapter
 * positions and data indices around that slot. The first bind of the ad row asks the mediation
 * manager to fill its container and caches the resulting child view in adView. Later binds move
 * that cached view into whichever holder shows the slot. Material rows render only HotPicBean
 * items and report clicks with the picture URL and a SlideLog event.
 */
package app.material.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ad.config.AdLayoutConfig
import app.common.HotPicBadgeStore
import app.common.ImageLoader
import app.common.SimpleViewHolder
import app.common.clipToRoundRect
import app.common.createMediationMgr
import app.common.setVisibleIf
import app.stats2.SlideLog
import app.ui.adapter.ItemListAdapter
import app.ui.binding.ItemHotPicBinding2
import app.ui.binding.ItemMaterialBinding
import com.bramerel.app.R
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.MaterialItem

class MaterialAdapter(val clickListener2: (String, MaterialItem) -> Unit) :
    ItemListAdapter<SimpleViewHolder, MaterialItem>() {

    companion object {
        const val TYPE_MATERIAL = 0
        const val TYPE_AD = 1

        /**
         * Calls clickListener2 only when pic_url is non-null, but always logs. The last two log
         * arguments are opposite 1/0 flags: no local file gives 1, 0, and an existing file gives
         * 0, 1.
         */
        private fun MaterialAdapter.onItemClick(bean: HotPicBean, view: View) {
            bean.pic_url?.let {
                clickListener2.invoke(it, bean)
            }
            SlideLog.logPicClick(bean.group_name, bean.pic_id, bean.lock, if (!HotPicBadgeStore.hasPicFile(bean.pic_id)) 1 else 0, if (HotPicBadgeStore.hasPicFile(bean.pic_id)) 1 else 0)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return if (viewType == TYPE_AD) {
            HotPicViewHolder(ItemHotPicBinding2.inflate(inflater, parent, false))
        } else {
            MaterialViewHolder(ItemMaterialBinding.inflate(inflater, parent, false))
        }
    }

    var adPosition = -1
    private var adView: View? = null

    fun refreshAd() {
        // Rebinds the ad slot only while no ad view has been cached, which gives the fill another
        // try.
        if (adView == null) {
            notifyItemChanged(adPosition)
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (adPosition == -1) 0 else 1
    }

    override fun getItemViewType(position: Int): Int {
        if (position == adPosition) {
            return TYPE_AD
        }
        return TYPE_MATERIAL
    }

    // Maps an adapter position to a data item, skipping the ad slot.
    fun getItemAt(position: Int): MaterialItem? {
        if (adPosition == -1) {
            return if (position <= -1 || position >= items.size) {
                null
            } else items[position]
        }
        if (position == adPosition) {
            return null
        }
        // Positions after the ad shift back by one. With adPosition 3, position 5 reads items[4]
        // and position 2 reads items[2].
        var i = position
        if (i > adPosition) {
            i--
        }
        return if (i <= -1 || i >= items.size) {
            null
        } else items[i]
    }

    fun getPositionOf(item: MaterialItem): Int {
        val p = items.indexOf(item)
        if (adPosition == -1) {
            return p
        }
        // Inverse of getItemAt. With adPosition 3, data index 3 maps to position 4, and an item
        // not in the list keeps indexOf's -1.
        return if (p >= adPosition) {
            p + 1
        } else {
            p
        }
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_AD -> {
                val holder = holder as HotPicViewHolder
                val adView = adView
                if (adView == null) {
                    createMediationMgr().showAdView(
                        "view_ad_slide",
                        holder.binding.adContainer,
                        AdLayoutConfig.INSTANCE.getSlideLayouts()
                    )
                    // Only a child present right after showAdView returns is cached. Otherwise
                    // adView stays null and refreshAd can rebind the slot.
                    if (holder.binding.adContainer.childCount > 0) {
                        this.adView = holder.binding.adContainer.getChildAt(0)
                    }
                } else if (adView.parent != holder.binding.adContainer) {
                    (adView.parent as ViewGroup?)?.removeView(adView)
                    holder.binding.adContainer.addView(adView)
                }
            }
            TYPE_MATERIAL -> {
                holder as MaterialViewHolder
                // Items that are not HotPicBean leave the row unbound.
                val bean = getItemAt(position) as? HotPicBean ?: return
                holder.binding.ivNewest.setVisibleIf(bean.showNewest())
                // The VIP badge is hidden once the picture's file is stored locally.
                holder.binding.ivVip.setVisibleIf(bean.showBadge() && !HotPicBadgeStore.hasPicFile(bean.pic_id))
                holder.binding.imageContent.clipToRoundRect(10)
                ImageLoader.loadWithPlaceholder(holder.binding.imageContent, bean.imageUrl, R.drawable.ic_placeholder_img)
                holder.binding.imageContent.setOnClickListener { onItemClick(bean, it) }
            }
        }
    }
}
