/*
 * Shows locally saved pictures from the app database in a two-column staggered grid and logs each
 * grid child once when it becomes visible during scrolling. Tapping a picture chains two activity
 * results: pick a photo, clip a body from that photo, then open the picture maker with the tapped
 * item's local path and the clip result. Both launchers are registered once in onCreate and
 * forward results to two callback fields, which startMakePicture replaces before each launch.
 * Visibility reporting and onCreate share reportedFlags, keyed by child index.
 */
package com.bramerel.app.main.setting

import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.get
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cm.lib.utils.UtilsSize
import cm.lib.utils.navigationActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.local.AppDatabase
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.make.MakePictureActivity
import app.common.ImageLoader
import app.common.PuzzleThemeProvider
import app.common.SimpleViewHolder
import app.common.StatusBarUtils
import app.common.clipToRoundRect
import app.common.setVisibleIf
import app.editor.layer.ClipHumanBodyContract
import app.editor.picker.PhotoPickContract
import app.stats2.MeLog
import app.ui.adapter.ItemListAdapter
import app.photo.core.databinding.ItemHotPicBinding
import app.photo.core.databinding.ActivityMineBinding
import kotlin.random.Random
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class MineActivity : BaseActivity(R.layout.activity_mine) {

    private val binding: ActivityMineBinding by lazy { ActivityMineBinding.inflate(layoutInflater) }
    private val adapter by lazy { HotPicAdapter() }
    /**
     * Both callbacks start as no-ops, so a result that arrives before any picture is tapped is
     * ignored.
     */
    private var callbackSelectPhotoResult: ((Photo?)->Unit) =  { }
    private var callClipPhotoResult: ((PortraitInfo?)->Unit) = { }
    /**
     * Marks child indexes already logged by reportVisibleItems, so each index is logged only once
     * until onCreate clears it.
     */
    private val reportedFlags = SparseArray<Boolean>(20)
    lateinit var selectSinglePhotoLauncher: ActivityResultLauncher<Int?>
    private lateinit var clipPhotoLauncher: ActivityResultLauncher<String>

    override fun onAdCompleted() {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置状态栏文字颜色为深色，布局延伸到状态栏下方
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(binding.root)
        // Launchers must be registered here, before the activity reaches STARTED, because
        // registerForActivityResult throws if it is called later.
        registerLaunchers()

        // The guest number is drawn from 536870911 up to, but not including, 536870911 + 32767.
        binding.guestName.text = getString(
            R.string.guest_name,
            Random.nextInt(536870911, 536870911 + Short.MAX_VALUE)
        )
        (binding.titleBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            StatusBarUtils.getStatusBarHeight(this)
        bindClickListeners()
        reportedFlags.clear()
        initRecycler()
        loadLocalPic()
        binding.topImage.setImageResource(PuzzleThemeProvider.getTopImageRes())
        binding.bottomImage.setImageResource(PuzzleThemeProvider.getBottomImageRes())
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            MeLog.logSetting()
            navigationActivity("/app/SettingActivity")
        }
    }

    inner class HotPicAdapter : ItemListAdapter<HotPicViewHolder, HotPicBean>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotPicViewHolder {
            val binding = ItemHotPicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HotPicViewHolder(binding)
        }

        override fun onBindViewHolder(holder: HotPicViewHolder, position: Int) {
            val item = items[position]
            val binding = holder.binding
            // Badge and newest tag are hidden on every bind, so a recycled holder never keeps them
            // from an earlier item.
            binding.imageBadge.setVisibleIf(false)
            binding.imageTagNewest.setVisibleIf(false)
            binding.imageContent.ratio = item.ratio
            binding.imageContent.clipToRoundRect(6)
            ImageLoader.loadWithPlaceholder(binding.imageContent, item.imageUrl)
            holder.itemView.setOnClickListener {
                MeLog.logPicClick(item)
                // An item without a local path is still logged as clicked, but nothing opens.
                item.localUrlPath?.let { path ->
                    startMakePicture(path)
                }
            }
        }
    }

    class HotPicViewHolder(val binding: ItemHotPicBinding) : SimpleViewHolder(binding.root)


    /**
     * The callbacks are set before the picker launches so the results reach this tap's closures.
     * For example, tapping an item with path p opens the picker; a chosen photo's path goes to the
     * clip launcher, and a non-null clip result opens MakePictureActivity with p. A null result at
     * either step ends the chain.
     */
    private fun startMakePicture(materialPath: String) {
        callClipPhotoResult = {
            if (it != null) {
                MakePictureActivity.start(this, materialPath, it)
            }
        }
        callbackSelectPhotoResult = {
            if (it!=null) {
                clipPhotoLauncher.launch(it.path)
            }
        }
        selectSinglePhotoLauncher.launch(0)
    }

    /**
     * Stores the view's window y coordinate in its tag and returns whether any part of the view is
     * visible on screen, according to getLocalVisibleRect.
     */
    private fun isViewVisible(view: View, positionOffset: Int): Boolean {
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        val screenWidth = size.x
        val screenHeight = size.y
        val rect = Rect(0, 0, screenWidth, screenHeight)
        val position = IntArray(2)
        position[1] = position[1] + UtilsSize.dpToPx(this, positionOffset)
        view.getLocationInWindow(position)
        view.tag = position[1]
        return view.getLocalVisibleRect(rect)
    }

    private fun initRecycler() {
        binding.viewRecycler.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.viewRecycler.adapter = adapter
        // The listener is set on the enclosing NestedScrollView because the grid scrolls inside
        // it.
        findViewById<NestedScrollView>(R.id.nested_scroll_view)
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                reportVisibleItems()
            })
    }

    private fun loadLocalPic() {
        lifecycleScope.launch {
            // The database query runs off the main thread; null rows and rows without a picBean
            // are dropped.
            val localPics = withContext(Dispatchers.Default) {
                AppDatabase.getDatabase().getPicDao().localPics?.mapNotNull { it.picBean }
            }
            adapter.replaceItems(localPics?.toMutableList() ?: arrayListOf())
            binding.viewNone.setVisibleIf(localPics.isNullOrEmpty())
            // Posting defers the visibility check until the grid has laid out the new children.
            binding.viewRecycler.post {
                reportVisibleItems()
            }
            // A null list or a size of 0 gives an empty string, which hides the counter; 5 items
            // show "5".
            val countText = localPics?.size?.let { if (it == 0) "" else it.toString() }.orEmpty()
            binding.textTemplateNum.text = countText
            binding.textTemplateNum.setVisibleIf(countText.isNotBlank())
        }
    }

    // Reports each visible item once
    private fun reportVisibleItems(){
        // Only laid-out children are counted, and child index i is logged with adapter.items[i].
        val count = binding.viewRecycler.childCount
        if (count > 0) {
            for (index in 0 until count) {
                if (reportedFlags.get(index) != true && isViewVisible(binding.viewRecycler[index],0)){
                    reportedFlags.put(index, true)
                    MeLog.logPicShow(adapter.items[index])
                }

            }
        }
    }


    /**
     * Each launcher invokes whatever its callback field holds when the result arrives, not the
     * value it held at registration.
     */
    private fun registerLaunchers() {
        selectSinglePhotoLauncher =
                registerForActivityResult(PhotoPickContract(), {
                    callbackSelectPhotoResult.invoke(it)
                })
        clipPhotoLauncher =
                registerForActivityResult(ClipHumanBodyContract(), {
                    callClipPhotoResult.invoke(it)
                })
    }
}
