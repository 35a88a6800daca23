/*
 * Shows the device's photo albums as swipeable tabs, each page a four-column grid of photos, and
 * reports the photo the user taps. Loading waits until the window is visible:
 * onWindowVisibilityChanged stores the visibility and calls lazyInit until the tabs exist.
 * lazyInit shows the progress bar and, after 500 ms, asks for storage permission. Once that is
 * granted, the album scan starts, and the picker listener's onCancel builds the tabs. setupTabs
 * gives the album list to a ViewPager2 whose pages each hold a RecyclerView filled by
 * PhotoAdapter.
 */
package com.bramerel.app.main.image.background

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.AppModuleFactory
import app.album.picker.AlbumPicker
import app.album.picker.AlbumPickerListener
import app.common.resolveColor
import app.ui.adapter.ItemListAdapter
import app.common.SimpleViewHolder
import app.common.disableChangeAnimations
import app.common.dpToPx
import cm.lib.utils.UtilsPermissions
import cm.lib.utils.UtilsSize
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.view.BgItemView
import com.bramerel.app.view.StateTextView
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BottomAlbumFolderView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr) {
    init {
        inflate(context, R.layout.fragment_bg_group_album, this)
    }

    /**
     * Receives the tapped photo's path, always with isDefault false here; while it is null, a tap
     * only moves the selection highlight.
     */
    var onImageLoaded: ((id: String, isDefault: Boolean) -> Unit)? = null
    private val albumModel: AlbumPicker = AppModuleFactory.getInstance().createInstance(AlbumPicker::class.java)
    private var contentWidth = UtilsSize.getScreenWidth(context) - dpToPx(22)
    private var screenHeight = UtilsSize.getScreenHeight(context)
    /**
     * Holds -1 until the first window visibility change, so lazyInit and requestStoragePermission
     * do nothing before then, because -1 never equals View.VISIBLE.
     */
    private var visibility = -1
    /**
     * Set only at the end of setupTabs; until then, every window visibility change calls lazyInit
     * again.
     */
    private var tabsReady = false

    fun clearState() {
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        this.visibility = visibility
        if (tabsReady.not()) {
            lazyInit()
        }
    }

    // Albums are loaded shortly after the view becomes visible
    private fun lazyInit() {
        // Only a change to VISIBLE starts loading; INVISIBLE or GONE changes leave the progress
        // bar and albums untouched.
        if (visibility == View.VISIBLE) {
            findViewById<ProgressBar>(R.id.progress_bar).isVisible = true
            (context as? AppCompatActivity)?.lifecycleScope?.launch {
                delay(500L)
                // requestStoragePermission checks visibility again, so hiding the panel within the
                // 500 ms skips the request.
                requestStoragePermission()
            }
        }
    }

    private fun requestStoragePermission() {
        if (visibility == View.VISIBLE) {
            val fragmentActivity = context as? AppCompatActivity ?: return
            val permission = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Only isEnable is read; if permission is refused, nothing else happens and the
            // progress bar stays shown.
            UtilsPermissions.requestPermission(fragmentActivity, permission) { isEnable, granted, denied ->
                if (isEnable) {
                    // The listener is registered before the scan starts, and setupTabs runs from
                    // its onCancel callback.
                    albumModel.addLifecycleListener(object : AlbumPickerListener {
                        override fun onCancel() {
                            setupTabs()
                        }
                    }, fragmentActivity)
                    albumModel.startScanAlbum(false)
                }
            }
        }
    }

    /**
     * One page per album; the cast in onBindViewHolder requires the root of layout_album_list to
     * be a RecyclerView.
     */
    private fun createPagerAdapter(albums: MutableList<AlbumItem>) =
        object : ItemListAdapter<SimpleViewHolder, AlbumItem>(albums) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SimpleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_album_list, parent, false))

            override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
                val rv = (holder.itemView as RecyclerView)
                rv.disableChangeAnimations()
                // Every bind installs a new layout manager and PhotoAdapter, so a rebound page
                // starts with no selection and at the top.
                setupPhotoList(position, rv, items[position])
            }
        }

    private fun setupTabs() {
        findViewById<ProgressBar>(R.id.progress_bar).isVisible = false
        val newest = context.getString(R.string.text_newest)
        // Removes any album whose name exactly equals the localized "newest" text, e.g. [Newest,
        // Screenshots, Camera] becomes [Screenshots, Camera], then [Camera, Screenshots].
        val albums = albumModel.albumItems2.filter {
            it.name != newest
        }.toMutableList().apply {
            moveCameraToFront(this)
        }
        val viewPager = findViewById<ViewPager2>(R.id.view_pager)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The adapter gets a copy, and tab titles are read from albums; both lists share the same
        // order, so tab position N labels page N.
        viewPager.adapter = createPagerAdapter(albums.toMutableList())
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_layout), findViewById<ViewPager2>(R.id.view_pager)) {
                tab, position ->
            tab.customView = context?.let {
                StateTextView(
                    it,
                    dpToPx(12).toFloat(),
                    dpToPx(12).toFloat(),
                    resolveColor(R.color.colorModifySelect, it),
                    resolveColor(R.color.colorModifyUnSelect, it)
                ).apply {
                    text = albums[position].name
                }
            }
        }.attach()
        // Stops later visibility changes from starting another load.
        tabsReady = true
    }

    private fun setupPhotoList(position: Int, rv: RecyclerView, album: AlbumItem) {
        // Four columns, matching the divisor that PhotoAdapter uses for cell size.
        val count = 4
        rv.layoutManager = GridLayoutManager(rv.context, count, LinearLayoutManager.VERTICAL, false)
        rv.adapter = PhotoAdapter(album.photos)
    }

    /**
     * Swaps each album named exactly "Camera" with index 0, so the old first album moves to
     * Camera's slot, e.g. [A, B, Camera, D] gives [Camera, B, A, D].
     */
    private fun moveCameraToFront(list: MutableList<AlbumItem>?) {
        if (list.isNullOrEmpty()) return
        list.forEachIndexed { index, albumItem ->
            if (albumItem.name == "Camera") {
                Collections.swap(list, index, 0)
            }
        }
    }

    inner class PhotoAdapter(
        datas: MutableList<Photo>
    ) : ItemListAdapter<SimpleViewHolder, Photo>(datas) {

        /**
         * -1 means no photo is selected; it indexes only this album's list.
         */
        private var selectedPosition = -1
        private var itemSize = 1

        init {
            // Width minus 22 dp, split four ways with integer division; e.g. a 1080 px screen at
            // density 3 gives (1080 - 66) / 4 = 253 px.
            itemSize = (UtilsSize.getScreenWidth(context) - dpToPx(22)) / 4
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = PhotoViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_bg_item_list, parent, false
            )
        )

        override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            val itemModel = items[position]
            val viewHolder = holder as PhotoViewHolder
            viewHolder.bgItemView.bindPhoto(itemModel, 5)
            viewHolder.bgItemView.isSelected = position == selectedPosition
            // Changes the params that inflate created for the parent, so each cell becomes an
            // itemSize square.
            viewHolder.rootLayout.layoutParams.width = itemSize
            viewHolder.rootLayout.layoutParams.height = itemSize
            holder.itemView.setOnClickListener {
                // Captures the bound position, which stays current because each tap rebinds the
                // whole grid.
                onItemClick(itemModel, position, it)
            }
        }

        private fun onItemClick(itemModel: Photo, position: Int, view: View) {
            onImageLoaded?.invoke(itemModel.path, false)
            selectedPosition = position
            // Rebinds every cell so that both the old and the new selection update isSelected.
            notifyDataSetChanged()
        }
    }

    class PhotoViewHolder(itemView: View) : SimpleViewHolder(itemView) {
        val bgItemView: BgItemView = itemView.findViewById(R.id.bg_item_view)
        val rootLayout: FrameLayout = itemView.findViewById(R.id.fl_root)
    }
}
