/*
 * Builds a bottom sticker panel. After a short delay it binds a multi-state container over the
 * root layout and fetches the first page of sticker categories for each tab off the main thread.
 * It then shows one ViewPager2 page per loaded tab, and each page flattens its categories into a
 * four-column grid of full-width title rows and sticker cells, with load-more for that tab.
 * categoryGroups and pageNums are shared by the first load and every load-more, and pageNums holds
 * the next page to request per tab. Tapping a cell uses the cached image or downloads it, then
 * hands the decoded bitmap to SceneService and the action listener.
 */
package com.bramerel.app.main.image.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsSize
import cm.logic.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bramerel.app.R
import com.bramerel.app.bean.CategoryListBean
import com.bramerel.app.bean.HotGroupBean
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.view.BgItemView
import com.bramerel.app.view.CustomTouchLayout
import com.bramerel.app.view.StateTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.base.AppModuleFactory
import app.ad.config.base.scene.SceneListener
import app.ad.config.base.scene.SceneService
import app.bgimage.BgImageApi
import app.bgimage.BgImageListener
import app.content.ContentMgr
import app.edit.tools.WatermarkEditor
import app.common.BitmapUtils
import app.common.SimpleViewHolder
import app.common.dpToPx
import app.common.hide
import app.common.resolveColor
import app.common.show
import app.ui.adapter.ItemListAdapter
import lib.multistate.page.MultiStateBinder
import lib.multistate.page.MultiStateContainer
import lib.multistate.page.state.ContentStateType
import lib.multistate.page.state.ErrorStateType
import lib.multistate.page.state.LoadingStateType

/**
 * Implements WatermarkEditor so a host can register an action listener; give-up, apply and sticker
 * selection report to that listener as well as to the ClickListener.
 */
class BottomStickerListView(mContext: Context) : CustomTouchLayout(mContext), WatermarkEditor {

    /**
     * Becomes true after the first failure on the first tab. The error state is shown on every
     * failure, but the toast only from the second one on: a first failure shows the error page
     * alone, and a later failure also toasts.
     */
    private var hasShownNoNetwork = false
    /**
     * Stays null until setupViews runs, so state changes requested earlier are skipped by the safe
     * calls.
     */
    private var presenter: MultiStateContainer? = null

    var mListener: ClickListener? = null
    private var actionListener: WatermarkEditor.WatermarkActionListener? = null
    /**
     * Holds one list of categories per tab, filled by loadCategories and extended in place by
     * load-more for the tab at the same index.
     */
    private val categoryGroups = ArrayList<MutableList<CategoryListBean>>()
    /**
     * Each entry starts at 1 and is only advanced when a fetch returned items. There are five
     * entries, so loadCategories fetches at most five tabs.
     */
    private val pageNums = mutableListOf(1, 1, 1, 1, 1)//每个category的page


    /**
     * Shows the progress bar, which stays until the first page is bound. Setup runs in the
     * activity's lifecycleScope after 200 ms; if the context is not an AppCompatActivity,
     * setupViews never runs and nothing loads.
     */
    init {
        inflate(mContext, R.layout.dialog_camera_sticker, this)
        findViewById<View>(R.id.layout_bottom).visibility = VISIBLE
        findViewById<TextView>(R.id.tv_name).text = resources.getString(R.string.sticker)
        // 拦截点击，不向下层传递
        findViewById<LinearLayout>(R.id.root).setOnClickListener { }
        findViewById<ProgressBar>(R.id.progress_bar).show()
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycleScope.launch {
                delay(200)
                setupViews()
            }
        }
    }

    /**
     * These source types are compared against sourceType in StickerGridAdapter.
     */
    companion object {
        const val TYPE_CAMERA = 1
        const val TYPE_EDIT = 2
        const val TYPE_COLLAGE = 3
    }

    /**
     * This is a no-op; nothing is released here.
     */
    fun onDetach() = Unit

    /**
     * Posts to the UI thread because it is called from the IO dispatcher inside loadCategories.
     */
    private fun notifyNoNetwork() {
        if (context != null && context is AppCompatActivity) {
            (context as AppCompatActivity).runOnUiThread {
                presenter?.show(ErrorStateType::class.java)
                if (hasShownNoNetwork) {
                    ToastUtils.show(context.getString(R.string.text_no_network))
                }
                hasShownNoNetwork = true
            }
        }
    }

    /**
     * Like notifyNoNetwork, it hops to the UI thread because the caller runs on Dispatchers.IO.
     */
    private fun notifyDataReady() {
        if (context != null && context is AppCompatActivity) {
            (context as AppCompatActivity).runOnUiThread {
                presenter?.show(ContentStateType::class.java)
            }
        }
    }

    /**
     * The lambda given to MultiStateBinder.bind shows the loading state and calls loadCategories
     * again, while the first load is started directly after binding. The SceneService listener
     * mirrors onListAtTopChanged into isListAtTop; the grids report their own position through
     * SceneService.setListAtTop in bindRecyclerData.
     */
    private fun setupViews() {
        presenter = MultiStateBinder.bind(findViewById<LinearLayout>(R.id.root)) {
            it.show(LoadingStateType::class.java)
            loadCategories()
        }
        loadCategories()
        val sceneService = AppModuleFactory.getInstance().createInstance(SceneService::class.java)
        if (context != null && context is FragmentActivity) {
            sceneService.addLifecycleListener(object :
                SceneListener {
                override fun onListAtTopChanged(atTop: Boolean) {
                    this@BottomStickerListView.isListAtTop = atTop
                }

            }, context as FragmentActivity)
        }
        // Give-up and apply each notify both the ClickListener and the action listener, each
        // passing the code 15.
        findViewById<FrameLayout>(R.id.fl_give_up).setOnClickListener { //放弃
            mListener?.onGiveUp()
            actionListener?.onItemClick(this, 15)
        }
        findViewById<FrameLayout>(R.id.fl_apply).setOnClickListener { mListener?.onApply()// 应用
            actionListener?.onStateChanged2(15)
        }
    }

    /**
     * Requests page pageNums[i] for category id i + 1 for each tab title, one after another on
     * Dispatchers.IO, then on the main thread replaces categoryGroups and rebuilds the pager and
     * tabs. A failed fetch adds an empty list so page indices stay aligned with tab indices. For
     * example, if tab 2 returns null, page 2 is empty rather than tab 3's data moving into it.
     */
    private fun loadCategories() {
        val strings = resources.getStringArray(R.array.material_paster_tabs)
        val loadedGroups = ArrayList<MutableList<CategoryListBean>>()
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycleScope.launch {
                // 网络请求
                withContext(Dispatchers.IO) {
                        for (i in strings.indices) {
                            val category_id = i + 1
                            // Tabs past the fifth are skipped. With six titles the pager gets five
                            // pages, and the mediator creates only five tabs.
                            if (i < pageNums.size) {
                                val response = AppModuleFactory.getInstance()
                                    .createInstance(ContentMgr::class.java)
                                    .fetchStickerBg(pageNums[i], 4, category_id)
                                val categoryListBeans = response?.category_list
                                // Only the first tab decides between the error and content states;
                                // failures on later tabs just leave their page empty.
                                if (categoryListBeans == null) {
                                    if (i == 0) notifyNoNetwork()
                                    loadedGroups.add(arrayListOf())
                                    continue
                                }
                                if (i == 0) notifyDataReady()
                                loadedGroups.add(categoryListBeans.toMutableList())
                                // An empty result keeps the page number, so the next request asks
                                // for the same page again.
                                if (categoryListBeans.isNotEmpty()) {
                                    pageNums[i] += 1
                                }
                            }
                        }
                }
                // categoryGroups is replaced only after every fetch finishes, so the adapter is
                // built from a complete list.
                categoryGroups.clear()
                categoryGroups.addAll(loadedGroups)
                if (context != null) {
                    // A fresh adapter is created from categoryGroups, and the mediator then makes
                    // one tab per adapter page.
                    findViewById<ViewPager2>(R.id.view_pager).adapter = ListAdapter(categoryGroups)
                    findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 1
                    TabLayoutMediator(
                        findViewById<TabLayout>(R.id.tab_layout),
                        findViewById<ViewPager2>(R.id.view_pager)
                    ) { tab, position ->
                        val context = context
                        // Each tab uses a StateTextView with 12 dp sizes and selected and
                        // unselected colors; the index check guards the title lookup.
                        tab.customView = if (context == null) null else StateTextView(
                            context,
                            dpToPx(12).toFloat(),
                            dpToPx(12).toFloat(),
                            resolveColor(R.color.colorModifySelect, context),
                            resolveColor(R.color.colorModifyUnSelect, context)
                        ).apply {
                            if (position < strings.size) {
                                text = strings[position]
                            }
                        }
                    }.attach()
                }
            }
        }
    }

    override fun setActionListener(listener: WatermarkEditor.WatermarkActionListener) {
        actionListener = listener
    }

    fun setOnButtonClick(listener: ClickListener?) {
        mListener = listener
    }

    /**
     * Both callbacks default to no-ops, so a listener overrides only what it needs.
     */
    abstract class ClickListener {
        open fun onGiveUp() = Unit

        open fun onApply() = Unit
    }

    /**
     * Provides one page per tab, and each page's RecyclerView gets a new grid adapter on every
     * bind.
     */
    inner class ListAdapter(var groups: List<List<CategoryListBean>>) :
        ItemListAdapter<PageViewHolder, List<CategoryListBean>>(groups.toMutableList()) {
        //多个category
        override fun getItemCount(): Int {
            return groups.size
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            // The first bound page hides the spinner shown since init.
            if (findViewById<ProgressBar>(R.id.progress_bar).visibility == VISIBLE) {
                findViewById<ProgressBar>(R.id.progress_bar).hide()
            }
            bindRecyclerData(holder, position)
        }

        private fun bindRecyclerData(holder: PageViewHolder, position: Int) {
            // 从返回CategoryListBeanList获取数据
            if (items.size <= position) return
            val group = items[position]
            // Flattens the tab into one list: a title entry with group id -1 and the category
            // name, followed by that category's groups. For example, category A with 3 groups and
            // B with 2 give [title A, a1, a2, a3, title B, b1, b2].
            val titleEntryList = mutableListOf<HotGroupBean>()
            group.forEach { category ->
                titleEntryList.add(HotGroupBean(-1, category.category_name, 0, 0, null))//标题
                if (category.group_list == null) return@forEach
                titleEntryList.addAll(category.group_list)//对应组
            }
            val recyclerView = holder.recyclerView
            val gridLayoutManager = GridLayoutManager(recyclerView.context, 4)
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.adapter = StickerGridAdapter(titleEntryList)
            // Title entries take all 4 spans and groups one each, so every category starts on a
            // fresh row. In the example above, a1 to a3 fill three cells, and title B wraps to the
            // next row because it cannot fit in the one cell left.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(index: Int): Int {
                    return if (titleEntryList.size > index
                        && titleEntryList[index].group_id != null
                        && titleEntryList[index].group_id == -1L
                    ) 4 else 1
                }
            }
            // 通知列表是否滚动到顶部
            holder.recyclerView.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                // Reports true only when item 0 is fully visible; a position of -1, returned when
                // nothing is fully visible, counts as not at top.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val i = gridLayoutManager.findFirstCompletelyVisibleItemPosition()
                    AppModuleFactory.getInstance().createInstance(SceneService::class.java).setListAtTop(i == 0)
                }
            })
            //加载更多
            val refreshLayout = holder.refreshLayout
            // Fetches pageNums[position] for category position + 1, the same id mapping
            // loadCategories uses. When has_next is present, it turns load-more on or off for this
            // page. Null or empty results append nothing and leave the page number unchanged.
            refreshLayout.setOnLoadMoreListener {
                if (context is AppCompatActivity) {
                    (context as AppCompatActivity).lifecycleScope.launch {
                        val resp = withContext(Dispatchers.IO) {
                            //拿到下一页
                            val response = AppModuleFactory.getInstance()
                                .createInstance(ContentMgr::class.java)
                                .fetchStickerBg(pageNums[position], 4, position + 1)
                            UtilsLog.logD("treasure_ct", "pageNum[position]:" + pageNums[position]+"      position:"+position)
                            //本次是否还可以加载更多
                            if (response?.has_next != null) refreshLayout.setEnableLoadMore(response.has_next!!)
                            val categoryListBeans = response?.category_list
                            if (categoryListBeans == null || categoryListBeans.isEmpty()) return@withContext null
                            return@withContext categoryListBeans.toMutableList()
                        }

                        // In both branches, finishLoadMore runs afterwards so the footer stops its
                        // loading state.
                        if (resp == null || resp.isEmpty()) {
                            // 无无更多分类 代表无更多数据
                        } else {
                            // 有更多数据
                            val additionalTitleEntryList = ArrayList<HotGroupBean>()
                            resp.forEach {
                                additionalTitleEntryList.add(
                                    HotGroupBean(
                                        -1,
                                        it.category_name,
                                        0,
                                        0,
                                        null
                                    )
                                )
                                if (it.group_list == null) return@forEach
                                additionalTitleEntryList.addAll(it.group_list)
                            }
                            // The new categories are also kept in categoryGroups under the same
                            // tab index.
                            if (position < categoryGroups.size) {
                                categoryGroups[position].addAll(resp)
                            }
                             val currentAdapter = holder.recyclerView.adapter
                            if (currentAdapter != null) {
                                if (currentAdapter is StickerGridAdapter) {
                                    currentAdapter.appendGroups(additionalTitleEntryList)
                                }
                                // The page advances only when the grid adapter exists and new rows
                                // were built; for example, after page 2 adds rows,
                                // pageNums[position] goes from 2 to 3.
                                if (additionalTitleEntryList.isNotEmpty() && position < pageNums.size) {
                                    pageNums[position] += 1
                                }
                            }


                        }
                        // 完成加载更多
                        refreshLayout.finishLoadMore()
                    }
                }

            }
        }

        /**
         * Each page inflates a layout holding the SmartRefreshLayout and RecyclerView that
         * PageViewHolder looks up.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.fragment_bottom_sticker, parent, false)
            return PageViewHolder(view)
        }
    }

    class PageViewHolder(itemView: View) : SimpleViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
        val refreshLayout: SmartRefreshLayout = itemView.findViewById(R.id.refresh_layout)
    }


    /**
     * Renders the flattened entries and implements BgImageListener so it can receive download
     * completion for the sticker that was tapped.
     */
    inner class StickerGridAdapter(private val items: MutableList<HotGroupBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), BgImageListener {

        private val sourceType = TYPE_EDIT
        /**
         * Holds the index of the last tapped cell, which is -1 until a tap; that cell is redrawn
         * when its download completes.
         */
        private var selectedPosition = -1
        private val TYPE_TITLE = 1
        private var TYPE_IMAGE = 0
        private var stickerModel : BgImageApi = AppModuleFactory.getInstance().createInstance(BgImageApi::class.java)
        private var previewManager = AppModuleFactory.getInstance().createInstance(SceneService::class.java)
        /**
         * Cell size is derived from the screen width minus 22 dp. For example, a 1080 px screen
         * with 22 dp worth 66 px gives 1014, and each cell is 253 px square after integer division
         * by spanCount.
         */
        private val itemWidth =
            UtilsSize.getScreenWidth(AppModuleFactory.getApplication() ) - UtilsSize.dpToPx(
                AppModuleFactory.getApplication() ,
                22f
            )
        private val spanCount = 4

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_TITLE) {
                val inflater = LayoutInflater.from(parent.context)
                TitleViewHolder(
                    inflater.inflate(
                        R.layout.layout_edit_sticker_item_title,
                        parent,
                        false
                    )
                )
            } else {
                val inflater = LayoutInflater.from(parent.context)
                ImageViewHolder(
                    inflater.inflate(
                        R.layout.layout_edit_sticker_item_image,
                        parent,
                        false
                    )
                )
            }
        }

        /**
         * Title entries are the ones built with group id -1; anything else, including a null id,
         * is an image cell.
         */
        override fun getItemViewType(position: Int): Int {
            return if (items.get(position).group_id != null
                && items.get(position).group_id == -1L
            ) TYPE_TITLE else TYPE_IMAGE
        }

        /**
         * Appends rows from load-more; notifyDataSetChanged rebinds every row.
         */
        fun appendGroups(hotGroupBeanList: List<HotGroupBean>) {
            items.addAll(hotGroupBeanList)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == TYPE_IMAGE) { //picture
                bindImageHolder(holder, position)
            } else { //标题
                val h = holder as TitleViewHolder
                val item = items.get(position)
                // Title rows show the category name between dashes, for example "— Name —".
                h.titleView.text = "— " + item.group_name.toString() + " —"
            }
        }

        /**
         * Only the first picture of a group is shown, and the method returns early when pic_list
         * is null or empty.
         */
        private fun bindImageHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as ImageViewHolder
            val item = items.get(position)
            val picList = item.pic_list ?: return
            if (picList.isEmpty()) return
            val hotPic = picList[0]
            vh.stickerView.bindHotPic(hotPic, 1)
            val layoutParams = vh.rootLayout.layoutParams
            // Cells are square, a quarter of itemWidth on each side.
            layoutParams.width = itemWidth / spanCount
            layoutParams.height = itemWidth / spanCount
            vh.rootLayout.layoutParams = layoutParams
            // The click captures this bind's position and first picture.
            vh.itemView.setOnClickListener {
                selectedPosition = position
                loadSticker(hotPic)
            }
        }

        private fun reportStickerUsed(position: Int) {
            val json = JSONObject()
            UtilsJson.JsonSerialization(json, "stickers_number", position + 1)
            if (sourceType == TYPE_CAMERA) {
                UtilsLog.log("camera", "stickers", json)
            } else if (sourceType == TYPE_COLLAGE) {
                UtilsLog.log("collage", "stickers", json)
            } else if (sourceType == TYPE_EDIT) {
                UtilsLog.log("edit", "stickers", json)
            }
        }

        /**
         * A non-empty cached path is shown at once. Otherwise the adapter registers itself and
         * starts a download, and onDownloaded completes the display.
         */
        private fun loadSticker(hotPic: HotPicBean) {
            val localPath = stickerModel.getCachedPath(
                context, 1, hotPic.pic_url
            )
            if (TextUtils.isEmpty(localPath)) { //wasn't downloaded
                stickerModel.addListener(this)
                stickerModel.downloadImage(hotPic.pic_url, 1)
            } else {
                showSticker(localPath, false)
            }
        }

        /**
         * Returns silently if the file cannot be decoded. A freshly downloaded sticker first
         * triggers onTabChanged(15), and both paths then pass the bitmap to the scene service and
         * to onImageReady.
         */
        private fun showSticker(localPath: String?, isJustFinished: Boolean) {
            val boolean = BitmapUtils.decodeBitmap(localPath)?:return
            previewManager.setStickerBitmap(boolean)
            if (isJustFinished) {
                UtilsLog.logW("treasure_ct", "STICKER should Show AD")
                actionListener?.onTabChanged(15)
            }
            actionListener?.onImageReady(15, null, boolean)

        }

        /**
         * Removes itself as listener once a download finishes, shows the sticker as just
         * downloaded, and redraws the tapped cell.
         */
        override fun onDownloaded(localPath: String?) {
            super.onDownloaded(localPath)
            stickerModel.removeListener(this)
            showSticker(localPath, true)
            notifyItemChanged(selectedPosition)
        }

        inner class TitleViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val titleView: TextView = itemView.findViewById(R.id.tv_title)
        }

        inner class ImageViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val stickerView: BgItemView = itemView.findViewById(R.id.bg_item_view)
            val rootLayout: FrameLayout = itemView.findViewById(R.id.fl_root)

        }
    }

}
