/*
 * Shows a two-page bottom panel for editing the background: page 0 is a background list and page 1
 * is an album folder view, held in a swipe-disabled ViewPager2 with one tab per page. When a child
 * view reports a chosen image path, the panel passes it to both the WatermarkEditor action
 * listener and the optional GridListener. Data errors and successes from the background list
 * switch the multi-state container between its empty and content states on the UI thread. The init
 * block inflates the layout before initView runs, so every findViewById below can resolve against
 * that layout.
 */
package com.bramerel.app.main.image.background

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.base.AppModuleFactory
import app.bgimage.BgImageApi
import app.bgimage.BgImageListener
import app.common.resolveColor
import app.common.resolveDimension
import app.common.SimpleViewHolder
import app.edit.tools.WatermarkEditor
import app.ui.adapter.ItemAdapterFactory
import cm.lib.utils.UtilsLog
import cm.logic.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bramerel.app.R
import com.bramerel.app.bean.WatermarkEntity
import com.bramerel.app.view.CustomTouchLayout
import com.bramerel.app.view.StateTextView
import lib.multistate.page.MultiStateBinder
import lib.multistate.page.MultiStateContainer
import lib.multistate.page.state.ContentStateType
import lib.multistate.page.state.EmptyStateType
import lib.multistate.page.state.LoadingStateType

/**
 * 背景编辑分组界面
 */
class EditGroupGridView(private val activity: Context) : CustomTouchLayout(activity), WatermarkEditor {
    
    /**
     * Set through setActionListener; it stays null until then, and every call on it is skipped.
     */
    private var actionListener: WatermarkEditor.WatermarkActionListener? = null
    
    // presenter用于控制加载状态视图
    private var presenter: MultiStateContainer? = null
    
    // 标记是否已出现过无网络状态
    private var noNetworkShown = false

    /**
     * Every callback has an empty default body, so a subclass overrides only the events it needs.
     */
    abstract class GridListener {
        open fun onPathSelected(path: String?) {}
        open fun onSave() {}
        open fun onClose() {}
    }
    
    var mListener: GridListener? = null

    fun release(){
    }
    
    init {
        View.inflate(activity, R.layout.layout_background_group, this)
        initView()
    }

    private fun initView() {
        // 使用MultiStateBinder绑定加载视图
        val root = findViewById<LinearLayout>(R.id.ll_root)
        // Wraps ll_root so that postNoNetworkHint and postPageShown can later swap it between the
        // empty and content states.
        presenter = MultiStateBinder.bind(root) { m ->
            // 显示加载视图
            m.show(LoadingStateType::class.java)
            
            // 重置BG状态
            AppModuleFactory.getInstance()
                .createInstance(BgImageApi::class.java)
                .resetState()
        }
        
        setView()
        
        // mListener is notified before actionListener, and both calls are null-safe.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener{
             mListener?.onClose()
             actionListener?.onItemClick(this@EditGroupGridView, 1)
        }
        findViewById<ImageView>(R.id.iv_save).setOnClickListener {
            mListener?.onSave()
            actionListener?.onStateChanged2(1)
        }

        // 监听背景加载状态
        if (activity is FragmentActivity) {
            // The listener is registered only when the context is a FragmentActivity, and the
            // activity is passed along with it. For any other context, isLoading is never updated
            // from here.
            AppModuleFactory.getInstance()
                .createInstance(BgImageApi::class.java)
                .addLifecycleListener(
                    object : BgImageListener {
                        override fun onLoadingChanged(loading: Boolean) {
                            isLoading = loading
                        }
                    }, activity
                )
        }
    }

    private fun setView() {
        val ids = activity.resources.getStringArray(R.array.edit_group_bg).toMutableList()
        
        // The adapter is created on first access, which is the replaceItems call below.
        val rvAdapter by lazy {
            // The view type equals the position, so position 0 builds a BgHolder and every other
            // position builds an AlbumFolderHolder.
            ItemAdapterFactory.createSimpleTypeAdapter<GroupItem>(
                itemTypeFun = { position, _ -> position },
                viewHolderCreator = { inflater, parent, viewType ->
                    if (viewType == 0) {
                        val view = inflater.inflate(R.layout.layout_edit_group_item_bg, parent, false)
                        BgHolder(view)
                    } else {
                        val view = inflater.inflate(R.layout.layout_edit_group_item_album, parent, false)
                        AlbumFolderHolder(view)
                    }
                },
                binder = { holder, _, _ ->
                    if (holder is BgHolder) {
                        // A path chosen automatically at random first triggers onTabChanged(1),
                        // then the preview. A manual pick goes straight to onPreview and
                        // onPathSelected.
                        holder.bgView.onImageLoaded = { path, isAutoRandom, resultRawContent ->
                            UtilsLog.logD("treasure_ct", "bgView click getPath:${path}")
                            if (isAutoRandom) {
                                UtilsLog.logW("treasure_ct", "BACKGROUND should Show AD")
                                actionListener?.onTabChanged(1)
                            }
                            actionListener?.onPreview(1, path, null, resultRawContent)
                            mListener?.onPathSelected(path)
                        }
                        // The list's loading flag maps directly to onShow when true and onHide
                        // when false.
                        holder.bgView.onChangeLoadingState = { isLoading ->
                            if (isLoading) {
                                actionListener?.onShow()
                            } else {
                                actionListener?.onHide()
                            }
                        }
                        // Each data error reaches postNoNetworkHint. A Toast appears only on the
                        // second and later errors.
                        holder.bgView.onDataError = {
                            postNoNetworkHint()
                        }
                        holder.bgView.onDataSuccess = {
                            // 数据加载成功，通知页面显示
                            postPageShown()
                        }
                    } else if (holder is AlbumFolderHolder) {
                        // Album picks use onImageReady instead of onPreview and have no
                        // auto-random branch.
                        holder.albumFolderView.onImageLoaded = { path, isAutoRandom ->
                            UtilsLog.logD("treasure_ct", "albumFolderView click getPath:${path}")
                            actionListener?.onImageReady(1, path, null)
                            mListener?.onPathSelected(path)
                        }
                    }
                }
            )
        }

        // Two placeholder items give exactly two pages, matching the two holder types above.
        rvAdapter.replaceItems(arrayListOf(GroupItem(), GroupItem()))
        
        findViewById<ViewPager2>(R.id.view_pager).adapter =
            rvAdapter
        // With swiping off, the page changes only when a tab is selected through the mediator.
        findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tab_layout),
            findViewById<ViewPager2>(R.id.view_pager) ) { tab, position ->
            activity.apply {
                val textView =
                    StateTextView(
                        this,
                        resolveDimension(R.dimen.text_size_unselected, this),
                        resolveDimension(R.dimen.text_size_unselected, this),
                        resolveColor(R.color.colorTextSelected, this),
                        resolveColor(R.color.colorTextUnSelected, this)
                    )

                // The edit_group_bg array needs at least two entries, because positions 0 and 1
                // both index it.
                textView.text = ids.get(position)
                textView.gravity = Gravity.CENTER
                tab.customView = textView
            }

        }.attach()
    }


    // 每个分页对应的占位数据项
    class GroupItem

    /**
     * The bgView id must exist in layout_edit_group_item_bg, or findViewById fails when the holder
     * is created.
     */
    class BgHolder(itemView: View) : SimpleViewHolder(itemView) {
        val bgView: BottomBgListView = itemView.findViewById(R.id.bgView)
    }
    
    class AlbumFolderHolder(itemView: View) : SimpleViewHolder(itemView) {
        val albumFolderView: BottomAlbumFolderView = itemView.findViewById(R.id.album_folder_view)
    }


    /**
     * Delegates to the WatermarkEditor default implementation. The explicit super qualifier picks
     * that interface's body.
     */
    override fun getCurrentObjBitmap(): Bitmap? {
        return super<WatermarkEditor>.getCurrentObjBitmap()
    }

    override fun showWatermark(watermark: WatermarkEntity?) {
        super<WatermarkEditor>.showWatermark(watermark)
    }

    /**
     * The save button is disabled and drawn at half opacity while editing is off, and shown at
     * full opacity while it is on.
     */
    override fun setEditable(isEditable: Boolean) {
        findViewById<ImageView>(R.id.iv_save)?.apply {
            isEnabled = isEditable
        }
        findViewById<ImageView>(R.id.iv_save)?.alpha = if (isEditable) 1.0f  else 0.5f
    }

    override fun reset(){
        // Posting defers the lookup until after pending layout work. If the background page is not
        // bound yet, findViewById returns null and the call is skipped.
        post{
            findViewById<BottomBgListView>(R.id.bgView)?.setAutoRandomWhenLoad(true)
        }
    }
    
    override fun setActionListener(listener: WatermarkEditor.WatermarkActionListener) {
        actionListener = listener
    }

    override fun onWatermarkSelected(watermark: WatermarkEntity?) {
        super<WatermarkEditor>.onWatermarkSelected(watermark)
    }
    
    /**
     * Nothing happens when the context is not an AppCompatActivity. For example, the first error
     * shows only the empty view and sets the flag. Later errors show the empty view plus a Toast,
     * because the flag is never cleared.
     */
    fun postNoNetworkHint() {
        // 确保提示在主线程中显示
        val activity = activity as? AppCompatActivity
        activity?.runOnUiThread {
            // 显示无网络视图
            presenter?.show(EmptyStateType::class.java)
            
            // 之前已出现过无网络状态时，显示 Toast
            if (noNetworkShown) {
                ToastUtils.show(this.activity.getString(R.string.text_no_network))
            }
            
            // 标记已出现过无网络状态
            noNetworkShown = true
        }
    }
    
    /**
     * Like postNoNetworkHint, it does nothing when the context is not an AppCompatActivity.
     */
    fun postPageShown() {
        // 确保在主线程中执行
        val activity = activity as? AppCompatActivity
        activity?.runOnUiThread {
            // 显示内容视图
            presenter?.show(ContentStateType::class.java)
        }
    }

}
