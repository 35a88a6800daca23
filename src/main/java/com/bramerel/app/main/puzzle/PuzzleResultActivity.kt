/*
 * Shows a finished picture with save and share actions above an endless two-column grid of
 * recommended pictures. onCreate reads the image paths from the intent and sets the save state,
 * then builds the grid. The grid's adapter keeps a single header item at index 0, followed by
 * pictures fetched through the view model. Saving without the watermark first tries to show an ad;
 * the file copy runs at once if no ad shows, or after the ad closes with a reward granted. A
 * successful copy sets the shared saved flag and savedPath and rebinds the header, which then
 * hides the save buttons and shares the copied file.
 */
package com.bramerel.app.main.puzzle

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ad.config.AdRequestListener
import app.album.picker.ImageSaver
import app.base.AppModuleFactory
import app.common.BitmapUtils
import app.common.FileUtils
import app.common.ImageLoader
import app.common.SimpleViewHolder
import cm.lib.utils.useMediationMgr
import app.common.clipToPill
import app.common.clipToRoundRect
import app.common.createMediationMgr
import app.common.setFullSpan2
import app.common.setVisibleIf
import app.share.ShareMgr
import app.stats2.PictureResultLog
import app.ui.adapter.ItemListAdapter
import app.ui.binding.ResultLayoutBinding
import cm.lib.utils.UtilsSize
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.bramerel.app.R
import com.bramerel.app.bean.ArtItem
import com.bramerel.app.bean.HotGroupBean
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.main.art.MaterialActivity
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.fragments.HotRecommendViewModel
import com.bramerel.app.main.image.EditImageActivity
import com.bramerel.app.main.make.MakePictureActivity
import com.bramerel.app.main.picdetail.PicDetailActivity
import com.bramerel.app.main.pictake.PhotoShowActivity
import com.bramerel.app.view.CustomRatioImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.File
import kotlin.math.min
import com.bumptech.glide.Glide
import toast.safe.compat.util.ToastCompat

class PuzzleResultActivity : BaseActivity(), View.OnClickListener, AdRequestListener {

    /**
     * Scoped with viewModels(); requestHotList calls fetchHotRecommend on it and observes the
     * returned data.
     */
    private val viewModel: HotRecommendViewModel by viewModels()
    /**
     * Lazy so the adapter, an inner class that needs this activity, is built on first use in
     * initRecyclerView or handleSavedFile.
     */
    private val adapter by lazy { ResultAdapter() }
    /**
     * Lazy inflation; the first access, in onCreate's setContentView, creates the view tree that
     * the later findViewById calls search.
     */
    private val binding by lazy { ResultLayoutBinding.inflate(layoutInflater) }


    /**
     * Header row model; path is the no-watermark image to preview, null until initRecyclerView
     * swaps in the real one through setHeader.
     */
    data class HeaderItem(var path: String?) : ArtItem

    /**
     * The items list begins with the header at index 0, which prependHotPics and setHeader rely
     * on.
     */
    inner class ResultAdapter : ItemListAdapter<SimpleViewHolder, ArtItem>() {

        init {
            // Placeholder header, so index 0 exists before any data arrives and insertions at
            // index 1 are valid.
            items.add(0, HeaderItem(null))
        }

        override fun onViewAttachedToWindow(holder: SimpleViewHolder) {
            super.onViewAttachedToWindow(holder)
            // Called for every attached holder, passing true only for the header holder and false
            // for the picture tiles.
            holder.itemView.setFullSpan2(holder is HeaderViewHolder)
        }

        /**
         * View types come from getItemViewType, which returns only 0, 2 or 3, so the else branch
         * is a fallback.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            return when (viewType) {
                0 -> HeaderViewHolder(
                    layoutInflater.inflate(
                        R.layout.layout_result_header,
                        parent,
                        false
                    )
                )

                2 -> HotRecommendViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_list_hot_recommend,
                        parent,
                        false
                    )
                )

                3 -> HotUserViewHolder(
                    layoutInflater.inflate(
                        R.layout.item_list_hot_user_layout,
                        parent,
                        false
                    )
                )

                else -> SimpleViewHolder(TextView(parent.context))
            }
        }

        // 0: header, 2: recommended picture, 3: picture with tag
        override fun getItemViewType(position: Int): Int {
            // Example: a HotPicBean whose materialType() is 3 gets type 3 and the tag layout; type
            // 1, any other type, and non-picture items all map to 2.
            return when (val item = items[position]) {
                is HeaderItem -> 0
                is HotPicBean -> when (item.materialType()) {
                    1 -> 2
                    3 -> 3
                    else -> 2
                }

                else -> 2
            }
        }

        override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            val item = items[position]
            if (holder is HeaderViewHolder) {
                // The cast holds because only HeaderItem maps to type 0, which creates a
                // HeaderViewHolder.
                holder.bindHeader(item as HeaderItem)
            } else if (holder is HotRecommendViewHolder) {
                item as HotPicBean
                // The badge is always hidden here; only the newest tag depends on the item.
                holder.badgeImage.setVisibleIf(false)
                holder.newestTag.setVisibleIf(item.showNewest())
                holder.ratioImage.ratio = item.ratio
                holder.ratioImage.clipToRoundRect(8)
                Glide.with(this@PuzzleResultActivity)
                        .load(item.imageUrl)
                        .placeholder(R.drawable.ic_placeholder_img_middle)
                        .centerCrop()
                        .dontAnimate()
                        .into(holder.ratioImage)

                // Opens the group's full picture list at this picture's position; nothing happens
                // when the group or its list is null.
                holder.itemView.setOnClickListener {
                    val group = item.group
                    if (group != null) {
                        val picList = group.pic_list
                        if (picList != null) {
                            // requestHotList takes each tile from its group's own pic_list, so
                            // indexOf finds it; for example, a cover that is the third entry
                            // yields index 2.
                            val listIndex = picList.indexOf(item)
                            MaterialActivity.startWithDailyItems(
                                this@PuzzleResultActivity,
                                picList,
                                listIndex,
                                "result"
                            )
                        }
                    }
                }
            } else if (holder is HotUserViewHolder) {
                item as HotPicBean
                holder.ratioImage.ratio = item.ratio
                holder.ratioImage.clipToRoundRect(8)
                ImageLoader.loadWithSmallPlaceholder(holder.ratioImage, item.imageUrl)
                // The tag label is shown only when the picture has at least one tag, and it uses
                // the first.
                item.tag_list?.firstOrNull()?.let {
                    holder.tagText.setVisibleIf(true)
                    holder.tagText.text = holder.tagText.context.getString(R.string.format_tag, it)
                }
                // The cast needs a non-null group, which requestHotList sets on every picture it
                // handles.
                holder.itemView.setOnClickListener {
                    PicDetailActivity.start(
                        this@PuzzleResultActivity,
                        item.group as HotGroupBean,
                        0
                    )
                }
            }
        }

        /**
         * Runs on every header rebind, so it reads the activity's current saved and savedPath each
         * time; handleSavedFile triggers a rebind after a save.
         */
        private fun HeaderViewHolder.bindHeader(item: HeaderItem) {
            shareButton.setVisibleIf(false)
            scrollView.setVisibleIf(false)
            item.path?.let {
                val imageSize = BitmapUtils.getImageSize(it)
                val mWidth = UtilsSize.getScreenWidth(this@PuzzleResultActivity).toFloat()
                val mHeight = UtilsSize.getScreenHeight(this@PuzzleResultActivity) * 0.4f
                // Scales the preview to fit within the screen width and 40% of the screen height
                // while keeping its aspect. For example, a 2000x1000 image on a 1080x2400 screen
                // gives min(0.54, 0.96) = 0.54, so the preview is 1080x540.
                val ratio =
                    min(
                        (mWidth / imageSize.width.toFloat()),
                        (mHeight / imageSize.height.toFloat())
                    )
                val layoutParams = imageView.layoutParams
                layoutParams.width = (imageSize.width * ratio).toInt()
                layoutParams.height = (imageSize.height * ratio).toInt()
                imageView.layoutParams = layoutParams
                imageView.clipToRoundRect(6)
                ImageLoader.loadWithPlaceholder(imageView, it)
            }
            // Both save entries disappear once saved is true, either after a successful copy or
            // because no watermark path was passed.
            watermarkContainer.setVisibleIf(!saved)
            saveContainer.setVisibleIf(!saved)
            // The watermark preview loads only when the intent carried a watermark path.
            pathWatermark?.let {
                ImageLoader.loadUrl(watermarkImage, it)
            }
            watermarkContainer.setOnClickListener { performSaveNoWatermarkImage() }
            saveContainer.setOnClickListener { performSaveNoWatermarkImage() }

            // Each share target gets savedPath, which holds the intent's KEY_PATH until a save
            // replaces it with the copied file, and may be null if neither exists. The last
            // argument picks the target: 0 to 3 for these four buttons.
            weChatButton.setOnClickListener {
                shareService.shareImage(this@PuzzleResultActivity, savedPath, 0)
            }
            friendButton.setOnClickListener {
                shareService.shareImage(this@PuzzleResultActivity, savedPath, 1)
            }
            qqButton.setOnClickListener {
                shareService.shareImage(this@PuzzleResultActivity, savedPath, 2)
            }
            qqZoneButton.setOnClickListener {
                shareService.shareImage(this@PuzzleResultActivity, savedPath, 3)
            }
            // This button shares through the image saver instead of the share manager.
            moreButton.setOnClickListener {
                ImageSaver.shareImage(this@PuzzleResultActivity, savedPath)
            }

        }

        /**
         * Replaces the placeholder header; the size check guards against an empty list, though
         * init always adds one item.
         */
        fun setHeader(header: HeaderItem) {
            if (items.size > 0) {
                items[0] = header
            }
            notifyItemChanged(0)
        }

        private fun applyBitmap(bitmap: Bitmap) {

        }

        /**
         * Inserts right after the header; a null list changes nothing.
         */
        fun prependHotPics(list: List<HotPicBean>?) {
            list?.let {
                items.addAll(1, list)
                notifyItemRangeInserted(1, it.size)
            }
        }

        fun appendHotPics(list: List<HotPicBean>?) {
            list?.let {
                items.addAll(it)
                // The start index is the old size; for example, 5 items plus 3 new ones gives a
                // size of 8 and an insertion at 5.
                notifyItemRangeInserted(items.size - it.size, it.size)
            }
        }

    }

    private fun initRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        )
        recyclerView.adapter = adapter
        // Gives the header the no-watermark path to preview; if the intent lacked it, the path
        // stays null and no preview is loaded.
        adapter.setHeader(HeaderItem(pathNoWatermark))
        // Load-more fetches another page and appends it at the end; pull-to-refresh is off, so the
        // first page, placed after the header, comes only from the call below.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            requestHotList(false)
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(false)
        requestHotList(true)
    }

    /**
     * Path stored under KEY_PATH, used as the initial share target in onCreate.
     */
    private val pathWithWater: String? by lazy {
        intent.getStringExtra(KEY_PATH)
    }
    private val pathNoWatermark: String? by lazy {
        intent.getStringExtra(PATH_NO_WATERMARK)
    }
    private val pathWatermark: String? by lazy {
        intent.getStringExtra(PATH_WATERMARK)
    }
    /**
     * Created at construction; onCreate calls init on it before any share button can be bound.
     */
    private val shareService: ShareMgr =
        AppModuleFactory.getInstance().createInstance(ShareMgr::class.java)

    /**
     * True once the watermark-free copy exists, or from the start when no watermark path was
     * given; while true, the header's save buttons are hidden.
     */
    private var saved = false
    private var savedPath: String? = null
    /**
     * Set by onAdReward and read in onAdClosed; once true it stays true for the activity's life.
     */
    private var rewarded = false

    class HeaderViewHolder(itemView: View) : SimpleViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val saveContainer: FrameLayout = itemView.findViewById(R.id.flSavePicture)
        val cardContainer: FrameLayout = itemView.findViewById(R.id.view_card)
        val watermarkContainer: FrameLayout = itemView.findViewById(R.id.flWatermark)
        val watermarkImage: ImageView = itemView.findViewById(R.id.imageWatermark)
        val weChatButton: TextView = itemView.findViewById(R.id.tv_we_chat)
        val friendButton: TextView = itemView.findViewById(R.id.tv_friend)
        val qqButton: TextView = itemView.findViewById(R.id.tv_qq)
        val qqZoneButton: TextView = itemView.findViewById(R.id.tv_qq_space)
        val moreButton: TextView = itemView.findViewById(R.id.tv_more)
        val shareButton: TextView = itemView.findViewById(R.id.tv_share)
        val scrollView: HorizontalScrollView = itemView.findViewById(R.id.view_scroll)
    }

    class HotRecommendViewHolder(itemView: View) : SimpleViewHolder(itemView) {
        val ratioImage: CustomRatioImageView = itemView.findViewById(R.id.imageContent)
        val badgeImage: ImageView = itemView.findViewById(R.id.imageBadge)
        val newestTag: ImageView = itemView.findViewById(R.id.imageTagNewest)
    }

    class HotUserViewHolder(itemView: View) : SimpleViewHolder(itemView) {
        val ratioImage: CustomRatioImageView = itemView.findViewById(R.id.imageContent)
        val tagText: TextView = itemView.findViewById(R.id.tv_tag)
    }

    /**
     * Logs the save tap, then asks the mediation manager for an ad under the watermark key. If
     * showAdPage reports that nothing was shown, the copy runs at once. Otherwise, a listener tied
     * to this activity waits for the ad's reward and close.
     */
    private fun performSaveNoWatermarkImage() {
        PictureResultLog.logSave()
        useMediationMgr {
            requestAdAsync("page_ad_watermark", "watermark_save2")
            val show = showAdPage(
                this@PuzzleResultActivity, "page_ad_watermark", "save_result"
            )
            if (!show) {
                handleSavedFile()
            } else {
                addLifecycleListener(object : SimpleMediationMgrListener() {

                    // The image is saved only once the reward has been granted
                    override fun onAdClosed(iMediationConfig: IMediationConfig, extra: Any?) {
                        super.onAdClosed(iMediationConfig, extra)
                        // Both conditions are needed: closing without a reward saves nothing, and
                        // events for other ad keys are ignored.
                        if (rewarded && "page_ad_watermark" == iMediationConfig.adKey) {
                            handleSavedFile()
                        }
                    }

                    override fun onAdReward(iMediationConfig: IMediationConfig, extra: Any?) {
                        super.onAdReward(iMediationConfig, extra)
                        if ("page_ad_watermark" == iMediationConfig.adKey) {
                            rewarded = true
                        }
                    }

                    override fun onAdImpression(iMediationConfig: IMediationConfig, extra: Any?) {
                        super.onAdImpression(iMediationConfig, extra)
                        if ("page_ad_watermark" == iMediationConfig.adKey) {
                            // After this ad is shown, another ad is requested under the same key
                            // for a later tap.
                            this@useMediationMgr.requestAdAsync("page_ad_watermark", "impression")
                        }
                    }
                }, this@PuzzleResultActivity)
            }
        }
    }

    /**
     * Copies the no-watermark image into a new file from the image saver, then records it as
     * saved. If the source path is null or the copy returns false, nothing changes and no toast
     * appears.
     */
    private fun handleSavedFile() {
        val imageFile = ImageSaver.createCameraFile()
        val no = pathNoWatermark
        if (no != null) {
            val result = FileUtils.copyFile(File(no), imageFile)
            if (result) {
                saved = true
                savedPath = imageFile.absolutePath
                ImageSaver.scanMediaFile(imageFile.absolutePath)
                showSaveToast()
                if (saved) {
                    // Rebinds the header so it hides the save buttons and shares the new
                    // savedPath.
                    adapter.notifyItemChanged(0)
                }
            }
        }

    }

    private fun showSaveToast() {
        val toast = Toast.makeText(this, R.string.toast_save_success, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        ToastCompat.show(toast)
    }

    /**
     * Observes the view model's data with this activity as owner and turns each result into cover
     * tiles. Every picture in a group gets its group set, but only those whose pic_id equals the
     * group's cover_id are kept; for example, a group of five pictures with one matching cover
     * yields one tile. isRefresh chooses between finishing a refresh and prepending after the
     * header, or finishing load-more and appending.
     */
    fun requestHotList(isRefresh: Boolean) {
        viewModel.fetchHotRecommend().observe(this) {
            // A null response or a null has_next leaves load-more enabled.
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(it?.has_next ?: true)
            val wrappedList = it?.group_list?.let { list ->
                arrayListOf<HotPicBean>().apply {
                    list.forEach { group ->
                        val coverId = group.cover_id
                        val collectList = group.pic_list?.let { picList ->
                            arrayListOf<HotPicBean>().apply {
                                picList.forEach { pic ->
                                    pic.group = group
                                    if (pic.pic_id == coverId) {
                                        add(pic)
                                    }
                                }
                            }
                        } ?: emptyList()
                        addAll(collectList)
                    }
                }
            }
            if (isRefresh) {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                adapter.prependHotPics(wrappedList)
            } else {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                adapter.appendHotPics(wrappedList)
            }
        }
    }

    /**
     * Releases the watermark ad slot requested in performSaveNoWatermarkImage.
     */
    override fun close() {
        createMediationMgr().releaseAd("page_ad_watermark")
    }

    override fun requestAd() {
    }

    override fun onAdCompleted() {
    }

    companion object {
        const val KEY_PATH = "key_path"
        const val PATH_NO_WATERMARK = "path_no_watermark"
        const val PATH_WATERMARK = "path_watermark"

        /**
         * Shared by all instances; when non-empty, it becomes the title at creation.
         */
        var pendingText: CharSequence = ""

        /**
         * keyPath and pathWatermark may be null; a null pathWatermark makes the screen start as
         * saved. After launching, the show event is logged with the caller's kind, and callers of
         * any other type log nothing.
         */
        fun start(context: Context, pathImageWithNoWatermark: String, pathWatermark: String?, keyPath: String?) {
            context.startActivity(
                Intent(
                    context,
                    PuzzleResultActivity::class.java
                ).putExtra(PATH_NO_WATERMARK, pathImageWithNoWatermark).putExtra(PATH_WATERMARK, pathWatermark).putExtra(KEY_PATH, keyPath)
            )
            if (context is EditImageActivity) {
                PictureResultLog.logShow("edit")
            } else if (context is CMPuzzleActivity) {
                PictureResultLog.logShow("puzzle")
            } else if (context is MakePictureActivity) {
                PictureResultLog.logShow("customize")
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageBack -> {
                finish()
            }

            R.id.imageHome -> {
                try {
                    // Implicit intent by action; if no activity handles it, the exception is
                    // caught and this screen closes.
                    startActivity(Intent("com.reading.news.elder.Home"))
                } catch (e: Exception) {
                    e.printStackTrace()
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initRecyclerView, which looks up views by id in this layout.
        setContentView(binding.root)
        shareService.init()
        // Shares the intent's KEY_PATH image until a save sets the copied file.
        savedPath = pathWithWater;
        if (pathWatermark == null) {
            saved = true
        }
        binding.tvPhotoShow.apply {
            clipToPill()
            setOnClickListener {
                PhotoShowActivity.start(this@PuzzleResultActivity)
                PictureResultLog.logOpen()
            }
        }
        if (pendingText.isNotEmpty()) {
            binding.tvTitle.text = pendingText
        }
        binding.imageBack.setOnClickListener(this)
        binding.imageHome.setOnClickListener(this)
        initRecyclerView()
    }

    override fun onResume() {
        super.onResume()
    }
}
