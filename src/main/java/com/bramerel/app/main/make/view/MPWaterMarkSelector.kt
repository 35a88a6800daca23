/*
 * Shows a two-row watermark picker: a row of group titles above a row of watermark entries, and it
 * reports the user's choices to a WatermarkEditor action listener. initData loads three categories
 * of entries in the background, and onDataLoaded then fills both lists and attaches a
 * ChildScrollSync. That ChildScrollSync keeps the highlighted group and the scroll position of the
 * entry list in step. Taps on entries are routed by holder type to handlers that all end in
 * selectWatermark, which also keeps the previous pick so that cancel can restore it. Confirm
 * applies the pick directly, or only after a rewarded ad when the ad flag is set, and then saves
 * the entry list.
 */
package com.bramerel.app.main.make.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.BitmapUtils
import app.common.ImageLoader
import app.common.SimpleViewHolder
import app.common.getStringById
import app.common.loadString
import app.common.setVisibleIf
import app.common.getColorById
import cm.lib.utils.useMediationMgr
import app.edit.tools.ResultCallback
import app.edit.tools.WatermarkEditor
import app.watermark.WatermarkRepository
import app.ui.adapter.ItemAdapterFactory
import app.ui.adapter.ItemListAdapter
import app.ui.adapter.OnItemClickListener
import app.editor.layer.TextItem
import app.editor.layer.draw.ChildScrollSync
import app.editor.layer.draw.IndexRetriever
import app.watermark.holder.FrameTextHolder
import app.watermark.holder.ImageWatermarkHolder
import app.watermark.holder.LinearTextHolder
import app.watermark.holder.OfficialImageHolder
import app.watermark.holder.TextWatermarkHolder
import app.watermark.holder.WatermarkViewHolder
import cm.lib.utils.UtilsFile
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.bramerel.app.R
import com.bramerel.app.bean.WatermarkEntity

class MPWaterMarkSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), WatermarkEditor {

    companion object {
        /**
         * Width and height bound passed to BitmapUtils.decodeBitmap for every bitmap loaded from a
         * path in this view.
         */
        private const val BITMAP_SIZE = 300
    }

    /**
     * Binds each group title to a TextView and colours the row whose position equals
     * selector.selectedGroup; it reads the enclosing view's private fields directly.
     */
    class GroupAdapter(
        private val layoutRes: Int,
        private val listener: OnItemClickListener<String>?,
        private val selector: MPWaterMarkSelector
    ) : ItemListAdapter<SimpleViewHolder, String>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            // The holder is built through SimpleViewHolder's View constructor, so layoutRes must
            // inflate to a TextView for the cast in onBindViewHolder to succeed.
            return SimpleViewHolder::class.java.getDeclaredConstructor(View::class.java).newInstance(view)
        }

        override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).apply {
                text = item
                setTextColor(if (position == selector.selectedGroup) selector.colorTitleSelect else selector.colorTitleUnSelect)
            }
            // A view keeps a single click listener, so the group-selection listener set here stays
            // only while listener is null, as it is when init builds this adapter.
            holder.itemView.setOnClickListener(GroupClickListener(selector, position))
            if (null != listener) {
                holder.itemView.setOnClickListener(GroupItemClickListener(listener, position, this))
            }
        }

        class GroupItemClickListener(
            private val listener: OnItemClickListener<String>,
            private val position: Int,
            private val group: GroupAdapter
        ) : View.OnClickListener {

            override fun onClick(view: View) {
                // The title is read from group.items at click time, using the position captured at
                // bind time.
                listener.onItemClick(position, view, group.items[position])
            }
        }
    }

    /**
     * Highlights the tapped group and scrolls the entry list to that group's first item;
     * pageScroller stays null until data has loaded, so earlier taps only change the highlight.
     */
    class GroupClickListener(private val selector: MPWaterMarkSelector, private val index: Int) : View.OnClickListener {

        override fun onClick(view: View) {
            selector.setGroupSelect(index)
            selector.pageScroller?.scrollToIndex(index)
        }
    }

    /**
     * A title's position in this list is the group index, which the IndexRetriever in initView
     * maps to and from entity.category.
     */
    private val listGroup by lazy {
        mutableListOf(loadString(R.string.wm_character), loadString(R.string.wm_official), loadString(R.string.wm_your_name))
    }
    /**
     * Number of entries per category, keyed by category; initData fills it, addWatermark
     * increments key 0 and toPosition sums it to find where a group starts.
     */
    private val sparseArrayGroupItemCount: SparseArray<Int> = SparseArray()
    private val groupAdapter: GroupAdapter
    val adapterWatermark: ItemListAdapter<WatermarkViewHolder, WatermarkEntity>
    /**
     * Checked flags keyed by entity name, so entries that share a name share a flag; a missing key
     * means the caller's default, and uncheckWatermark stores false.
     */
    private val checkedStates = mutableMapOf<String, Boolean>()
    private var actionListener: WatermarkEditor.WatermarkActionListener? = null
    private var watermarkList: MutableList<WatermarkEntity>? = null
    private var pageScroller: ChildScrollSync? = null
    /**
     * Index of the highlighted group title.
     */
    private var selectedGroup: Int = 0
    private var selectedWatermark: WatermarkEntity? = null
    /**
     * Holds only one step of history: each selectWatermark overwrites it with the pick that was
     * current before.
     */
    private var previousWatermark: WatermarkEntity? = null
    /**
     * Drives the video-ad icon and decides whether confirm goes through an ad; adRewarded is set
     * by onAdReward and read in onAdClosed.
     */
    private var adEnabled: Boolean = false
    private var adRewarded: Boolean = false

    private val colorTitleSelect by lazy { getColorById(R.color.colorTitleSelect) }
    private val colorTitleUnSelect by lazy { getColorById(R.color.colorTitleUnSelect) }

    override fun setActionListener(listener: WatermarkEditor.WatermarkActionListener) {
        actionListener = listener
    }

    /**
     * Nothing happens unless actionListener is also a ResultCallback. Category 0 asks it for a
     * photo, category 2 asks for text seeded with the current name in white with colour editing
     * off, and any other category is ignored.
     */
    fun onEditWatermark(entity: WatermarkEntity?) {
        entity ?: return
        when (entity.category) {
            0 -> {
                (actionListener as? ResultCallback)?.setSinglePhotoCallback { photo ->
                    photo?.let {
                        // The bitmap is decoded only when the photo has a path; with a null path
                        // the entity's path becomes null and its old bitmap is kept.
                        entity.path = it.path?.also { path -> entity.bitmap = loadBitmap(path) }
                        entity.name = UtilsFile.getName(entity.path)
                        BitmapUtils.checkBitmap(entity.bitmap)
                        adapterWatermark.notifyDataSetChanged()
                        selectWatermark(entity)
                    }
                }
            }

            2 -> {
                // Without a ComponentActivity context the text edit is not started at all.
                val activity = (context as? ComponentActivity) ?: return
                val defText = TextItem(entity.name, Color.WHITE, false).apply {
                    this.colorEnable = false
                }
                (actionListener as? ResultCallback)?.setTextCallback(defText) { textItem: TextItem? ->
                    textItem?.let { e ->
                        entity.name = e.content ?: "你的名字"
                        // When the returned content is null, the fixed default name above is
                        // stored instead, and the text is then rendered to a bitmap before it is
                        // selected.
                        adapterWatermark.notifyDataSetChanged()
                        createAndPreviewWatermark(entity)
                    }
                }
            }
        }
    }

    override fun showWatermark(entity: WatermarkEntity?) {
        scrollToWatermark(entity)
    }

    fun release() {
    }

    /**
     * Does nothing unless the context is a FragmentActivity, leaving both lists empty and
     * pageScroller null. Indices run across categories 2, 1, 0 in load order; with 3, 4 and 5
     * entries, category 2 gets indices 0–2, category 1 gets 3–6 and category 0 gets 7–11.
     */
    private fun initData() {
        if (context !is FragmentActivity) return
        val activity = context as FragmentActivity
        // The block runs when the LiveData becomes active under the activity's lifecycle, and the
        // result reaches onDataLoaded on the main thread.
        liveData {
            val load = mutableListOf<WatermarkEntity>()
            load.addAll(WatermarkRepository.getWatermarks(context, 2).also { list ->
                list.indices.forEach { index -> list[index].index = index }
                sparseArrayGroupItemCount.put(2, list.size)
            })
            load.addAll(WatermarkRepository.getWatermarks(context, 1).also { list ->
                list.indices.forEach { index -> list[index].index = load.size + index }
                sparseArrayGroupItemCount.put(1, list.size)
            })
            load.addAll(WatermarkRepository.getWatermarks(context, 0).also { list ->
                list.indices.forEach { index -> list[index].index = load.size + index }
                sparseArrayGroupItemCount.put(0, list.size)
            })
            // The final order comes from WatermarkEntity's natural ordering, not from the load
            // order.
            load.sort()
            emit(load)
        }.observe(activity) { load ->
            onDataLoaded(load)
        }
    }

    private fun onDataLoaded(load: MutableList<WatermarkEntity>) {
        this.watermarkList = load
        initView()
    }

    private fun initView() {
        initGroupList()
        initWatermarkList()
        // Links the entry list to the groups: toIndex turns a position into a group via its
        // category, toPosition turns a group into its first position, and the trailing lambda
        // highlights the group as the list scrolls.
        pageScroller = ChildScrollSync(findViewById<RecyclerView>(R.id.rvWaterMark), object : IndexRetriever {

            override fun toIndex(itemPosition: Int): Int {
                // Positions that fail this range check map to group 0.
                if (itemPosition >= 0 && itemPosition < adapterWatermark.items.lastIndex) {
                    return adapterWatermark.items[itemPosition].category
                }
                return 0
            }

            // Sums the counts of the groups below index; with counts {0:2, 1:5, 2:3}, index 2
            // gives 2 + 5 = 7 and index 0 gives 0.
            override fun toPosition(index: Int): Int {
                return if (index > 0) {
                    var res = 0
                    // [0 - index)
                    var tmp = 0
                    while (tmp < index) {
                        res += sparseArrayGroupItemCount[tmp]
                        tmp++
                    }
                    res
                } else {
                    0
                }
            }
        }) { index ->
            this.setGroupSelect(index)
        }.apply { attach() }
    }

    /**
     * Asks for a photo and builds a category-0 entry named after the file. It is inserted at
     * position 0, the ad icon is turned on, and the list scrolls back to the entry.
     */
    private fun addWatermark() {
        (actionListener as? ResultCallback)?.setSinglePhotoCallback { photo ->
            photo?.let {
                val entity = WatermarkEntity(name = UtilsFile.getName(it.path) ?: "empty.jpg", category = 0).apply {
                    this.path = it.path?.also { path -> this.bitmap = loadBitmap(path) }
                    watermarkList?.let { entities -> this.index = entities.size }
                }
                adapterWatermark.items.add(0, entity)
                // Keeps the category-0 count matching the inserted row so that toPosition offsets
                // stay right.
                sparseArrayGroupItemCount.put(0, sparseArrayGroupItemCount[0] + 1)
                adapterWatermark.notifyItemInserted(0)
                setAdEnable(true)
                selectWatermark(entity)
                pageScroller?.smoothScrollToPosition(0)
            }
        }
    }

    private fun loadBitmap(path: String): Bitmap? {
        return BitmapUtils.decodeBitmap(path, BITMAP_SIZE, BITMAP_SIZE)
    }

    /**
     * A null entity is never checked; an unknown name falls back to default.
     */
    private fun isWatermarkChecked(entity: WatermarkEntity?, default: Boolean): Boolean {
        entity ?: return false
        return checkedStates[entity.name] ?: default
    }

    /**
     * A null entity scrolls to position 0; an entity not in the list yields indexOf's -1.
     */
    private fun scrollToWatermark(entity: WatermarkEntity?) {
        val position = if (entity == null) 0 else {
            adapterWatermark.items.indexOf(entity)
        }
        pageScroller?.smoothScrollToPosition(position)
    }

    /**
     * The callback is set before setWatermark so the rendered bitmap is stored and selected when
     * ready; nothing happens if the listener or its creator view is null.
     */
    private fun createAndPreviewWatermark(entity: WatermarkEntity) {
        actionListener?.getCreatorView()?.let { creatorView ->
            creatorView.callback = { bitmap ->
                entity.bitmap = bitmap
                selectWatermark(entity)
            }
            creatorView.setWatermark(entity.viewType, entity.name)
        }
    }

    private fun initGroupList() {
        groupAdapter.replaceItems(listGroup)
        findViewById<RecyclerView>(R.id.rvGroup).adapter = groupAdapter
        findViewById<RecyclerView>(R.id.rvGroup).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    private fun initWatermarkList() {
        watermarkList?.let {
            adapterWatermark.replaceItems(it)
        }
        findViewById<RecyclerView>(R.id.rvWaterMark).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvWaterMark).adapter = adapterWatermark
    }

    /**
     * The listener hears of the entity first; only then does the selection shift into
     * previousWatermark, and a full refresh updates every row's isSelected.
     */
    private fun selectWatermark(entity: WatermarkEntity) {
        actionListener?.onWatermarkEdited(entity)
        previousWatermark = selectedWatermark
        selectedWatermark = entity
        adapterWatermark.notifyDataSetChanged()
    }

    /**
     * Marks the entry by name as unchecked, so later taps on it default to no ad, and hides the ad
     * icon now.
     */
    private fun uncheckWatermark(entity: WatermarkEntity?) {
        entity?.let {
            checkedStates[it.name] = false
        }
        setAdEnable(false)
    }

    /**
     * Restores the previous highlight in the list only; the listener receives code 7 through
     * onItemClick, not the restored entity.
     */
    private fun onCancelClick(view: View) {
        selectedWatermark = previousWatermark
        adapterWatermark.notifyDataSetChanged()
        actionListener?.onItemClick(this, 7)
    }

    /**
     * The watermark is applied through onStateChanged2(7) either right away, when no ad is needed
     * or none can be shown, or when the ad closes after a reward. The ad slot is re-requested
     * afterwards, and the list is saved either way.
     */
    private fun onConfirmClick(context: Context, view: View) {
        // A locked watermark is applied after a rewarded ad, or directly if no ad can be shown
        if (adEnabled) {
            adRewarded = false
            useMediationMgr {
                // The context is assumed to be an Activity here and a FragmentActivity below; a
                // different context fails these casts.
                if (showAdPage(context as Activity, "page_ad_customize", "make_pic")) {
                    addLifecycleListener(object : SimpleMediationMgrListener() {
                        override fun onAdClosed(iMediationConfig: IMediationConfig, o: Any?) {
                            super.onAdClosed(iMediationConfig, o)
                            // Both the reward flag and the ad key must match, so closing the ad
                            // early or an unrelated ad does not apply the watermark.
                            if (adRewarded && "page_ad_customize" == iMediationConfig.adKey) {
                                actionListener?.onStateChanged2(7)
                                uncheckWatermark(selectedWatermark)
                            }
                        }

                        override fun onAdReward(iMediationConfig: IMediationConfig, o: Any?) {
                            super.onAdReward(iMediationConfig, o)
                            if ("page_ad_customize" == iMediationConfig.adKey) {
                                adRewarded = true
                            }
                        }
                    }, context as FragmentActivity)
                } else {
                    actionListener?.onStateChanged2(7)
                    uncheckWatermark(selectedWatermark)
                }
                requestAdAsync("page_ad_customize", "watermark_save1")
            }
        } else {
            actionListener?.onStateChanged2(7)
        }
        // Saving runs at once and does not wait for any ad outcome.
        WatermarkRepository.saveWatermarks(context, adapterWatermark.items)
    }

    /**
     * Refreshes only the old and new title rows; the same index is ignored.
     */
    private fun setGroupSelect(index: Int) {
        if (selectedGroup == index) return
        val old = selectedGroup
        selectedGroup = index
        groupAdapter.notifyItemChanged(old)
        groupAdapter.notifyItemChanged(selectedGroup)
    }

    /**
     * The icon's visibility always follows the flag.
     */
    private fun setAdEnable(b: Boolean) {
        adEnabled = b
        findViewById<ImageView>(R.id.imageVideoAd).setVisibleIf(adEnabled)
    }

    /**
     * Official entries never need an ad.
     */
    private fun onSelectClick(entity: WatermarkEntity, view: View) {
        setAdEnable(false)
        selectWatermark(entity)
    }

    /**
     * The "add" entry opens the photo picker instead of being selected; other image entries get
     * their bitmap decoded on first tap, and the ad flag comes from their checked state, which
     * defaults to true.
     */
    private fun onWatermarkClick(entity: WatermarkEntity, view: View) {
        when (entity.name) {
            "add" -> {
                addWatermark()
            }

            "none" -> {
                setAdEnable(isWatermarkChecked(entity, default = true))
                selectWatermark(entity)
            }

            else -> {
                if (null == entity.bitmap) {
                    entity.bitmap = BitmapUtils.decodeBitmap(entity.path, BITMAP_SIZE, BITMAP_SIZE)
                }
                setAdEnable(isWatermarkChecked(entity, default = true))
                selectWatermark(entity)
            }
        }
    }

    /**
     * Only viewType 0 text entries can need an ad. The entry whose name equals the wm_your_name
     * string goes to text editing; others are rendered when they have no bitmap yet, and selected
     * otherwise.
     */
    private fun onEditClick(entity: WatermarkEntity, view: View) {
        if (entity.viewType == 0) {
            setAdEnable(isWatermarkChecked(entity, default = true))
        } else {
            setAdEnable(false)
        }
        if (getStringById(R.string.wm_your_name) == entity.name) {
            onEditWatermark(entity)
            return
        }
        if (null == entity.bitmap) {
            createAndPreviewWatermark(entity)
        } else {
            selectWatermark(entity)
        }
    }

    init {
        // Inflated first because every findViewById in this class reads views from this layout.
        FrameLayout.inflate(context, R.layout.view_watermark_selector, this)
        val adapter = GroupAdapter(R.layout.item_wm_group, null, this)
        groupAdapter = adapter

        // Category 0 maps to type 4 and category 2 to types 0–2 by viewType; category 1 (type 3)
        // and unknown categories (-1) both fall to OfficialImageHolder below.
        adapterWatermark = ItemAdapterFactory.createMultiTypeAdapter({ position, entity: WatermarkEntity ->
            when (entity.category) {
                0 -> 4
                1 -> 3
                2 -> {
                    when (entity.viewType) {
                        0 -> 0
                        1 -> 1
                        else -> 2
                    }
                }

                else -> -1
            }
        }, { layoutInflater: LayoutInflater, viewGroup: ViewGroup, i: Int ->
            when (i) {
                0 -> TextWatermarkHolder.create(layoutInflater, viewGroup)
                1 -> LinearTextHolder.create(layoutInflater, viewGroup)
                2 -> FrameTextHolder.create(layoutInflater, viewGroup)
                4 -> ImageWatermarkHolder.create(layoutInflater, viewGroup)
                else -> OfficialImageHolder.create(layoutInflater, viewGroup)
            }
        }, { _: ItemListAdapter<WatermarkViewHolder, WatermarkEntity>, holder: WatermarkViewHolder, entity: WatermarkEntity, index: Int ->
            holder.bindWatermark(entity)
            // Highlights the row whose entity equals the current selection.
            holder.itemView.isSelected = entity == selectedWatermark
            // Click handling follows the holder type: official entries are selected as-is, image
            // entries go through onWatermarkClick and text entries through onEditClick.
            when (holder) {
                is OfficialImageHolder -> {
                    holder.itemView.setOnClickListener { view ->
                        onSelectClick(entity, view)
                    }
                }

                is ImageWatermarkHolder -> {
                    entity.path?.let { path ->
                        ImageLoader.loadWithPlaceholder(holder.contentView, path)
                    }
                    holder.itemView.setOnClickListener { view ->
                        onWatermarkClick(entity, view)
                    }
                }

                else -> holder.itemView.setOnClickListener { view ->
                    onEditClick(entity, view)
                }
            }
        })

        // Runs after both adapters exist, since onDataLoaded fills them.
        initData()

        // Cancel and confirm live in the inflated layout, so they can only be wired after the
        // inflate above.
        findViewById<ImageView>(R.id.imageCancel).setOnClickListener(::onCancelClick)
        findViewById<ImageView>(R.id.imageConfirm).setOnClickListener {
            onConfirmClick(context, it)
        }
    }
}
