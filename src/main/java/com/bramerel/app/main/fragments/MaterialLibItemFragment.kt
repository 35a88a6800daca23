/*
 * Shows one tab of a material library as a vertical list of categories, each with a horizontal
 * strip of picture groups. Pages come from the activity-scoped MaterialLibViewModel, and an ad
 * placeholder is inserted after every fourth category slot. Pull-to-refresh, load-more and the
 * view model's loading LiveData all go through loadItems, which shares the page counter. Tapping a
 * group opens a detail screen. On the paster tab (parentIndex 1) it first finds a cached or
 * downloaded image, then opens the photo picker, whose result starts MakePictureActivity. onCreate
 * reads the arguments and registers the picker before the first onResume builds the UI.
 */
package com.bramerel.app.main.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.bramerel.app.R
import com.bramerel.app.bean.ArtItem
import com.bramerel.app.bean.CategoryListBean
import com.bramerel.app.bean.ChickenSoupBean
import com.bramerel.app.bean.HotGroupBean
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.MattingBean
import com.bramerel.app.bean.StickerBean
import com.bramerel.app.core.viewmodel.MaterialLibViewModel
import com.bramerel.app.main.make.MakePictureActivity
import com.bramerel.app.main.material.MaterialLibActivity
import com.bramerel.app.main.material.MaterialMoreActivity
import com.bramerel.app.main.picdetail.PicDetailActivity
import com.bramerel.app.view.BgItemView
import com.bramerel.app.view.CustomRecyclerView
import com.bramerel.app.view.MaterialItemAdView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.ui.adapter.AdFragment
import app.ui.adapter.ItemListAdapter
import app.bgimage.BgImageApi
import app.bgimage.BgImageListener
import app.base.AppModuleFactory
import app.stats2.LibraryLogHolder
import app.editor.picker.PhotoPickContract
import app.common.SimpleViewHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

class MaterialLibItemFragment : AdFragment(), BgImageListener {

    /**
     * activityViewModels returns the host activity's instance, so sibling tabs share it and its
     * loading LiveData.
     */
    private val viewModel by activityViewModels<MaterialLibViewModel>()

    /**
     * Each access looks the view up again, and requireView throws if the view is not created or
     * has been destroyed.
     */
    private val recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
    private val smart_refresh: SmartRefreshLayout get() = requireView().findViewById(R.id.smart_refresh)

    private var itemIndex = 0 // item所在真实页
    private var parentIndex = 0 // Activity中页面
    private var adapter: ItemAdapter? = null
    /**
     * Registered in onCreate; launching it opens the photo picker, and the callback there consumes
     * picUrl.
     */
    private var launcher: ActivityResultLauncher<Int?>? = null
    /**
     * Holds the chosen image path between launching the picker and receiving its result.
     */
    private var picUrl: String? = null
    /**
     * Next page to request, starting at 1. It is reset to 1 on every refresh and advanced only
     * when a response yields a non-empty list.
     */
    private var page = 1
    /**
     * Cleared by the first data callback and polled by the coroutine in initRefresh.
     */
    private var firstLoad = true

    /**
     * 初始化ui和数据
     */
    private fun initView() {
        // The adapter must exist before loadItems, because an already-filled LiveData can deliver
        // at once and the callback writes through adapter?.
        initRecycler()
        loadItems(true)
        initRefresh()

        // The host activity can force a reload of page 1 by posting true to loading.
        viewModel.loading.observe(viewLifecycleOwner, this::onRefreshRequested)
        (AppModuleFactory.getInstance()
            .createInstance<BgImageApi>(BgImageApi::class.java)).addLifecycleListener(
            this,
            viewLifecycleOwner
        )
    }

    private fun initRecycler() {
        recycler_view.run {
            layoutManager = LinearLayoutManager(context)
            adapter = ItemAdapter()
            addItemDecoration(MaterialLibItemDecoration())

            // Inside run, adapter means RecyclerView.adapter, so the fragment's field needs the
            // qualified this.
            this@MaterialLibItemFragment.adapter = (this.adapter as ItemAdapter)
        }
    }

    private fun initRefresh() {
        smart_refresh?.run {
            setOnRefreshListener(this@MaterialLibItemFragment::onRefresh)
            setOnLoadMoreListener(this@MaterialLibItemFragment::onLoadMore)
            // Plays the refresh header animation without calling onRefresh; the first data request
            // comes from loadItems in initView.
            autoRefreshAnimationOnly()
            lifecycleScope.launch {
                // Polls every 500 ms, at most 10 times (about 5 s), and closes the animation once
                // the first response has arrived.
                for (i in 0 until 10) {
                    delay(500)
                    if (!firstLoad) {
                        finishRefresh()
                        break
                    }
                }
            }
        }
    }

    private fun loadItems(isRefresh: Boolean) {
        // The request uses itemIndex + 1 while parentIndex is passed unchanged, so tab 0 of a page
        // asks for item 1.
        viewModel.fetchMaterialData(parentIndex, page, itemIndex + 1).observe(viewLifecycleOwner) {
            firstLoad = false
            // Receives null as well, so a failed first load can switch the activity to its
            // no-network state.
            updateActivityActions(it)
            it?.let { item: ArtItem ->
                val list = when (item) {
                    is MattingBean -> {
                        // A null has_next leaves the load-more setting as it was.
                        item.has_next?.let { hasNext -> smart_refresh.setEnableLoadMore(hasNext) }
                        item.category_list?.toMutableList()
                    }

                    is StickerBean -> {
                        item.has_next?.let { hasNext -> smart_refresh.setEnableLoadMore(hasNext) }
                        item.category_list?.toMutableList()
                    }

                    is ChickenSoupBean -> {
                        item.has_next?.let { hasNext -> smart_refresh.setEnableLoadMore(hasNext) }
                        item.category_list?.toMutableList()
                    }

                    else -> {
                        // Any other ArtItem gives no list, so the adapter is untouched but the
                        // loaders below still finish.
                        null
                    }
                }
                val items = buildItems(list)

                items?.let { data ->
                    if (isRefresh) {
                        adapter?.replaceItems(data)
                    } else {
                        adapter?.addItems(data)
                    }
                    // An empty page keeps page unchanged, so the next load-more asks for the same
                    // page again.
                    if (data.isNotEmpty()) {
                        page += 1
                    }
                }
            }
            // Runs even when the result is null, so the spinners stop on failure too.
            smart_refresh.finishLoadMore()
            if (isRefresh) {
                smart_refresh.finishRefresh()
            }
        }
    }

    /**
     * Returns null only for a null list and an empty list for an empty one; on refresh that empty
     * list clears the adapter. With 5 categories, index runs 1 to 5 and hits 3 once, giving C1 C2
     * C3 AD C4 C5. Indexes restart on each page, so appended pages get their own ads.
     */
    private fun buildItems(list: List<CategoryListBean>?): List<ArtItem>? {
        val items = list ?: return null
        val data: MutableList<ArtItem> = ArrayList()
        if (items.isNotEmpty()) {
            var i = 0
            val size = items.size - 1
            while (i <= size) {
                val index = i + 1
                data.add(items[i])
                // 在第3、7、11…项之后插入广告占位
                if (index % 4 == 3) {
                    data.add(ADItem(null))
                }
                i = index
            }
        }
        return data
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Reset before the request so the refresh asks for the first page and replaces the list.
        page = 1
        loadItems(true)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // Uses the page left by the last non-empty response.
        loadItems(false)
    }

    /**
     * 发起加载,请求在ActivityViewModel里控制
     */
    private fun onRefreshRequested(refresh: Boolean?) {
        // Null and false are ignored.
        if (refresh == true) {
            page = 1
            loadItems(true)
        }
    }

    /**
     * Passes this tab's parentIndex and itemIndex to the activity before another screen opens.
     */
    private fun notifyActivityTab() {
        if (context is MaterialLibActivity) {
            val activity = context as MaterialLibActivity?
            activity!!.setPendingSelection(parentIndex, itemIndex)
        }
    }

    private fun updateActivityActions(item: ArtItem?) {
        // Only the first tab of the first page drives the activity's page state.
        if (parentIndex == 0 && itemIndex == 0 && activity is MaterialLibActivity) {
            val activity = activity as MaterialLibActivity?
            if (item == null) {
                activity?.showNoNetworkState()
            } else {
                activity?.showLoadingPage()
            }
        }
    }

    /**
     * Listener callback from BgImageApi. It redraws only when both indexes name this tab and the
     * list already has rows.
     */
    override fun onSizeChanged(natural: Int, index: Int) {
        if (natural == parentIndex && itemIndex == index) {
            adapter?.let {
                if (it.items.isNotEmpty()) {
                    it.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onLoadingChanged(loading: Boolean) {
        super.onLoadingChanged(loading)
    }

    override fun onProgress(progress: Double) {
        super.onProgress(progress)
    }

    override fun onDownloaded(path: String?) {
        super.onDownloaded(path)
    }

    override fun onReset() {
        super.onReset()
    }

    override fun resetState() {
    }

    /**
     * Makes initView run once per fragment instance, on the first onResume.
     */
    private var initialized = false

    /**
     * 仅resume时被调用
     */
    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initView()
            initialized = true
        }
    }

    /**
     * ################################### ViewHolder及Adapter ###################################
     */

    inner class ItemAdapter : ItemListAdapter<SimpleViewHolder, ArtItem?>() {

        override fun getItemViewType(position: Int): Int {
            // ADItem rows use type 1. Every other row, including a null entry, uses type 0.
            return if (items[position] is ADItem) {
                1
            } else {
                0
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                0 -> {
                    // Page 1 uses paster layouts; every other page uses matting layouts.
                    val itemView = if (parentIndex == 1) {
                        inflater.inflate(R.layout.item_paster_group, parent, false)
                    } else {
                        inflater.inflate(R.layout.item_matting_group, parent, false)
                    }
                    TagViewHolder(itemView)
                }

                1 -> {
                    val itemView = inflater.inflate(R.layout.item_matting_group_ad, parent, false)
                    AdViewHolder(itemView)
                }

                else -> {
                    SimpleViewHolder(TextView(context))
                }
            }
        }

        override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            // Any bind during a refresh ends the animation, so it stops as soon as rows are drawn.
            smart_refresh.let {
                if (smart_refresh.isRefreshing) {
                    smart_refresh.finishRefresh()
                }
            }
            val item = items[position]
            when (holder) {
                is TagViewHolder -> {
                    if (item is CategoryListBean) {
                        holder.tagView.text = item.category_name
                        // The horizontal list gets a new layout manager on every bind, and a new
                        // GroupAdapter over a copy of group_list when that list is not null.
                        holder.recyclerView.apply {
                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            item.group_list?.let {
                                adapter = GroupAdapter(it.toMutableList(), item.category_name)
                            }
                        }
                        // Records the tab selection in the activity first, then opens the full
                        // list for this category.
                        holder.moreView.setOnClickListener {
                            notifyActivityTab()
                            MaterialMoreActivity.start(
                                context,
                                parentIndex,
                                item as? CategoryListBean
                            )
                        }
                    }
                }

                is AdViewHolder -> {
                    // The key and position are set before loadAd, which runs again on every
                    // rebind.
                    holder.adView.setAdKey("view_ad_material")
                    holder.adView.setShowPosition(position)
                    holder.adView.loadAd()
                }

                else -> {}
            }
        }
    }

    inner class GroupAdapter(
        datas: MutableList<HotGroupBean>,
        private val categoryName: String?
    ) : ItemListAdapter<SimpleViewHolder, HotGroupBean>(datas) {

        /**
         * Position of the last tapped group, -1 until a tap; it marks the cell to redraw after a
         * download.
         */
        private var selectedPosition = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val itemView = if (parentIndex == 1) {
                inflater.inflate(R.layout.item_paster_group_item, parent, false)
            } else {
                inflater.inflate(R.layout.item_matting_group_item, parent, false)
            }
            return BgViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            val groupListBean = items[position]
            val bgViewHolder = holder as BgViewHolder
            // Only the first picture of a group is shown and used for the click; groups with no
            // pictures get no binding.
            groupListBean.pic_list?.let {
                if (it.isNotEmpty()) {
                    val picListBean = it[0]
                    bgViewHolder.bgView.bindHotPic(picListBean, parentIndex)
                    holder.itemView.setOnClickListener { v: View? ->
                        notifyActivityTab()
                        LibraryLogHolder
                            .logClick(parentIndex, categoryName, picListBean)
                        selectedPosition = position
                        // Page 0 opens the detail screen with mode 0 and page 2 or above with mode
                        // 2. Page 1 takes the sticker path, and only while the fragment is
                        // attached.
                        when (parentIndex) {
                            0 -> PicDetailActivity.startWithCategory(
                                context,
                                groupListBean,
                                0,
                                categoryName
                            )

                            1 -> {
                                if (activity != null) {
                                    loadPicAndOpen(picListBean)
                                }
                            }

                            else -> PicDetailActivity.startWithCategory(
                                context,
                                groupListBean,
                                2,
                                categoryName
                            )
                        }
                    }
                }
            }
        }

        /**
         * Nothing happens when pic_url is null. An empty or null cached path triggers a download
         * through the view model, observed with the fragment's own lifecycle. When the download
         * reports, the tapped cell is redrawn and the picker opens with the new path; a cached
         * path opens it at once.
         */
        private fun loadPicAndOpen(bean: HotPicBean) {
            bean.pic_url?.let { url ->
                val picPath = (AppModuleFactory.getInstance().createInstance<BgImageApi>(BgImageApi::class.java)
                    .getCachedPath(context, 1, url))
                if (TextUtils.isEmpty(picPath)) {
                    viewModel.downloadMaterialImage(url, 1)
                        .observe(this@MaterialLibItemFragment) { path: String? ->
                            notifyItemChanged(selectedPosition)
                            applyPicUrl(path, true)
                        }
                } else {
                    applyPicUrl(picPath, false)
                }
            }
        }

        private fun applyPicUrl(picPath: String?, download: Boolean) {
            // Stored on the fragment because the picker's result callback reads it there.
            this@MaterialLibItemFragment.picUrl = picPath
            launcher?.launch(0)
        }
    }

    /**
     * Row for one category: title, a more button and the nested horizontal list.
     */
    class TagViewHolder(itemView: View) : SimpleViewHolder(itemView) {

        val tagView: TextView = itemView.findViewById(R.id.tv_tag)

        val moreView: ImageView = itemView.findViewById(R.id.iv_more)

        val recyclerView: CustomRecyclerView = itemView.findViewById(R.id.recycler_view)

    }

    class BgViewHolder(itemView: View) : SimpleViewHolder(itemView) {

        val bgView: BgItemView = itemView.findViewById(R.id.bg_item_view)

    }

    class AdViewHolder(itemView: View) : SimpleViewHolder(itemView) {

        val adView: MaterialItemAdView = itemView.findViewById(R.id.material_item_ad_view)

    }

    /**
     * Marks an ad slot in the category list; buildItems always creates it with a null url.
     */
    data class ADItem(val url: String?) : ArtItem

    companion object {
        @JvmStatic
        fun newInstance(type: Int, tab: Int) = MaterialLibItemFragment().apply {
            arguments = bundleOf("index" to type, "parent_index" to tab)
        }

        /**
         * These values match the parentIndex branches: 0 picks matting layouts and 1 picks paster
         * layouts and the sticker flow.
         */
        const val TYPE_MATTING = 0
        const val TYPE_PASTER = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, both indexes stay 0, which makes this the first tab that drives the
        // activity state.
        arguments?.let {
            itemIndex = it.getInt("index")
            parentIndex = it.getInt("parent_index")
        }

        // Activity result launchers must be registered before the fragment is started, hence
        // onCreate. A cancelled pick (null) opens nothing.
        launcher = registerForActivityResult(PhotoPickContract()) { photo ->
            photo?.let {
                context?.let { it1 -> MakePictureActivity.startWithSticker(it1, picUrl, photo.path) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain the recycler_view and smart_refresh ids that the getters look
        // up.
        return inflater.inflate(R.layout.fragment_matting_tag, container, false)
    }

}
