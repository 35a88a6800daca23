/*
 * Shows background pictures as tabs of scrollable grids, loads each tab's categories in the
 * background, and reports the picture the user taps or a random one through the public callbacks.
 * The flow is: a window-visibility change calls loadAfterDelay, which waits 500 ms and calls
 * setupTabsIfVisible, then setupTabs builds the pager and calls requestData. requestData fills
 * categoryGroups and hands them to ListAdapter, and ListAdapter builds one BgPicAdapter per tab
 * page. Picture files come from the cache of the BgImageApi instance or are downloaded through it.
 * The outer view and its adapters share categoryGroups, pageCounts, currentTab and adUnlocked.
 */
package com.bramerel.app.main.image.background

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.common.HotPicBadgeStore
import app.common.PuzzleThemeProvider
import app.common.SimpleViewHolder
import app.common.createMediationMgr
import app.common.dpToPx
import app.common.hide
import app.common.setVisibleIf
import app.common.show
import app.stats2.PictureUnlockLog
import app.base.AppModuleFactory
import app.bgimage.BgImageApi
import app.bgimage.BgImageListener
import app.content.ContentMgr
import app.ui.adapter.ItemListAdapter
import app.main.holder.BgItemHolder
import app.main.holder.RefreshListHolder
import app.common.resolveColor
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsSize
import cm.lib.utils.UtilsSp
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bramerel.app.R
import com.bramerel.app.bean.CategoryListBean
import com.bramerel.app.bean.HotGroupBean
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.view.StateTextView
import java.lang.reflect.Type
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BottomBgListView @JvmOverloads
constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attributeSet, defStyleAttr), BgImageListener {


    // Called with true when a tapped picture has to be downloaded, and with false when
    // BgPicAdapter receives the download.
    var onChangeLoadingState: ((isLoading: Boolean) -> Unit)? = null
    // Gets the local file path, whether the badge should show (always false for random picks) and
    // the chosen HotPicBean.
    var onImageLoaded: ((path: String?, showBadge: Boolean, data: Any?) -> Unit)? = null
    // This and onDataSuccess fire only for the first tab's fetch, on the main thread and with
    // null.
    var onDataError: ((data: String?) -> Unit)? = null
    var onDataSuccess: ((data: String?) -> Unit)? = null

    // Holds one list per tab, indexed by tab position. requestData fills it in tab order and
    // load-more appends to it.
    private val categoryGroups = mutableListOf<MutableList<CategoryListBean>>()
    // Holds the next page to request for each tab. Only two entries exist, so requestData skips
    // any further titles. A tab's count goes up only after it gets a non-empty page, so an empty
    // page is asked for again.
    private val pageCounts = mutableListOf(1, 1) // store page number for each tab
    private var pagerAdapter: ListAdapter? = null

    // Holds the tab of the last tapped picture. Ad callbacks compare it with each BgPicAdapter's
    // tabIndex, so only the adapter of that tab reacts.
    private var currentTab = -1
    // Reset to false on every tap and set to true by an ad reward for the matching tab.
    private var adUnlocked = false
    // Holds the random pick that is waiting for its download. The outer onDownloaded reads and
    // clears it, and ignores downloads when it is null.
    private var pendingPic: HotPicBean? = null
    private var hotGroups: List<HotGroupBean>? = null

    // Asks for a random pick as soon as requestData finishes.
    private var autoRandomOnLoad = false
    // Set only after a load completes. While it is true, visibility changes schedule no new setup.
    private var dataLoaded = false
    // Stays true from scheduling a delayed setup until that setup runs, so repeated visibility
    // events schedule it only once.
    private var setupPending = false
    private val adMgr = AppModuleFactory.getInstance().createInstance(BgImageApi::class.java)

    // The random button can be pressed before data exists. pickRandomPic then returns without
    // doing anything.
    init {
        inflate(context, R.layout.fragment_bg_group_item, this)
        findViewById<TextView>(R.id.tv_random).setOnClickListener { pickRandomPic() }
    }

    // Reads the JSON stored under "bg_data" and parses it as one category list per tab. It does
    // nothing if the string is empty or the adapter does not exist yet.
    private fun getSPData() {
        val str = UtilsSp.getString("bg_data")
        if (!TextUtils.isEmpty(str)) {
            val type: Type = object : TypeToken<List<List<CategoryListBean>>>() {
            }.type
            val data = Gson().fromJson<List<List<CategoryListBean>>>(str, type)
            pagerAdapter?.replaceItems(data)
            UtilsLog.logI("treasure_ct", "fromJson:" + data.size + "  " + System.currentTimeMillis())
        }
    }

    /**
     * Sets up tabs when visible, otherwise hides the progress bar.
     */
    private var windowVisibility: Int = -1

    // Runs after the delay. If the window is no longer visible, clearing setupPending lets the
    // next visibility change schedule the setup again.
    private fun setupTabsIfVisible() {
        if (windowVisibility == VISIBLE) {
            setupTabs()
        } else {
            setupPending = false
            findViewById<ProgressBar>(R.id.progress_bar).hide()
        }
    }

    /**
     * Setup tabs and ViewPager adapter.
     */
    private fun setupTabs() {
        // The number of titles decides how many tabs requestData fetches.
        val titles = resources.getStringArray(R.array.material_matting_tabs)
        // A new adapter is made on each call, so onReset rebuilds every page from scratch.
        pagerAdapter = ListAdapter()
        findViewById<ViewPager2>(R.id.view_pager).adapter = pagerAdapter
        // A limit of 1 keeps the next page bound, so the tab next to the current one also loads
        // its grid.
        findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 1

        // Each tab gets a StateTextView. Text and centering are set only when a title exists for
        // that position.
        TabLayoutMediator(
            findViewById(R.id.tab_layout),
            findViewById(R.id.view_pager)
        ) { tab, pos ->
            tab.customView = context?.let {
                StateTextView(
                    it, dpToPx(12).toFloat(), dpToPx(12).toFloat(),
                    resolveColor(R.color.colorModifySelect, it),
                    resolveColor(R.color.colorModifyUnSelect, it)
                ).apply {
                    if (pos < titles.size) {
                        text = titles[pos]
                        gravity = Gravity.CENTER
                    }
                }
            }
        }.attach()

        // The fetch starts after the adapter is attached, so its replaceItems call reaches the new
        // adapter.
        requestData(titles)
    }

    /**
     * Shows the progress bar and sets up the tabs after a short delay.
     */
    private fun loadAfterDelay() {
        // The progress bar stays visible until ListAdapter binds the first page.
        if (windowVisibility == VISIBLE) {
            findViewById<ProgressBar>(R.id.progress_bar).show()
            // Scheduling needs an AppCompatActivity lifecycle scope. With any other context
            // nothing is scheduled and setupPending stays false.
            if (context is AppCompatActivity) {
                setupPending = true
                (context as AppCompatActivity).lifecycleScope.launch {
                    delay(500)
                    setupTabsIfVisible()
                }
            }
        }
    }

    /**
     * Loads the background data for each tab.
     */
    private fun requestData(titles: Array<String>) {
        // Clearing first keeps the list indexes in step with the tabs when the data is fetched
        // again.
        categoryGroups.clear()
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // Tabs are fetched one after another. For example, two titles and pageCounts
                    // [1, 1] request page 1 with tab argument 1, then page 1 with tab argument 2.
                    for (i in 0..titles.size - 1) {
                        // No entry is added for a skipped title, so categoryGroups can be shorter
                        // than titles.
                        if (i >= pageCounts.size) continue
                        val mgr =
                            AppModuleFactory.getInstance()
                                .createInstance(ContentMgr::class.java)
                        val response = mgr.fetchMattingBg(
                            pageCounts[i],
                            4,
                            i + 1
                        )
                        // A missing list still adds an empty entry, so later tabs keep their
                        // index.
                        if (response?.category_list == null) {
                            if (i == 0) withContext(Dispatchers.Main) { onDataError?.invoke(null) }
                            categoryGroups.add(ArrayList())
                        } else {
                            if (i == 0) withContext(Dispatchers.Main) { onDataSuccess?.invoke(null) }
                            categoryGroups.add(response.category_list.toMutableList())
                            if (response.category_list.isNotEmpty()) pageCounts[i]++
                        }
                    }

                }
                // This runs on the main thread again after withContext, and every tab's data is
                // handed over in one call.
                pagerAdapter?.replaceItems(categoryGroups)
                // A random pick deferred by setAutoRandomWhenLoad happens once, now that data
                // exists.
                if (autoRandomOnLoad) {
                    pickRandomPic()
                    autoRandomOnLoad = false
                }
                dataLoaded = true
            }
        }
    }

    // Picks a random tab, then a random category, then a random group, and takes that group's
    // first picture. It returns without doing anything at the first empty level.
    private fun pickRandomPic() {
        if (categoryGroups.isEmpty()) return
        val groups = categoryGroups[Random.nextInt(categoryGroups.size)]
        if (groups.isEmpty()) return
        val list = groups[Random.nextInt(groups.size)].group_list
        if (list.isNullOrEmpty()) return
        val groupBean = list[Random.nextInt(list.size)]
        val picList = groupBean.pic_list
        if (picList.isNullOrEmpty()) return
        val picBean = picList[0]
        // The group is attached so that receivers of onImageLoaded can read it from the picture.
        picBean.group = groupBean
        // A cached file is reported at once. Otherwise the picture waits in pendingPic until
        // onDownloaded runs.
        val cachedPath = adMgr.getCachedPath(context, 6, picBean.pic_url)
        if (!cachedPath.isNullOrEmpty()) {
            onImageLoaded?.invoke(cachedPath, false, picBean)
        } else {
            pendingPic = picBean
            adMgr.addListener(this)
            adMgr.downloadImage(picBean.pic_url, 6)
        }
    }

    // These pass-through overrides call the BgImageListener default implementations.
    override fun onLoadingChanged(loading: Boolean) {
        super.onLoadingChanged(loading)
    }

    override fun onSizeChanged(w: Int, h: Int) {
        super<BgImageListener>.onSizeChanged(w, h)
    }

    override fun onProgress(progress: Double) {
        super.onProgress(progress)
    }

    // This listener may also be registered in onAttachedToWindow, so it is only removed here
    // while the view is not attached.
    override fun onDownloaded(path: String?) {
        val pic = pendingPic ?: return
        // pendingPic is cleared before the callback, so a pick started inside the callback is not
        // lost.
        pendingPic = null
        onImageLoaded?.invoke(path, false, pic)
        if (!isAttachedToWindow) adMgr.removeListener(this)
    }

    // Rebuilds the tabs and fetches again. pageCounts is not reset, so each tab continues from its
    // next page.
    override fun onReset() {
        super.onReset()
        setupTabs()
    }

    // With an activity context the listener is registered together with the activity.
    // onDetachedFromWindow removes it either way.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (context is AppCompatActivity) {
            AppModuleFactory.getInstance()
                .createInstance(BgImageApi::class.java)
                .addListener(context as AppCompatActivity, this)
        } else {
            AppModuleFactory.getInstance()
                .createInstance(BgImageApi::class.java)
                .addListener(this)
        }
    }

    override fun onDetachedFromWindow() {
        // The listener is removed before the superclass detaches the view.
        AppModuleFactory.getInstance().createInstance(BgImageApi::class.java).removeListener(this)
        super.onDetachedFromWindow()
    }

    // A visibility change before the first successful load schedules a delayed setup, unless one
    // is already pending.
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Stored so that the delayed setup can check whether the window is still visible.
        windowVisibility = visibility
        if (!dataLoaded && !setupPending) {
            loadAfterDelay()
        }
    }

    /**
     * If you want auto random select picture
     */
    fun setAutoRandomWhenLoad(ar: Boolean) {
        if (ar) {
            if (dataLoaded) {
                pickRandomPic()
            } else {
                autoRandomOnLoad = true
            }
        } else {
            autoRandomOnLoad = false
        }
    }

    fun reset() {

    }

    // Pager adapter with one page per tab. Each item is that tab's list of categories.
    inner class ListAdapter :
        ItemListAdapter<RefreshListHolder, List<CategoryListBean>>() {

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = LayoutInflater.from(parent.context).let {
            RefreshListHolder(
                it.inflate(
                    R.layout.layout_edit_group_item_bg_item,
                    parent, false
                )
            )
        }

        override fun onBindViewHolder(
            holder: RefreshListHolder,
            position: Int
        ) {
            // The first page that binds hides the progress bar shown by loadAfterDelay.
            if (findViewById<ProgressBar>(R.id.progress_bar).visibility == VISIBLE) {
                findViewById<ProgressBar>(R.id.progress_bar).hide()
            }
            bindTabContent(holder, position)
        }

        private fun bindTabContent(holder: RefreshListHolder, position: Int) {
            if (items.size <= position) return
            val data = items[position]
            val picData = ArrayList<HotGroupBean>()
            // Flattens all categories into one grid list and writes the category name onto each of
            // their groups.
            data.forEach {
                if (it.group_list.isNullOrEmpty()) return@forEach
                it.group_list.forEach { pic -> pic.categoryName = it.category_name }
                picData.addAll(it.group_list)
            }
            // hotGroups keeps the most recent non-empty flattened list.
            if (picData.isNotEmpty()) {
                hotGroups = picData
            }
            val recyclerView = holder.recyclerView
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
            // Each bind makes a new four-column grid adapter that knows its tab position.
            recyclerView.adapter = BgPicAdapter(picData, position)
            //滚动监听
            holder.recyclerView.addOnScrollListener(ScrollListener())
            // Load-more fetches this tab's next page, passing position + 1 as the tab argument,
            // the same way requestData does.
            holder.refreshLayout.setOnLoadMoreListener({
                if (context is AppCompatActivity) {
                    (context as AppCompatActivity).lifecycleScope.launch {
                        val result = withContext(Dispatchers.IO) {
                            AppModuleFactory.getInstance()
                                .createInstance(ContentMgr::class.java)
                                .fetchMattingBg(pageCounts[position], 4, position + 1)
                                ?.also { bean -> bean.has_next?.let { withContext(Dispatchers.Main) { holder.refreshLayout.setEnableLoadMore(it) } } }
                                ?.category_list
                                ?.toMutableList()
                        }
                        // A null or empty result changes nothing, but finishLoadMore still runs.
                        result?.takeIf { it.isNotEmpty() }?.let {
                            val picData = ArrayList<HotGroupBean>()
                            it.forEach { category ->
                                if (category.group_list.isNullOrEmpty()) return@forEach
                                picData.addAll(category.group_list)
                            }
                            // New categories are appended to the shared list, so a later
                            // pickRandomPic can choose them.
                            if (position < categoryGroups.size)
                                categoryGroups[position].addAll(it)
                            holder.recyclerView.adapter?.let { adapter ->
                                if (adapter is BgPicAdapter) adapter.addItems(picData)
                                // The page counter goes up only when the page added groups to the
                                // grid.
                                if (picData.isNotEmpty() && position < pageCounts.size)
                                    pageCounts[position]++
                            }
                        }
                        // Runs in every case, so the load-more indicator always stops.
                        holder.refreshLayout.finishLoadMore()
                    }
                }
            })
        }

        /**
         * Calls setLoading(true) while the first grid item is fully visible and setLoading(false)
         * otherwise. The cast relies on the GridLayoutManager set in bindTabContent.
         */
        inner class ScrollListener : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val firstCompletelyVisibleItemPosition =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                val api =
                    AppModuleFactory.getInstance().createInstance(BgImageApi::class.java)
                if (firstCompletelyVisibleItemPosition == 0)
                    api.setLoading(true)
                else
                    api.setLoading(false)
            }
        }
    }

    // Grid of groups for one tab. Each cell shows the group's first picture, and tapping a cell
    // selects it and loads its file.
    inner class BgPicAdapter(datas: MutableList<HotGroupBean>, tabIndex: Int) :
        ItemListAdapter<SimpleViewHolder, HotGroupBean>(datas), BgImageListener {
        /**
         * Registered with the activity lifecycle in init, so ad events reach this adapter.
         */
        private val adListener = AdMediationListener(this@BottomBgListView, this)
        private var selectedPic: HotPicBean? = null
        private var selectedIndex = -1
        /**
         * Cells are square, a quarter of (screen width − 22 dp). For example, 1080 px at 3x
         * density gives (1080 − 66) / 4 = 253 px, with integer division.
         */
        private var itemWidth =
            (UtilsSize.getScreenWidth(context) - dpToPx(22)) / 4
        private var mediationMgr = createMediationMgr()

        /**
         * Stays -1 until init copies the constructor argument.
         */
        private var tabIndex = -1

        init {
            this.tabIndex = tabIndex
            if (context is AppCompatActivity) {
                mediationMgr.addLifecycleListener(
                    adListener,
                    context as AppCompatActivity
                )
            }
        }

        private var selectedGroup: HotGroupBean? = null

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): SimpleViewHolder = LayoutInflater.from(parent.context).let {
            BgItemHolder(it.inflate(R.layout.item_bg_item_list, parent, false))
        }

        override fun onBindViewHolder(
            holder: SimpleViewHolder, position: Int
        ) {
            val bean = items[position]
            // A group without pictures returns before any binding or click handling.
            val mPicBean = bean.pic_list?.firstOrNull() ?: return
            // The cast relies on onCreateViewHolder always returning a BgItemHolder.
            val itemHolder = holder as BgItemHolder

            itemHolder.bgItemView.bindHotPic(mPicBean, 6)
            // Only the cell at selectedIndex is drawn as selected.
            itemHolder.bgItemView.isSelected = (position == selectedIndex)
            itemHolder.vipIcon.setVisibleIf(HotPicBadgeStore.shouldShowBadge(0, mPicBean))
            itemHolder.vipIcon.setImageResource(PuzzleThemeProvider.vipBadgeRes)
            itemHolder.rootLayout.layoutParams.width = itemWidth
            itemHolder.rootLayout.layoutParams.height = itemWidth

            // A tap stores the selection both here and in the outer view's currentTab, then
            // redraws the whole grid to move the highlight.
            holder.itemView.setOnClickListener {
                adUnlocked = false
                selectedPic = mPicBean
                selectedGroup = bean
                mPicBean.group = bean
                selectedIndex = position
                currentTab = tabIndex
                loadPic(mPicBean)
                notifyDataSetChanged()
            }
        }

        /**
         * A cached file is reported at once. Otherwise this adapter listens for the download and
         * the loading state is set to true.
         */
        private fun loadPic(picBean: HotPicBean) {
            val existingPath = adMgr.getCachedPath(context, 6, picBean.pic_url)
            if (TextUtils.isEmpty(existingPath)) {
                adMgr.addListener(this)
                adMgr.downloadImage(picBean.pic_url, 6)
                onChangeLoadingState?.invoke(true)
            } else {
                notifyImageLoaded(existingPath)
            }
        }

        private fun notifyImageLoaded(path: String?) {
            // The badge flag is computed when the path is reported, from the picture selected at
            // that moment.
            val showBadge = HotPicBadgeStore.shouldShowBadge(0, selectedPic)
            onImageLoaded?.invoke(
                path,
                showBadge,
                selectedPic
            )
        }

        override fun onLoadingChanged(loading: Boolean) {
            super.onLoadingChanged(loading)
        }

        override fun onSizeChanged(w: Int, h: Int) {
            super.onSizeChanged(w, h)
        }

        override fun onProgress(progress: Double) {
            super.onProgress(progress)
        }

        /**
         * Unregisters first, then reports the path, ends the loading state and redraws the
         * selected cell.
         */
        override fun onDownloaded(path: String?) {
            adMgr.removeListener(this)
            notifyImageLoaded(path)
            onChangeLoadingState?.invoke(false)
            notifyItemChanged(selectedIndex)
        }

        override fun onReset() {
            super.onReset()
        }


        /**
         * Reacts only to the ad key "page_ad_picture_photo", and only when the last tapped tab is
         * this adapter's tab.
         */
        inner class AdMediationListener(
            private val view: BottomBgListView,
            private val adapter: BgPicAdapter
        ) : SimpleMediationMgrListener() {

            override fun onAdReward(iMediationConfig: IMediationConfig, data: Any?) {
                // A reward marks the current selection as unlocked in the outer view.
                if (TextUtils.equals(iMediationConfig.adKey, "page_ad_picture_photo")) if (view.currentTab == adapter.tabIndex) view.adUnlocked =
                    true
            }

            override fun onAdClosed(iMediationConfig: IMediationConfig, extData: Any?) {
                super.onAdClosed(iMediationConfig, extData)
                // When the ad closes, this logs the unlock, marks the badge as viewed and redraws
                // the selected cell. It does not check adUnlocked.
                if (TextUtils.equals(iMediationConfig.adKey, "page_ad_picture_photo")) {
                    if (view.currentTab == adapter.tabIndex) {
                        PictureUnlockLog.logUnlock(
                            adapter.selectedGroup?.categoryName,
                            adapter.selectedPic?.pic_id,
                            "customize_b"
                        )
                        HotPicBadgeStore.markBadgeViewed(0, adapter.selectedPic?.pic_id)
                        adapter.notifyItemChanged(adapter.selectedIndex)
                    }
                }
            }
        }

    }
}
