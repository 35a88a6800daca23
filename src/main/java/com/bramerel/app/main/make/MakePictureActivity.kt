/*
 * Builds one picture from layers, then saves it. The launch extras give the layers, and the user
 * can add, reorder, edit and delete them and apply tool panels before saving. Data comes in
 * through the intent extras and through four result launchers; each launcher's callback sits in a
 * mutable function field that is swapped just before the launch. LayerHistory owns undo, redo and
 * the pending template, and reports back through onLayerAdded and onLayerRemoved, which keep
 * MPLayerView and the bottom bar in step. Every layer change ends in refreshBottomToolbar. A panel
 * counts as open while openTool is set, and only its cancel or confirm callback closes it; ads
 * gate both unlocking a locked template and leaving the template state.
 */
package com.bramerel.app.main.make

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import app.album.picker.ImageSaver
import app.base.AppModuleFactory
import app.common.BitmapUtils
import app.common.HotPicBadgeStore
import app.common.setVisibleIf
import app.edit.tools.FilterService
import app.edit.tools.ResultCallback
import app.edit.tools.WatermarkEditor
import app.edit.tools.item.EditTool
import app.edit.tools.item.Tool
import app.editor.layer.ClipHumanBodyContract
import app.editor.layer.ModifyClipContract
import app.editor.layer.SourceClip
import app.editor.layer.TextContract
import app.editor.layer.TextItem
import app.editor.layer.draw.BitmapProvider
import app.editor.layer.item.LayerHistory
import app.editor.layer.item.LayerItem
import app.editor.layer.item.LayerListener
import app.editor.layer.item.WatermarkLayer
import app.editor.picker.PhotoPickContract
import app.watermark.WatermarkRepository
import cm.lib.utils.useMediationMgr
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import com.bramerel.app.R
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.MaterialEntity
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.bean.WatermarkEntity
import com.bramerel.app.core.transform.ObjEnum
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.make.view.LockResultView
import com.bramerel.app.main.make.view.MPBottomToolBar
import com.bramerel.app.main.make.view.MPLayerView
import com.bramerel.app.main.make.view.MPTopControlBar
import com.bramerel.app.main.make.view.WatermarkCreatorView
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import kotlinx.coroutines.launch
import java.io.File

/**
 * The composition editor: a cut-out person (and the user's pictures, stickers and text) as layers
 * over a template or a background on MPLayerView, a watermark on top. The bottom tool bar lists
 * the layers and the tools of the chosen one; a tool's panel opens over the bottom bar and reports
 * back as a WatermarkActionListener. Saving renders the view with and without the watermark and
 * opens the result page.
 */
class MakePictureActivity : BaseActivity(R.layout.activity_make_picture),
    WatermarkEditor.WatermarkActionListener, ResultCallback, BitmapProvider, LayerListener,
    MPTopControlBar.OnButtonClickListener, MPLayerView.OnItemChangeListener {

    /**
     * Holds the layer history behind undo, redo and the pending template; onCreate makes this
     * activity its listener before any layer is added.
     */
    val layerManager = LayerHistory()
    /**
     * All four launchers are assigned in registerLaunchers during onCreate, as
     * registerForActivityResult requires; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clipPhotoLauncher: ActivityResultLauncher<String>
    private lateinit var modifyClipLauncher: ActivityResultLauncher<SourceClip>
    private lateinit var textLauncher: ActivityResultLauncher<TextItem>
    private lateinit var photoLauncher: ActivityResultLauncher<Int?>

    /** Swapped in before each launch; the launchers' results go to whichever was stored last. */
    private var callClipPhotoResult: (PortraitInfo?) -> Unit = ClipPhotoResultHandler
    private var callbackModifyClipResult: (PortraitInfo?) -> Unit = ModifyClipHandler
    private var callbackTextResult: (TextItem?) -> Unit = TextResultHandler
    private var callbackSinglePhotoResult: (Photo?) -> Unit = SinglePhotoResultHandler

    /**
     * Supplies the tool lists and panels; onCreate attaches it to this activity before the bottom
     * bar first asks it for tools.
     */
    private val tools: FilterService = AppModuleFactory.getInstance().createInstance(FilterService::class.java)
    private var picBean: HotPicBean? = null
    /**
     * True when the activity was started with a template path; the top bar shows its customize
     * state from it and the bottom bar stays hidden until it is cleared.
     */
    private var diyState = false
    /**
     * These three are held while a locked template waits for its rewarded video, and
     * applyPendingMaterial applies them once the reward has come in.
     */
    private var pendingMaterialPath: String? = null
    private var pendingPicturePath: String? = null
    private var pendingPicBean: HotPicBean? = null
    /**
     * Non-null exactly while a panel shows in toolContainer; onBackPressed uses it to cancel the
     * panel instead of asking to leave.
     */
    private var openTool: Tool? = null

    /**
     * Resolved on first access and then cached; findViewById gives null before the layout is set,
     * so the first access must come after super.onCreate.
     */
    private val layerView by lazy { findViewById<MPLayerView>(R.id.layerView) }
    private val topControlBar by lazy { findViewById<MPTopControlBar>(R.id.topControlBar) }
    private val bottomToolBar by lazy { findViewById<MPBottomToolBar>(R.id.bottomToolBar) }
    private val toolContainer by lazy { findViewById<FrameLayout>(R.id.flTool) }

    /**
     * Order matters: launchers are registered first, and the history listener is set before any
     * layer exists. initLayers is posted so that it runs after layerView has been laid out.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerLaunchers()
        tools.attach(this)
        layerManager.listener = this
        picBean = intent.getSerializableExtra(KEY_PIC_BEAN) as HotPicBean?
        diyState = intent.getStringExtra(KEY_MATERIAL) != null

        layerView.onItemChangeListener = this
        topControlBar.onButtonClickListener = this
        // A null object asks for the tools of all layers, and a type without tools gives an empty
        // list rather than null.
        bottomToolBar.transformProvider = { obj -> TransformItemsProvider(tools.getToolsMapByObjType()).invoke(obj ?: ObjEnum.OBJ_ALL) ?: mutableListOf() }
        // Picking the all-layers entry selects nothing on the canvas.
        bottomToolBar.onObjClickListener = { item -> if (item.type() != ObjEnum.OBJ_ALL) layerView.setSelectedItem(item) }
        bottomToolBar.onTransformClickListener = { tool -> onToolClick(tool) }
        bottomToolBar.onExtendItemClickListener = { obj -> onExtendClick(obj) }
        // The lock card's watch-video button starts the rewarded unlock flow.
        getLockResultViewStatic().onSeeVideoListener = UnlockWithAdAction(this, null)
        useMediationMgr(RequestAdAction)

        layerView.post { initLayers() }
        resetDiyStateAction()
        updateTransformVisibility()
    }

    /**
     * Each result lambda reads its callback field when the result arrives, not at registration, so
     * assigning the field just before launch decides where the result goes.
     */
    private fun registerLaunchers() {
        clipPhotoLauncher = registerForActivityResult(ClipHumanBodyContract()) { callClipPhotoResult(it) }
        modifyClipLauncher = registerForActivityResult(ModifyClipContract()) { callbackModifyClipResult(it) }
        textLauncher = registerForActivityResult(TextContract()) { callbackTextResult(it) }
        photoLauncher = registerForActivityResult(PhotoPickContract()) { callbackSinglePhotoResult(it) }
    }

    /** The template or background first, then the person over it, then the default watermark. */
    private fun initLayers() {
        val portrait = intent.getSerializableExtra(KEY_PORTRAIT) as PortraitInfo?
        val material = intent.getStringExtra(KEY_MATERIAL)
        val background = intent.getStringExtra(KEY_BACKGROUND)
        // Only one background source is used: a template path beats a background picture, which
        // beats the person's original photo. For example, startWithSticker passes only a
        // background, so that photo becomes the background with the sticker over it.
        when {
            material != null -> layerManager.applyMaterial(material, true)
            background != null -> setBackgroundLayer(BitmapUtils.decodeBitmap(background))
            portrait != null -> setBackgroundLayer(BitmapUtils.decodeBitmap(portrait.pathOrigin))
        }
        // The sticker goes above the background and becomes the selected layer.
        intent.getStringExtra(KEY_STICKER)?.let { path ->
            addLayerItemWithCallback(ObjEnum.OBJ_STICKER, BitmapUtils.decodeBitmap(path)) { highlightLayerItem(it) }
        }
        // Added after the sticker, so the person sits above a sticker from the same launch.
        portrait?.let { addLayerItemWithCallback(ObjEnum.OBJ_PERSON, it.getPortrait(), PortraitLayerInit(it, this)) }
        layerView.setWaterMark(WatermarkRepository.getDefaultWatermark(this))
        refreshBottomToolbar()
        bottomToolBar.showGuideOnce()
    }

    // ---- members the helpers call

    fun isDIYState(): Boolean = diyState

    fun resetDiyStateAction() {
        topControlBar.setDIYState(diyState)
    }

    /** In the template state only the layers' list shows; customizing opens the tools. */
    fun updateTransformVisibility() {
        bottomToolBar.setVisibleIf(!diyState)
    }

    fun getPendingPicturePath(): String? = pendingPicturePath

    fun getLockResultViewStatic(): LockResultView = findViewById(R.id.lockResultView)

    fun exitPage() {
        closeWithAd()
    }

    fun setBackgroundLayer(bitmap: Bitmap?) {
        layerView.backgroundBitmap = bitmap
    }

    /**
     * Rebuilds the bar's layer list from the canvas. With nothing selected, the first entry is
     * marked and the move buttons keep their last state.
     */
    fun refreshBottomToolbar() {
        bottomToolBar.setObjs(layerView.layerItems.toList())
        layerView.currentItem?.let { bottomToolBar.selectObj(it) } ?: bottomToolBar.selectIndex(0)
        layerView.currentItem?.let {
            bottomToolBar.updateTransformStates(layerView.canMoveBackward(it), layerView.canMoveForward(it))
        }
    }

    /** Adds a layer of the bitmap on top, records it, then hands it to the callback. */
    fun addLayerItemWithCallback(objEnum: ObjEnum, bitmap: Bitmap?, callback: (LayerItem) -> Unit) {
        // A null bitmap, such as from a path that failed to decode, adds nothing, and the callback
        // never runs.
        bitmap ?: return
        // Both the canvas and the history get the item; if the history reports it back through
        // onLayerAdded, the membership check there keeps it from being added twice.
        val item = layerView.createLayerItem(objEnum, layerManager.getTypeLabel(objEnum), bitmap)
        layerView.addLayerItem(item)
        layerManager.addLayer(item)
        callback(item)
    }

    fun highlightLayerItem(item: LayerItem) {
        setCurrentLayerItem(item)
        layerView.invalidate()
    }

    fun setCurrentLayerItem(item: LayerItem) {
        layerView.setSelectedItem(item)
        refreshBottomToolbar()
    }

    /** The locked template opens after its rewarded video has paid out. */
    fun unlockWithAd(obj: Any?) {
        // Set by the reward callback and read on close, so a video closed before its reward
        // applies nothing.
        var rewarded = false
        useMediationMgr {
            val shown = showAdPage(this@MakePictureActivity, AD_UNLOCK, "make_pic")
            // When no ad page can be shown, the template is unlocked at once.
            if (!shown) {
                applyPendingMaterial()
                return@useMediationMgr
            }
            addLifecycleListener(object : SimpleMediationMgrListener() {
                override fun onAdReward(config: IMediationConfig, o: Any?) {
                    if (config.adKey == AD_UNLOCK) rewarded = true
                }

                override fun onAdClosed(config: IMediationConfig, o: Any?) {
                    if (rewarded && config.adKey == AD_UNLOCK) applyPendingMaterial()
                }
            }, this@MakePictureActivity)
            requestAdAsync(AD_UNLOCK, "make_pic")
        }
    }

    /**
     * Marks the picture as unlocked in HotPicBadgeStore, which previewTemplate checks, so the same
     * template is not locked again. It then hides the card and applies the template; picBean keeps
     * its old value when no bean was pending.
     */
    private fun applyPendingMaterial() {
        HotPicBadgeStore.createPicFile(pendingPicBean?.pic_id)
        getLockResultViewStatic().clearPreview()
        getLockResultViewStatic().visibility = View.GONE
        pendingMaterialPath?.let { layerManager.applyMaterial(it, false) }
        picBean = pendingPicBean ?: picBean
    }

    // ---- layers

    override fun onLayerAdded(item: LayerItem) {
        // The check keeps an item that is already on the canvas from being added twice, while an
        // item brought back by redo is put on the canvas again.
        if (item !in layerView.layerItems) layerView.addLayerItem(item)
        refreshBottomToolbar()
    }

    override fun onLayerRemoved(item: LayerItem) {
        layerView.removeLayerItem(item)
        refreshBottomToolbar()
    }

    override fun onVisibilityChanged(visible: Boolean, locked: Boolean) {
        topControlBar.setBackEnable(visible)
        topControlBar.setForwardEnable(locked)
    }

    /** A template: its background picture under the layers, its foreground over them. */
    override fun onMaterialChanged(me: MaterialEntity?, value: Any?) {
        // A template without data changes nothing. The background path joins the template folder
        // and the file name from its data, so folder t and name bg.png give t/bg.png.
        val data = me?.data ?: return
        TemplateApplyAction(me.path + File.separator + data.background.name, this, me, me).invoke()
    }

    override fun onItemSelected(item: LayerItem) {
        bottomToolBar.selectObj(item)
        bottomToolBar.updateTransformStates(layerView.canMoveBackward(item), layerView.canMoveForward(item))
    }

    override fun onItemDoubleTap(item: LayerItem) {
        onItemLongPress(item)
    }

    /** The delete handle. */
    override fun onItemClick(item: LayerItem) {
        // The background layer cannot be deleted. Removal goes through the history so it can be
        // undone, and the canvas drops the item in onLayerRemoved.
        if (item.type() == ObjEnum.OBJ_BACKGROUND) return
        layerManager.removeLayer(item)
    }

    /** The person's handle cuts the person out again. */
    override fun onItemLongPress(item: LayerItem) {
        // Only layers that carry portrait info react, and the result handler is bound to this item
        // before the launch.
        val info = item.portraitInfo ?: return
        callbackModifyClipResult = ItemRightTopClickHandler(item, this)
        modifyClipLauncher.launch(SourceClip(info.pathOrigin, info.pathClip, false))
    }

    /** The text's handle edits the text again. */
    override fun onItemEdit(item: LayerItem) {
        if (item.type() != ObjEnum.OBJ_TEXT) return
        callbackTextResult = ItemLeftBottomClickHandler(item, this)
        textLauncher.launch(item.getTextItem())
    }

    override fun onWatermarkClick(watermark: WatermarkLayer) {
        // Tapping the watermark opens the same panel as the watermark tool, if the service has
        // that tool.
        tools.getToolById(TOOL_WATERMARK)?.let { onToolClick(it) }
    }

    override fun onItemAdded(item: LayerItem) {
        refreshBottomToolbar()
    }

    override fun onItemsChanged() {
        refreshBottomToolbar()
    }

    // ---- tools

    private fun onExtendClick(obj: ObjEnum) {
        // For OBJ_CUT, both result fields are set before the pick launches: the picked photo goes
        // to ClipLaunchCallback and a cut-out result to PortraitAddCallback.
        when (obj) {
            ObjEnum.OBJ_CUT -> {
                callClipPhotoResult = PortraitAddCallback(this)
                callbackSinglePhotoResult = ClipLaunchCallback(this)
                photoLauncher.launch(0)
            }
            ObjEnum.OBJ_IMAGE -> {
                callbackSinglePhotoResult = { photo ->
                    photo?.let { addLayerItemWithCallback(ObjEnum.OBJ_IMAGE, BitmapUtils.decodeBitmap(it.path)) { item -> highlightLayerItem(item) } }
                }
                photoLauncher.launch(0)
            }
            ObjEnum.OBJ_TEXT -> {
                callbackTextResult = TextAddCallback(this)
                // New text starts empty and white.
                textLauncher.launch(TextItem(null, android.graphics.Color.WHITE, false))
            }
            ObjEnum.OBJ_STICKER -> tools.getToolById(TOOL_STICKER)?.let { onToolClick(it) }
            else -> {}
        }
    }

    /**
     * Copy, up and down act at once on the selected layer and open no panel, and they do nothing
     * when no layer is selected. Every other tool opens its panel.
     */
    private fun onToolClick(tool: Tool) {
        val current = layerView.currentItem
        when (tool.type) {
            // A layer without a bitmap is not copied.
            TOOL_COPY -> current?.takeIf { it.bitmap != null }?.let {
                val copy = layerView.copyLayerItem(layerManager.getTypeLabel(it.type()), it)
                layerView.addLayerItem(copy)
                layerManager.addLayer(copy)
            }
            TOOL_UP -> current?.let { layerView.moveItemForward(it); refreshBottomToolbar() }
            TOOL_DOWN -> current?.let { layerView.moveItemBackward(it); refreshBottomToolbar() }
            else -> showTool(tool)
        }
    }

    /**
     * A tool without a view is ignored and leaves openTool unchanged.
     */
    private fun showTool(tool: Tool) {
        if (!tool.hasView()) return
        val view = tool.createView(this) ?: return
        openTool = tool
        toolContainer.removeAllViews()
        (view.parent as? FrameLayout)?.removeView(view)
        toolContainer.addView(view)
        toolContainer.visibility = View.VISIBLE
        // The watermark editor gets this activity as its action listener.
        if (view is WatermarkEditor) view.setActionListener(this)
    }

    private fun closeTool() {
        openTool = null
        toolContainer.removeAllViews()
        toolContainer.visibility = View.GONE
    }

    /** Cancel of a panel. */
    override fun onItemClick(view: View, position: Int) {
        // position is a tool type, not a list index. Cancel undoes that tool's preview: the
        // pending template is dropped, the backed-up watermark comes back, or an adjusted or
        // blurred layer gets its saved source bitmap again.
        when (position) {
            TOOL_TEMPLATE -> layerManager.cancelPending()
            TOOL_WATERMARK -> layerView.restoreWatermark()
            TOOL_ADJUST, TOOL_BOKEH -> layerView.currentItem?.let { item ->
                item.sourceBitmap?.let { item.updateBitmap(it, layerView) }
            }
        }
        layerView.invalidate()
        closeTool()
    }

    /** Confirm of a panel. */
    override fun onStateChanged2(state: Int) {
        // Confirm keeps the preview. The template is committed, the watermark is backed up as the
        // new restore point, or the saved source is dropped so a later cancel has nothing to
        // restore.
        when (state) {
            TOOL_TEMPLATE -> layerManager.commitPending()
            TOOL_WATERMARK -> layerView.backupWatermark()
            TOOL_ADJUST, TOOL_BOKEH -> layerView.currentItem?.setSourceBitmap(null)
        }
        closeTool()
    }

    /** A panel's result: a template, a background, an adjusted or blurred layer, a sticker. */
    override fun onPreview(position: Int, action: String?, image: Bitmap?, weight: Any?) {
        when (position) {
            // Only a template preview uses the action string, as its folder path; the safe cast
            // gives null for anything that is not a HotPicBean.
            TOOL_TEMPLATE -> action?.let { previewTemplate(it, weight as? HotPicBean) }
            else -> onImageReady(position, action, image)
        }
    }

    override fun onImageReady(position: Int, action: String?, image: Bitmap?) {
        when (position) {
            // For a background, the action string is the picture's path.
            TOOL_BACKGROUND -> setBackgroundLayer(BitmapUtils.decodeBitmap(action))
            TOOL_ADJUST, TOOL_BOKEH -> layerView.currentItem?.let { item ->
                if (item.sourceBitmap == null) item.setSourceBitmap(item.bitmap)
                image?.let { item.updateBitmap(it, layerView) }
            }
            TOOL_STICKER -> image?.let { addLayerItemWithCallback(ObjEnum.OBJ_STICKER, it) { item -> highlightLayerItem(item) } }
        }
        layerView.invalidate()
    }

    /** A locked template shows blurred behind its unlock card until its video is watched. */
    private fun previewTemplate(path: String, bean: HotPicBean?) {
        // For example, a badged template seen for the first time is locked. The same template
        // after its video, or any template without a bean, is applied directly.
        val locked = bean != null && bean.showBadge() && !HotPicBadgeStore.hasPicFile(bean.pic_id)
        if (locked) {
            pendingMaterialPath = path
            pendingPicBean = bean
            // The first image file in the template folder is kept for the blurred preview; it is
            // null when the folder has none or cannot be listed.
            pendingPicturePath = File(path).listFiles()?.firstOrNull { BitmapUtils.isImage(it.path) }?.path
            lifecycleScope.launch { refreshPreviewWithBlur(this@MakePictureActivity) }
        } else {
            picBean = bean ?: picBean
            layerManager.applyMaterial(path, false)
        }
    }

    /**
     * While an original is saved, the tools work from it, so one preview is not applied on top of
     * the last.
     */
    override fun getPreviewBitmap(): Bitmap? = layerView.currentItem?.let { it.sourceBitmap ?: it.bitmap }

    override fun onWatermarkEdited(entity: WatermarkEntity) {
        layerView.addWatermark(entity, true)
    }

    override fun getCreatorView(): WatermarkCreatorView? = findViewById(R.id.watermarkCreator)

    override fun setSinglePhotoCallback(callbackSinglePhotoResult: (Photo) -> Unit) {
        // A cancelled pick arrives as null and is dropped, so the caller's callback only ever gets
        // a photo.
        this.callbackSinglePhotoResult = { photo -> photo?.let(callbackSinglePhotoResult) }
        photoLauncher.launch(0)
    }

    override fun setTextCallback(text: TextItem?, callbackTextResult: (TextItem) -> Unit) {
        this.callbackTextResult = { item -> item?.let(callbackTextResult) }
        textLauncher.launch(text ?: TextItem(null, android.graphics.Color.WHITE, false))
    }

    override fun currentPic(): HotPicBean? = picBean

    // ---- top bar

    override fun onImageBackClick(v: View) {
        layerManager.undo()
    }

    override fun onImageForwardClick(v: View) {
        layerManager.redo()
    }

    override fun onImageCancelClick(v: View) {
        onBackPressed()
    }

    /** Customizing a template opens the tools after the customize ad. */
    override fun onTextDIYClick(v: View) {
        // The template state is left either when no ad page could be shown or once the customize
        // ad closes. Unlike the unlock, no reward is needed.
        val leaveDiy = AdCompletedAction({ diyState = false }, this)
        useMediationMgr {
            DiyAdRequest(this)
            if (!showAdPage(this@MakePictureActivity, "page_ad_customize", "button_customize")) {
                leaveDiy()
                return@useMediationMgr
            }
            addLifecycleListener(object : SimpleMediationMgrListener() {
                override fun onAdClosed(config: IMediationConfig, o: Any?) {
                    if (config.adKey == "page_ad_customize") leaveDiy()
                }
            }, this@MakePictureActivity)
        }
    }

    /**
     * The selection is cleared first so handles are not drawn into the pictures, and a view not
     * yet laid out saves nothing. The watermark is taken off for the first render and put back for
     * the second, so the two bitmaps differ only by it.
     */
    override fun onTextSaveClick(v: View) {
        layerView.clearSelection()
        val width = layerView.width
        val height = layerView.height
        if (width == 0 || height == 0) return
        val watermark = layerView.currentLIWatermark
        layerView.currentLIWatermark = null
        val noWatermark = render(width, height)
        layerView.currentLIWatermark = watermark
        val withWatermark = render(width, height)
        useMediationMgr(SaveAdRequest)
        // The plain image is written first and the watermarked one inside its observer; the result
        // page opens only when the plain image got a path.
        liveData { emitNoWatermarkImage(this@MakePictureActivity, noWatermark) }.observe(this) { noWmPath ->
            liveData { emitSavedImage(withWatermark) }.observe(this) { savedPath ->
                noWmPath ?: return@observe
                ImageSaver.scanMediaFile(savedPath)
                PuzzleResultActivity.start(this, noWmPath, WatermarkRepository.getDefaultWatermarkPath(this), savedPath)
                finish()
            }
        }
    }

    /**
     * Draws the whole view, background and watermark included, into a new bitmap of its size. For
     * example, a 1080 by 1440 view takes 1080*1440*4 = 6,220,800 bytes.
     */
    private fun render(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        layerView.draw(Canvas(bitmap))
        return bitmap
    }

    override fun onBackPressed() {
        // An open panel is cancelled as if its cancel button were pressed, and the activity stays.
        if (openTool != null) {
            onItemClick(toolContainer, openTool!!.type)
            return
        }
        val dialog = GiveupDialog(this)
        dialog.yesListener = DismissAndExitAction(dialog, this)
        dialog.noListener = DismissAndSaveAction(dialog, this)
        dialog.closeListener = DismissDialogAction(dialog)
        dialog.show()
    }

    override fun onDestroy() {
        layerView.releaseResources()
        useMediationMgr(ReleaseAdRequest)
        super.onDestroy()
    }

    /**
     * The extras keys are private, so the start functions are the only way to fill them.
     */
    companion object COMPANION {
        private const val KEY_PORTRAIT = "portrait_info"
        private const val KEY_MATERIAL = "material_path"
        private const val KEY_BACKGROUND = "background_path"
        private const val KEY_STICKER = "sticker_path"
        private const val KEY_PIC_BEAN = "pic_bean"
        private const val KEY_FROM = "from"
        private const val AD_UNLOCK = "page_ad_picture_photo"

        /**
         * Tool type values: onItemClick, onStateChanged2, onPreview and onImageReady get them as
         * the position argument, and onToolClick matches them against Tool.type.
         */
        const val TOOL_TEMPLATE = 0
        const val TOOL_BACKGROUND = 1
        const val TOOL_WATERMARK = 7
        const val TOOL_ADJUST = 8
        const val TOOL_COPY = 9
        const val TOOL_BOKEH = 11
        const val TOOL_UP = 13
        const val TOOL_DOWN = 14
        const val TOOL_STICKER = 15

        /** The person over a picture of the user's as background. */
        fun start(context: Context, portraitInfo: PortraitInfo, backgroundPath: String) {
            launch(context, Intent().putExtra(KEY_PORTRAIT, portraitInfo).putExtra(KEY_BACKGROUND, backgroundPath))
        }

        /** The person over a downloaded template, or over its own photo without one. */
        fun start(context: Context, materialPath: String?, portraitInfo: PortraitInfo) {
            // materialPath may be null; initLayers then uses the portrait's original photo as
            // background.
            launch(context, Intent().putExtra(KEY_PORTRAIT, portraitInfo).putExtra(KEY_MATERIAL, materialPath))
        }

        /**
         * picBean becomes the current picture that currentPic hands to the tools.
         */
        fun start(context: Context, materialPath: String, picBean: HotPicBean, portraitInfo: PortraitInfo, from: String) {
            launch(
                context, Intent().putExtra(KEY_PORTRAIT, portraitInfo).putExtra(KEY_MATERIAL, materialPath)
                    .putExtra(KEY_PIC_BEAN, picBean).putExtra(KEY_FROM, from)
            )
        }

        /** A sticker over the user's photo. */
        fun startWithSticker(context: Context, picUrl: String?, photoPath: String?) {
            launch(context, Intent().putExtra(KEY_STICKER, picUrl).putExtra(KEY_BACKGROUND, photoPath))
        }

        private fun launch(context: Context, intent: Intent) {
            intent.setClass(context, MakePictureActivity::class.java)
            // A context that is not an activity has no task to start into, so
            // FLAG_ACTIVITY_NEW_TASK is added.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
