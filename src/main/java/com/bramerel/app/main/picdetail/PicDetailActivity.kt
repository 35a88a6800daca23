/*
 * Shows one group of hot pictures, passed in through the intent, as a vertical list with ad rows
 * and one text row mixed in. Each picture row can be liked, shared, reported or used as a
 * background. Using a picture may first need a rewarded ad page. After that the background comes
 * from the cache or a download (with a loading animation), and the photo picker and body-clip
 * launchers run in turn before MakePictureActivity opens. pageType, the launcher callbacks and
 * adRewarded are shared across these steps, and the launchers must be registered in onCreate
 * before any of them runs.
 */
package com.bramerel.app.main.picdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ad.config.AdRequestListener
import app.album.picker.ImageSaver
import app.base.AppModuleFactory
import app.bgimage.BgImageApi
import app.common.HotPicBadgeStore
import app.common.PuzzleThemeProvider
import app.common.SimpleViewHolder
import app.common.StatusBarUtils
import app.common.clipToRoundRect
import app.common.createMediationMgr
import app.common.dpToPx
import app.common.hide
import app.common.setVisibleIf
import app.common.show
import app.common.showToast
import app.editor.layer.ClipHumanBodyContract
import app.editor.picker.PhotoPickContract
import app.item.ItemMgr
import app.item.ItemNameCallback
import app.stats2.BackgroundDetailLog
import app.stats2.PictureSourceLog
import app.stats2.PictureUnlockLog
import app.ui.adapter.ItemListAdapter
import app.ui.binding.PicDetailBinding
import cm.lib.utils.UtilsSize
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.ArtItem
import com.bramerel.app.bean.HotGroupBean
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.core.viewmodel.MaterialLibViewModel
import com.bramerel.app.main.HomeActivity
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.make.MakePictureActivity
import com.bramerel.app.main.material.MaterialLibActivity
import com.bramerel.app.main.material.MaterialMoreActivity
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import com.bramerel.app.view.LabelList
import com.bramerel.app.view.PicDetailItemAdView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random
import com.bumptech.glide.Glide
import toast.safe.compat.util.ToastCompat

/**
 * 热点大图二级页面
 */
class PicDetailActivity : BaseActivity(), AdRequestListener {

    /**
     * Inflated on first access. In onCreate, setContentView is that first access, so every view
     * exists from then on.
     */
    private val binding: PicDetailBinding by lazy { PicDetailBinding.inflate(layoutInflater) }

    private val materialLibViewModel by viewModels<MaterialLibViewModel>()

    private val picDetailViewModel by viewModels<PicDetailViewModel>()

    /**
     * Set in onCreate: 3 for PAGE_TYPE_DEFAULT, 2 for PAGE_TYPE_2, and left at 0 for PAGE_TYPE_1
     * or any other value.
     */
    var columnCount = 0

    /**
     * Read from the intent. It stays null when the page is opened through start(), which puts no
     * category, and it is passed as-is to every log call.
     */
    private var categoryName: String? = null

    /**
     * Set in onCreate from the intent. The adapter, scroll logging, downloads and unlock checks all
     * read it.
     */
    private var pageType = PAGE_TYPE_DEFAULT

    /**
     * Cleared before a rewarded ad page is shown and set only by onAdReward for
     * "page_ad_material". onAdClosed reads it to decide whether the material is granted, then
     * clears it again.
     */
    private var adRewarded: Boolean = false

    /**
     * Both launchers are lateinit and are assigned in initLauncher. Launching either one before
     * onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var selectSinglePhotoLauncher: ActivityResultLauncher<Int?>
    private lateinit var clipPhotoLauncher: ActivityResultLauncher<String>

    /**
     * Stays null when the intent carried no group or the group's pic_list was null. The scroll
     * listener and the unlock refresh check for this.
     */
    private var adapter: PicDetailAdapter? = null

    val itemMgr: ItemMgr = AppModuleFactory.getInstance().createInstance(ItemMgr::class.java)

    val mediationMgr: IMediationMgr = createMediationMgr()

    /**
     * Keyed by adapter position, which counts ad and text rows too. It records which positions
     * have already logged a picture show, so each position logs at most once for this activity
     * instance.
     */
    private val likeStates = SparseArray<Boolean>(20) // 初始容量 20

    /**
     * Registers a callback with itemMgr, passing this activity as the lifecycle owner. A non-null
     * url is shared as an image; a null url shows a failure toast instead.
     */
    private fun initShareListener() {
        itemMgr.addLifecycleListener(object : ItemNameCallback {
            override fun onNameReady(url: String?) {
                if (url != null) {
                    ImageSaver.shareImage(this@PicDetailActivity, url)
                } else {
                    showToastMsg(this@PicDetailActivity, "分享失败，url为空")
                }
            }
        }, this)
    }

    private fun initView(picGroupBean: HotGroupBean?) {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvTitle.text = "详细信息"

        val rvPicDetail = binding.rvPicDetail
        // The cast assumes the default SimpleItemAnimator. Turning off change animations keeps
        // notifyItemChanged (used by the like toggle and the unlock refresh) from cross-fading the
        // row.
        val animator = rvPicDetail.itemAnimator as SimpleItemAnimator
        animator.setSupportsChangeAnimations(false)
        rvPicDetail.layoutManager = LinearLayoutManager(
            rvPicDetail.context,
            RecyclerView.VERTICAL,
            false
        )

        if (picGroupBean != null) {
            val list = picGroupBean.pic_list
            if (list != null) {
                val source = ArrayList<ArtItem>()
                var lastInsertIndex = 0
                // nextInt(3, 5) excludes 5, so the gap to the next ad is 3 or 4 pictures.
                var insertRandom = Random.nextInt(3, 5)
                // Trace with 6 pictures and a gap of 3: i=0 adds P0 and then an ad. At i=3 the
                // code adds P3 and an ad and sets lastInsertIndex to 3. A new gap of 4 points to
                // i=7, which is past the end. The result is P0, AD, P1, P2, P3, AD, P4, P5.
                for (i in 0..list.size - 1) {
                    source.add(list[i])
                    if (i == 0) {
                        source.add(ADItem(null))
                    }
                    if (i == lastInsertIndex + insertRandom) {
                        // 插入广告
                        insertRandom = Random.nextInt(3, 5)
                        source.add(ADItem(null))
                        lastInsertIndex = i
                    }
                }

                // Continuing the trace, the text row goes in at index 1: P0, TEXT, AD, P1…. A
                // single picture gives only P0, AD (size 2), so no text row is added. An empty
                // list gives an empty adapter.
                if (source.size > 2) {
                    source.add(1, TextItem(null))
                }
                adapter = PicDetailAdapter(source)
                rvPicDetail.adapter = adapter
            }
        }

        // 滚动监听
        val activity = this@PicDetailActivity
        // RecyclerView also calls onScrolled with dx and dy of 0 after a layout that changes the
        // visible range. This means the rows visible at first are logged without any scrolling.
        rvPicDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = rvPicDetail.layoutManager as LinearLayoutManager
                // 获取第一个可见的 item 的位置
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // 获取最后一个可见的 item 的位置
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                if (activity.adapter == null) return
                // findFirstVisibleItemPosition returns -1 when nothing is laid out. This guard
                // then skips the loop and keeps get(index) inside the list.
                if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition < activity.adapter!!.items.size) {
                    for (index in firstVisibleItemPosition..lastVisibleItemPosition) {
                        val item: ArtItem? = activity.adapter?.items?.get(index)
                        // Only HotPicBean rows are logged; ad and text rows never enter
                        // likeStates.
                        if (item is HotPicBean && activity.likeStates[index] != true) {
                            activity.likeStates.put(index, true)
                            BackgroundDetailLog.logPicShow(activity.categoryName, item, pageType)
                        }
                    }
                }
            }
        })
    }

    /**
     * A no-op until toNext replaces it. Because it is a property read when the result arrives, the
     * result goes to the handler from the most recent toNext.
     */
    private var callbackSelectPhotoResult: (Photo?) -> Unit = {}

    private var callClipPhotoResult: (PortraitInfo?) -> Unit = {}

    /**
     * Activity Result launchers must be registered before the activity reaches STARTED, which is
     * why this runs from onCreate.
     */
    private fun initLauncher() {
        selectSinglePhotoLauncher =
            registerForActivityResult(PhotoPickContract()) { photo ->
                callbackSelectPhotoResult(photo)
            }

        clipPhotoLauncher =
            registerForActivityResult(ClipHumanBodyContract()) { portraitInfo: PortraitInfo? ->
                callClipPhotoResult(portraitInfo)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initLauncher()
        setTransparentStatusBar()
        // Pads the title bar by the status bar height so its content sits below the transparent
        // status bar set just above.
        ViewCompat.setPaddingRelative(
            binding.titleBar,
            0,
            StatusBarUtils.getStatusBarHeight(this),
            0,
            0
        )
        // The group, category and page type are read before initView. This matters because the
        // adapter, the scroll logging and the unlock checks all read pageType. A missing group is
        // null, and then no adapter is created.
        val picGroupBean = intent.getSerializableExtra(KEY_PIC_LIST) as HotGroupBean?
        categoryName = intent.getStringExtra(KEY_CATEGORY_NAME)
        pageType = intent.getIntExtra(KEY_PAGE_TYPE, PAGE_TYPE_DEFAULT)

        when (pageType) {
            PAGE_TYPE_DEFAULT -> columnCount = 3
            PAGE_TYPE_2 -> columnCount = 2
        }

        // Both pull-to-refresh and load-more are turned off, so the refresh layout only wraps the
        // list.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        initView(picGroupBean)
        initShareListener()
    }

    /**
     * After a successful download, handleResult goes to toNext without hiding the animation.
     * Stopping here hides it once the picker covers this screen.
     */
    override fun onStop() {
        super.onStop()
        binding.lottieView.cancelAnimation()
        binding.lottieView.hide()
    }

    /**
     * Opens author_pic/<materialType>.webp from assets and decodes it. Any failure to open or
     * decode is printed and the result is null.
     */
    private fun getAuthorBitmap(materialType: String): Bitmap? {
        val assetsPath = "author_pic/$materialType.webp" // 相对于assets的路径，例如"images/test.png"
        val assetManager = resources.assets
        var bitmap: Bitmap? = null
        try {
            val inputStream = assetManager.open(assetsPath)
            bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * The view ad width is the screen width minus 30dp, converted back to dp. For example, a
     * 1080px screen at density 3 gives 1080 − 90 = 990px, which is 330dp. The height is passed as
     * 0.
     */
    override fun requestAd() {
        // 请求广告
        mediationMgr.requestAdAsync(
            "view_ad_pic_detail",
            "pic_detail_create",
            UtilsSize.pxToDp(
                this,
                UtilsSize.getScreenWidth(this).toFloat() - dpToPx(30)
            ),
            0
        )

        mediationMgr.requestAdAsync("page_ad_material", "pic_detail_create")
    }

    /**
     * Releases the same two ad keys that requestAd asked for.
     */
    override fun close() {
        mediationMgr.releaseAd("view_ad_pic_detail")
        mediationMgr.releaseAd("page_ad_material")
    }

    override fun onAdCompleted() {
    }

    /**
     * 使用素材图片，并跳转到图片处理页面
     */
    private fun useMaterial(picBean: HotPicBean) {
        // A picture without pic_url does nothing. The cache lookup is keyed by pageType and the
        // url, and a cache hit skips the download and the loading animation entirely.
        val materialId = picBean.pic_url
        if (materialId == null) {
            return
        }

        // 优先查找本地图片
        val cachedPath =
            AppModuleFactory.getInstance().createInstance(BgImageApi::class.java)
                .getCachedPath(this, pageType, materialId)
        if (cachedPath != null) {
            toNext(cachedPath, false)
        }
        if (cachedPath == null) {
            downLoadMaterialImg(materialId, picBean)
        }

    }

    /**
     * 从网络下载图片
     */
    private fun downLoadMaterialImg(materialId: String, picBean: HotPicBean) {
        // The observer runs when the LiveData from downloadMaterialImage delivers a local path, or
        // null on failure.
        binding.lottieView.show()
        binding.lottieView.playAnimation()

        val startTime = System.currentTimeMillis()
        materialLibViewModel.downloadMaterialImage(materialId, pageType)
            .observe(this@PicDetailActivity) { localImagePath ->
                val endTime = System.currentTimeMillis()
                val duration = endTime - startTime
                // Makes the animation play in full at least once. For example, with a 1500 ms
                // animation and a 400 ms download, the result is handled 1100 ms later. A download
                // of 1500 ms or more is handled at once.
                if (duration < binding.lottieView.duration) {
                    // 如果下载时长小于动画时长，则需要延迟到动画播放结束后才处理
                    lifecycleScope.launch {
                        delay(binding.lottieView.duration - duration)

                        handleResult(localImagePath, picBean)
                    }
                } else {
                    handleResult(localImagePath, picBean)
                }
            }
    }

    /**
     * On failure it stops the animation and shows the toast. On success it starts the picker chain
     * and stores the local path on the bean.
     */
    private fun handleResult(localImagePath: String?, picBean: HotPicBean) {
        if (localImagePath == null) {
            binding.lottieView.cancelAnimation()
            binding.lottieView.hide()
            R.string.download_failed.showToast()
        } else {
            toNext(localImagePath, true)
            picBean.localUrlPath = localImagePath
        }
    }

    /**
     * Sets the next picture-source log to "background" and points both result callbacks at this
     * backgroundPath, then opens the picker. The chain is picker photo, then clip launcher on its
     * path, then PortraitInfo, then MakePictureActivity. A null result at either step ends it
     * silently.
     */
    private fun toNext(backgroundPath: String, fromNetwork: Boolean) {
        PictureSourceLog.pendingShowFrom = "background"

        callClipPhotoResult = { portraitData: PortraitInfo? ->
            if (portraitData != null) {
                MakePictureActivity.start(this@PicDetailActivity, portraitData, backgroundPath)
            }
        }
        callbackSelectPhotoResult = { photo: Photo? ->
            if (photo != null) {
                clipPhotoLauncher.launch(photo.path)
            }
        }
        selectSinglePhotoLauncher.launch(0)
    }

    /**
     * The Toast is passed through ToastCompat.show rather than shown directly.
     */
    private fun showToastMsg(context: Context?, message: String?) {
        ToastCompat.show(Toast.makeText(context, message, Toast.LENGTH_SHORT))
    }

    /**
     * Sends the like to the server. The observer body is empty, so the response does not change
     * the displayed count, which comes from itemMgr.
     */
    fun requestPicDetail(picId: Int, materialType: Int) {
        picDetailViewModel.requestLike(picId, materialType).observe(this) {
        }
    }

    /**
     * Views from item_pic_detail are looked up once per holder, and onBindViewHolder reuses them.
     */
    class ItemViewHolder(itemView: View) : SimpleViewHolder(itemView) {
        val headPortrait: ImageView = itemView.findViewById(R.id.iv_head_portrait)
        val userName: TextView = itemView.findViewById(R.id.tv_user_name)
        val picImage: ImageView = itemView.findViewById(R.id.iv_img)
        val likeIcon: ImageView = itemView.findViewById(R.id.iv_like)
        val likeCount: TextView = itemView.findViewById(R.id.tv_like_count)
        val shareIcon: ImageView = itemView.findViewById(R.id.iv_share)
        val moreIcon: ImageView = itemView.findViewById(R.id.iv_more)
        val useButton: TextView = itemView.findViewById(R.id.bt_to_used)
        val watchVideoButton: TextView = itemView.findViewById(R.id.bt_watch_video)
        val labelList: LabelList = itemView.findViewById(R.id.tool_view_label)
        val vipIcon: ImageView = itemView.findViewById(R.id.iv_vip)
    }

    /**
     * Holds the text row inserted at index 1; binding sets nothing on it.
     */
    class LikeViewHolder(itemView: View) : SimpleViewHolder(itemView)

    class AdViewHolder(itemView: View) : SimpleViewHolder(itemView) {
        val adView: PicDetailItemAdView = itemView.findViewById(R.id.pic_detail_ad_view)
    }

    /**
     * An inner class, so binding reads the activity's pageType, itemMgr, mediationMgr and
     * categoryName directly.
     */
    inner class PicDetailAdapter(items: MutableList<ArtItem>) :
        ItemListAdapter<SimpleViewHolder, ArtItem>(items) {

        /**
         * Types 0, 1 and 2 match getItemViewType, which returns nothing else. The plain TextView
         * branch is only a fallback.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                0 -> {
                    val view: View =
                        inflater.inflate(R.layout.item_pic_detail, parent, false)
                    ItemViewHolder(view)
                }

                1 -> {
                    val view: View =
                        inflater.inflate(R.layout.item_pic_detail_ad, parent, false)
                    AdViewHolder(view)
                }

                2 -> {
                    val view: View =
                        inflater.inflate(R.layout.item_pic_detail_like, parent, false)
                    LikeViewHolder(view)
                }

                else -> {
                    return SimpleViewHolder(TextView(this@PicDetailActivity))
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            if (items[position] is ADItem) {
                return 1
            } else if (items[position] is TextItem) {
                return 2
            } else {
                return 0
            }
        }

        override fun onBindViewHolder(viewHolder: SimpleViewHolder, position: Int) {
            val item: ArtItem = items[position]
            val activity = this@PicDetailActivity
            if (viewHolder is ItemViewHolder) {
                if (item is HotPicBean) {
                    Glide.with(viewHolder.itemView.context).load(item.pic_url)
                        .placeholder(R.drawable.ic_placeholder_img)
                        .dontAnimate()
                        .centerCrop()
                        .skipMemoryCache(false)
                        .into(viewHolder.picImage)

                    // 绑定作者头像
                    val materialType = item.author_name
                    val headPath = "file:///android_asset/author_pic/" + materialType + ".webp"

                    Glide.with(viewHolder.headPortrait)
                        .load(headPath)
                        .placeholder(R.drawable.icon_filter_sample)
                        .centerCrop()
                        .dontAnimate()
                        .circleCrop()
                        .into(viewHolder.headPortrait)

                    // 圆角处理
                    viewHolder.picImage.clipToRoundRect(6)
                    viewHolder.userName.text = item.author_name

                    // The lock state comes from HotPicBadgeStore. A locked row shows the VIP icon
                    // and the watch-video button and hides the use button; an unlocked row shows
                    // the opposite.
                    val hasVip = needUnlock(item)
                    viewHolder.vipIcon.setVisibleIf(hasVip)
                    viewHolder.vipIcon.setImageResource(PuzzleThemeProvider.getVipIcon())
                    viewHolder.watchVideoButton.setVisibleIf(hasVip)
                    viewHolder.useButton.setVisibleIf(!hasVip)

                    // A locally liked picture shows like_count + 1, so 12 is shown as 13. A null
                    // like_count is printed as the text "null" in both branches.
                    if (itemMgr.hasItem(pageType, item.pic_id)) {
                        viewHolder.likeIcon.setImageResource(R.drawable.icon_like)
                        viewHolder.likeCount.text = (item.like_count?.plus(1)).toString()
                    } else {
                        viewHolder.likeIcon.setImageResource(R.drawable.icon_like_normal)
                        viewHolder.likeCount.text = (item.like_count.toString())
                    }
                    // Only the change from not-liked to liked sends a server request; unliking is
                    // stored locally only. The flag is then flipped in itemMgr and the row is
                    // re-bound to refresh the icon and count.
                    viewHolder.likeIcon.setOnClickListener {
                        val hasLiked = itemMgr.hasItem(pageType, item.pic_id)
                        if (!hasLiked) {
                            val picId = item.pic_id
                            if (picId != null) {
                                requestPicDetail(picId.toInt(), item.materialType())
                            }
                        }
                        itemMgr.addItemFlagged(pageType, item.pic_id, !hasLiked)
                        notifyItemChanged(position)
                    }

                    viewHolder.shareIcon.setOnClickListener {
                        itemMgr.sharePic(item.pic_url, activity)
                    }
                    viewHolder.moreIcon.setOnClickListener {
                        // 点击更多，弹出更多操作
                        ReportDialog(activity, item.pic_id, item.materialType())
                            .setAnchorView(viewHolder.moreIcon)
                            .show()
                    }
                    // The watch-video button and the image tap both go through unlockByRewardAd.
                    // It uses the material at once when no unlock is needed, so an unlocked image
                    // tap skips the ad.
                    viewHolder.watchVideoButton.setOnClickListener {
                        // 先看激励视频
                        BackgroundDetailLog.logPicClick(activity.categoryName, item, pageType)
                        val picBean = item
                        unlockByRewardAd(picBean)
                    }
                    // Only visible when the row is unlocked, so it calls useMaterial without an
                    // unlock check.
                    viewHolder.useButton.setOnClickListener {
                        // 直接使用
                        BackgroundDetailLog.logPicClick(activity.categoryName, item, pageType)
                        activity.useMaterial(item)
                    }
                    viewHolder.picImage.setOnClickListener {
                        // 图片点击
                        BackgroundDetailLog.logPicClick(activity.categoryName, item, pageType)
                        val picBean = item
                        unlockByRewardAd(picBean)
                    }

                    viewHolder.labelList.setLabels(item.tag_list)
                }

            } else if (viewHolder is AdViewHolder) {
                // Every ad row uses the same key, gets its own position and calls loadAd on each
                // bind.
                viewHolder.adView.setShowPosition(position)
                viewHolder.adView.setAdKey("view_ad_pic_detail")
                viewHolder.adView.loadAd()

            } else if (viewHolder is LikeViewHolder) {

            }
        }

        /**
         * 看激励视频获取权限
         */
        private fun unlockByRewardAd(picBean: HotPicBean) {
            // With a locked picture, the material is granted at once if showAdPage reports that no
            // ad was shown. Otherwise a listener waits for this ad key. Each locked call ends by
            // requesting another page ad, while the unlocked early return does not.
            val activity = this@PicDetailActivity

            // 已经有权限
            if (!needUnlock(picBean)) {
                activity.useMaterial(picBean)
                return
            } else {
                // 还没有权限
                // 设置奖励关闭
                activity.adRewarded = false
                val adShown = activity.mediationMgr.showAdPage(
                    activity,
                    "page_ad_material", "pic_detail"
                )
                if (adShown) {
                    activity.mediationMgr.addListener(
                        activity,
                        object : SimpleMediationMgrListener() {

                            // On each impression of the page ad, the next one is requested so a
                            // later unlock has an ad ready.
                            override fun onAdImpression(
                                config: IMediationConfig,
                                data: Any?
                            ) {
                                if (config.adKey == "page_ad_material") {
                                    activity.mediationMgr.requestAdAsync("page_ad_material", "impression")
                                    Log.e("WS==--", "请求广告")
                                }
                            }

                            override fun onAdReward(
                                config: IMediationConfig,
                                data: Any?
                            ) {
                                if (config.adKey == "page_ad_material") {
                                    // 激励视频奖励成功
                                    activity.adRewarded = true
                                }
                            }

                            // The material is granted only if onAdReward fired before the close.
                            // Closing without a reward just removes the listener.
                            override fun onAdClosed(
                                config: IMediationConfig,
                                data: Any?
                            ) {
                                if (config.adKey == "page_ad_material") {
                                    if (activity.adRewarded) {
                                        activity.adRewarded = false
                                        // 拿到权限后跳转到美化页
                                        activity.useMaterial(picBean)
                                        // 上报
                                        PictureUnlockLog.logUnlock(
                                            activity.categoryName,
                                            picBean.pic_id,
                                            "background_detail"
                                        )

                                        // Marks the badge as viewed and re-binds the row, so
                                        // needUnlock is checked again from the badge store.
                                        HotPicBadgeStore.markBadgeViewed(pageType, picBean.pic_id)
                                        val index = activity.adapter?.items?.indexOf(picBean) ?: return
                                        if (index >= 0 && index < activity.adapter!!.items.size) {
                                            activity.adapter?.notifyItemChanged(index)
                                        }
                                    }
                                    // 记得移除监听器
                                    mediationMgr.removeListener(this)
                                }
                            }
                        })
                } else {
                    activity.useMaterial(picBean)
                }
            }

            // 再请求一个
            activity.mediationMgr.requestAdAsync("page_ad_material", "detail_button_click")
        }

        /**
         * Locked means the badge store would show a badge for this picture under the current
         * pageType.
         */
        private fun needUnlock(picBean: HotPicBean): Boolean {
            return HotPicBadgeStore.shouldShowBadge(pageType, picBean)
        }

    }

    /**
     * ADItem and TextItem are row markers that make getItemViewType return 1 and 2. Their fields
     * are always null here.
     */
    data class ADItem(val url: String?) : ArtItem

    data class TextItem(val text: String?) : ArtItem

    companion object {

        const val KEY_PIC_LIST = "pic_list"

        const val KEY_CATEGORY_NAME = "category_name"

        const val KEY_PAGE_TYPE = "page_type"

        /**
         * The page type picks the column count and is passed to the cache, download, like, badge
         * and log calls.
         */
        const val PAGE_TYPE_DEFAULT = 0
        const val PAGE_TYPE_1 = 1
        const val PAGE_TYPE_2 = 2

        /**
         * Starting from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK. A null
         * context starts nothing, and logShowFrom then logs nothing either.
         */
        fun start(context: Context?, groupBean: HotGroupBean, pageType: Int) {
            val intent = Intent(context, PicDetailActivity::class.java)
            intent.putExtra(KEY_PIC_LIST, groupBean)
            intent.putExtra(KEY_PAGE_TYPE, pageType)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
            logShowFrom(context)
        }

        /**
         * 跳转到热点大图二级页面
         */
        fun startWithCategory(context: Context?, groupBean: HotGroupBean, pageType: Int, categoryName: String?) {
            // Same as start, except the category name is added, which later reaches every
            // BackgroundDetailLog and PictureUnlockLog call.
            val intent = Intent(context, PicDetailActivity::class.java)
            intent.putExtra(KEY_PIC_LIST, groupBean)
            intent.putExtra(KEY_PAGE_TYPE, pageType)
            intent.putExtra(KEY_CATEGORY_NAME, categoryName)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
            logShowFrom(context)
        }

        /**
         * Logs the entry source by the caller's type: library pages, home or the puzzle result.
         * Any other caller logs nothing.
         */
        private fun logShowFrom(context: Context?) {
            if (context is MaterialLibActivity || context is MaterialMoreActivity) {
                BackgroundDetailLog.logShow("library")
            } else if (context is HomeActivity) {
                BackgroundDetailLog.logShow("main")
            } else if (context is PuzzleResultActivity) {
                BackgroundDetailLog.logShow("result")
            }
        }
    }
}
