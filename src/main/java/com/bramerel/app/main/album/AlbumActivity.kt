/*
 * Hosts a three-tab photo picker screen (photos, portraits, albums) inside a ViewPager2 whose
 * single adapter builds each page's RecyclerView and wires its grid, adapter and click routing.
 * Data comes from the shared AlbumPicker. After storage permission is granted, loaded is set, a
 * lifecycle listener is registered and a scan starts. Pages 0 and 2 stay empty until isNotReady
 * turns false and the pager is rebound. Portrait lists arrive through the picker listener, while
 * loadPortrait sends a clip request through an activity-result launcher and a stored callback. A
 * mediation manager also requests a list ad for the photo grid and a half-page ad shown only while
 * resumed.
 */
package com.bramerel.app.main.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsSize
import cm.lib.utils.UtilsSp
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.PhotoAd
import com.bramerel.app.bean.PhotoTitle
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.dialog.SelectGuideDialog
import app.ad.config.AdRequestListener
import app.base.AppModuleFactory
import app.album.picker.AlbumPicker
import app.album.picker.AlbumPickerListener
import app.adconfig.AdConfigMgr
import app.common.SimpleViewHolder
import app.common.createMediationMgr
import app.common.dpToPx
import app.common.setVisibleIf
import app.common.showToast
import app.stats2.PictureSourceLog
import app.ui.adapter.OnItemClickListener
import app.editor.layer.ClipHumanBodyContract
import app.editor.picker.AlbumListAdapter
import app.editor.picker.PermissionActivity
import app.editor.picker.PortraitLoader
import app.editor.picker.RecyclerLoadingViewHolder

class AlbumActivity : PermissionActivity(R.layout.activity_album), AdRequestListener,
    PortraitLoader {
    /**
     * Both launchers store the entry and showTitle extras. Only SINGLE_SELECT is started for a
     * result, which onActivityResult then passes on to this screen's own caller.
     */
    companion object AlbumLauncher : PhotoConst() {

        @JvmStatic
        fun launch(activity: Activity, entry: Entry, showTitle: Boolean) {
            val intent = Intent(activity, AlbumActivity::class.java)
            intent.putExtra(PhotoConst.KEY_ENTRY, entry)
            intent.putExtra(PhotoConst.KEY_SHOW_TITLE, showTitle)
            if (entry == Entry.SINGLE_SELECT) {
                activity.startActivityForResult(intent, PhotoConst.REQUEST_CODE)
            } else {
                activity.startActivity(intent)
            }
        }

        /**
         * Same as launch, but also stores KEY_SHOW_GUIDE, which onResume reads to show the
         * selection guide once.
         */
        @JvmStatic
        fun launchWithGuide(
            activity: Activity,
            entry: Entry,
            showTitle: Boolean,
            showGuide: Boolean
        ) {
            val intent = Intent(activity, AlbumActivity::class.java)
            intent.putExtra(PhotoConst.KEY_ENTRY, entry)
            intent.putExtra(PhotoConst.KEY_SHOW_TITLE, showTitle)
            intent.putExtra(PhotoConst.KEY_SHOW_GUIDE, showGuide)
            if (entry == Entry.SINGLE_SELECT) {
                activity.startActivityForResult(intent, PhotoConst.REQUEST_CODE)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    private val mediationListener = object : SimpleMediationMgrListener() {
        override fun onAdLoaded(config: IMediationConfig, adObject: Any?) {
            // A loaded list ad redraws only the ad rows already in the photo grid.
            if ("view_ad_album" == config.adKey) {
                refreshAdItems()
            } else if ("page_ad_album_half" == config.adKey && adObject == adRequestTag) {
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    createMediationMgr().showAdPage(this@AlbumActivity, "page_ad_album_half", "album")
                }
            }
        }

        // Each impression starts the next request for the same slot, so a fresh ad is ready next
        // time.
        override fun onAdImpression(config: IMediationConfig, adObject: Any?) {
            if ("view_ad_album" == config.adKey) {
                requestViewAd()
            } else if ("page_ad_album_half" == config.adKey) {
                createMediationMgr().requestAdAsync("page_ad_album_half", "impression")
            }
        }

    }

    private var photoAdapter: PhotoAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Holds the callback from the latest loadPortrait call. A newer call replaces it, so the clip
     * result goes only to the last caller. Starts as a no-op.
     */
    private var callClipPhotoResult: ((PortraitInfo?) -> Unit) = {}
    var entry: Entry? = null
    /**
     * Cleared on the first drag and set again when scrolling goes idle, so the slide log runs at
     * most once per gesture.
     */
    var scrollEnabled = true
    private var showGuide = false
    /**
     * Set only in onPermissionGranted; until then isNotReady keeps the photo and album pages
     * empty.
     */
    private var loaded = false
    private lateinit var clipPhotoLauncher: ActivityResultLauncher<String>
    /**
     * The portrait page's loading layout, kept so the removal callback can hide it after the page
     * is bound.
     */
    private var headerView: View? = null

    // Pages: 0 photos, 1 portraits, 2 albums
    private val pagerAdapter: RecyclerView.Adapter<SimpleViewHolder> =
        object : RecyclerView.Adapter<SimpleViewHolder>() {

            // Position 1 gets view type 1, the portrait page with a loading header. All other
            // pages use the default 0, a bare RecyclerView.
            override fun getItemViewType(position: Int): Int {
                if (position == 1) {
                    return 1
                }
                return super.getItemViewType(position)
            }

            override fun getItemCount(): Int {
                return tabCount
            }

            override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
                val recyclerView: RecyclerView
                // Only the portrait page has a RecyclerLoadingViewHolder, and its header
                // visibility follows showPortraitHint at each bind.
                if (holder is RecyclerLoadingViewHolder) {
                    headerView = holder.loadingLayout
                    headerView?.setVisibleIf(showPortraitHint)
                    recyclerView = holder.recyclerView
                } else {
                    recyclerView = holder.itemView as RecyclerView
                }
                // Pages 0 and 2 return early from their setup while isNotReady, so it is a later
                // rebind that fills them.
                when (position) {
                    0 -> {
                        setupPhotoGrid(recyclerView)
                        initScrollListener(recyclerView)
                    }
                    1 -> setupPortraitGrid(recyclerView)
                    2 -> setupAlbumList(recyclerView)
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
                val viewHolder: SimpleViewHolder
                if (viewType == 0) {
                     viewHolder = SimpleViewHolder(RecyclerView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.MATCH_PARENT
                        )
                    })
                } else {
                     viewHolder = RecyclerLoadingViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_page_portrait, parent, false)
                    )
                }
                return viewHolder
            }

        }
    /**
     * Becomes false once the picker reports removed portraits and never turns back, so later binds
     * keep the header hidden.
     */
    var showPortraitHint = true
    /**
     * Created once and reused across binds. Its items are replaced in place by the picker
     * listener, not by setupPortraitGrid.
     */
    private val portraitAdapter = PhotoAdapter(ArrayList()).apply {
        clickListener = object : OnItemClickListener<Photo> {
            override fun onItemClick(position: Int, view: View, data: Photo) {
                onPhotoClick(data)
            }
        }
    }

    private fun initScrollListener(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        scrollEnabled = true
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        if (!scrollEnabled) return
                        scrollEnabled = false
                        // Logs the first ad after the first visible position
                        val index = gridLayoutManager?.findFirstVisibleItemPosition() ?: 0
                        // forEachIndexed is inline, so this return exits onScrollStateChanged and
                        // stops at the first match. For example, with first visible position 5 and
                        // ads at 6 and 9, only item 6's num is logged; position 5 itself is
                        // skipped because pIndex must be greater.
                        photoAdapter?.items?.forEachIndexed { pIndex, photo ->
                            if (pIndex > index && photo is PhotoAd) {
                                PictureSourceLog.logSlide(photo.num)
                                return
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds a two-column album list from a copy of albumItems2.
     */
    private fun setupAlbumList(recyclerView: RecyclerView) {
        if (isNotReady()) return
        val layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        val photoAlbums = photoManager.albumItems2
        val albumAdapter = AlbumListAdapter(photoAlbums.toMutableList()).apply {
            clickListener = object : OnItemClickListener<AlbumItem> {
                override fun onItemClick(position: Int, view: View, data: AlbumItem) {
                    // The album whose name equals text_newest is stored as the picker's
                    // selectedItem and opened in FolderNewestActivity. Every other album is stored
                    // as currentItem and opened in FolderPhotosActivity. A null entry falls back
                    // to Entry.EDIT.
                    if (getString(R.string.text_newest) == data.name) {
                        AppModuleFactory.getInstance().createInstance(AlbumPicker::class.java)
                            .selectedItem = data
                        FolderNewestActivity.start(
                            this@AlbumActivity,
                            data,
                            entry ?: Entry.EDIT
                        )
                    } else {
                        AppModuleFactory.getInstance().createInstance(AlbumPicker::class.java)
                            .currentItem = data
                        FolderPhotosActivity.start(
                            this@AlbumActivity,
                            data,
                            entry ?: Entry.EDIT
                        )
                    }
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = albumAdapter
        // The cast needs MarginLayoutParams; RecyclerView.LayoutParams extends it.
        val space = recyclerView.resources.getDimensionPixelSize(R.dimen.item_space_2span)
        (recyclerView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            space,
            space,
            space,
            space
        )
    }

    private fun setupPhotoGrid(recyclerView: RecyclerView) {
        if (isNotReady()) return
        gridLayoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        val photos = photoManager.getPhotos(true)
        // The span lookup and the adapter get the same list, so their positions match. Titles and
        // ads take a full row of three.
        gridLayoutManager?.spanSizeLookup = PhotoSpanSizeLookup(photos)
        recyclerView.layoutManager = gridLayoutManager
        photoAdapter = PhotoAdapter(photos)
        photoAdapter?.entry = entry
        photoAdapter?.clickListener = object : OnItemClickListener<Photo> {
            override fun onItemClick(position: Int, view: View, data: Photo) {
                AlbumLauncher.dispatchEntry(this@AlbumActivity, entry, data)
            }
        }
        recyclerView.adapter = photoAdapter
    }

    /**
     * There is no readiness check here: the page binds the shared portraitAdapter, which may stay
     * empty until the picker reports portraits.
     */
    private fun setupPortraitGrid(recyclerView: RecyclerView) {
        portraitAdapter.entry = entry
        val adapter = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        adapter.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // PhotoTitle spans all three columns. Unlike in the photo grid, PhotoAd items here
                // take one cell.
                if (portraitAdapter.items[position] is PhotoTitle) return 3
                return 1
            }

        }
        recyclerView.layoutManager = adapter
        recyclerView.adapter = portraitAdapter
    }

    fun onPhotoClick(
        data: Photo
    ) {
        AlbumLauncher.dispatchEntry(this@AlbumActivity, entry, data)
    }

    /**
     * Registered in onCreate. It shows a non-empty selected path as a toast and otherwise defers
     * to the interface defaults.
     */
    private class ToastMediationListener : AlbumPickerListener {
        override fun onPathSelected(path: String) {
            super.onPathSelected(path)
            if (!TextUtils.isEmpty(path)) {
                path.showToast()
            }
        }

        override fun onPhotosSelected(portraits: List<Photo>) {
            super.onPhotosSelected(portraits)
        }

        override fun onPhotosRemoved(portraits: List<Photo>) {
            super.onPhotosRemoved(portraits)
        }

        override fun onCancel() {
            super.onCancel()
        }
    }

    val mlistener: AlbumPickerListener by lazy {
        ToastMediationListener()
    }

    /**
     * True while the picker is scanning or before permission has been granted.
     */
    private fun isNotReady() = (photoManager.isScanning() || !loaded)

    /**
     * Redraws only ad positions. For example, ads at 7 and 20 lead to refreshItem(7) and
     * refreshItem(20), leaving photo rows untouched. Returns at once if the photo grid is not set
     * up yet.
     */
    private fun refreshAdItems() {
        val list = photoAdapter?.items ?: return
        for (index in list.indices) {
            if (list[index] is PhotoAd) {
                photoAdapter?.refreshItem(index)
            }
        }
    }

    /**
     * The requested width is the screen width less 30 dp, converted to dp. For example, on a 1080
     * px screen where 30 dp is 90 px, 990 px is passed to pxToDp.
     */
    private fun requestViewAd() {
        mediationMgr.requestAdAsync(
            "view_ad_album", "album_create",
            UtilsSize.pxToDp(this, (UtilsSize.getScreenWidth(this) - dpToPx(30)).toFloat()),
            0
        )
    }

    /**
     * Shows a cached half-page ad at once. Otherwise it requests one tagged with adRequestTag, so
     * mediationListener shows it when it loads.
     */
    private fun showPageAd() {
        if (createMediationMgr().isAdLoaded("page_ad_album_half")) {
            createMediationMgr().showAdPage(this, "page_ad_album_half", "album")
        } else {
            createMediationMgr().requestAdAsync(
                "page_ad_album_half",
                "album_create",
                adRequestTag
            )
        }
    }

    private fun initView() {
        findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            finish()
        }

        val dcimDir = Environment.DIRECTORY_DCIM
        // Labels are indexed by page position and must stay in the order in which pagerAdapter
        // binds pages.
        val tabLabels = Array(tabCount) {
            when (it) {
                0 -> getString(R.string.photo)
                1 -> getString(R.string.portrait)
                2 -> getString(R.string.album)
                else -> ""
            }
        }

        findViewById<ViewPager2>(R.id.viewPager).orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // With three pages, a limit of tabCount keeps every page bound, so headerView and the
        // scroll listener survive tab switches.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = tabCount
        findViewById<ViewPager2>(R.id.viewPager).adapter = pagerAdapter

        // With autoRefresh set to true, the tabs are rebuilt whenever pagerAdapter is notified, as
        // happens in onCancel.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager),
            true
        ) { tab, position ->
            tab.text = tabLabels[position]
        }.attach()
    }

    val photoManager: AlbumPicker =
        AppModuleFactory.getInstance().createInstance(AlbumPicker::class.java)

    val mediationMgr: IMediationMgr = createMediationMgr()

    /**
     * Every exit clears the shared picker's selection first, including the result path in
     * onActivityResult.
     */
    override fun finish() {
        photoManager.clearSelection()
        super.finish()
    }

    /**
     * Releases both ad slots and detaches the mediation listener.
     */
    override fun close() {
        mediationMgr.releaseAd("view_ad_album")
        mediationMgr.releaseAd("page_ad_album_half")
        mediationMgr.removeListener(mediationListener)
    }

    override fun onPermissionGranted() {
        loaded = true

        // Registered with this activity as its lifecycle owner. Each report replaces the whole
        // portrait list rather than merging into it.
        photoManager.addLifecycleListener(object :
            AlbumPickerListener {
            override fun onPhotosSelected(portraits: List<Photo>) {
                super.onPhotosSelected(portraits)
                portraitAdapter.items.clear()
                portraitAdapter.items.addAll(portraits)
                portraitAdapter.notifyDataSetChanged()
            }

            override fun onPhotosRemoved(portraits: List<Photo>) {
                super.onPhotosRemoved(portraits)
                showPortraitHint = false
                portraitAdapter.items.clear()
                portraitAdapter.items.addAll(portraits)
                portraitAdapter.notifyDataSetChanged()
                headerView?.setVisibleIf(false)
            }

            // Rebinding all pages lets the photo and album pages fill in once isNotReady is false.
            override fun onCancel() {
                pagerAdapter.notifyDataSetChanged()
            }
        }, this)

        // The scan starts only after loaded and the listener are set, so none of its reports is
        // missed.
        photoManager.startScanAlbum(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the SINGLE_SELECT launch that carry data are passed on. The listener
        // is removed first, so no half-page ad is shown while finishing.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoConst.REQUEST_CODE) {
            data?.let {
                mediationMgr.removeListener(mediationListener)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives a null entry, and the click handlers then fall back to Entry.EDIT.
        entry = intent.getSerializableExtra(PhotoConst.KEY_ENTRY) as Entry?
        showTitle = intent.getBooleanExtra(PhotoConst.KEY_SHOW_TITLE, true)
        showGuide = intent.getBooleanExtra(PhotoConst.KEY_SHOW_GUIDE, false)
        photoManager.addListener(this, mlistener)
        // The half-page ad is tried only when AdConfigMgr allows view ads.
        if (AppModuleFactory.getInstance()
                .createInstance(AdConfigMgr::class.java).shouldShowViewAd()
        ) {
            showPageAd()
        }
        initView()
        // The pages are attached before permission is asked, and they show nothing until the grant
        // callback sets loaded.
        requestStoragePermissions(false) { allowed: Boolean ->
            if (allowed) this@AlbumActivity.onPermissionGranted()
        }
        // The launcher is registered during onCreate, and its result goes to whatever callback
        // loadPortrait stored last.
        clipPhotoLauncher = registerForActivityResult(ClipHumanBodyContract()) {
            callClipPhotoResult.invoke(it)
        }
        // Copies the pending show source into the click source before logging the show.
        PictureSourceLog.pendingClickFrom = PictureSourceLog.pendingShowFrom
        PictureSourceLog.logShow()
        UtilsLog.log("picture", "show", null)
    }

    private val firstEnterKey = "first_enter_album"
    var showTitle = true

    override fun onResume() {
        super.onResume()
        // The guide appears only when the launcher asked for it and the stored first-enter flag is
        // still true. The flag is then cleared, so the guide shows once.
        if (UtilsSp.getBoolean(firstEnterKey, true) && showGuide) {
            SelectGuideDialog(this).show(true, true)
            UtilsSp.putBoolean(firstEnterKey, false)
        }
    }

    override fun onAdCompleted() {

    }

    /**
     * Replaces any pending callback and then launches the clip contract with the path.
     */
    override fun loadPortrait(path: String, callback: (PortraitInfo?) -> Unit) {
        callClipPhotoResult = callback
        clipPhotoLauncher.launch(path)
    }

    /**
     * The listener is added before the request so the load callback is not missed.
     */
    override fun requestAd() {
        mediationMgr.addListener(this, mediationListener)
        requestViewAd()
    }

    val tabCount = 3

    private val adRequestTag = "ad_first_request"
}
