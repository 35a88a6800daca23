/*
 * Runs a screen where clipped portraits are arranged over a background photo and then exported as
 * one image. The starting portrait comes in as an intent extra. Once layout has run, it supplies
 * both the background bitmap and the first person layer on MPLayerCopyView, and
 * GroupPhotoBottomView mirrors the layer list through refreshBottomList. Bottom-bar actions set
 * mode and open a FilterService tool in fl_transform; the tool reports back through onImageReady,
 * onStateChanged2 and onItemClick, while the clip and text screens reply through launchers whose
 * callback fields are swapped in just before each launch. Saving renders the layer view, stamps a
 * watermark, writes the files, may show an ad, then opens the result screen and finishes.
 */
package com.bramerel.app.main.groupphoto

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope

import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig

import com.bramerel.app.R
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.core.transform.ObjEnum
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.groupphoto.view.MPLayerCopyView
import com.bramerel.app.main.make.GiveupDialog
import com.bramerel.app.main.make.MakePictureActivity
import com.bramerel.app.main.make.data.MPLayerItemPerson
import com.bramerel.app.main.make.view.LoadingSaveView
import com.bramerel.app.main.make.view.MPLayerView
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import com.bramerel.app.view.CustomTouchLayout
import com.bramerel.app.view.GroupPhotoBottomView

import app.common.BitmapUtils
import app.common.createMediationMgr
import app.common.dpToPx
import cm.lib.utils.useMediationMgr
import app.base.AppModuleFactory
import app.adconfig.AdConfigMgr
import app.album.picker.ImageSaver
import app.edit.tools.FilterService
import app.edit.tools.WatermarkEditor
import app.edit.tools.item.Tool
import app.watermark.WatermarkRepository
import app.editor.layer.ClipHumanBodyContract
import app.editor.layer.ModifyClipContract
import app.editor.layer.SourceClip
import app.editor.layer.TextContract
import app.editor.layer.TextItem
import app.editor.layer.item.LayerItem
import app.editor.layer.item.WatermarkLayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.min

/**
 * Implements WatermarkEditor.WatermarkActionListener, and showTransformView hands this activity to
 * any WatermarkEditor view it shows, so the tool views call back into the overrides below.
 */
class GroupPhotoActivity : BaseActivity(R.layout.activity_group_photo),
    WatermarkEditor.WatermarkActionListener {

    /**
     * Registered in onCreate through registerLaunchers, which the activity result API needs before
     * the activity is started; each result lambda only forwards to the matching callback field
     * below.
     */
    lateinit var modifyClipLauncher: ActivityResultLauncher<SourceClip>
    private lateinit var textLauncher: ActivityResultLauncher<TextItem>
    private lateinit var clipPhotoLauncher: ActivityResultLauncher<String>
    private var adListener: SimpleMediationMgrListener? = null
    private val presenter: FilterService =
        AppModuleFactory.getInstance().createInstance(FilterService::class.java)

    /**
     * Each starts as a no-op and is replaced right before its launcher is launched, so a result
     * reaches the layer or mode that opened the screen; the lambdas read the field when the result
     * arrives, not when they were registered.
     */
    private var callbackModifyClipResult: (PortraitInfo?) -> Unit = {}
    private var callbackTextResult: (TextItem?) -> Unit = {}
    private var callClipPhotoResult: (PortraitInfo?) -> Unit = {}

    private var originBitmap: Bitmap? = null
    private var originPhotoPath: String? = null
    /**
     * The person layer added in mode 2 that is still open: addPortraitLayer swaps it out,
     * finishEditMode in mode 2 removes it from the view, and onStateChanged2 sets it to null.
     */
    private var pendingLayer: LayerItem? = null
    private var backgroundLayer: LayerItem? = null
    private var addLayer: LayerItem? = null
    /**
     * When true, refreshBottomList puts backgroundLayer first in the bottom list; onSelectedAgain
     * sets it and choosing a new background in onImageReady clears it.
     */
    private var includeBackground = false
    private var watermarkDisabled = false
    /**
     * Raised once per addPortraitLayer call and only used to build labels; removing a layer does
     * not lower it.
     */
    private var personCount = 0
    /**
     * Set to 0 by onItemActivated (background tool 1), 1 by onActionEdit and 2 by
     * onLastItemClicked (both tool 16); applyPortrait and finishEditMode branch on it.
     */
    private var mode = 0
    /**
     * Reads the PortraitInfo extra on first access and caches it; null when the intent carries no
     * such extra.
     */
    private val portraitInfoLazy = lazy { intent.getSerializableExtra(CLIP_PHOTO_EXTRA) as PortraitInfo? }

    /**
     * Written inside the IO block of saveFile and read by onRefresh to open the result screen.
     */
    private var resultPath: String? = null
    private var watermarkPath: String? = null
    private var savedPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.presenter.attach(this)
        initView()

        // The container has no size until its first layout pass, so layer setup is posted;
        // fitLayerView, reached from there, then reads real measured sizes.
        findViewById<FrameLayout>(R.id.layer_layout).post {
            initLayers()
        }
        initListener()
        registerLaunchers()

    }

    private fun initView() {
        findViewById<TextView>(R.id.textDefine).setOnClickListener {
            // The tap needs both the portrait extra and the origin path; if either is null nothing
            // happens, otherwise MakePictureActivity is opened and this screen finishes.
            val info = getClipPhotoInfo() ?: return@setOnClickListener
            val path = originPhotoPath ?: return@setOnClickListener
            MakePictureActivity.start(this, info, path)
            finish()
        }

        findViewById<ImageView>(R.id.imageCancel).setOnClickListener {
            onBackPressed()
        }
    }

    private fun registerLaunchers() {
        modifyClipLauncher = registerForActivityResult(ModifyClipContract()) { result ->
            this.callbackModifyClipResult.invoke(result)
        }

        this.textLauncher = registerForActivityResult(TextContract()) {
            this.callbackTextResult.invoke(it)
        }

        this.clipPhotoLauncher = registerForActivityResult(ClipHumanBodyContract()) {
            this.callClipPhotoResult.invoke(it)
        }
    }

    private fun initLayers() {
        // Runs after layout: the origin photo becomes the background bitmap, the clipped portrait
        // becomes the first person layer, and the background and add entries are built for the
        // bottom list only, not added to the layer view.
        val portraitInfo = getClipPhotoInfo()
        if (portraitInfo != null) {
            originPhotoPath = portraitInfo.pathOrigin
            originBitmap = BitmapUtils.decodeBitmap(portraitInfo.pathOrigin)
            setBackgroundBitmapOnLayer(originBitmap)
        }

        initPersonLayer()

        val bgItem =
            LayerItem(this, ObjEnum.OBJ_BACKGROUND, "\u80cc\u666f")
        backgroundLayer = bgItem

        val addItem = LayerItem(this, ObjEnum.OBJ_ALL, "\u6dfb\u52a0")
        addLayer = addItem
    }

    // Scales the layer view to the container size and shows the default watermark
    private fun fitLayerViewWithWatermark(bitmap: Bitmap?) {
        findViewById<FrameLayout>(R.id.layer_layout).post {
            if (bitmap != null) {
                val layerLayout = findViewById<FrameLayout>(R.id.layer_layout)
                val scale = min(
                    layerLayout.width * 1f / bitmap.width,
                    layerLayout.height * 1f / bitmap.height
                )
                val layerView = findViewById<MPLayerCopyView>(R.id.layer_view)
                val params = layerView.layoutParams
                params.width = (bitmap.width * scale).toInt()
                params.height = (bitmap.height * scale).toInt()
                layerView.layoutParams = params
            }
            if (!watermarkDisabled) {
                findViewById<MPLayerCopyView>(R.id.layer_view)
                    .setWaterMark(WatermarkRepository.getDefaultWatermark(this))
            }
        }
    }

    /**
     * Fits the layer view inside the container while keeping the bitmap's aspect ratio, using the
     * smaller of the two scales. For example, a 1080x1440 container with a 2000x1000 bitmap gives
     * 0.54 and 1.44, so the view becomes 1080x540. Measured sizes are zero before layout, so
     * callers run it from a post.
     */
    private fun fitLayerView(bitmap: Bitmap?) {
        if (bitmap != null) {
            val maxWidth = findViewById<FrameLayout>(R.id.layer_layout).measuredWidth.toFloat()
            val maxHeight = findViewById<FrameLayout>(R.id.layer_layout).measuredHeight.toFloat()
            val scaleX = maxWidth / bitmap.width
            val scaleY = maxHeight / bitmap.height
            val scale = min(scaleX, scaleY)
            val layerView = findViewById<MPLayerCopyView>(R.id.layer_view)
            val params = layerView.layoutParams
            params.width = (bitmap.width * scale).toInt()
            params.height = (bitmap.height * scale).toInt()
            layerView.layoutParams = params
        }
        return
    }

    private fun initPersonLayer() {

        if (getClipPhotoInfo() != null) {

            // The clipped bitmap is decoded on the calling thread before the post; a null result
            // leaves the layer view without a person layer.
            val bitmap = BitmapUtils.decodeBitmap(getClipPhotoInfo()?.pathClip)

            findViewById<MPLayerCopyView>(R.id.layer_view).post {
                if (bitmap == null) return@post

                val bindPortrait = MPLayerItemPerson(this)
                val portraitInfo = getClipPhotoInfo()!!
                bindPortrait.bindPortrait(portraitInfo)
                val layerView = findViewById<MPLayerCopyView>(R.id.layer_view)
                bindPortrait.onBitmapAdded(bitmap, layerView)
                bindPortrait.setEditable(true)

                findViewById<MPLayerCopyView>(R.id.layer_view).addLayerItem(bindPortrait)
                bindPortrait.setSelected(false)
                // After the portrait is added and deselected, the view's background item becomes
                // current, so the new person layer starts without a selection.
                findViewById<MPLayerCopyView>(R.id.layer_view).currentItem =
                    findViewById<MPLayerCopyView>(R.id.layer_view).backgroundLayerItem
                findViewById<MPLayerCopyView>(R.id.layer_view).postInvalidate()
                refreshBottomList()
            }
        }

    }

    private fun initListener() {
        findViewById<MPLayerCopyView>(R.id.layer_view).onItemChangeListener = object : MPLayerView.OnItemChangeListener {
            override fun onItemSelected(item: LayerItem) {
                this@GroupPhotoActivity.findViewById<GroupPhotoBottomView>(R.id.bottom_view).setSelectItem(item)
                refreshBottomList()
            }

            // A tap reported by the layer view removes that layer and rebuilds the bottom list.
            override fun onItemClick(item: LayerItem) {
                findViewById<MPLayerCopyView>(R.id.layer_view).removeLayerItem(item)
                refreshBottomList()
            }

            override fun onItemLongPress(item: LayerItem) {
                when (item.type) {
                    ObjEnum.OBJ_PERSON -> {

                        // Only person layers with portrait info react to a long press; the clip
                        // screen opens on the original and clipped paths, and its result replaces
                        // the layer's bitmap and portrait.
                        val portraitInfo = item.portraitInfo ?: return
                        this@GroupPhotoActivity.callbackModifyClipResult = {
                            if (it != null) {
                                item.replaceBitmap(
                                    it.getPortrait(),
                                    findViewById(R.id.layer_view)
                                )
                                item.bindPortrait(it)

                                if (item is MPLayerItemPerson) {
                                    // Person layers additionally get the newly clipped file
                                    // decoded and added again; the layer is kept unchanged by this
                                    // step if decoding fails.
                                    val decodeBitmap = BitmapUtils.decodeBitmap(it.pathClip)
                                    if (decodeBitmap != null) {
                                        item.onBitmapAdded(
                                            decodeBitmap,
                                            findViewById<MPLayerCopyView>(R.id.layer_view)
                                        )
                                    }
                                    this@GroupPhotoActivity.refreshBottomList()
                                }

                                findViewById<MPLayerCopyView>(R.id.layer_view).invalidate()
                            }
                        }

                        this@GroupPhotoActivity.modifyClipLauncher.launch(
                            SourceClip(
                                portraitInfo.pathOrigin,
                                portraitInfo.pathClip,
                                false
                            )
                        )
                    }
                    else -> {}
                }
            }

            override fun onItemEdit(item: LayerItem) {
                when (item.type) {

                    ObjEnum.OBJ_STICKER, ObjEnum.OBJ_PERSON, ObjEnum.OBJ_IMAGE -> {
                        // Sticker, person and image layers get their bitmap passed through
                        // BitmapUtils.rotateBitmap and are redrawn, and then item.rotate() is
                        // called.
                        item.setBitmap(BitmapUtils.rotateBitmap(item.bitmap, 0))
                        findViewById<MPLayerCopyView>(R.id.layer_view).invalidate()
                        item.rotate()
                    }

                    ObjEnum.OBJ_TEXT -> {
                        // The text screen is opened with the layer's current TextItem; a null
                        // result or an undecodable bitmapText leaves the layer as it was.
                        this@GroupPhotoActivity.callbackTextResult = callbackTextResult@{
                            if (it == null) return@callbackTextResult
                            val bitmap =
                                BitmapUtils.decodeBitmap(it.bitmapText) ?: return@callbackTextResult
                            item.applyText(it)
                            item.replaceBitmap(bitmap, findViewById(R.id.layer_view))
                            findViewById<MPLayerCopyView>(R.id.layer_view).invalidate()
                        }
                        this@GroupPhotoActivity.textLauncher.launch(item.getTextItem())
                    }

                    else -> {}
                }
            }

            override fun onItemDoubleTap(item: LayerItem) {
            }

            override fun onWatermarkClick(item: WatermarkLayer) {
            }

            override fun onItemsChanged() {
                refreshBottomList()
            }

            override fun onItemAdded(item: LayerItem) {
            }
        }

        findViewById<GroupPhotoBottomView>(R.id.bottom_view).mListener = object : GroupPhotoBottomView.Listener {
            // Items from the bottom bar may be null, and then removal does nothing.
            override fun onActionRemove(item: LayerItem?) {
                if (item != null) {
                    findViewById<MPLayerCopyView>(R.id.layer_view).removeLayerItem(item)
                    refreshBottomList()
                }
            }

            override fun onSelectedAgain(item: LayerItem?) {
                if (item != null) {
                    // Re-selecting an entry turns on the background entry in the list and removes
                    // that layer from the view.
                    includeBackground = true
                    findViewById<MPLayerCopyView>(R.id.layer_view).removeLayerItem(item)
                    refreshBottomList()
                }
            }

            override fun onActionEdit(item: LayerItem?) {
                this@GroupPhotoActivity.mode = 1

                // Mode 1 with tool 16 means a portrait picked in the tool replaces the selected
                // layer's bitmap in applyPortrait.
                val tool = this@GroupPhotoActivity.presenter
                    .createTool(16)
                showTransformView(tool)
            }

            override fun onItemSelected(item: LayerItem?) {
                if (item != null) {
                    findViewById<MPLayerCopyView>(R.id.layer_view).setSelectedItem(item)
                }
            }

            override fun onLastItemClicked(item: LayerItem?) {
                this@GroupPhotoActivity.mode = 2

                // Mode 2 with tool 16 means a portrait picked in the tool is added as a new person
                // layer through addPortraitLayer.
                val tool = this@GroupPhotoActivity.presenter
                    .createTool(16)
                showTransformView(tool)
            }

            override fun onItemActivated(item: LayerItem?) {
                this@GroupPhotoActivity.mode = 0

                // Mode 0 opens tool 1, whose results change the background in onImageReady,
                // onStateChanged2 and onItemClick.
                val tool = this@GroupPhotoActivity.presenter
                    .createTool(1)
                showTransformView(tool)
            }

            override fun onCancel() {
                onBackPressed()
            }

            override fun onConfirm() {
                saveFile()
            }

        }
    }

    // state 1: a new background photo was chosen, state 16: a portrait photo is to be clipped
    override fun onImageReady(state: Int, path: String?, bitmap: Bitmap?) {
        when (state) {
            1 -> {
                // The new background is decoded at once, but fitting and setting it are posted to
                // the layer view so they run on the UI thread after any pending layout; the
                // background entry also leaves the bottom list.
                originPhotoPath = path

                val newBitmap = BitmapUtils.decodeBitmap(path)
                this.includeBackground = false
                findViewById<MPLayerCopyView>(R.id.layer_view).post {

                    fitLayerView(newBitmap)

                    findViewById<MPLayerCopyView>(R.id.layer_view).backgroundLayerItem?.setBitmap(
                        newBitmap
                    )

                    findViewById<MPLayerCopyView>(R.id.layer_view).invalidate()
                }
            }

            16 -> {

                // The clip screen is launched on the chosen path; a null result is ignored,
                // otherwise applyPortrait uses the current mode.
                this@GroupPhotoActivity.callClipPhotoResult = callClipPhotoResult@{
                    it ?: return@callClipPhotoResult
                    applyPortrait(it)
                }
                this@GroupPhotoActivity.clipPhotoLauncher.launch(path)
            }
        }
    }

    override fun onStateChanged2(state: Int) {
        // State 1 rotates the background layer, and state 16 rotates whichever layer the bottom
        // bar has selected.
        when (state) {
            1 -> {
                findViewById<MPLayerCopyView>(R.id.layer_view).backgroundLayerItem?.rotate()
                refreshBottomList()
            }
            16 -> {
                val selectLayer = findViewById<GroupPhotoBottomView>(R.id.bottom_view).selectLayer
                selectLayer?.rotate()
                refreshBottomList()
            }
        }

        // pendingLayer is cleared here. After that,
        // finishEditMode in mode 2 no longer removes the newly added layer.
        pendingLayer = null
        clearTransformView()
    }

    /**
     * Tool 1 resets the background layer and refits the view to its bitmap; tool 16 ends the
     * current edit mode. In both cases the tool view is then removed.
     */
    override fun onItemClick(transformView: View, tool: Int) {
        when (tool) {
            1 -> {
                this.findViewById<MPLayerCopyView>(R.id.layer_view).backgroundLayerItem?.let {
                    it.reset()
                    fitLayerView(it.bitmap)
                    findViewById<MPLayerCopyView>(R.id.layer_view).invalidate()
                }
            }

            16 -> {
                finishEditMode()
            }
        }
        clearTransformView()
    }

    private fun addPortraitLayer(bitmap: Bitmap) {
        // Only one pending person layer exists at a time: any earlier one is removed before the
        // new one is added and selected.
        val oldLayer = pendingLayer
        if (oldLayer != null) {
            findViewById<MPLayerCopyView>(R.id.layer_view).removeLayerItem(oldLayer)
        }
        // The count is raised before the label is built, so the first call gives the base label
        // plus " 1" and the second call " 2".
        personCount++
        val label = if (personCount == 0) "\u4eba\u7269" else
            "\u4eba\u7269 " + personCount
        val layer = createPersonLayer(bitmap, label)
        pendingLayer = layer
        findViewById<MPLayerCopyView>(R.id.layer_view).addLayerItem(layer)
        findViewById<MPLayerCopyView>(R.id.layer_view).setSelectedItem(layer)
        refreshBottomList()
    }

    private fun finishEditMode() {
        // Mode 1 resets the selected layer and applies its own bitmap again through replaceBitmap;
        // mode 2 removes the pending layer; mode 0 does nothing.
        when (mode) {
            1 -> {
                val item: LayerItem? = findViewById<GroupPhotoBottomView>(R.id.bottom_view).selectLayer
                if (item != null) {

                    val views = findViewById<MPLayerCopyView>(R.id.layer_view).layerItems
                    // Layers are matched by equality against the bottom bar's selection, so a
                    // selection that is not in the view changes nothing.
                    for (layerItem in views) {
                        if (item == layerItem) {
                            layerItem.reset()
                            val bitmap = layerItem.bitmap
                            layerItem.replaceBitmap(bitmap, findViewById(R.id.layer_view))
                        }

                    }

                    findViewById<MPLayerCopyView>(R.id.layer_view).invalidate()
                    this.refreshBottomList()
                }
            }

            2 -> {
                val target = pendingLayer
                if (target != null) {
                    findViewById<MPLayerCopyView>(R.id.layer_view).removeLayerItem(target)
                    refreshBottomList()
                    pendingLayer = null
                }
            }
        }
    }

    override fun onBackPressed() {
        // The dialog offers three ways out: closing only dismisses it, yes dismisses it and calls
        // closeWithAd, and no dismisses it and saves through saveFile.
        val dlg = GiveupDialog(this)
        dlg.closeListener = { dlg.dismiss() }
        dlg.yesListener = {
            dlg.dismiss()
            closeWithAd()
        }
        dlg.noListener = {
            dlg.dismiss()
            saveFile()
        }
        dlg.show()
    }

    private fun saveFile() {
        // The loading view is a single lazy instance. A save already in progress is not started
        // again, so the same view is never added to a parent a second time.
        if (getLoadingView().parent != null) return
        // Adding the loading view to flGroupRoot is what the guard above checks on the next call.
        findViewById<FrameLayout>(R.id.flGroupRoot).addView(getLoadingView())

        val configMgr =
            AppModuleFactory.getInstance().createInstance(AdConfigMgr::class.java)
        val showSaveAd = configMgr.shouldShowSaveAd()
        // The same ad-config flag picks the loading type and sets needsRefresh later on. The
        // callback receives false when loading finishes and true when the threshold is reached,
        // and that value decides whether the save ad is tried.
        val loadingType = showSaveAd
        val callback = LoadingSaveCallback { showAd ->
            findViewById<MPLayerCopyView>(R.id.layer_view).post {

                // The current item is deselected and the view redrawn before capture, so no layer
                // is drawn as selected in the saved frame.
                val currentItem = findViewById<MPLayerCopyView>(R.id.layer_view).currentItem
                currentItem?.setSelected(false)

                findViewById<MPLayerCopyView>(R.id.layer_view).invalidate()
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        val width = findViewById<MPLayerCopyView>(R.id.layer_view).width
                        val height = findViewById<MPLayerCopyView>(R.id.layer_view).height
                        // The output uses the layer view's on-screen size; with the fit example
                        // above that is 1080x540.
                        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(result)

                        findViewById<MPLayerCopyView>(R.id.layer_view).draw(canvas)

                        // The cached JPEG is written before the watermark is drawn on the same
                        // bitmap, so resultPath holds the image without the watermark and
                        // savedPath holds it with one.
                        resultPath = ImageSaver.saveJpegToCache(this@GroupPhotoActivity, result)

                        watermarkPath =
                            WatermarkRepository.getDefaultWatermarkPath(this@GroupPhotoActivity)


                        // 2. 创建水印图
                        val watermarkBitmap = BitmapFactory.decodeFile(
                            watermarkPath
                        )

                        // 3. 水印绘制区域：右下角
                        val wmWidth = dpToPx(70)
                        val wmHeight = dpToPx(35)

                        val destRect = Rect(
                            0,
                            0,
                            wmWidth,
                            wmHeight
                        )

                        // The offset puts the watermark's top-left corner so its box ends at the
                        // bottom-right corner. For example, if dpToPx(70) is 210 on a 1080-wide
                        // view, dx is 870.
                        val dx = width - destRect.width()
                        val dy = height - destRect.height()

                        // 4. 画布直接画水印
                        canvas.save()
                        canvas.translate(dx.toFloat(), dy.toFloat())
                        canvas.drawBitmap(watermarkBitmap, null, destRect, null)
                        canvas.restore()

                        // 5. 保存
                        savedPath = ImageSaver.saveToCameraDir(result)
                        ImageSaver.scanMediaFile(savedPath)
                    }

                    // Every path ends in onRefresh: at once when no ad is wanted, none is loaded
                    // or it fails to show, or else when the listener sees the save ad close.
                    if (showAd) {
                        useMediationMgr {
                            if (isAdLoaded("page_ad_save")) {
                                val isShown = showAdPage(
                                    this@GroupPhotoActivity,
                                    "page_ad_save",
                                    "save_result"
                                )
                                this@GroupPhotoActivity.needsRefresh = showSaveAd
                                if (isShown) {
                                    adListener = object : SimpleMediationMgrListener() {
                                        override fun onAdClosed(
                                            config: IMediationConfig,
                                            ad: Any?
                                        ) {
                                            if (config.adKey == "page_ad_save") {
                                                this@GroupPhotoActivity.onRefresh()
                                            }
                                        }
                                    }
                                    addListener(this@GroupPhotoActivity, adListener)
                                } else {
                                    this@GroupPhotoActivity.onRefresh()
                                }
                            } else {
                                this@GroupPhotoActivity.onRefresh()
                            }
                        }
                    } else {
                        this@GroupPhotoActivity.onRefresh()
                    }
                }
            }
        }
        val loadingView = getLoadingView()
        loadingView.startProgress(loadingType, callback)
    }

    override fun onDestroy() {
        findViewById<MPLayerCopyView>(R.id.layer_view).releaseResources()
        // Removes the ad-close listener registered during saving from the mediation manager before
        // teardown.
        createMediationMgr().removeListener(adListener)
        super.onDestroy()
    }

    override fun onRefresh() {
        // The result screen opens only if a cached result was written; the activity finishes
        // either way.
        val path = resultPath
        if (path != null) {
            PuzzleResultActivity.start(
                this@GroupPhotoActivity,
                path,
                watermarkPath,
                savedPath
            )
        }
        finish()
    }

    override fun onAdCompleted() {
    }

    /**
     * Builds the bottom list in this order: the background entry if includeBackground is set, then
     * the view's non-hidden layers in their stored order, then the add entry last. The list is
     * handed over on the UI thread because some callers run from posted or result callbacks.
     */
    private fun refreshBottomList() {

        val bottomList = ArrayList<LayerItem>()
        if (this.includeBackground) {
            val background = this.backgroundLayer
            if (background != null) bottomList.add(background)
        }

        for (item in findViewById<MPLayerCopyView>(R.id.layer_view).layerItems) {
            if (!item.isHidden) {
                bottomList.add(item)
            }
        }
        val addItem = this.addLayer
        if (addItem != null) bottomList.add(addItem)

        this.runOnUiThread {
            findViewById<GroupPhotoBottomView>(R.id.bottom_view).setItems(bottomList)
        }

    }

    private fun applyPortrait(info: PortraitInfo) {
        // A PortraitInfo without a portrait bitmap is ignored; mode 0 also does nothing here.
        val bitmap = info.getPortrait()
        if (bitmap == null) return
        if (mode == 1) {
            val item: LayerItem? = findViewById<GroupPhotoBottomView>(R.id.bottom_view).selectLayer
            if (item != null) {

                val views = findViewById<MPLayerCopyView>(R.id.layer_view).layerItems
                for (layerItem in views) {
                    if (item == layerItem) {
                        // The matching layer gets the bitmap through both setBitmap and
                        // replaceBitmap before the view is redrawn.
                        layerItem.setBitmap(bitmap)
                        layerItem.replaceBitmap(bitmap, findViewById(R.id.layer_view))
                    }

                }

                findViewById<MPLayerCopyView>(R.id.layer_view).invalidate()
                refreshBottomList()
            }
        } else if (mode == 2) {
            // Adding is posted to the layer view, so the new layer is created after the result
            // callback returns and on the UI thread.
            findViewById<MPLayerCopyView>(R.id.layer_view).post {
                this.addPortraitLayer(bitmap)
            }
        }

    }

    private fun createPersonLayer(bitmap: Bitmap, label: String): LayerItem {
        val item = LayerItem(this, ObjEnum.OBJ_PERSON, label)
        val layerView = findViewById<MPLayerCopyView>(R.id.layer_view)
        item.onBitmapAdded(bitmap, layerView)
        // The order is the layer count before the item is added, so with three layers the new one
        // gets order 3.
        item.order = findViewById<MPLayerCopyView>(R.id.layer_view).layerItems.size
        return item
    }


    private fun getClipPhotoInfo(): PortraitInfo? {
        return portraitInfoLazy.value
    }

    private fun showTransformView(tool: Tool?) {
        // A null tool, or one with no view, leaves fl_transform as it is; otherwise its view
        // replaces what was there.
        if (tool == null) return
        if (tool.hasView()) {
            val view = tool.createView(this)
            if (view != null) {
                findViewById<FrameLayout>(R.id.fl_transform).removeAllViews()
                findViewById<FrameLayout>(R.id.fl_transform).addView(view)
            }
            if (view is WatermarkEditor) {
                view.setActionListener(this)
            }
            if (view is CustomTouchLayout) {
                view.setOnScrollListener { value ->
                    this@GroupPhotoActivity.let {
                        // Scroll progress is the offset from scrollStart divided by scrollRange.
                        // For example, with start 0, range 200 and value 100 it is 0.5, so the
                        // layer view's top margin becomes minus half of dpToPx(50), lifting the
                        // photo as the panel slides.
                        val progressState =
                            (value - view.scrollStart) * 1f / view.scrollRange
                        val photoViewParams = findViewById<MPLayerCopyView>(R.id.layer_view).layoutParams
                        if (photoViewParams is ViewGroup.MarginLayoutParams) {
                            photoViewParams.topMargin =
                                -(dpToPx(50) * progressState).toInt()
                        }
                        findViewById<MPLayerCopyView>(R.id.layer_view).layoutParams =
                            photoViewParams
                    }
                }
            }
        }
    }

    private fun clearTransformView() {
        findViewById<FrameLayout>(R.id.fl_transform).removeAllViews()
    }

    /**
     * The view is fitted at once, but the background bitmap is set in a post on the layer view.
     */
    private fun setBackgroundBitmapOnLayer(bitmap: Bitmap?) {
        fitLayerView(bitmap)
        findViewById<MPLayerCopyView>(R.id.layer_view).post {
            findViewById<MPLayerCopyView>(R.id.layer_view).backgroundBitmap = bitmap
        }
    }

    private fun getLoadingView(): LoadingSaveView {
        // Always returns the same LoadingSaveView, so the parent check in saveFile sees whether
        // that one view is already attached.
        return loadingViewLazy.value
    }

    fun getPresenter(): FilterService {
        return presenter
    }

    /**
     * Turns the loading view's two progress events into one boolean: onFinished passes false and
     * onThresholdReached passes true.
     */
    private class LoadingSaveCallback(
        private val callback: (Boolean) -> Unit
    ) : LoadingSaveView.ProgressCallback {

        override fun onFinished(loadingView: LoadingSaveView) {
            callback(false)
        }

        override fun onThresholdReached(loadingView: LoadingSaveView) {
            callback(true)
        }
    }

    /**
     * Built on first use with this activity as its context and reused by every save.
     */
    private val loadingViewLazy = lazy {
        LoadingSaveView(this)
    }

    companion object {
        const val ORIGIN_PHOTO_EXTRA = "path_origin_photo"
        const val CLIP_PHOTO_EXTRA = "clip_photo"

        @JvmStatic
        fun start(context: Context, portraitInfo: PortraitInfo) {
            val intent = Intent(context, GroupPhotoActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            intent.putExtra(CLIP_PHOTO_EXTRA, portraitInfo)
            context.startActivity(intent)
        }
    }
}
