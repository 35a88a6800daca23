/*
 * Drives a RecyclerView album grid whose list holds plain photos mixed with Photo subtypes for
 * titles, ads, a camera tile, small ads and empty placeholders. getItemViewType maps each item's
 * runtime type to a view type, onCreateViewHolder inflates a matching holder, and onBindViewHolder
 * fills it by testing the holder class. Ad views are cached in adViews by adapter position, so a
 * rebound ad slot reattaches its existing view instead of requesting a new one. refreshItem only
 * rebinds slots that have no cached view. Image and title taps are logged and forwarded to
 * clickListener, and the camera tile needs entry to be set before it opens anything.
 */
package com.bramerel.app.main.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.PhotoAd
import com.bramerel.app.bean.PhotoEmpty
import com.bramerel.app.bean.PhotoSmallAd
import com.bramerel.app.bean.PhotoTakePic
import com.bramerel.app.bean.PhotoTitle
import com.bramerel.app.main.pictake.CameraActivity
import app.ad.config.AdLayoutConfig
import app.stats2.PictureSourceLog
import app.ui.adapter.ItemListAdapter
import app.editor.picker.AdContainerViewHolder
import app.editor.picker.AdFrameViewHolder
import app.editor.picker.ImageContentViewHolder
import app.editor.picker.ImageViewHolder
import app.editor.picker.PhotoViewHolder
import app.editor.picker.TextViewHolder
import app.common.ImageLoader
import app.common.SimpleViewHolder
import app.common.createMediationMgr
import app.common.dpToPx
import app.common.setVisibleIf

/**
 * The given list is copied with toMutableList, so later changes to the caller's list do not reach
 * the adapter.
 */
class PhotoAdapter(datas: List<Photo>) :
    ItemListAdapter<SimpleViewHolder, Photo>(
        datas.toMutableList(),
        object : DiffUtil.ItemCallback<Photo>() {
            /**
             * Items count as the same when path and name both match, so DiffUtil treats a changed
             * photo with the same path and name as an update rather than a remove plus insert.
             */
            override fun areItemsTheSame(oldItem: Photo, newItem: Photo): Boolean =
                oldItem.path == newItem.path && oldItem.name == newItem.name

            override fun areContentsTheSame(oldItem: Photo, newItem: Photo): Boolean =
                oldItem == newItem
        }
    ) {

    //按位置缓存已展示的广告View
    val adViews: MutableList<View?> = mutableListOf()
    var isEnabled:Boolean = true
    // The camera tile needs this; while it is null, tapping the tile only logs the click and opens
    // nothing.
    var entry:Entry? = null

    // Holds the path of the first image bound since the adapter was created; later binds never
    // overwrite it.
    var lastPath:String?=null

    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_IMAGE = 1
        const val TYPE_AD = 2
        const val TYPE_TAKE_PIC = 3
        const val TYPE_SMALL_AD = 4
        const val TYPE_EMPTY = 5
    }

    init {
        // Starts with one null slot per initial item, so ad positions can be read by index before
        // any ad has loaded.
        adViews.addAll(createNullViews(datas.size))
    }

    private fun onItemClick(
        position: Int,
        image: Photo,
        v: View
    ) {
        clickListener?.onItemClick(position, v, image)
    }

    private fun onCameraClick(holder:SimpleViewHolder, view: View?) {
        PictureSourceLog.logClick("camera")

        entry?.let {
            CameraActivity.requestPermissionsAndStart(holder.itemView.context, it)
        }


    }

    private fun onImageClick(
        position: Int,
        image: Photo,
        v: View
    ) {
        PictureSourceLog.logClick("image")
        clickListener?.onItemClick(position, v, image)
    }

    // Stores item at index and pads the list with nulls when it is too short, while negative
    // indexes are ignored. For a list of size 2 and index 4, it appends three nulls to reach size
    // 5 and then sets the last slot.
    private fun <T>setOrAppend(list:MutableList<T?>,index:Int,item:T?) {
        if(index < 0) return
        while(index > list.size-1) {
            list.add(null)
        }
        list[index] = item
    }

    // Returns null for any index outside the list instead of throwing.
    private fun <T> getOrNull(list:List<T>, index:Int):T? {
        return if(index < 0 || index >= list.size) null else list[index]
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val data = items[position]
        fun setClick(){
            holder.itemView.setOnClickListener { v -> onImageClick(position, data, v) }
        }

        if (holder is ImageViewHolder) {
            if(lastPath == null) {
                lastPath = data.path
            }
            ImageLoader.loadWithPlaceholder(holder.imageView,data.path)
            // setClick on the next line replaces this listener, so image taps end in onImageClick,
            // which logs the click before forwarding it.
            holder.itemView.setOnClickListener { v -> onItemClick(position,data,v) }
            setClick()
        } else if (holder is ImageContentViewHolder) {
            holder.imageView.scaleType = ImageView.ScaleType.CENTER
            holder.imageView.setImageResource(R.drawable.ic_take_photo_camera)
            holder.itemView.setOnClickListener { view -> this.onCameraClick(holder,view) }
        } else if (holder is TextViewHolder) {
            // Only PhotoTitle items get TYPE_TITLE, so this cast matches the holder created for
            // them.
            data as PhotoTitle
            holder.textView.text = data.title
            setClick()
        } else if (holder is AdContainerViewHolder) {
            data as PhotoAd
            val teContainer:FrameLayout = holder.adContainer
            // A cached view is reused when one exists. If it still sits in another, recycled
            // container, it is detached first, because a View can have only one parent.
            getOrNull(adViews,position)?.let { view ->
                if(view.parent != teContainer) {
                    teContainer.removeAllViews()
                    (view.parent as? ViewGroup)?.removeView(view)
                    teContainer.setVisibleIf(true)
                    teContainer.addView(view)
                }
            } ?: run {

                // With no cached view yet, the mediation manager is asked to fill the container.
                // Its first child is cached only when the call reports success and a view was
                // actually added, so a failed load is tried again on the next bind.
                val layouts = AdLayoutConfig.INSTANCE.getAlbumLayouts()
                val tag = "view_ad_album"
                val design = (createMediationMgr()).showAdView(tag, teContainer, layouts)
                if (design) {
                    if (teContainer.childCount > 0) {
                        PictureSourceLog.logAdShow(data.num)
                        teContainer.setVisibleIf(true)
                        val view: View = teContainer.getChildAt(0);
                        setOrAppend(adViews,position,view)
                    }
                }

                (teContainer.layoutParams as ViewGroup.MarginLayoutParams).let {

                    // Margins are set only on this fresh-load path: 6dp around a filled container
                    // and zero around an empty one, so an unfilled slot takes no extra space.
                    val margin = if (teContainer.childCount != 0) dpToPx(6) else 0
                    it.setMargins(margin, margin, margin, margin)
                    teContainer.layoutParams = it
                }

            }
        } else if (holder is AdFrameViewHolder) {

        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_AD -> {
                val view = layoutInflater.inflate(R.layout.item_list_ad, parent, false)
                AdContainerViewHolder(view)
            }
            TYPE_TITLE -> {
                val view = layoutInflater.inflate(R.layout.item_list_title, parent, false)
                TextViewHolder(view)
            }
            TYPE_TAKE_PIC -> {
                // The camera tile reuses the image item layout, but ImageContentViewHolder binds
                // it to show the camera icon.
                val view = layoutInflater.inflate(R.layout.item_list_image, parent, false)
                ImageContentViewHolder(view)
            }
            TYPE_SMALL_AD -> {
                val view =
                    layoutInflater.inflate(R.layout.item_album_small_ad, parent, false)
                AdFrameViewHolder(view)
            }
            TYPE_EMPTY -> {
                val view =
                    layoutInflater.inflate(R.layout.pho_item_album_empty, parent, false)
                PhotoViewHolder(view)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.item_list_image, parent, false)
                ImageViewHolder(view)
            }
        }

    }

    // Rebinds a position only when it lies inside adViews and has no cached ad view, so slots
    // already showing an ad are not reloaded. Any index at or past adViews.size is ignored.
    fun refreshItem(index:Int) {
        if(index < 0 || index > adViews.size-1) {
            return
        }
        if(getOrNull(adViews,index) == null) {
            notifyItemChanged(index)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Subtypes are checked first; any item that matches none of them, including a plain Photo,
        // is shown as an image.
        return when (item) {
            is PhotoTitle -> {
                TYPE_TITLE
            }
            is PhotoAd -> {
                TYPE_AD
            }
            is PhotoTakePic -> {
                TYPE_TAKE_PIC
            }
            is PhotoSmallAd->{
                TYPE_SMALL_AD
            }
            is PhotoEmpty -> {
                TYPE_EMPTY
            }
            else -> {
                TYPE_IMAGE
            }
        }
    }

    fun createNullViews(initialCapacity:Int): MutableList<View?> {
        val list:MutableList<View?> = mutableListOf<View?>()
        list.addAll(arrayOfNulls<View>(initialCapacity))
        return list
    }
}
