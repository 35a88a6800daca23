/*
 * Shows a swipeable ViewPager2 of hot pictures and can insert one slide-ad page at the adapter's
 * adPosition. Tapping the download button asks for photo permission. A badged, still-locked
 * picture first shows a rewarded ad. The flow then uses cached material or downloads it while a
 * Lottie animation plays for at least one cycle. After that it opens the photo picker; the picked
 * photo goes to the clip launcher, and the clip result reaches portraitCallback, which starts
 * MakePictureActivity. isDownloading, rewarded and portraitCallback are shared across these
 * callbacks, and both launchers must be registered in onCreate before any of this runs.
 */
package com.bramerel.app.main.art

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cm.lib.utils.Bus
import cm.logic.utils.UtilsPermission
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import com.airbnb.lottie.LottieAnimationView
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.IDailyItem
import com.bramerel.app.bean.MaterialItem
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.make.MakePictureActivity
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import com.bramerel.app.view.ViewPagerIndicator
import app.ad.config.AdRequestListener
import app.adconfig.AdConfigMgr
import app.base.AppModuleFactory
import app.common.PermissionDialogs
import app.common.FontLevelManager
import app.common.HotPicBadgeStore
import app.common.StatusBarUtils
import app.common.createMediationMgr
import app.common.dpToPx
import app.common.hide
import app.common.show
import app.common.setVisibleIf
import app.common.setInvisibleIf
import app.common.showToast
import app.editor.layer.ClipHumanBodyContract
import app.editor.picker.PhotoPickContract
import app.hot.feed.requestSlideAd
import app.material.adapter.MaterialAdapter
import app.stats2.PictureSourceLog
import app.stats2.PictureUnlockLog
import app.stats2.SlideLog
import java.io.Serializable
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.photo.core.view.IndicatorBinder

/**
 * 素材选择页：ViewPager 切换热点图，发起下载并跳转到制图页
 * 负责抠图与选图两个结果回调的注册与分发
 */
class MaterialActivity : BaseActivity(R.layout.activity_material), AdRequestListener {

    private val viewModel: MaterialViewModel by viewModels()
    /**
     * Tap guard set in checkOrDownloadMaterial and cleared after 500 ms or in startMakePicture, so
     * repeated taps do not start parallel lookups or downloads.
     */
    private var isDownloading = false
    /**
     * Index of the picture to open first, or 0 when the launching intent did not carry
     * TAG_PIC_POSITION.
     */
    private val initialPosition by lazy { intent.getIntExtra(TAG_PIC_POSITION, 0) }

    // 抠图完成后的回调：跳转制图页
    private var portraitCallback: ((PortraitInfo) -> Unit)? = null
    // 抠图启动器与选图启动器
    lateinit var launcherClip: ActivityResultLauncher<String>
    /**
     * Both launchers are assigned in onCreate; touching them earlier throws
     * UninitializedPropertyAccessException. startMakePicture launches the photo launcher with 0,
     * and onPhotoPicked feeds its result into launcherClip.
     */
    lateinit var launcherSelectPhoto: ActivityResultLauncher<Int?>
    // 广告奖励已获取标志
    private var rewarded = false
    // 页面切换回调
    private val pageChangeListener = PageSelectCallback()

    /**
     * The adapter's click callback casts the tapped item to HotPicBean and starts the same
     * permission flow as the download button.
     */
    val rvAdapter: MaterialAdapter by lazy {
        MaterialAdapter { picUrl, item ->
            requestPhotoPermission(picUrl, item as HotPicBean)
        }
    }

    // 广告管理器
    private val mediationMgr: IMediationMgr = createMediationMgr()
    // 滑动广告监听器
    private val mediationListener = object : SimpleMediationMgrListener() {
        // A newly loaded slide ad either inserts the ad page or refreshes the existing one;
        // toggleAdItem decides which.
        override fun onAdLoaded(config: IMediationConfig, extra: Any?) {
            if ("view_ad_slide" == config.adKey) {
                toggleAdItem()
            }
        }

        // Each impression preloads another slide ad tagged "impression", so a later onAdLoaded can
        // refresh the page.
        override fun onAdImpression(config: IMediationConfig, extra: Any?) {
            if ("view_ad_slide" == config.adKey) {
                requestSlideAd(createMediationMgr(), "impression")
            }
        }

        // Closing the ad removes its slot with a full rebind so every picture page moves back to
        // its own index. The next onAdLoaded then takes toggleAdItem's insertion branch again.
        override fun onAdClosed(config: IMediationConfig, extra: Any?) {
            if (config.adKey == "view_ad_slide") {
                rvAdapter.adPosition = -1
                rvAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 选择广告插入位置：
     * - 配置开启时放在 initialPosition 之后，否则在列表范围内随机选取
     * - 广告未加载时返回 -1
     */
    private fun chooseStartPosition(list: List<MaterialItem>): Int {
        // With isSlideNext the ad goes right after the first page shown, e.g. initialPosition 3
        // gives 4. Otherwise Random.nextInt(list.size) picks 0..size-1, which requires a non-empty
        // list.
        val configMgr = AppModuleFactory.getInstance().createInstance(AdConfigMgr::class.java)
        val nextPosition = if (configMgr.isSlideNext) {
            initialPosition + 1
        } else {
            Random.nextInt(list.size)
        }
        // The loaded check comes last, so -1 wins over either choice whenever no slide ad is
        // ready.
        val mediationMgr = createMediationMgr()
        val ret = if (!mediationMgr.isAdLoaded("view_ad_slide")) {
            -1
        } else {
            nextPosition
        }
        return ret
    }

    private fun toggleAdItem() {
        if (rvAdapter.adPosition == -1) {
            // 还没有广告位，插入广告
            val startPosition = chooseStartPosition(rvAdapter.items)
            // Inserting at size appends after the last picture, so 0..size inclusive is accepted.
            // With 5 items, 5 passes and 6 does not.
            val isValid = startPosition >= 0 && startPosition < (rvAdapter.items.size + 1)
            if (isValid) {
                rvAdapter.adPosition = startPosition
                // Announces a single inserted page, so later pages shift by one without rebinding
                // the whole pager.
                rvAdapter.notifyItemInserted(rvAdapter.adPosition)
            }
        } else {
            // 之前加载过广告，切换新的广告
            rvAdapter.refreshAd()
        }
    }

    /**
     * Attaches the slide-ad listener with this activity as its lifecycle owner.
     */
    override fun requestAd() {
        mediationMgr.addLifecycleListener(mediationListener, this)
    }

    override fun close() {
    }

    override fun onAdCompleted() {
    }

    /**
     * 页面选中回调：更新下载按钮、锁图标可见性，上报埋点
     */
    inner class PageSelectCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // item is null on a page with no picture, such as the ad page; the null checks below
            // rely on that.
            val item = rvAdapter.getItemAt(position)
            val isAd = position == rvAdapter.adPosition
            // A picture counts as unlocked once HotPicBadgeStore holds a file for its pic_id,
            // which the reward path creates.
            val isUnlocked = HotPicBadgeStore.hasPicFile((item as HotPicBean?)?.pic_id)
            // The lock row is shown only for a badged picture that is not yet unlocked, and never
            // on the ad page.
            findViewById<LinearLayout>(R.id.ll_lock).setInvisibleIf(
                isAd || item == null || !item.showBadge() || isUnlocked
            )
            findViewById<LinearLayout>(R.id.fl_button).setInvisibleIf(isAd)
            findViewById<TextView>(R.id.tvDownloadSize).setInvisibleIf(isAd)
            findViewById<ImageView>(R.id.image_same).setVisibleIf(
                item != null && item.showBadge() && !isUnlocked
            )
            // The result comes back through sizeLiveData, observed in observeDownloadSize, and
            // lands in tvDownloadSize.
            item?.pic_url?.let { viewModel.fetchMaterialSize(it) }
            if (item is HotPicBean) {
                // isMakeImage and isUnlockedFlag come from the same check, so one is always 1 and
                // the other 0.
                val isMakeImage = if (!HotPicBadgeStore.hasPicFile(item.pic_id)) 1 else 0
                val isUnlockedFlag = if (HotPicBadgeStore.hasPicFile(item.pic_id)) 1 else 0
                SlideLog.logPicShow(item.group_name, item.pic_id, item.lock, isMakeImage, isUnlockedFlag)
            }
        }
    }


    private fun observeDownloadSize(){
        viewModel.sizeLiveData.observe(this) { size: Long? ->
            showDownloadSize(this, size)
        }
    }

    /**
     * The flag clears after 500 ms whether or not the lookup or download has finished, so it only
     * debounces taps. lifecycleScope drops the reset if the activity is destroyed first.
     */
    private fun resetDownloadingAfterDelay(){
        lifecycleScope.launch {
            delay(500)
            // 重置下载状态
            isDownloading = false
        }
    }

    /**
     * 请求相册权限：
     *  - 带角标且未解锁的素材先展示激励广告，获得奖励后解锁并下载
     *  - 其他情况直接下载
     */
    private fun requestPhotoPermission(picUrl: String?, picBean: HotPicBean) {
        val title = PermissionDialogs.getPolicyDialogContent()
        val rationaleText = PermissionDialogs.getPhotoPermissionDialogContent()
        val strDene = PermissionDialogs.getPhotoPermission()
        // The result lambda acts only when permission is granted and picUrl is non-null; a denial
        // does nothing here.
        UtilsPermission.requestPermission(
            this,
            title,
            rationaleText,
            "photo",
            "请到设置界面开启文件权限后在使用哦~",
            strDene,
            { isGranted: Boolean, granted: List<String>, denied: List<String> ->
                if (isGranted && picUrl != null) {
                    // A badged picture with no unlock file must go through the rewarded ad before
                    // it is unlocked.
                    if (picBean.showBadge() && !HotPicBadgeStore.hasPicFile(picBean.pic_id)) {
                        // Cleared before showing, so a reward from an earlier ad cannot unlock
                        // this picture.
                        rewarded = false

                        val showAdSuccess =  mediationMgr.showAdPage(this, "page_ad_picture_photo", "material")
                        // If no ad could be shown, the material is fetched without creating the
                        // unlock file, so the badge stays. Either way, another ad is then
                        // requested in advance.
                        if (showAdSuccess) {
                            // onAdReward sets rewarded before close, and onAdClosed reads it. A
                            // close without a reward downloads nothing, and the listener is
                            // removed on any close of this ad key.
                            mediationMgr.addListener(this, object : SimpleMediationMgrListener(){
                                override fun onAdClosed(config: IMediationConfig, extra: Any?) {
                                    if(config.adKey == "page_ad_picture_photo") {
                                        if (rewarded) {
                                            // 获取奖励，解锁 checkOrDownloadMaterial
                                            rewarded = false
                                            checkOrDownloadMaterial(picUrl, picBean)
                                            // Creating the unlock file makes hasPicFile true,
                                            // which hides the lock and badge from now on.
                                            HotPicBadgeStore.createPicFile(picBean.pic_id)
                                            PictureUnlockLog.logUnlock(
                                                picBean.group_name,
                                                picBean.pic_id,
                                                "slide"
                                            )
                                            // Rebinds the unlocked picture's page and reruns
                                            // onPageSelected so the lock views update at once.
                                            val position = rvAdapter.getPositionOf(picBean)
                                            if (position in 0 until rvAdapter.itemCount) {
                                                rvAdapter.notifyItemChanged(position)
                                                pageChangeListener.onPageSelected(position)
                                            }
                                            // Tells other subscribers on Bus that this picture was
                                            // unlocked.
                                            Bus.postEvent("event_type_unlock", picBean)
                                        }
                                        mediationMgr.removeListener(this)
                                    }
                                }
                                override fun onAdReward(config: IMediationConfig, extra: Any?) {
                                    if(config.adKey == "page_ad_picture_photo") rewarded = true
                                }
                            })
                        }else{
                            // 未展示广告 直接解锁 checkOrDownloadMaterial
                            checkOrDownloadMaterial(picUrl, picBean)
                        }
                        // 预请求广告
                        mediationMgr.requestAdAsync("page_ad_picture_photo", "material_button_click")
                    }else{
                        // Unbadged or already unlocked pictures skip the ad and go straight to the
                        // lookup or download.
                        checkOrDownloadMaterial(picUrl, picBean)
                    }
                }
            })
    }

    /**
     * These helpers take the activity as binding and are wired to clicks, result launchers and
     * LiveData observers.
     */
    companion object {
        const val TAG_PIC_GROUP = "tag_pic_group" // 热点图串
        const val TAG_PIC_POSITION = "tag_pic_position" // 当前位置
        const val TAG_EXTRAS = "tag_extras" // 附加参数
        const val TAG_FROM = "tag_from"

        /**
         * 格式化文件大小并显示
         */
        @SuppressLint("SetTextI18n")
        fun showDownloadSize(binding: MaterialActivity, size: Long?) {
            // A null size hides the label. A non-null size is shown as given with a KB suffix,
            // with no unit conversion here.
            binding.findViewById<TextView>(R.id.tvDownloadSize).setVisibleIf(size != null)
            binding.findViewById<TextView>(R.id.tvDownloadSize).text = "文件大小：${size}KB"
        }

        /**
         * 下载完成回调，成功则跳转到制图页，失败则 Toast
         */
        fun onDownloadFinished(
            localPath: String?,
            binding: MaterialActivity,
            picBean: HotPicBean
        ) {
            // A null path is treated as a failed download: the animation stops and a toast is
            // shown.
            if (localPath == null) {
                binding.findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
                binding.findViewById<LottieAnimationView>(R.id.lottieView).hide()
                R.string.download_failed.showToast()
            } else {
                // On success the picture flow starts, and the bean is saved with its local path.
                binding.startMakePicture(localPath, picBean)
                picBean.localUrlPath = localPath
                binding.viewModel.savePicBean(picBean)
            }
        }

        /**
         * 加载动画至少播放一轮后再处理下载结果
         */
        fun onMaterialReady(
            startTime: Long,
            binding: MaterialActivity,
            picBean: HotPicBean,
            localPath: String?
        ) {
            // Keeps the animation on screen for at least one full cycle. For example, a 1500 ms
            // animation with a 400 ms download waits another 1100 ms before handling the result.
            val costed = System.currentTimeMillis() - startTime
            val duration = binding.findViewById<LottieAnimationView>(R.id.lottieView).duration
            if (costed < duration) {
                binding.lifecycleScope.launch {
                    delay(duration - costed)
                    onDownloadFinished(localPath, binding, picBean)
                }
            } else {
                onDownloadFinished(localPath, binding, picBean)
            }
        }

        /**
         * 抠图结果回调：交给 portraitCallback 处理
         */
        fun onPortraitPicked(
            binding: MaterialActivity,
            info: PortraitInfo?
        ) {
            // A null info, such as a cancelled clip, is ignored. portraitCallback is still null if
            // startMakePicture never ran.
            if (info != null) {
                binding.portraitCallback?.invoke(info)
            }
        }

        /**
         * 选图回调：用户选完照片后启动抠图
         */
        fun onPhotoPicked(
            binding: MaterialActivity,
            item: Photo?
        ) {
            // A null photo means the picker was closed without a choice, so clipping is not
            // started.
            if (item != null) {
                binding.launcherClip.launch(item.path)
            }
        }

        /**
         * 下载按钮点击：请求权限并上报点击
         */
        fun onDownloadClick(binding: MaterialActivity, view: View) {
            // On the ad page the cast yields null, so the click neither requests permission nor
            // logs.
            val mPicBean =
                binding.rvAdapter.getItemAt(binding.findViewById<ViewPager2>(R.id.viewPager).currentItem) as HotPicBean?
            if (mPicBean != null) {
                // The permission flow needs pic_url, but the click is logged even when pic_url is
                // null.
                mPicBean.pic_url?.let { binding.requestPhotoPermission(it, mPicBean) }
                val isMakeImage = if (!HotPicBadgeStore.hasPicFile(mPicBean.pic_id)) 1 else 0
                val isUnlocked = if (HotPicBadgeStore.hasPicFile(mPicBean.pic_id)) 1 else 0
                SlideLog.logPicClick(
                    mPicBean.group_name,
                    mPicBean.pic_id,
                    mPicBean.lock,
                    isMakeImage,
                    isUnlocked
                )
            }
        }

        fun onBackClick(binding: MaterialActivity, view: View) {
            binding.onBackPressed()
        }

        /**
         * 启动素材页
         */
        @JvmStatic
        fun startWithGroups(context: Context, picGroups: List<HotPicBean>, position: Int, from: String) {
            val intent = Intent(context, MaterialActivity::class.java).apply {
                putExtra(TAG_PIC_GROUP, picGroups as Serializable)
                putExtra(TAG_PIC_POSITION, position)
                putExtra(TAG_FROM, from)
            }
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            when (context) {
                is Activity -> {}
                else -> intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // Preloads a slide ad as the page opens, so onAdLoaded can insert it into the pager.
            requestSlideAd(createMediationMgr(), "photo_click")
        }

        @JvmStatic
        fun startWithDailyItems(context: Context, dailyItems: List<IDailyItem>, position: Int, from: String, extras: Bundle? = null) {
            val intent = Intent(context, MaterialActivity::class.java).apply {
                // Both entry points store their list under TAG_PIC_GROUP, and initView reads it
                // back as a list of HotPicBean.
                putExtra(TAG_PIC_GROUP, dailyItems as Serializable)
                putExtra(TAG_PIC_POSITION, position)
                putExtra(TAG_FROM, from)
                putExtra(TAG_EXTRAS, extras)
            }
            when (context) {
                is Activity -> {}
                else -> intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            requestSlideAd(createMediationMgr(), "photo_click")
        }
    }

    /**
     * 启动制图流程：
     * 1. 记录素材来源为 template
     * 2. 设置抠图完成后跳转制图页的回调 portraitCallback
     * 3. 打开选图
     */
    private fun startMakePicture(localPath: String, picBean: HotPicBean) {
        // Marks the next picture flow as coming from a template.
        PictureSourceLog.pendingShowFrom = "template"
        isDownloading = false

        // Captures this picture's local path for the later clip result; each call replaces the
        // previous callback.
        portraitCallback = { info ->
            MakePictureActivity.COMPANION.start(this, localPath, picBean, info, "template")
        }
        // Starts the chain picker → clip launcher → portraitCallback → MakePictureActivity.
        launcherSelectPhoto.launch(0)
        findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.lottieView).hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        // The status bar is transparent, so the content is pushed down by its height.
        ViewCompat.setPaddingRelative(findViewById<LinearLayout>(R.id.llContent), 0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        observeDownloadSize()
        initView()
        // TAG_FROM is required here; both start helpers set it.
        val from = intent.getStringExtra(TAG_FROM)!!
        SlideLog.logShow(from)
        // Registered during onCreate, before the activity is started, as the AndroidX result API
        // requires.
        launcherClip = registerForActivityResult(ClipHumanBodyContract()) { info ->
            onPortraitPicked(this, info)
        }
        launcherSelectPhoto = registerForActivityResult(PhotoPickContract()) { item ->
            onPhotoPicked(this, item)
        }
    }

    /**
     * 初始化 ViewPager 及标题、下载按钮
     */
    private fun initView() {
        findViewById<LinearLayout>(R.id.fl_button).setOnClickListener {
            onDownloadClick(this, it)
        }

        findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            onBackClick(this, it)
        }

        // With no list extra the pager stays empty and no listener is attached.
        val mPicGroup = intent?.getSerializableExtra(TAG_PIC_GROUP)
        if (mPicGroup != null) {
            val picGroups = (mPicGroup as MutableList<HotPicBean>)
            // first() needs a non-empty list; the first item's group name becomes the title, which
            // is also handed to PuzzleResultActivity.
            findViewById<TextView>(R.id.textTitle).text = picGroups.first().group_name
            PuzzleResultActivity.pendingText = findViewById<TextView>(R.id.textTitle).text
            findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(pageChangeListener)

              // ViewPager 内部 RecyclerView 左右各留 25dp 内边距
              val recyclerView = findViewById<ViewPager2>(R.id.viewPager)
              val offset = dpToPx(25)
              // ViewPager2's only child is its RecyclerView. Padding it and turning off clipping
              // lets neighbouring pages show 25 dp on each side.
              val child = recyclerView.getChildAt(0)
              child.setPadding(offset, 0, offset, 0)
              if (child is RecyclerView) {
                child.clipToPadding = false
                child.clipChildren = false
              }


            // The ad slot is fixed before the items go in, so the adapter counts it from the first
            // bind.
            val startPosition = chooseStartPosition(picGroups)
            rvAdapter.adPosition = startPosition
            rvAdapter.addItems(picGroups)
            val viewPager2 = findViewById<ViewPager2>(R.id.viewPager)
            viewPager2.adapter = rvAdapter
            // An ad at or before the target pushes that picture one index later. With
            // initialPosition 3, an ad at 2 or 3 opens page 4, while an ad at 4 or -1 opens page
            // 3.
            val offscreen = if (startPosition < 0 || startPosition > this.initialPosition) {
                this.initialPosition
            } else {
                this.initialPosition + 1
            }
            viewPager2.setCurrentItem(offscreen, false)
            // Called directly so the lock, button and size views are set for the first page even
            // if the pager dispatches no selection.
            pageChangeListener.onPageSelected(offscreen)

            findViewById<ViewPagerIndicator>(R.id.indicator).let { indicator ->
                IndicatorBinder(findViewById<ViewPager2>(R.id.viewPager), indicator).bind()
            }
            // Each text view is sized through FontLevelManager from its own dimension resource.
            findViewById<TextView>(R.id.textTitle).let { FontLevelManager.applyTextSize(it, R.dimen.titleTextSize) }
            findViewById<TextView>(R.id.tvDownloadSize).let { FontLevelManager.applyTextSize(it, R.dimen.pho_text_size_download_size) }
            findViewById<TextView>(R.id.textView).let { FontLevelManager.applyTextSize(it, R.dimen.pho_text_size_material_button) }
        }
    }

    private fun checkOrDownloadMaterial(picUrl: String, picBean: HotPicBean) {
        // Ignores further taps while the guard is set.
        if (isDownloading) {
            return
        }
        isDownloading = true
        resetDownloadingAfterDelay()
        lifecycleScope.launch {
            // A non-null directory means the material is already stored locally, so the download
            // is skipped.
            val localDir = viewModel.getMaterialDir(this@MaterialActivity.applicationContext, picUrl)
            if (localDir != null) {
                startMakePicture(localDir, picBean)
            } else {
                downloadMaterial(picUrl, picBean)
            }
        }
    }

    private fun downloadMaterial(picUrl: String, picBean: HotPicBean) {
        // The start time is taken when the animation begins, so onMaterialReady can stretch the
        // wait to a full cycle.
        findViewById<LottieAnimationView>(R.id.lottieView).show()
        findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
        val start = System.currentTimeMillis()
        // Each value emitted by the download LiveData, either a path or null, is passed to
        // onMaterialReady while this activity is at least started.
        viewModel.downloadMaterial(applicationContext, picUrl)
            .observe(this) {
                onMaterialReady(start, this, picBean, it)
            }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen stops and hides the loading animation, so it is not left running in
        // the background.
        findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.lottieView).hide()
    }
}
