/*
 * Shows picture templates grouped under titles in two horizontal lists and applies the chosen one
 * to the host. Groups come from DailyUpdateViewModel, and updateTabsWithRanges flattens them into
 * one picture list while recording each group's offsets as TitleRange entries for the title list.
 * Selection is held in selectedPosition and titleSelectedPosition, which the adapters read on
 * bind, so it changes only through updateSelected and updateTitleSelected. A tap runs through
 * ItemClickListener to applyMaterial, which resolves a local path, downloading if needed, and
 * reports it through callBack.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import com.bramerel.app.R
import com.bramerel.app.bean.HotGroupBean
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.main.art.MaterialViewModel
import com.bramerel.app.main.fragments.DailyUpdateViewModel
import com.bramerel.app.main.make.CMLinearLayoutManager
import kotlinx.coroutines.launch
import kotlin.random.Random
import lib.multistate.page.MultiStateBinder
import lib.multistate.page.MultiStateContainer
import lib.multistate.page.state.ContentStateType
import lib.multistate.page.state.EmptyStateType
import lib.multistate.page.state.LoadingStateType
import app.edit.tools.VisibilityCallback
import app.ui.binding.MaterialSelectorBinding
import app.stats2.EditorStats
import app.ui.adapter.ItemListAdapter
import app.editor.layer.draw.BitmapProvider
import app.common.HotPicBadgeStore
import app.common.SimpleViewHolder
import app.common.createMediationMgr
import app.common.disableChangeAnimations

class TemplateListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent, then attached in init with addView.
     */
    internal val binding by lazy { MaterialSelectorBinding.inflate(LayoutInflater.from(context)) }
    /**
     * Both view models come from the activity, so the context must be a ComponentActivity when
     * this view is constructed.
     */
    private val viewModel by (context as ComponentActivity).viewModels<DailyUpdateViewModel>()
    private val downloadVM by (context as ComponentActivity).viewModels<MaterialViewModel>()
    /**
     * Adapter position of the highlighted picture; it starts at 0, so the first picture shows as
     * selected until another is picked.
     */
    internal var selectedPosition: Int = 0
        private set
    internal var titleSelectedPosition: Int = 0
        private set
    lateinit var multiStateContainer: MultiStateContainer
    /**
     * Receives the material's local path, whether its badge applies, and the picture.
     */
    var callBack: ((String, Boolean, HotPicBean?) -> Unit)? = null
    private val titleAdapter = TitleAdapter(R.layout.item_ms_title, null, this)
    /**
     * Given a null listener, so rows keep ItemClickListener.
     */
    private val adapterList: ItemListAdapter<SimpleViewHolder, HotPicBean> by lazy {
        TemplateAdapter(
            R.layout.item_media_select,
            null,
            this
        )
    }
    var loadingListener: VisibilityCallback? = null

    private val observerListener = object : SimpleMediationMgrListener() {
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
    }

    /**
     * Null when the context does not implement BitmapProvider, in which case scrollToPic never
     * preselects anything.
     */
    private var hostCallback: BitmapProvider? = context as? BitmapProvider

    init {
        addView(binding.root)
        multiStateContainer = MultiStateBinder.bind(binding.root) {
            observeViewModel()
        }
        // multiStateContainer must be assigned before this call, because its last step,
        // observeViewModel, shows states on it.
        setupRecyclerViews()
    }

    private fun setupRecyclerViews() {
        // Setup Title RecyclerView
        binding.rvTitle.apply {
            layoutManager =
                CMLinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            adapter = titleAdapter
            itemAnimator = null
            setHasFixedSize(true)
        }

        // Setup Material RecyclerView
        binding.rvMaterial.apply {
            layoutManager =
                CMLinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            adapter = adapterList
            disableChangeAnimations()
            setHasFixedSize(true)
            addOnScrollListener(scrollListener)
        }

        binding.tvRandom.setOnClickListener {
            // A tap before any group has loaded does nothing.
            if (titleAdapter.items.isEmpty()) return@setOnClickListener
            val randomTitleIndex = Random.nextInt(titleAdapter.items.size)
            val titleRange = titleAdapter.items[randomTitleIndex]
            // The upper bound is exclusive, so the last picture of a group is never chosen; a
            // group with no pictures (start equal to end) is skipped.
            if (titleRange.start >= titleRange.endInclusive) return@setOnClickListener
            val targetPosition = Random.nextInt(titleRange.start, titleRange.endInclusive)
            binding.rvMaterial.smoothScrollToPosition(targetPosition)
            // Posted so the click comes after the scroll starts; if the target row is not laid out
            // yet, findViewHolderForAdapterPosition returns null and nothing is clicked.
            binding.rvMaterial.post {
                binding.rvMaterial.findViewHolderForAdapterPosition(targetPosition)
                    ?.itemView?.performClick()
            }
        }
        observeViewModel()
    }

    /**
     * Both positions are notified before the new one is stored; the rebinds run later during
     * layout, so both rows read the updated value. For example, moving from 2 to 5 redraws 2 as
     * unselected and 5 as selected.
     */
    internal fun updateSelected(newPosition: Int) {
        adapterList.notifyItemChanged(newPosition)
        adapterList.notifyItemChanged(
            selectedPosition
        )
        selectedPosition = newPosition
    }

    internal fun updateTitleSelected(newPosition: Int) {
        titleAdapter.notifyItemChanged(newPosition)
        titleAdapter.notifyItemChanged(
            titleSelectedPosition
        )
        titleSelectedPosition = newPosition
    }

    /**
     * A null emission shows the empty state.
     */
    private fun observeViewModel() {
        // Loading shows first and is replaced by content or empty once data arrives.
        multiStateContainer.show(LoadingStateType::class.java)

        if (context is ComponentActivity) {
            viewModel.fetchAllDailyUpdate().observe(context as ComponentActivity) { data ->
                data?.let {
                    multiStateContainer.show(ContentStateType::class.java)
                    updateTabsWithRanges(data.group_list)
                } ?: multiStateContainer.show(EmptyStateType::class.java)
            }
        }
    }

    /**
     * Appends rather than replaces, because offsets start after the items already in both
     * adapters. For example, starting empty, groups of 3 and 2 pictures give ranges (0, 3) and (3,
     * 5), title indexes 0 and 1, and five pictures.
     */
    private fun updateTabsWithRanges(list: List<HotGroupBean>?) {
        val the_list: ArrayList<TitleRange> = ArrayList()
        val picList: ArrayList<HotPicBean> = ArrayList()
        list?.forEach {
            // A group with a null pic_list still gets a title, with start equal to end.
            val pic_list = it.pic_list ?: ArrayList()
            val start = adapterList.items.size + picList.size
            val end = start + pic_list.size
            val titleIndex = titleAdapter.items.size + the_list.size
            the_list.add(TitleRange(it.title, start, end))
            // The stored group index lets ItemClickListener and scrollToPic highlight the matching
            // title.
            pic_list.forEachIndexed { i, b ->
                b.titleIndex = titleIndex
                scrollToPic(i + start, b)
            }
            picList.addAll(pic_list)
        }
        // Both adapters are filled here, before the blocks posted by scrollToPic run, so those
        // positions exist by then.
        titleAdapter.addItems(the_list)
        adapterList.addItems(picList)
    }

    // Selects and scrolls to the item matching the host's current picture.
    private fun scrollToPic(i: Int, b: HotPicBean) {
        val currentImageInfo = hostCallback?.currentPic()
        EditorStats.instance.trackPic(currentImageInfo)
        if (currentImageInfo != null && currentImageInfo.pic_id == b.pic_id) {
            // Posted because the picture is not yet in adapterList; the nested post delays the
            // title update until after the scroll has begun.
            binding.rvMaterial.post {
                updateSelected(i)
                binding.rvMaterial.smoothScrollToPosition(i)
                binding.rvMaterial.post {
                    updateTitleSelected(b.titleIndex)
                }
            }
        }
    }

    // Uses an already downloaded material if present, otherwise downloads it while showing loading.
    internal fun applyMaterial(item: HotPicBean) {
        item.pic_url?.let { url ->
            (context as FragmentActivity).lifecycleScope.launch {
                // Runs in the activity's lifecycleScope; a non-null path is used directly without
                // downloading.
                downloadVM.getMaterialDir(context, url)?.let { path ->
                    callBack?.invoke(path, shouldShowBadge(item), item)
                    if (shouldShowBadge(item)) {
                        registerObserver()
                    }
                } ?: run {
                    // Downloads only when the context is a ComponentActivity, which is the
                    // lifecycle owner for observing the result.
                    if (context is ComponentActivity) {
                        val activity = context as ComponentActivity
                        val model = downloadVM
                        loadingListener?.onShow()
                        // A null path only hides the loading indicator.
                        model.downloadMaterial(context, url).observe(activity) { path ->
                            loadingListener?.onHide()
                            if (path != null) {
                                callBack?.invoke(path, shouldShowBadge(item), item)
                                if (shouldShowBadge(item)) {
                                    registerObserver()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun onRefresh() {
    }

    private var scrollLocked = false
    fun lockScroll() {
        scrollLocked = true
    }

    /**
     * A badge applies when the picture is marked for one and HotPicBadgeStore has no file for its
     * pic_id.
     */
    internal fun shouldShowBadge(item: HotPicBean): Boolean =
        item.showBadge() && !HotPicBadgeStore.hasPicFile(item.pic_id)

    private var observing = false

    /**
     * Called each time a badged material is applied; with an AppCompatActivity the listener is
     * added together with that activity.
     */
    private fun registerObserver() {
        observing = false
        if (context is AppCompatActivity) {
            createMediationMgr().addListener(context as AppCompatActivity, observerListener)
        } else {
            createMediationMgr().addListener(observerListener)
        }
    }

    /**
     * Removing the listener first stops the mediation manager from calling observerListener after
     * this view leaves the window.
     */
    override fun onDetachedFromWindow() {
        createMediationMgr().removeListener(observerListener)
        super.onDetachedFromWindow()
    }

    /**
     * One group's span in the flat picture list, where start is its first index and endInclusive
     * equals start plus the group size.
     */
    data class TitleRange(val title: String, val start: Int, val endInclusive: Int)
}
