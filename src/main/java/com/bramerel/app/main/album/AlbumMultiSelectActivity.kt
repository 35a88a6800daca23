/*
 * Lets the user pick several photos across album tabs, up to a cap taken from the launching
 * intent, and hands them to a feature entry. Once storage permission is granted the repository
 * scans albums. When it calls onCancel, initView builds one ViewPager2 page per album, each a
 * three-column grid whose adapter is cached by page index. Grid taps and the preview strip's
 * remove buttons all go through updateSelection. It keeps mapPhotoSelect (photo to page index, in
 * insertion order) as the record of the selection and rebuilds the bottom strip from it. A
 * half-page ad is shown or requested on create when the ad config allows it.
 */
package com.bramerel.app.main.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import app.ad.config.AdRequestListener
import app.stats2.PictureSourceLog
import app.base.AppModuleFactory
import app.album.picker.AlbumPicker
import app.album.picker.AlbumPickerListener
import app.adconfig.AdConfigMgr
import app.ui.adapter.ItemListAdapter
import app.ui.adapter.OnItemClickListener
import app.editor.picker.ImageCancelViewHolder
import app.editor.picker.PermissionActivity
import app.editor.picker.SelectPhotoAdapter
import app.common.ImageLoader
import app.common.SimpleViewHolder
import app.common.clipToRoundRect
import app.common.createMediationMgr
import app.common.disableChangeAnimations
import app.common.hide
import app.common.show
import app.common.showToast

class AlbumMultiSelectActivity : PermissionActivity(R.layout.activity_album_multi_select), AdRequestListener {

    val mediaRepository = AppModuleFactory.getInstance().createInstance(AlbumPicker::class.java)
    val mediationMgr = createMediationMgr()
    /**
     * Passed as extra data with the first ad request and compared in onAdLoaded, so that only this
     * screen's own request leads to an immediate display.
     */
    private val adRequestKey = "ad_first_request"
    private val mediationListener = object : SimpleMediationMgrListener() {

        // Every time the half-page ad is shown, another one is requested in advance for a later
        // display.
        override fun onAdImpression(iMediationConfig: IMediationConfig, mediationAdInfo: Any?) {
            if ("page_ad_album_half" == iMediationConfig.adKey) {
                //广告开始展示的时候再去预加载广告
                createMediationMgr().requestAdAsync("page_ad_album_half", "impression")
            }
        }

        override fun onAdLoaded(iMediationConfig: IMediationConfig, mediationAdInfo: Any?) {
            // Loads started by other requests, such as the impression preload, carry different
            // extra data and are not shown here.
            if ("page_ad_album_half" == iMediationConfig.adKey && mediationAdInfo == adRequestKey) {
                //如果是第一次请求的广告就直接显示
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    createMediationMgr().showAdPage(this@AlbumMultiSelectActivity, "page_ad_album_half",
                        "album"
                    )
                }
            }
        }
    }

    /**
     * Undoes requestAd by releasing the ad and detaching the listener it added.
     */
    override fun close() {
        mediationMgr.releaseAd("page_ad_album_half")
        mediationMgr.removeListener(mediationListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both containers are lateinit and are read by setupViews and every selection callback, so
        // they must be created before those run.
        mapPhotoSelect = LinkedHashMap()
        imageAdapterList = SparseArray()

        val adConfig = AppModuleFactory.getInstance().createInstance(AdConfigMgr::class.java)
        if (adConfig.shouldShowViewAd()) {
            loadOrShowAd()
        }

        val rvSelect = findViewById<RecyclerView>(R.id.rvSelect)
        rvSelect.disableChangeAnimations()
        findViewById<ImageView>(R.id.imageBack).setOnClickListener { onBackClick(it) }
        findViewById<TextView>(R.id.textTitle).setText(R.string.photo)
        setupViews()
        // Albums are scanned only once permission is granted; if it is denied, the pager stays
        // empty.
        requestStoragePermissions(cameraFlag = false) {
            if (it) {
                onPermissionGranted()
            }
        }

        // The pending show source becomes the click source before the show event is logged.
        PictureSourceLog.pendingClickFrom = PictureSourceLog.pendingShowFrom
        PictureSourceLog.logShow()
    }

    private fun setupViews() {
        findViewById<TextView>(R.id.textStart).setOnClickListener {
            onStartClick(it)
        }
        bottomPreviewAdapter = BottomPreviewAdapter()
        (findViewById<RecyclerView>(R.id.rvSelect)).apply {
            layoutManager = LinearLayoutManager(this@AlbumMultiSelectActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = bottomPreviewAdapter
        }

        //返回已经选择的
        selectedPhotos?.let { photos ->
            bottomPreviewAdapter.addItems(photos.toMutableList())
            // Photos passed in by the caller appear in the strip at once, but mapPhotoSelect is
            // only filled for them later in initView, once their page indices are known.
            val blockSelect = findViewById<LinearLayout>(R.id.blockSelect)
            blockSelect.show()
            findViewById<TextView>(R.id.tvSelectCount).text = photos.size.toString()
        }

        // The tip is formatted with the same cap that updateSelection enforces.
        findViewById<TextView>(R.id.text_tip).text = resources.getString(R.string.multi_album_select_tip, maxSize)
    }

    private fun onStartClick(view: View) {
        PictureSourceLog.logClick("image")
        // With no entry extra, the selection goes to PUZZLE.
        val entry = entry ?: Entry.PUZZLE
        // The strip's items mirror the keys of mapPhotoSelect, so photos are dispatched in the
        // order they were selected.
        dispatchEntry(this, entry, *bottomPreviewAdapter.items.toTypedArray())
    }

    private fun bindTab(albumItems: List<AlbumItem>, tab: TabLayout.Tab, position: Int) {
        tab.text = albumItems[position].name
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun loadOrShowAd() {
        // If an ad is already loaded it is shown at once; otherwise the request is tagged with
        // adRequestKey so onAdLoaded shows it when it arrives.
        if (createMediationMgr().isAdLoaded("page_ad_album_half")) {
            createMediationMgr().showAdPage(this@AlbumMultiSelectActivity, "page_ad_album_half",
                "album"
            )
        } else {
            createMediationMgr().requestAdAsync("page_ad_album_half",
                "album_create", adRequestKey
            )
        }
    }


    private fun initView() {

        val newestName = getString(R.string.text_newest)
        val albumItems2 = mediaRepository.albumItems2
        // The newest album is dropped by its display name, so page positions index this filtered
        // list; mapPhotoSelect and imageAdapterList use these same indices.
        val albumItems = albumItems2.filter { it.name != newestName }

        selectedPhotos?.let { photos ->
            albumItems.forEachIndexed { index, item ->
                item.photos?.forEach {
                    // Matching uses Photo equality. If a photo sits in several albums, the later
                    // album's index overwrites the earlier one in mapPhotoSelect.
                    if (photos.contains(it)) {
                        it.selected = true
                        mapPhotoSelect[it] = index
                    }
                }
            }
        } ?: let {
            // Without a preselection, every photo's selected flag is cleared so no cell starts out
            // ticked.
            albumItems.forEach {
                it.photos?.forEach {
                    it.selected = false
                }
            }
        }

        findViewById<ViewPager2>(R.id.viewPager).apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = createAlbumAdapter(albumItems.toMutableList())
        }

        // Tab titles come from the same filtered list, so tab i names page i.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            bindTab(albumItems, tab, position)
        }.attach()
    }

    private fun showAlbumPhotos(index: Int, view: RecyclerView, albumItem: AlbumItem) {
        // Each page hosts its own vertical three-column grid.
        view.layoutManager = GridLayoutManager(view.context, 3, GridLayoutManager.VERTICAL, false)
        view.adapter = SelectPhotoAdapter(albumItem.photos).apply {
            clickListener = (object : OnItemClickListener<Photo> {
                override fun onItemClick(position: Int, view: View, data: Photo) {
                    updateSelection(data, !data.selected, index)
                }
            })
        }.also {
            // Cached by page index so updateSelection can refresh a cell when it is deselected
            // from the strip; rebinding a page replaces its entry.
            imageAdapterList.put(index, it)
        }
    }

    inner class BottomPreviewAdapter :
        ItemListAdapter<ImageCancelViewHolder, Photo>(mutableListOf(), object :
            DiffUtil.ItemCallback<Photo>() {
            override fun areItemsTheSame(oldItem: Photo, newItem: Photo): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Photo, newItem: Photo): Boolean {
                // Contents also compare the selected flag, so a change in selection counts as a
                // content change.
                return oldItem == newItem && oldItem.selected == newItem.selected
            }

        }) {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            position: Int
        ): ImageCancelViewHolder {
            return ImageCancelViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_select_image_preview, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ImageCancelViewHolder, position: Int) {
            val item = items[position]
            holder.imageContent.clipToRoundRect(CORNER_RADIUS)
            ImageLoader.loadUri(holder.imageContent, item.uri)
            holder.cancelImage.setOnClickListener {
                // Finds which page the photo belongs to. If it is missing, -1 finds no adapter and
                // only the map and strip are updated.
                val i = mapPhotoSelect[item]
                //在预览的时候是不知道那个照片的序号是哪个的，因为每次可以选择不同的分类，所以要找到
                updateSelection(item, false, i ?: -1)
            }
        }
    }

    private fun updateSelection(photo: Photo, select: Boolean, adapterIndex: Int) {
        // Only selecting is limited. With maxSize 9 and nine photos chosen, a tenth tap shows a
        // toast and changes nothing, while deselecting always goes through.
        if (select && mapPhotoSelect.size >= maxSize) {
            R.string.limit_count_tip.showToast(0)
            return
        }

        //对应的相册页可能还没有创建
        val imageAdapter: SelectPhotoAdapter? = imageAdapterList[adapterIndex]
        if (imageAdapter != null) {
            val items = imageAdapter.items
            // If the page's grid has not been built yet or the photo is not in it, no cell is
            // touched and only the map changes.
            val indexOf = items.indexOf(photo)
            if (indexOf != -1) {
                items[indexOf].selected = select
                imageAdapter.notifyItemChanged(indexOf)
            }
        }

        if (select) {
            // Putting an existing key into a LinkedHashMap keeps its original position, so the
            // strip order does not change.
            mapPhotoSelect[photo] = adapterIndex
        } else {
            mapPhotoSelect.remove(photo)
        }

        val many = mapPhotoSelect.keys
        findViewById<TextView>(R.id.tvSelectCount).text = "${many.size}"

        val blockSelect = findViewById<LinearLayout>(R.id.blockSelect)

        if (many.size == 0) {
            blockSelect.hide()
        } else {
            blockSelect.show()
        }

        // The strip list is replaced wholesale from the map keys and then fully redrawn, rather
        // than diffed.
        bottomPreviewAdapter.items.let { list ->
            list.clear()
            list.addAll(many.toMutableList())
        }

        bottomPreviewAdapter.notifyDataSetChanged()
    }

    /**
     * Each page view is a bare RecyclerView that fills the pager; its grid is set up when the page
     * is bound.
     */
    private fun createAlbumAdapter(items: MutableList<AlbumItem>) =
        object : ItemListAdapter<SimpleViewHolder, AlbumItem>(items) {
            override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
                val view = holder.itemView as RecyclerView
                view.disableChangeAnimations()
                // The page position is used as the album index for selection bookkeeping.
                showAlbumPhotos(position, view, this.items[position])
            }

            override fun onCreateViewHolder(parent: ViewGroup, position: Int): SimpleViewHolder {
                val recyclerView = RecyclerView(parent.context)
                recyclerView.layoutParams =
                    RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT
                    )
                return SimpleViewHolder(recyclerView)
            }
        }

    /**
     * Attaches the ad listener; close detaches it.
     */
    override fun requestAd() {
        mediationMgr.addListener(this, mediationListener)
    }

    override fun onAdCompleted() {

    }

    /**
     * The scan skips files above maxPicSize, and initView runs from the repository's onCancel
     * callback.
     */
    override fun onPermissionGranted() {
        mediaRepository.addLifecycleListener(object : AlbumPickerListener {
            override fun onCancel() {
                initView()
            }
        }, this)
        mediaRepository.startScanAlbum(false, maxSize = maxPicSize)
    }


    private lateinit var mapPhotoSelect: LinkedHashMap<Photo, Int>

    private lateinit var imageAdapterList: SparseArray<SelectPhotoAdapter>


    lateinit var bottomPreviewAdapter: BottomPreviewAdapter

    /**
     * Each of these lazy properties reads its intent extra once, on first access.
     */
    private val selectedPhotos: List<Photo>? by lazy {
        intent.getParcelableArrayListExtra<Photo>(PhotoConst.KEY_PHOTO_LIST)
    }

    private val maxSize: Int by lazy {
        // Defaults to a cap of 9 photos.
        intent.getIntExtra(PhotoConst.KEY_SELECT_SIZE, 9)
    }

    private val maxPicSize: Long by lazy {
        // Defaults to no file-size limit.
        intent.getLongExtra(PhotoConst.KEY_PIC_SIZE, Long.MAX_VALUE)
    }

    private val entry: Entry? by lazy {
        intent.getSerializableExtra(PhotoConst.KEY_ENTRY) as Entry?
    }

    companion object : PhotoConst() {

        /**
         * Corner radius applied by clipToRoundRect to the strip thumbnails.
         */
        const val CORNER_RADIUS = 5

        @JvmStatic
        fun start(context: Context) {
            // No extras are set, so the defaults apply: no preselection, cap 9, no size limit,
            // PUZZLE entry.
            val intent = Intent(context, AlbumMultiSelectActivity::class.java)
            // A non-activity context has no task to launch into, so NEW_TASK is required.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }
    }
}
