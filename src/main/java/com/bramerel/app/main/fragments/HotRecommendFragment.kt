/*
 * Shows a two-column staggered feed of hot pictures under a horizontal header of shortcut cards,
 * and requests the page's ads. A pull-to-refresh or load-more calls observeHotData. Its result
 * goes to onHotData, which sets the state container to empty, error or content, keeps each group's
 * cover picture, and prepends or appends those covers to the feed adapter. Exposure logging
 * remembers reported layout positions in a sparse array; prepends shift it and every resume clears
 * it. Feed items, page and scroll state go to ArtSelectionStore when the view is destroyed or
 * state is saved, and onViewCreated restores them once instead of loading from the network.
 */
package com.bramerel.app.main.fragments

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.putAll
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cm.lib.utils.Bus
import cm.lib.utils.UtilsNetwork
import cm.lib.utils.UtilsSize
import cm.lib.utils.navigationActivity
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.alibaba.android.arouter.facade.annotation.Route
import com.bramerel.app.PhotoInitializer
import com.bramerel.app.R
import com.bramerel.app.bean.AdMaterialItem
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.HotRecommendBean
import com.bramerel.app.bean.MaterialItem
import com.bramerel.app.main.MainFragment
import kotlin.random.Random
import app.ad.config.AdRequestListener
import app.ad.config.ThemeConfig
import app.ad.config.AdLayoutConfig
import lib.app.core.databinding.FragmentHotRecommendBinding
import app.ui.binding.HotBannerBinding
import app.stats2.PictureLog
import app.ui.ArtSelectionStore
import app.ui.adapter.AdFragment
import app.ui.adapter.ItemListAdapter
import app.hot.feed.FunctionIconPairHolder
import app.hot.feed.FunctionIconsHolder
import app.hot.feed.HotFeedAdapter
import app.hot.feed.HotViewModel
import app.hot.feed.requestPictureAd
import app.base.AppModuleFactory
import app.adconfig.AdConfigMgr
import app.page.PageNavigator
import app.common.SimpleViewHolder
import app.common.createMediationMgr
import app.common.dpToPx
import app.common.getStringById
import app.common.setVisibleIf
import app.common.showToast
import lib.multistate.page.MultiStateBinder
import lib.multistate.page.MultiStateContainer
import lib.multistate.page.state.ContentStateType
import lib.multistate.page.state.EmptyStateType
import lib.multistate.page.state.ErrorStateType
import lib.multistate.page.state.LoadingStateType
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Registered with ARouter under this path, so the fragment can be created by path lookup.
 */
@Route(path = "/photo/PhotoFragment")
class HotRecommendFragment : AdFragment(), AdRequestListener {

    private val activityViewModel: HotViewModel by activityViewModels()// 初始化 ViewModel
    private val hotViewModel: HotRecommendViewModel by viewModels()// 初始化 ViewModel

    /**
     * Lazy, so the header is inflated only when the adapter is first used, in setupRecyclerView,
     * once binding exists.
     */
    private val adapter by lazy { HotFeedAdapter(headerBinding) }
    private lateinit var binding: FragmentHotRecommendBinding
    /**
     * Set while a retry is in flight and cleared by the next result; onHotData also reads it to
     * choose the empty state for a null result.
     */
    private var refreshing = false
    /**
     * True only until the first onResume, which then runs the start-up exposure report.
     */
    private var needsRefresh = true
    private val headerBinding by lazy { inflateHeaderBinding() }
    private var firstResume = true

    // 已上报曝光的列表位置
    private val exposedPositions = SparseArray<Boolean>(20)

    // 每次创建视图时在 onViewCreated 中重新绑定。
    private lateinit var multiStateContainer: MultiStateContainer

    private fun bindMultiStateContainer(): MultiStateContainer {
        // Called from onViewCreated, after binding is set in onCreateView. The container is
        // detached from its current parent and made the refresh layout's content.
        val container = MultiStateBinder.bind(binding.recyclerView) { it.onRetryClick() }
        (container.parent as ViewGroup?)?.removeView(container)
        // The state container takes the refresh layout's content slot, so pull-to-refresh and
        // load-more wrap the loading, empty, error and content views.
        binding.refreshLayout.setRefreshContent(container)
        return container
    }

    private fun reportHeight() {
        // Reads the header's measured height, which stays 0 until the header has been measured;
        // that is why the call is posted from inflateHeaderBinding.
        val height = headerBinding.root.measuredHeight
        (parentFragment as? MainFragment)?.setAdContainerOffset(height)
    }

    // 功能区列表的视图类型
    private val VIEW_TYPE_FUNCTION_HEADER = 0
    private val VIEW_TYPE_FUNCTION_ITEM = 1

    /**
     * Header strip adapter: position 0 is the five-icon row and every later position is a pair of
     * cards, so the two placeholder items give one of each.
     */
    private val functionAdapter =
        object : ItemListAdapter<SimpleViewHolder, MaterialItem>() {

            /**
             * 根据位置返回不同的 ViewType。
             */
            override fun getItemViewType(position: Int): Int {
                return if (position == 0) {
                    VIEW_TYPE_FUNCTION_HEADER
                } else {
                    // 从第二个 item (position=1) 开始，都使用 item View 类型
                    VIEW_TYPE_FUNCTION_ITEM
                }
            }

            override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
                when (holder) {
                    is FunctionIconsHolder -> bindFunctionHeader(holder, position)
                    is FunctionIconPairHolder -> bindFunctionItem(holder, position)
                }
            }

            override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
            ): SimpleViewHolder {
                val inflater = LayoutInflater.from(parent.context)

                // 根据 ViewType 创建不同的 ViewHolder
                return if (viewType == VIEW_TYPE_FUNCTION_HEADER) {
                    val view = inflater.inflate(
                        R.layout.item_function_header,
                        parent, false
                    )
                    FunctionIconsHolder(view)
                } else {
                    val view = inflater.inflate(
                        R.layout.item_function_item,
                        parent, false
                    )
                    FunctionIconPairHolder(view)
                }
            }
        }


    private fun bindFunctionHeader(holder: FunctionIconsHolder, position: Int) {
        val pageTabService =
            AppModuleFactory.getInstance().createInstance(PageNavigator::class.java)
        holder.funcIcon0.setOnClickListener {
            // With no attached activity the click does nothing; icons 0 to 4 map to page indexes 0
            // to 4, and the card pair uses 5 and 6.
            activity?.let { pageTabService.switchPage(it, 0) }
        }

        holder.funcIcon1.setOnClickListener {
            activity?.let { pageTabService.switchPage(it, 1) }
        }

        holder.funcIcon2.setOnClickListener {
            activity?.let { pageTabService.switchPage(it, 2) }
        }

        holder.funcIcon3.setOnClickListener {
            activity?.let { pageTabService.switchPage(it, 3) }
        }
        holder.funcIcon4.setOnClickListener {
            activity?.let { pageTabService.switchPage(it, 4) }
        }
    }

    // 按屏幕宽度计算左右两张卡片的尺寸
    private fun bindFunctionItem(holder: FunctionIconPairHolder, position: Int) {
        // Worked example: with a screen width of 1080 and dpToPx(28) = 84, contentWidth is 996,
        // leftWidthRaw is 376.488, leftHeight is 489 and leftWidth is 376.
        val contentWidth = (UtilsSize.getScreenWidth(context) - dpToPx(28)).toFloat()
        val leftWidthRaw = 0.378f * contentWidth
        // The height comes from the unrounded width, so it can differ by a pixel from 1.3 times
        // leftWidth.
        val leftHeight = (1.3f * leftWidthRaw).toInt()
        val leftWidth = leftWidthRaw.toInt()
        // Continuing the example, rightWidth is 352, and the item width below is 376 + 352 + 36 =
        // 764 when dpToPx(12) is 36.
        val rightWidth = (contentWidth * 0.354f).toInt()

        val itemParams = holder.itemView.layoutParams
        itemParams.width = leftWidth + rightWidth + dpToPx(12)
        itemParams.height = leftHeight
        holder.itemView.layoutParams = itemParams

        val leftParams = holder.leftCard.layoutParams
        leftParams.width = leftWidth
        leftParams.height = leftHeight
        holder.leftCard.layoutParams = leftParams

        val rightParams = holder.rightCard.layoutParams
        rightParams.width = rightWidth
        // The right card gets a fixed aspect ratio: 352 × 0.663 truncates to 233.
        rightParams.height = (rightWidth * 0.663f).toInt()
        holder.rightCard.layoutParams = rightParams

        holder.leftCard.setOnClickListener { openPage(5) }
        holder.rightCard.setOnClickListener { openPage(6) }
    }

    private fun openPage(index: Int) {
        activity?.let {
            AppModuleFactory.getInstance().createInstance(PageNavigator::class.java).switchPage(it, index)
        }
    }
    private var horizontalLayoutManager: LinearLayoutManager? = null


    private fun observeHotData(isRefresh: Boolean) {
        hotViewModel.fetchHotRecommend().observe(viewLifecycleOwner) { mResult ->
            onHotData(isRefresh, mResult)
        }
    }

    private fun onHotData(isRefresh: Boolean, result: HotRecommendBean?) {
        // A null result only shows the empty state when it answers a retry; during a normal
        // pull-to-refresh the current state stays.
        if (result == null && refreshing) {
            multiStateContainer.show(EmptyStateType::class.java)
        }
        refreshing = false

        // 接口请求失败
        if (result != null && result.code == -1) {
            multiStateContainer.show(ErrorStateType::class.java)
        }

        if (result?.group_list != null) {
            multiStateContainer.show(ContentStateType::class.java)
            PictureLog.logRefresh(hotViewModel.page)
        } else {
            // With no list and no connection, only a toast is shown; the page and adapter steps
            // below still run.
            if (!UtilsNetwork.isConnect(requireContext())) {
                "网络错误".showToast()
            }

        }


        // A missing result or has_next other than true resets the page to 0.
        if (result == null || result.has_next != true) {
            hotViewModel.page = 0
        }

        // Each picture gets a reference to its group, but only pictures whose pic_id equals the
        // group's cover_id are kept, so groups without a matching cover add nothing. A null result
        // or list gives null items.
        val items =
            result?.group_list?.flatMap { group ->
                with(group) {
                    pic_list?.mapNotNull { pic ->
                        pic.group = group
                        pic.takeIf { pic.pic_id == cover_id }
                    } ?: emptyList()
                }
            }


        val adCount = AppModuleFactory.getInstance().createInstance(AdConfigMgr::class.java)
            .mainNativeInterval
        // enabled is true only when the configured interval differs from the adapter's current
        // columnCount. For example, from 4 to 6 gives true, and then columnCount becomes 6.
        adapter.enabled = adCount != adapter.columnCount
        adapter.columnCount = adCount

        if (isRefresh) {
            binding.refreshLayout.finishRefresh()
            adapter.insertPicsAtStart(items?.toMutableList())
            // Keys from 1 upward move by the number of prepended pictures. After five pictures, an
            // exposure recorded at 3 is kept at 8, and key 0 stays put.
            exposedPositions.shiftKeys(
                1,
                items?.size ?: 0
            )
        } else {
            binding.refreshLayout.finishLoadMore()
            adapter.appendPics(items?.toMutableList())
        }
    }


    private fun inflateHeaderBinding(): HotBannerBinding {
        // 布局视图填充
        val bannerBinding = HotBannerBinding.inflate(
            LayoutInflater.from(context), binding.recyclerView, false
        )
        val recyclerView = bannerBinding.recyclerView

        // LayoutManager 配置
        horizontalLayoutManager = LinearLayoutManager(
            recyclerView.context, LinearLayoutManager.HORIZONTAL, false
        )
        recyclerView.layoutManager = horizontalLayoutManager

        // Two placeholder items: the icon header at position 0 and one card pair at position 1.
        functionAdapter.replaceItems(MutableList(2) { MaterialItem() })
        recyclerView.adapter = functionAdapter

        // Posted, so the height is read on a later main-thread pass, after the header has been
        // measured.
        recyclerView.post { onHeaderLaidOut() }
        recyclerView.addOnScrollListener(HotRecommendScrollListener(bannerBinding))

        return bannerBinding
    }

    private fun onHeaderLaidOut() {
        reportHeight()
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        recyclerView.adapter = adapter
        // The listener reports exposure on every scroll event with type "slide".
        recyclerView.setHasFixedSize(true)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                reportExposure(recyclerView, "slide")
            }
        })
    }

    /**
     * Logs a show event for each feed picture on screen that has not been reported yet. The
     * position set is keyed by layout position and is cleared on every resume.
     */
    private fun reportExposure(
        recyclerView: RecyclerView, type: String = "refresh", isStart: Boolean = false
    ) {
        // Skips the report unless the fragment is resumed. isStart bypasses this, because during
        // onResume the fragment's lifecycle has not yet reached RESUMED.
        if (lifecycle.currentState != Lifecycle.State.RESUMED && !isStart) {
            return
        }
        for (index in 0 until recyclerView.childCount) {
            val viewChild = recyclerView.getChildAt(index)
            val position = recyclerView.getChildLayoutPosition(viewChild)

            if (exposedPositions.get(position) == true) {
                continue
            }

            val manager = recyclerView.layoutManager
            // With completelyVisible set to true, only children the layout manager sees as fully
            // inside the list count.
            if (manager?.isViewPartiallyVisible(viewChild, true, true) == true) {
                val item = adapter.items[position]
                // Only pictures are marked, so ads and other rows at a position are checked again
                // on each scroll.
                if (item is HotPicBean) {
                    exposedPositions.put(position, true)
                    // material_type 3 is logged as a background show; all other pictures are
                    // logged as cover shows.
                    if (item.group?.material_type == 3) {
                        PictureLog.logBackgroundShow(item.group_name, item.pic_id, item.lock, type)
                    } else {
                        PictureLog.logCoverShow(item.group_name, item.pic_id, item.lock, type)
                    }
                }
            }
        }

    }

    /**
     * 对 SparseArray 中的键进行偏移。
     *
     * @param positionStart 作为起点的位置，包括该位置。只有大于等于这个值的 Key 才会被移动。
     * @param shiftSize 偏移的距离 (键的新值 = 键的旧值 + shiftSize)。
     */
    private fun <T> SparseArray<T>.shiftKeys(positionStart: Int, shiftSize: Int) {
        // 如果偏移量为 0，直接返回。
        if (shiftSize == 0) {
            return
        }

        // 按原数组大小预分配容量
        val newArray = SparseArray<T>(this.size())

        for (i in 0 until this.size()) {
            val key = this.keyAt(i)
            val value = this.valueAt(i)

            if (key >= positionStart) {
                newArray.put(key + shiftSize, value)
            } else {
                newArray.put(key, value)
            }
        }

        // 将新创建的、拥有新键的数组，内容完整地复制回原始的这个数组里。
        this.clear()
        this.putAll(newArray)
    }


    override fun requestAd() {
        // Hooks the impression and load handlers to the field manager, tied to this fragment's
        // lifecycle.
        mediationMgr.addLifecycleListener(mediationListener, this)

        // From here on, the requests and the icon ad use this newly created local manager.
        val mediationMgr = createMediationMgr()

        mediationMgr.requestAdAsync("view_ad_icon_main", "picture_create")

        requestPictureAd(mediationMgr, "picture_create")


        mediationMgr.requestAdAsync("page_ad_picture_photo", "picture_create")
        mediationMgr.requestAdAsync("page_ad_save", "picture_create")
        mediationMgr.requestAdAsync("page_ad_album_half", "picture_create")
        mediationMgr.requestAdAsync("page_ad_watermark", "picture_create")


        // If the icon ad is already loaded, it is shown at once; otherwise a listener shows it
        // when a load event for that key arrives.
        if (mediationMgr.isAdLoaded("view_ad_icon_main")) {
            view?.findViewById<View>(R.id.llIconAdContainer)?.visibility = View.VISIBLE
            mediationMgr.showAdView(
                "view_ad_icon_main",
                view?.findViewById<ViewGroup>(R.id.flAdContainer),
                AdLayoutConfig.INSTANCE.getBannerLayouts()
            )
        } else {
            mediationMgr.addLifecycleListener(object : cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener() {
                override fun onAdLoaded(config: IMediationConfig, ad: Any?) {
                    if ("view_ad_icon_main" == config.adKey) {
                        view?.findViewById<View>(R.id.llIconAdContainer)?.visibility = View.VISIBLE
                        mediationMgr.showAdView("view_ad_icon_main", view?.findViewById<ViewGroup>(R.id.flAdContainer), AdLayoutConfig.INSTANCE.getBannerLayouts())
                    }
                }
            }, this)
        }

    }

    override fun resetState() {
    }

    override fun close() {
    }


    /**
     * Set at the end of onViewCreated; until then pickRandomHotPic returns null.
     */
    var mediationFlag = false
    var randomPickAttempts = 0
    private val mediationMgr = createMediationMgr()
    private val mediationListener = object : SimpleMediationMgrListener() {
        // Each impression of the picture ad asks for the next one.
        override fun onAdImpression(config: IMediationConfig, ad: Any?) {
            if (config.adKey == "view_ad_picture") {
                requestPictureAd(mediationMgr, "impression")
            }
        }

        override fun onAdLoaded(config: IMediationConfig, ad: Any?) {
            // When a picture ad loads, ad rows already on screen are removed from the feed.
            if (config.adKey == "view_ad_picture") {
                removeAdItems()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHotRecommendBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saves the feed items, the current page and the scroll position, so onViewCreated can
        // restore them without a network load.
        val state = binding.recyclerView.layoutManager?.onSaveInstanceState()
        ArtSelectionStore.save(adapter.items, hotViewModel.page, state)
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            PictureLog.logShow()
            firstResume = false
        }
        // Clearing on every resume means pictures still on screen are reported again after the
        // user returns.
        exposedPositions.clear()
        if (needsRefresh) {
            needsRefresh = false
            reportExposure(binding.recyclerView, isStart = true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val state = binding.recyclerView.layoutManager?.onSaveInstanceState()
        ArtSelectionStore.save(adapter.items, hotViewModel.page, state)
    }

    override fun onViewCreated(_view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(_view, savedInstanceState)
        multiStateContainer = bindMultiStateContainer()
        // The initial state depends only on connectivity: content when connected, empty otherwise.
        multiStateContainer.show(if (UtilsNetwork.isConnect(requireContext())) ContentStateType::class.java else EmptyStateType::class.java)
        PhotoInitializer.initAdRequest(this)
        // Unlock events refresh the row of the matching item; indexOf returns -1 for an unknown
        // item, and the range check skips it.
        Bus.registerEventType(this, "event_type_unlock") { hotPic: Any ->
            val position = adapter.items.indexOf(hotPic)
            if (position >= 0 && position < adapter.items.size) {
                adapter.notifyItemChanged(position)
            }
        }
        activityViewModel.observeCount(this) { count: Int? ->
            multiStateContainer.refresh()
        }
        setupRecyclerView()
        binding.header.setBackgroundResource(ThemeConfig.getHeaderBgRes())
        binding.tvFontSize.setBackgroundResource(ThemeConfig.getFontIconRes())
        val hasMoneyTab =
            AppModuleFactory.getInstance().createInstance(AdConfigMgr::class.java).hasMoneyTab()
        binding.ivSetting.setVisibleIf(ThemeConfig.useFontOverride(hasMoneyTab))
        binding.tvFontSize.setVisibleIf(hasMoneyTab)
        if (hasMoneyTab) {
            // The title comes from a string resource when the money tab is present, and from a
            // fixed literal otherwise.
            binding.tvTitle.text = getStringById(R.string.photo_title)
        } else {
            binding.tvTitle.text = "简单抠图"
        }
        binding.ivSetting.setOnClickListener { _: View? -> openSettings() }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh prepends new covers and load-more appends them; onHotData gets the
                // direction as isRefresh.
                observeHotData(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                observeHotData(false)
            }
        })
        binding.tvFontSize.setOnClickListener { _: View? -> showFontSizeDialog() }
        // A saved snapshot is used once and then disabled, so the next view creation loads from
        // the network again.
        if (ArtSelectionStore.enabled) {
            val cacheList = ArtSelectionStore.artItems
            adapter.replaceItems(cacheList)

            hotViewModel.page = ArtSelectionStore.position

            val state = ArtSelectionStore.savedState
            // The layout state is restored after replaceItems, so the saved scroll position
            // applies to the restored list.
            binding.recyclerView.layoutManager?.onRestoreInstanceState(state)
            ArtSelectionStore.enabled = false
        } else {
            binding.refreshLayout.autoRefreshAnimationOnly()

            observeHotData(true)
        }
        mediationFlag = true
    }

    private fun MultiStateContainer.onRetryClick() {
        // While a retry is in progress, further retry clicks are ignored. The flag is cleared when
        // the next result arrives.
        if (refreshing) return
        refreshing = true
        show(LoadingStateType::class.java)
        // The reload waits 600 ms while the loading state is on screen, and it runs as a refresh.
        postDelayed({ observeHotData(true) }, 600)

        activityViewModel.incrementCount()
    }

    private fun openSettings() {
        navigationActivity("/app/SettingActivity")
    }

    private fun showFontSizeDialog() {
        Bus.postEvent("event_type_show_font_size_dialog")
    }

    private fun removeAdItems() {
        val adPositions = mutableListOf<Int>()
        // Only attached children are checked, so ad items scrolled out of view stay in the list.
        for (index in 0 until binding.recyclerView.childCount) {
            val childView = binding.recyclerView.getChildAt(index)
            val position = binding.recyclerView.getChildLayoutPosition(childView)

            // Ad positions are collected here and removed after the loop, from the highest down.
            if (adapter.items[position] is AdMaterialItem) {
                adPositions.add(position)
            }
        }
        // Each item is removed by object, working from the highest position down.
        adPositions.sortedDescending().forEach { adapter.removeItem(adapter.items[it]) }
    }

    // 随机取一个 HotPicBean，连续未命中达到 8 次后返回 null
    fun pickRandomHotPic(): HotPicBean? {
        if (!mediationFlag) {
            return null
        }
        val list = adapter.items
        if (list.isEmpty()) {
            return null
        }
        // Picks a uniformly random position. A miss on a non-picture item counts toward the
        // attempt limit and tries again recursively.
        val item = list[Random.nextInt(list.size)]
        if (item is HotPicBean) {
            return item
        }
        // The counter lives in a field, so misses from earlier calls also count toward the 8.
        if (++randomPickAttempts >= 8) {
            return null
        }
        return pickRandomHotPic()
    }

    companion object {
        const val TYPE_FIRST = 0
        const val TYPE_SECOND = 1
        const val TYPE_THIRD = 2
        const val TYPE_FOURTH = 3
    }
}
