/*
 * Runs a single-image editor on top of a shared ImageEditMgr that holds the main bitmap, undo/redo
 * history and menu items. Picking a menu type gets a bottom console panel (built once, then
 * cached) and slides it in while the image area is shifted and shrunk. applyMenuState then shows
 * only the overlay views that tool needs. Confirm actions draw the overlay onto a mutable copy and
 * hand it back through setBitmap or notifyBitmapUpdated; the mode ids used there (2 for paint and
 * mosaic, 6 for text) match the branches of editListener.onBitmapUpdated. Saving asks for storage
 * permission, shows a loading overlay, runs SaveBitmapTask, and onRefresh then opens the result
 * screen. lastMenuType, currentPanel, panelScale/panelOffset and isAnimatingFlag carry state
 * between these steps.
 */
package com.bramerel.app.main.image

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.config.AdRequestListener
import app.stats2.EditLogHolder
import app.base.AppModuleFactory
import app.adconfig.AdConfigMgr
import app.edit.ImageEditListener
import app.edit.ImageEditMgr
import app.ad.config.base.scene.SceneHelper
import app.ad.config.base.scene.SceneListener
import app.ad.config.base.scene.SceneService
import app.watermark.WatermarkRepository
import app.editor.layer.ClipHumanBodyNonDiyContract
import app.editor.layer.TextContract
import app.editor.layer.TextItem
import app.photo.core.ui.widget.KeyboardUtils
import app.photo.core.ui.widget.rotate.RotateController
import app.photo.core.utils.ImageMatrixHelper
import app.common.SimpleViewHolder
import app.common.createMediationMgr
import app.common.dpToPx
import app.common.hide as gone
import app.common.hide
import app.common.isNotEmpty
import app.common.show
import cm.lib.utils.useMediationMgr
import cm.lib.SolroVexFactory
import cm.lib.core.`in`.ICMThreadPool
import cm.lib.core.`in`.ICMTimer
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsPermissions
import cm.lib.utils.UtilsSize
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.utils.UtilsAd
import com.bramerel.app.R
import com.bramerel.app.bean.ImageMenuItem
import com.bramerel.app.bean.NetStickerBean
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.image.adjust.AdjustView
import com.bramerel.app.main.image.bokeh.BokehControlView
import com.bramerel.app.main.image.crop.CropImageView
import com.bramerel.app.main.image.crop.CutView
import com.bramerel.app.main.image.frame.PhotoFrameListView
import com.bramerel.app.main.image.mosaic.MosaicConsoleView
import com.bramerel.app.main.image.paint.CustomPaintView
import com.bramerel.app.main.image.paint.PaintConsoleView
import com.bramerel.app.main.image.sticker.BottomStickerListView
import com.bramerel.app.main.image.sticker.StickerView
import com.bramerel.app.main.make.GiveupDialog
import com.bramerel.app.main.make.view.LoadingSaveView
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import com.bramerel.app.view.FrameImageView
import com.bramerel.app.view.RotateImageView
import com.bramerel.app.view.TextStickerView
import com.bramerel.app.view.imagezoom.ImageViewTouch
import com.bramerel.app.view.imagezoom.ImageViewTouchBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also receives scene callbacks (onSceneResult, onSceneAdResult) and ad callbacks (close,
 * requestAd, onRefresh, onAdClosed), which are implemented near the end of the class.
 */
class EditImageActivity : BaseActivity(R.layout.activity_edit_image), SceneListener, AdRequestListener {
    private val threadPool = SolroVexFactory.getInstance().createInstance(ICMThreadPool::class.java)
    /**
     * Stopped in onDestroy.
     */
    private val timer = SolroVexFactory.getInstance().createInstance(ICMTimer::class.java)

    /**
     * Holds the main image and its edit history. editListener is registered on it in onCreate, and
     * its history is cleared and the listener removed in onDestroy.
     */
    private val mImageMgr = AppModuleFactory.getInstance()
        .createInstance(ImageEditMgr::class.java)

    /**
     * Registered with this activity as listener and asked to loadData in onCreate. Its results
     * come back through onSceneResult and onSceneAdResult.
     */
    private val mediationHelper = AppModuleFactory.getInstance().createInstance(SceneService::class.java)
    /**
     * Filled by parseIntent only when the manager has no main image yet; otherwise it stays empty.
     */
    private var sourcePath = ""
    private var savePathOrigin = ""
    /**
     * onRefresh does nothing while this is null.
     */
    internal var savePath: String? = null
    /**
     * enterResult does nothing while this is null.
     */
    internal var resultPath: String? = null
    private var fromCamera = false
    private var imageType = -1
    /**
     * Last tool opened, recorded by applyMenuState for every position except 0 and 12. The bokeh
     * flows set it to 12 themselves after they compare it, so changeBokenView can tell a repeat
     * bokeh entry from a fresh one.
     */
    internal var lastMenuType: Int? = null
    companion object {
        const val SOURCE_PATH_EXTRA = "image_source_path"
        const val SAVE_PATH_EXTRA = "image_save_path"
        const val FROM_CAMERA_EXTRA = "is_from_camera"
        const val IMAGE_TYPE_EXTRA = "image_type"
        /**
         * Alpha given to a disabled undo/redo arrow by setNavEnabled; ENABLED_ALPHA is the enabled
         * value.
         */
        const val DISABLED_ALPHA = 0.4f
        const val ENABLED_ALPHA = 1f
        const val PORTRAIT_INFO_EXTRA = "portrait_info"
        /**
         * Each start variant returns without launching when path is null or empty, and the
         * variants differ only in the log tag. A null savePath is still passed on; parseIntent
         * finishes the activity when it reads an empty save path.
         */
        fun start(context: Context, path: String?, savePath: String?) {
            if (TextUtils.isEmpty(path)) {
                return
            }
            val intent = Intent(context, EditImageActivity::class.java)
            intent.putExtra(SOURCE_PATH_EXTRA, path)
            intent.putExtra(SAVE_PATH_EXTRA, savePath)
            context.startActivity(intent)
            EditLogHolder.logShow("main")
        }
        /**
         * Only this entry passes imageType. onCreate starts the automatic bokeh flow when that
         * value is 12.
         */
        fun startBlur(context: Context, path: String?, savePath: String?, imageType:Int) {
            if (TextUtils.isEmpty(path)) {
                return
            }
            val intent = Intent(context, EditImageActivity::class.java)
            intent.putExtra(SOURCE_PATH_EXTRA, path)
            intent.putExtra(SAVE_PATH_EXTRA, savePath)
            intent.putExtra(IMAGE_TYPE_EXTRA,imageType)
            context.startActivity(intent)
            EditLogHolder.logShow("blur")
        }

        fun startPhoto(context: Context, path: String?, savePath: String?) {
            if (TextUtils.isEmpty(path)) {
                return
            }
            val intent = Intent(context, EditImageActivity::class.java)
            intent.putExtra(SOURCE_PATH_EXTRA, path)
            intent.putExtra(SAVE_PATH_EXTRA, savePath)
            context.startActivity(intent)
            EditLogHolder.logShow("photo")
        }

        fun startPuzzle(context: Context, path: String?, savePath: String?) {
            if (TextUtils.isEmpty(path)) {
                return
            }
            val intent = Intent(context, EditImageActivity::class.java)
            intent.putExtra(SOURCE_PATH_EXTRA, path)
            intent.putExtra(SAVE_PATH_EXTRA, savePath)
            context.startActivity(intent)
            EditLogHolder.logShow("puzzle")
        }
    }

    /**
     * Full-screen container reused as the dialog's content. showTextInputDialog swaps its only
     * child on every call.
     */
    private val dialogContainer: ViewGroup by lazy {
        FrameLayout(this@EditImageActivity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
    /**
     * Created once on first use, with dialogContainer as its view, so every text edit reuses the
     * same dialog window.
     */
    private val mDialog: Dialog by lazy {
        AlertDialog.Builder(this, R.style.PuzzleInputEditextDialog)
            .setView(dialogContainer)
            .create()
    }

    /**
     * Inflates a fresh input layout on each call. Every non-empty change is pushed live to the
     * text sticker, so an empty field leaves the last non-empty text on the sticker.
     */
    private fun showTextInputDialog(orgText: String?) {
        val dialogContentView = LayoutInflater.from(this).inflate(
            R.layout.puzzle_input_dialog_layout,
            null
        )
        val etInput = dialogContentView.findViewById<EditText>(R.id.puzzle_dialog_input_et)
        val ivDone = dialogContentView.findViewById<ImageView>(R.id.puzzle_dialog_done_iv)
        ivDone.setOnClickListener { view -> onInputDoneClick(this, view) }
        // The watcher is attached before setText, so setting orgText below also writes that text
        // to the sticker when it is not empty.
        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (isNotEmpty(charSequence)) {
                   findViewById<TextStickerView>(R.id.view_sticker_text).setText(charSequence.toString())
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        etInput.setText(orgText)
        // Puts the cursor at the end of the prefilled text.
        etInput.setSelection(etInput.length())
        mDialog.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            dialogContainer.removeAllViews()
            dialogContainer.addView(dialogContentView)
            show()
            // The window flags are changed after show(). Clearing FLAG_ALT_FOCUSABLE_IM lets the
            // window use the input method, and SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard
            // for the EditText.
            val window = this.window
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                )
            }
        }
    }

    /**
     * Only closes the dialog, because the text was already applied as it was typed. The
     * keyboard-hide listener in onCreate also dismisses it and makes the sticker editable again.
     */
    private fun onInputDoneClick(activity: EditImageActivity, view: View) {
        activity.mDialog.dismiss()
    }

    /**
     * Receives updates from the edit manager. onBitmapUpdated bakes the overlay of the given mode
     * into a copy of the bitmap, and the copy replaces the main image through setBitmap.
     */
    private val editListener: ImageEditListener = object : ImageEditListener() {
        override fun onBitmapUpdated(bitmap: Bitmap, modeId: Int) {
            // A recycled bitmap is ignored, and nothing is pushed to the manager.
            if (bitmap.isRecycled) return
            val originMatrix = findViewById<ImageViewTouch>(R.id.view_image).imageViewMatrix
            // Canvas needs a mutable bitmap, so the image is copied to a mutable ARGB_8888 bitmap
            // before any drawing.
            val newBit = Bitmap.createBitmap(bitmap).copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(newBit)
            val matrix = Matrix()
            val values = FloatArray(9)
            originMatrix.getValues(values)
            // The overlays for every mode are placed with the normalized form of the image view's
            // current matrix.
            matrix.setValues(ImageMatrixHelper(values).normalize().toMatrixValues())

            // For any mode other than 2, 3 and 6, the copy is pushed back unchanged.
            when (modeId) {
                // sticker
                3 -> {
                    val map = findViewById<StickerView>(R.id.view_sticker_image).bank
                    for (i in map.keys) {
                        val info = map[i]
                        // postConcat changes each stored sticker matrix in place, so after this
                        // the matrix in the bank includes the image transform. A null value in the
                        // bank would throw at the !!.
                        info!!.matrix.postConcat(matrix)
                        canvas.drawBitmap(info.bitmap, info.matrix, null)
                    }
                }
                // text
                6 -> {
                    val mat = FloatArray(9)
                    matrix.getValues(mat)

                    // Only translation and scale are taken from the matrix. The translations are
                    // truncated to whole pixels, so 12.7 becomes 12.
                    val transX = mat[Matrix.MTRANS_X].toInt()
                    val transY = mat[Matrix.MTRANS_Y].toInt()
                    val scaleX = mat[Matrix.MSCALE_X]
                    val scaleY = mat[Matrix.MSCALE_Y]
                    // Save current canvas state
                    canvas.save()
                    // Apply translation and scaling
                    canvas.translate(transX.toFloat(), transY.toFloat())
                    canvas.scale(scaleX,scaleY)

                    // The sticker draws itself in the translated and scaled canvas space, using
                    // its own position and size.
                    findViewById<TextStickerView>(R.id.view_sticker_text).drawOnCanvas(canvas,
                        findViewById<TextStickerView>(R.id.view_sticker_text).stickerX,
                        findViewById<TextStickerView>(R.id.view_sticker_text).stickerY,
                        findViewById<TextStickerView>(R.id.view_sticker_text).stickerW,
                        findViewById<TextStickerView>(R.id.view_sticker_text).stickerH)
                    // Restore canvas to previous state
                    canvas.restore()
                    // After the text is baked in, the sticker's selection and text are reset so
                    // the on-screen copy does not show twice.
                    findViewById<TextStickerView>(R.id.view_sticker_text).clearSelection()
                    findViewById<TextStickerView>(R.id.view_sticker_text).refreshText()
                }
                // paint
                2 -> {
                    val mat = FloatArray(9)
                    matrix.getValues(mat)

                    val transX = mat[Matrix.MTRANS_X].toInt()
                    val transY = mat[Matrix.MTRANS_Y].toInt()
                    val scaleX = mat[Matrix.MSCALE_X]
                    val scaleY = mat[Matrix.MSCALE_Y]
                    // Save current canvas state
                    canvas.save()
                    // Apply translation and scaling
                    canvas.translate(transX.toFloat(), transY.toFloat())
                    canvas.scale(scaleX,scaleY)
                    // A null paint bitmap means nothing was drawn, and only the copy is pushed.
                    // Otherwise the strokes are drawn at the origin of the transformed canvas.
                    if (findViewById<CustomPaintView>(R.id.view_paint).getPaintBit() != null) {
                        val paintBit = findViewById<CustomPaintView>(R.id.view_paint).getPaintBit()
                        canvas.drawBitmap(paintBit, 0f, 0f, null)
                    }
                    // Restore canvas to previous state
                    canvas.restore()
                    // The strokes are now part of the image, so the paint layer is emptied.
                    findViewById<CustomPaintView>(R.id.view_paint).clearPaint()
                }
            }

            mImageMgr.setBitmap(newBit, true)
        }

        // Keeps the crop frame fitted to the image's displayed bounds as the zoom changes.
        override fun onScaleChanged(scale: Float) {
            findViewById<CropImageView>(R.id.view_crop).updateCrop(findViewById<ImageViewTouch>(R.id.view_image).bitmapRect, scale)
        }

        // Does the crop itself. The crop rectangle is mapped through the normalized view matrix
        // and cut from the main image, which becomes the new main image. For a mapped rect with
        // left 100, top 50, width 200 and height 120, a 200×120 bitmap starting at (100,50) is
        // taken, with fractions truncated. Any exception is printed and swallowed, for example a
        // null main image or a rect outside the bitmap that createBitmap rejects. In that case the
        // image and the editor stay as they were.
        override fun onLoadStart() = try {
            val cropRectF = findViewById<CropImageView>(R.id.view_crop).cropRect
            val currMatrix = findViewById<ImageViewTouch>(R.id.view_image).imageViewMatrix
            val values = FloatArray(9)
            currMatrix.getValues(values)
            val rotaValues = ImageMatrixHelper(values).normalize()
            val rotaMatrix = Matrix()
            rotaMatrix.setValues(rotaValues.toMatrixValues())
            rotaMatrix.mapRect(cropRectF)
            val bmpCrop = Bitmap.createBitmap(
                mImageMgr.mainImage!!,
                cropRectF.left.toInt(),
                cropRectF.top.toInt(),
                cropRectF.width().toInt(),
                cropRectF.height().toInt()
            )
            mImageMgr.setBitmap(bmpCrop, true)
            // Resets the crop frame to the bounds of the new, smaller image.
            findViewById<CropImageView>(R.id.view_crop).setCropRect(findViewById<ImageViewTouch>(R.id.view_image).bitmapRect)
            resetEditor()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        override fun onLoadEnd() {
            resetEditor()
        }

        // Only the first preview after creation is kept in savedBitmap. onCreate clears the flag
        // beforehand when a main image already existed. Every preview is shown, and the undo/redo
        // arrows are refreshed from the manager.
        override fun onPreviewUpdated(bitmap: Bitmap) {
            if (needsRefresh2) {
                savedBitmap = bitmap
                needsRefresh2 = false
            }
            showBitmap(bitmap)
            updateNavArrows()
        }
    }

    /**
     * Lets other classes in the module close the current tool.
     */
    internal fun restoreToolbar() = resetEditor()

    /**
     * Clears isAnimatingFlag so selectMenuItem takes input again, shows the toolbar, slides out
     * the current panel, and applies state 0. State 0 hides all overlays and leaves lastMenuType
     * unchanged.
     */
    private fun resetEditor() {
        isAnimatingFlag = false
        findViewById<RelativeLayout>(R.id.rl_toolbar).show()
        animatePanelHide()
        applyMenuState(0)
    }

    internal fun showLoading() {
        findViewById<View>(R.id.view_loading).show()
    }

    /**
     * isAnimatingFlag blocks any further selection until resetEditor clears it, so only one tool
     * can be opened at a time. Position 0 keeps the toolbar visible and is not logged.
     */
    internal fun selectMenuItem(position: Int) {
        if (isAnimatingFlag) return
        isAnimatingFlag = true
        if (position != 0) {
            findViewById<RelativeLayout>(R.id.rl_toolbar).hide()
            EditLogHolder.logClickByCode(position)
        }
        // Returns here for positions that have no console panel in getConsoleView.
        val view = getConsoleView(position) ?: return
        if (view is BottomStickerListView) {
            // The sticker panel gets a fixed height of 230dp, and that height is also what its
            // scroll listener works against. Other panels are measured in showPanel.
            val height = UtilsSize.dpToPx(this, 230f)
            view.panelHeight = height
            showPanel(view, height)
        } else {
            showPanel(view)
        }
        // animatePanelHide later slides out whatever panel is stored here.
        currentPanel = view
        applyMenuState(position)
    }

    /**
     * Sets textCallback before launching, so onTextResult sends this launch's result into the text
     * sticker. A null TextItem leaves the sticker as it is. The launch passes the sticker's
     * current text and colour.
     */
    internal fun startTextSticker() {
        textCallback = { info ->
            if (info != null) {
                findViewById<TextStickerView>(R.id.view_sticker_text).text = info.content
                findViewById<TextStickerView>(R.id.view_sticker_text).setTextColor(info.color)
            }
        }
        textLauncher
            .launch(
                TextItem(
                findViewById<TextStickerView>(R.id.view_sticker_text).text,
                findViewById<TextStickerView>(R.id.view_sticker_text).textColor.toInt(),
                false
            ))
    }

    /**
     * Waits 300 ms in lifecycleScope, so the flow is cancelled if the activity is destroyed first.
     * It then requests a portrait clip of bokehImagePath when that path is set. lastMenuType
     * becomes 12 either way, so a later changeBokenView for 12 takes its refresh branch and does
     * not clip again.
     */
    private fun toCheckAutoBokeh() {
        lifecycleScope.launch {
            delay(300)
            if (!TextUtils.isEmpty(bokehImagePath)) {
                bokehCallback = AutoBokehCallback(this@EditImageActivity)
                clipBokehLauncher.launch(bokehImagePath)
            }
            lastMenuType = 12
        }
    }

    /**
     * Each arrow is enabled only while the manager reports that an undo or redo step exists.
     */
    private fun updateNavArrows() {
        setNavEnabled(findViewById<ImageView>(R.id.iv_last), mImageMgr.canUndo())
        setNavEnabled(findViewById<ImageView>(R.id.iv_next), mImageMgr.canRedo())
    }

    internal fun hideLoading() {
        findViewById<View>(R.id.view_loading).gone()
    }

    /**
     * First resets every tool overlay and restores a visible, zoomable image view, then turns on
     * only what the chosen position needs. view_bokeh is not part of this reset; the bokeh panel's
     * onExit hides it.
     */
    private fun applyMenuState(position: Int) {
        findViewById<StickerView>(R.id.view_sticker_image).gone()
        findViewById<TextStickerView>(R.id.view_sticker_text).gone()
        findViewById<CropImageView>(R.id.view_crop).gone()
        findViewById<CustomPaintView>(R.id.view_paint).gone()
        findViewById<RotateImageView>(R.id.view_rotate).gone()
        findViewById<ImageViewTouch>(R.id.view_image).setScaleEnabled(true)
        findViewById<ImageViewTouch>(R.id.view_image).show()
        findViewById<FrameImageView>(R.id.view_frame).gone()
        when (position) {
            // paint
            2 -> {
                findViewById<CustomPaintView>(R.id.view_paint).show()
                // Paint and mosaic share the CustomPaintView. The two modes differ in the console
                // width used and the mosaic flag.
                findViewById<CustomPaintView>(R.id.view_paint).setPaintWidth(mPaintConsoleView.currentWidth, false)
                findViewById<CustomPaintView>(R.id.view_paint).setMosaicMode(false)
            }
            // sticker
            3 -> findViewById<StickerView>(R.id.view_sticker_image).show()
            // crop
            4 -> {
                // Crop resets the zoom to 1 and locks zooming. The crop rect is synced in a posted
                // task, so it reads bitmapRect in a later message, after the zoom call.
                findViewById<ImageViewTouch>(R.id.view_image).zoomTo(1f, 1f)
                findViewById<CropImageView>(R.id.view_crop).show()
                findViewById<ImageViewTouch>(R.id.view_image).setScaleEnabled(false)
                findViewById<ImageViewTouch>(R.id.view_image).post{ syncCropRect(this) }
            }
            5 -> findViewById<ImageViewTouch>(R.id.view_image).setScaleEnabled(false)
            // text
            6 -> {
                UtilsLog.log(
                    "edit",
                    "text", null
                )
                findViewById<TextStickerView>(R.id.view_sticker_text).show()
                // Opening the text tool always restarts the sticker with the hint text in white.
                findViewById<TextStickerView>(R.id.view_sticker_text).text = getString(R.string.text_input_hint)
                findViewById<TextStickerView>(R.id.view_sticker_text).setTextColor(Color.WHITE)
            }
            // rotate
            7 -> {
                // The rotate controller is reset, and the RotateImageView takes over from the
                // hidden image view with the main image and its current displayed bounds.
                findViewById<ImageViewTouch>(R.id.view_image).zoomTo(1f, 50f)
                mRotateView.reset()
                findViewById<ImageViewTouch>(R.id.view_image).hide()
                findViewById<RotateImageView>(R.id.view_rotate).setBitmap(
                    mImageMgr.mainImage,
                    findViewById<ImageViewTouch>(R.id.view_image).bitmapRect
                )
                findViewById<RotateImageView>(R.id.view_rotate).rotate()
                findViewById<RotateImageView>(R.id.view_rotate).show()
            }
            // adjust
            8 -> mAdjustView.resetAdjust()
            // mosaic
            9 -> {
                findViewById<CustomPaintView>(R.id.view_paint).show()
                findViewById<CustomPaintView>(R.id.view_paint).setPaintWidth(mMosaicConsoleView.currentWidth, false)
                findViewById<CustomPaintView>(R.id.view_paint).setMosaicMode(true)
            }
            // frame
            10 -> {
                findViewById<ImageViewTouch>(R.id.view_image).hide()
                findViewById<FrameImageView>(R.id.view_frame).show()
                findViewById<FrameImageView>(R.id.view_frame).setBitmap(mImageMgr.mainImage)
            }
            // bokeh
            12 -> {
                // Zoom is locked, and changeBokenView decides whether a new portrait clip is
                // needed.
                findViewById<ImageViewTouch>(R.id.view_image).setScaleEnabled(false)
                changeBokenView(position)
            }
        }
        // Position 12 is left out here because changeBokenView must compare against the previous
        // value before it sets 12.
        if (position != 0 && position != 12) {
            lastMenuType = position
        }
    }

    /**
     * Matches the crop frame to the image view's current displayed bounds.
     */
    private fun syncCropRect(activity: EditImageActivity) {
        activity.findViewById<CropImageView>(R.id.view_crop)
            .setCropRect(activity.findViewById<ImageViewTouch>(R.id.view_image).bitmapRect)
    }

    /**
     * Runs changeBokenViewBlock on the IO dispatcher, then continues on the main thread. If the
     * previous tool was not bokeh, a new clip of bokehImagePath is requested with a callback for
     * this path. On a repeat entry, the control view is only refreshed, and only when item 1 is
     * selected. Example: after a crop (lastMenuType 4), opening bokeh clips again; opening bokeh
     * twice with no other tool between only refreshes.
     */
    private fun changeBokenView(position: Int) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                this@EditImageActivity.changeBokenViewBlock(position)
            }
            val currType = lastMenuType
            if (currType == null || currType != position) {
                if (!TextUtils.isEmpty(bokehImagePath)) {
                    bokehCallback = EditImageChangeBokenViewCallback(this@EditImageActivity)
                    clipBokehLauncher.launch(bokehImagePath)
                }
            } else {
                if (bokehControlView.mRVSelectIndex == 1) {
                    bokehControlView.refreshSelected()
                }
            }
            lastMenuType = 12
        }
    }

    /**
     * Does nothing without resultPath. With showFullAd, the outcome of showAdPage decides the next
     * step: if an ad is showing, an AdClosedListener is registered and needsRefresh is set;
     * otherwise onRefresh runs at once.
     */
    internal fun enterResult(showFullAd: Boolean) {
        if (resultPath != null) {
            if (showFullAd) {
                useMediationMgr {
                    val isAdShowing = showAdPage(this@EditImageActivity, "page_ad_save", "save_result")
                    needsRefresh = isAdShowing
                    if (isAdShowing) {
                        adListener = AdClosedListener(this@EditImageActivity)
                        addListener(this@EditImageActivity, adListener)
                    } else {
                        onRefresh()
                    }
                }
            } else {
                onRefresh()
            }
        }
    }

    /**
     * Returns the cached panel for a menu position, or builds it on first use. The listeners below
     * are therefore wired only once per position. Positions without a case return null, and null
     * is not cached.
     */
    private fun getConsoleView(position: Int): View? {
        var view: View? = panelCache[position]
        if (view != null) return view
        view = when (position) {
            10 -> photoFrameView
            4 -> CutView(this)
            7 -> mRotateView
            2 -> {
                // Paint console: cancel erases the strokes, and confirm notifies with mode 2,
                // which bakes the paint layer in onBitmapUpdated.
                mPaintConsoleView.setListener(object : PaintConsoleView.Listener {
                    override fun onCancel() {
                        findViewById<CustomPaintView>(R.id.view_paint).clearPaint()
                    }

                    override fun onConfirm() {
                        mImageMgr.notifyBitmapUpdated(mImageMgr.mainImage, 2)
                    }

                    override fun onWidthChanged(width: Float) {
                        findViewById<CustomPaintView>(R.id.view_paint).setPaintWidth(width, true)
                    }

                    override fun onColorChanged(color: Int) {
                        findViewById<CustomPaintView>(R.id.view_paint).setColor(color)
                    }

                    override fun onUndo() {
                        findViewById<CustomPaintView>(R.id.view_paint).undoPaint()
                    }

                    override fun onModeChanged(modeEnum: PaintConsoleView.Mode) {
                        findViewById<CustomPaintView>(R.id.view_paint).setEraser(modeEnum == PaintConsoleView.Mode.MODE_ERASER)
                    }
                })
                // Starts the paint layer at the console's current width when the panel is first
                // built.
                findViewById<CustomPaintView>(R.id.view_paint).setPaintWidth(mPaintConsoleView.currentWidth, false)
                mPaintConsoleView
            }
            6 -> {
                // The text panel hides the copy button and starts with save state 0.
                val panel = TextStickerListView(this)
                panel.setCopyBtn(false)
                panel.setBottomName(getString(R.string.text))
                panel.setSaveBtnState(0)
                panel.setOnButtonClick(object : TextStickerListView.Listener {
                    // Back restores white and the default typeface before closing. The text itself
                    // is reset the next time applyMenuState(6) runs.
                    override fun onBackClick() {
                        findViewById<TextStickerView>(R.id.view_sticker_text).setTextColor(Color.WHITE)
                        findViewById<TextStickerView>(R.id.view_sticker_text).setTextStytle(Typeface.DEFAULT)
                        resetEditor()
                    }

                    override fun onEditText() {
                        // Editing on the sticker is turned off while the dialog is open; the
                        // keyboard-hide listener in onCreate turns it back on.
                        findViewById<TextStickerView>(R.id.view_sticker_text).setEditable(false)//取消输入
                        showTextInputDialog(findViewById<TextStickerView>(R.id.view_sticker_text).text)
                    }

                    override fun onRefreshText() {
                        //更新色差
                        findViewById<TextStickerView>(R.id.view_sticker_text).text = findViewById<TextStickerView>(R.id.view_sticker_text).text
                        // Text, style and colour are each set again to their current values.
                        findViewById<TextStickerView>(R.id.view_sticker_text).setTextStytle(findViewById<TextStickerView>(R.id.view_sticker_text).textStickerStytle)
                        findViewById<TextStickerView>(R.id.view_sticker_text).setTextColor(findViewById<TextStickerView>(R.id.view_sticker_text).textColor.toInt())
                    }

                    override fun onTypefaceChanged(tf: Typeface) {
                        //改变样式
                        findViewById<TextStickerView>(R.id.view_sticker_text).setTextStytle(tf)
                    }

                    override fun onColorChanged(color: Int) {
                        //改变颜色
                        findViewById<TextStickerView>(R.id.view_sticker_text).setTextColor(color)
                    }

                    // Mode 6 bakes the text sticker into the image in onBitmapUpdated before the
                    // tool closes.
                    override fun onConfirm() {
                        //保存图片
                        mImageMgr.notifyBitmapUpdated(mImageMgr.mainImage, 6)
                        resetEditor()
                    }

                    override fun onReset() {
                        findViewById<TextStickerView>(R.id.view_sticker_text).setTextColor(Color.WHITE)
                        findViewById<TextStickerView>(R.id.view_sticker_text).setTextStytle(Typeface.DEFAULT)
                    }

                    override fun onAddText() {
                        //add text
                        StartTextStickerAction(this@EditImageActivity).invoke()
                    }
                })
                panel
            }
            3 -> {
                // As the sticker panel is dragged, onStickerScroll moves and scales the image area
                // to match its height.
                bottomStickerListView.setOnScrollListener { height -> onStickerScroll(this, height) }
                bottomStickerListView.setOnButtonClick(object : BottomStickerListView.ClickListener() {
                    override fun onGiveUp() {
                        resetEditor()
                    }

                    // The stickers are drawn with the same normalized view matrix as mode 3 of
                    // onBitmapUpdated, but through a draw filter that adds anti-aliasing and
                    // bitmap filtering.
                    override fun onApply() {
                        //保存图片
                        // drawn on a mutable copy: the decoded picture is immutable
                        var bmp = mImageMgr.mainImage?.copy(Bitmap.Config.ARGB_8888, true)
                        if (bmp != null && !bmp.isRecycled) {
                            val originMatrix =
                                findViewById<ImageViewTouch>(R.id.view_image).getImageViewMatrix()
                            val canvas = Canvas(bmp)
                            canvas.setDrawFilter(
                                PaintFlagsDrawFilter(
                                    0,
                                    Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                                )
                            )
                            val matrix = Matrix()
                            val values = FloatArray(9)
                            originMatrix.getValues(values)
                            matrix.setValues(ImageMatrixHelper(values).normalize().toMatrixValues())
                            val addItems =
                                findViewById<StickerView>(R.id.view_sticker_image).getBank()
                            for ((_, info) in addItems) {
                                // This changes each sticker's own matrix; refresh on the sticker
                                // view follows once the result is set.
                                info.matrix.postConcat(matrix)
                                canvas.drawBitmap(info.bitmap, info.matrix, null)
                            }
                        }
                        mImageMgr.setBitmap(bmp, true)
                        findViewById<StickerView>(R.id.view_sticker_image).refresh()
                        resetEditor()
                    }

                })
                bottomStickerListView
            }
            9 -> {
                // The current mosaic resource is given to the paint layer before the console
                // starts sending changes.
                findViewById<CustomPaintView>(R.id.view_paint).setMosaic(mMosaicConsoleView.mosaicRes)
                mMosaicConsoleView.setListener(object : MosaicConsoleView.Listener {
                    override fun onConfirm() {
                        // Mosaic also confirms with mode 2, because its strokes are in the same
                        // CustomPaintView bitmap that mode 2 bakes in.
                        mImageMgr.notifyBitmapUpdated(mImageMgr.mainImage, 2)
                    }

                    override fun onWidthChanged(width: Float) {
                        findViewById<CustomPaintView>(R.id.view_paint).setPaintWidth(width, true)
                    }

                    override fun onUndo() {
                        findViewById<CustomPaintView>(R.id.view_paint).undoPaint()
                    }

                    override fun onModeChanged(modeEnum: MosaicConsoleView.Mode) {
                        findViewById<CustomPaintView>(R.id.view_paint).setEraser(modeEnum == MosaicConsoleView.Mode.MODE_ERASER)
                    }

                    override fun onMosaicChanged(mosaicRes: Int) {
                        findViewById<CustomPaintView>(R.id.view_paint).setMosaic(mosaicRes)
                    }

                    override fun onCancel() {
                        findViewById<CustomPaintView>(R.id.view_paint).clearPaint()
                    }
                })
                mMosaicConsoleView
            }
            12 -> {
                bokehControlView.setMListener(object : BokehControlView.Listener {
                    override fun onSave(
                        bitmap: Bitmap?,
                        mask: Bitmap?,
                        foreground: Bitmap?
                    ) {
                        // With no mask there is nothing to composite, so the control exits showing
                        // the bitmap it was given. Otherwise onSaveBokeh runs in lifecycleScope.
                        if (mask == null) {
                            onExit(bitmap)
                            return
                        }
                        lifecycleScope.launch {
                            this@EditImageActivity.onSaveBokeh(mask, foreground)
                        }
                    }

                    // Loading stays visible until onImageChanged or onBokehChanged hides it.
                    override fun onProcessing() {
                        showLoading()
                    }

                    override fun onImageChanged(bitmap: Bitmap?) {
                        findViewById<ImageViewTouch>(R.id.view_image).setImageBitmap(bitmap)
                        hideLoading()
                    }

                    override fun onBokehChanged(
                        bitmap: Bitmap?,
                        bokehBit: Bitmap?
                    ) {
                        // The bokeh result goes into its own view_bokeh layer, and the image view
                        // gets the other bitmap.
                        findViewById<ImageView>(R.id.view_bokeh).show()
                        findViewById<ImageView>(R.id.view_bokeh).setImageBitmap(bokehBit)
                        findViewById<ImageViewTouch>(R.id.view_image).setImageBitmap(bitmap)
                        hideLoading()
                    }

                    // Hides the bokeh layer and shows the bitmap, which is ignored when null or
                    // recycled, then closes the tool.
                    override fun onExit(bitmap: Bitmap?) {
                        findViewById<ImageView>(R.id.view_bokeh).gone()
                        showBitmap(bitmap)
                        resetEditor()
                    }

                })
                bokehControlView
            }
            8 -> mAdjustView
            else -> null
        }
        // Positions 8 and 12 return their lazily built views, so those are created on first use
        // here as well.
        if (view != null) panelCache.put(position,view)
        return view
    }

    /**
     * Follows a sticker-panel drag with the same layout as showPanel, taking position as the panel
     * height. Example: image space 1000×1500, bitmap 2000×2000, menu 200. Then scale = min(0.5,
     * 0.75) = 0.5, imageH 1000, layoutH 250 and cancelScrollY 700. At 600 the offset is min(200,
     * 250) = 200 and the scale stays 1. At 900 the offset is 250, scaleY1 = 1500 − 200 × 1.5 =
     * 1200, and panelScale = 0.8.
     */
    private fun onStickerScroll(activity: EditImageActivity, position: Int) {
        val displayH = findViewById<FrameLayout>(R.id.fl_image_space).height
        val sourceBit = mImageMgr.mainImage
        // Without a main image of positive size, nothing is moved.
        if (sourceBit!=null && sourceBit.width>0 && sourceBit.height>0) {
            // 计算图片的缩放比例，保持宽高比不变
            val scale =
                Math.min(findViewById<FrameLayout>(R.id.fl_image_space).width.toFloat()/sourceBit.width, findViewById<FrameLayout>(R.id.fl_image_space).height.toFloat()/sourceBit.height)
            val imageH = sourceBit.height * scale
            // 如果图片比屏幕小，畫面向上移動的高度
            val layoutH1 = findViewById<FrameLayout>(R.id.fl_image_space).height - imageH
            val layoutH = layoutH1 / 2
            val height = (position - findViewById<RecyclerView>(R.id.rv_menu).height) / 2f
            // The image moves up by half of the panel's extra height over the menu, but never by
            // more than the empty gap above a vertically centred image.
            panelOffset = Math.min(height, layoutH)
            val cancelScrollY = layoutH * 2 + findViewById<RecyclerView>(R.id.rv_menu).height
            // 图片区域新高度
            val scaleY1 = displayH - (position - cancelScrollY) * (displayH / imageH)
            // The image starts to shrink only once the panel is taller than both gaps plus the
            // menu.
            panelScale = if (position < cancelScrollY) {
                1f
            } else {
                scaleY1 * 1f / displayH
            }
            findViewById<FrameLayout>(R.id.fl_image_space).translationY = -panelOffset
            findViewById<FrameLayout>(R.id.fl_image_space).scaleY = (panelScale)
            findViewById<FrameLayout>(R.id.fl_image_space).scaleX = (panelScale)
        }

    }

    /**
     * finish() does not stop onCreate, which goes on after this returns. cacheImagePath then
     * returns at once when sourcePath is empty, but still loads when only the save path was
     * missing.
     */
    private fun parseIntent(intent: Intent?) {
        intent ?: return
        sourcePath = intent.getStringExtra(SOURCE_PATH_EXTRA) ?: ""
        savePathOrigin = intent.getStringExtra(SAVE_PATH_EXTRA) ?: ""
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(savePathOrigin)) {
            finish()
        }
    }

    /**
     * A horizontal list whose items are read from mImageMgr.menuItems at bind time. Each click
     * passes the item's menuType to selectMenuItem.
     */
    private fun setupMenu() {
        findViewById<RecyclerView>(R.id.rv_menu).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_menu).adapter = object : RecyclerView.Adapter<SimpleViewHolder>() {
            override fun getItemCount(): Int = mImageMgr.menuItems.size

            override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
                val textView = holder.itemView as TextView
                // Every menu item is cast to ImageMenuItem; any other type would throw here.
                val item = mImageMgr.menuItems[position] as ImageMenuItem
                textView.setCompoundDrawablesWithIntrinsicBounds(0, item.normalIcon, 0, 0)
                textView.text = getText(item.getmMenuName()).toString()
                textView.setOnClickListener { selectMenuItem(item.menuType) }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
                val textView = TextView(parent.context).apply {
                    val padding = dpToPx(16)
                    setPadding(padding, padding, padding, padding)
                    gravity = Gravity.CENTER
                    setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 13f)
                    compoundDrawablePadding = dpToPx(4)
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    setTextColor(parent.context.resources.getColorStateList(R.color.puzzle_func_textcolor))
                }
                return SimpleViewHolder(textView)
            }
        }
    }

    /**
     * Asks the manager to load a scaled copy of the source. Empty paths are skipped.
     */
    private fun cacheImagePath(source: String?) {
        if (TextUtils.isEmpty(source)) return
        mImageMgr.loadScaledImage(source!!, true)
    }

    private fun onBackClick2(view: View) {
        onBackPressed()
    }

    /**
     * Asks for both storage permissions. onPermissionResult saves only when granted is true;
     * otherwise nothing more happens.
     */
    private fun onSaveClick(activity: EditImageActivity, view: View) {
        UtilsPermissions.requestPermission(activity,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) { granted, grantedList, deniedList -> onPermissionResult(activity, granted, grantedList, deniedList) }
    }

    private fun onPermissionResult(activity: EditImageActivity, granted: Boolean, grantedList: List<*>?, deniedList: List<*>?) {
        if (granted) {
            saveBitmap()
            EditLogHolder.logClickByType("save")
        }
    }

    /**
     * Undo and redo only ask the manager. The arrows are refreshed when the next preview arrives
     * in onPreviewUpdated.
     */
    private fun onLastClick(view: View) {
        mImageMgr.undo()
        EditLogHolder.logClickByType("last")
    }

    private fun onNextClick(view: View) {
        mImageMgr.redo()
        EditLogHolder.logClickByType("next")
    }

    /**
     * Called from onCreate, because result launchers must be registered before the activity is
     * started. Both results go through the replaceable textCallback and bokehCallback fields, so
     * each launch can set its own handler.
     */
    private fun registerResultLaunchers() {
        textLauncher = registerForActivityResult(TextContract()) { result -> onTextResult(this, result) }
        clipBokehLauncher = registerForActivityResult(ClipHumanBodyNonDiyContract()) { info -> onBokehResult(this, info) }
    }

    /**
     * Wires the top bar buttons and the text sticker's own delete and edit buttons.
     */
    private fun onViewClicked() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { view -> onBackClick2(view) }
        findViewById<TextView>(R.id.tv_save).setOnClickListener { view -> onSaveClick(this,view) }
        findViewById<ImageView>(R.id.iv_last).setOnClickListener { view -> onLastClick(view) }
        findViewById<ImageView>(R.id.iv_next).setOnClickListener { view -> onNextClick(view) }
        findViewById<TextStickerView>(R.id.view_sticker_text).setOnStickerClick(object : TextStickerView.OnStickerClick {
            // Deleting the text resets its colour and style and closes the tool.
            override fun onDeleteClick() {
                findViewById<TextStickerView>(R.id.view_sticker_text).clearSelection()
                findViewById<TextStickerView>(R.id.view_sticker_text).setTextColor(Color.WHITE)
                findViewById<TextStickerView>(R.id.view_sticker_text).setTextStytle(Typeface.DEFAULT)
                resetEditor()
            }

            override fun onEditClick(etString: String) {
                startTextSticker()
            }

        })
    }

    private fun onTextResult(activity: EditImageActivity, result: TextItem?) {
        activity.textCallback(result)
    }

    private fun onBokehResult(activity: EditImageActivity, result: PortraitInfo?) = activity.bokehCallback(result)

    /**
     * Panels keyed by menu position, filled by getConsoleView.
     */
    private val panelCache = SparseArray<View>()
    /**
     * Last panel shown; animatePanelHide slides it out.
     */
    private var currentPanel: View? = null

    /**
     * Does nothing until a panel has been shown. Otherwise it plays three animations together: the
     * image area's scale goes back from panelScale to 1, its translation from −panelOffset to 0,
     * and the panel slides down by its own height. The pivot is the top centre, while showPanel
     * scales around layoutH.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun animatePanelHide() {
        val panel = currentPanel ?: return
        val animators = ArrayList<Animator>()
        var animator = ValueAnimator.ofFloat(panelScale, 1f)
        val transAnim = ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.fl_image_space), "translationY", -panelOffset, 0f)
        findViewById<FrameLayout>(R.id.fl_image_space).pivotX = findViewById<FrameLayout>(R.id.fl_image_space).width / 2f
        findViewById<FrameLayout>(R.id.fl_image_space).pivotY = 0f
        animator.addUpdateListener{ onPanelScaleUpdate(this,it) }
        animators.add(animator)
        // On end, the captured panel is removed, not the field currentPanel. If a new panel has
        // been shown by then, that new one stays.
        animators.add(ObjectAnimator.ofFloat(panel, "translationY", 0f, panel.height.toFloat()).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<RelativeLayout>(R.id.rl_root).removeView(panel)
                }
            })
        })
        animators.add(transAnim)
        AnimatorSet().apply {
            playTogether(animators)
            start()
        }
    }

    /**
     * The animated value is applied to both axes, so the image area keeps its aspect ratio.
     */
    private fun onPanelScaleUpdate(activity: EditImageActivity, it: ValueAnimator) {
        findViewById<FrameLayout>(R.id.fl_image_space).setScaleY(it.animatedValue as Float)
        findViewById<FrameLayout>(R.id.fl_image_space).setScaleX(it.animatedValue as Float)
    }

    /**
     * Hides the save button and shows the progress views; onResume turns these back. The return
     * below happens if the image view has no current bitmap, after those views were already
     * switched. The watermark path is kept for onRefresh.
     */
    private fun saveBitmap() {
        findViewById<TextView>(R.id.tv_save).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.edit_image_saved_fl).visibility = View.VISIBLE
        val bitmapFromView = findViewById<ImageViewTouch>(R.id.view_image).getBitmapCurrent() ?: return
        val defaultWatermarkLocalPath = WatermarkRepository.getDefaultWatermarkPath(this)
        defaultWatermarkPath = defaultWatermarkLocalPath
        // Each call starts its own SaveBitmapTask in lifecycleScope. Both progress callbacks below
        // pass true.
        val saveFun = { showAd: Boolean ->
            lifecycleScope.launch {
                SaveBitmapTask(bitmapFromView, defaultWatermarkLocalPath, this@EditImageActivity, showAd).saveInBackground()
            }
            Unit
        }
        // The loading view is added at full size; −1 is the MATCH_PARENT value.
        findViewById<RelativeLayout>(R.id.rl_root).addView(loadingSaveView, -1, -1)
        val canShow = AppModuleFactory.getInstance().createInstance(AdConfigMgr::class.java).shouldShowSaveAd()
        // shouldShowSaveAd is passed to the progress view. onFinished cancels its progress and
        // leaves it attached; onThresholdReached removes it. Each of the two starts a save.
        loadingSaveView.startProgress(canShow, object : LoadingSaveView.ProgressCallback {
            override fun onFinished(view: LoadingSaveView) {
                view.cancelProgress()
                saveFun(true)
            }

            override fun onThresholdReached(view: LoadingSaveView) {
                findViewById<RelativeLayout>(R.id.rl_root).removeView(view)
                saveFun(true)
            }
        })
    }

    /**
     * Set by showPanel and onStickerScroll. animatePanelHide reads both to animate the image area
     * back.
     */
    private var panelScale = 1f
    private var panelOffset = 0f
    /**
     * measure(0, 0) measures with UNSPECIFIED specs in both directions, so a WRAP_CONTENT panel
     * reports its natural height. Without a main image of positive size, it returns before the
     * panel is attached. The offset and scale are worked out as in onStickerScroll. Example: a
     * 400-pixel panel with a 200-pixel menu and a 250-pixel gap moves the image up by 100 and
     * keeps its scale at 1.
     */
    private fun showPanel(view: View?, heightPx: Int = ViewGroup.LayoutParams.WRAP_CONTENT) {
        if (view == null) return
        view.measure(0, 0)
        val panelHeight = if (heightPx == ViewGroup.LayoutParams.WRAP_CONTENT) view.measuredHeight else heightPx
        val displayH = findViewById<FrameLayout>(R.id.fl_image_space).height
        val sourceBit = mImageMgr.mainImage
        if (sourceBit==null || sourceBit.width<=0 || sourceBit.height<=0) return
        // 计算图片的缩放比例，保持宽高比不变
        val scale =
            Math.min(findViewById<FrameLayout>(R.id.fl_image_space).width.toFloat()/sourceBit.width, findViewById<FrameLayout>(R.id.fl_image_space).height.toFloat()/sourceBit.height)
        val imageH = sourceBit.height * scale
        // 如果图片比屏幕小，畫面向上移動的高度
        val layoutH1 = findViewById<FrameLayout>(R.id.fl_image_space).height - imageH
        val layoutH = layoutH1 / 2
        val height = (panelHeight - findViewById<RecyclerView>(R.id.rv_menu).height) / 2f
        panelOffset = Math.min(height, layoutH)
        val animators = ArrayList<Animator>()
        // transl
        animators.add(ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.fl_image_space), "translationY", 0f, -panelOffset))
        // scale
        val cancelScrollY = layoutH * 2 + findViewById<RecyclerView>(R.id.rv_menu).height
        val scaleY1 = displayH - (panelHeight - cancelScrollY) * (displayH / imageH)
        panelScale = if(panelHeight < cancelScrollY) {
            1f
        } else {
            scaleY1 * 1f / displayH
        }
        val animator = ValueAnimator.ofFloat(1f, panelScale)
        findViewById<FrameLayout>(R.id.fl_image_space).pivotX = findViewById<FrameLayout>(R.id.fl_image_space).width / 2f
        // layoutH is the gap above a vertically centred fitted image, so the scale is anchored at
        // that height.
        findViewById<FrameLayout>(R.id.fl_image_space).pivotY = layoutH
        animator.addUpdateListener{ onPanelScale(this,it) }
        animator.addListener(object : AnimatorListenerAdapter() {})
        animators.add(animator)
        // translation
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            heightPx
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        // Detached from any earlier parent first, because addView requires a view without a
        // parent. A cached panel can still be attached from an earlier use.
        UtilsAd.removeViewFromParent(view)
        findViewById<RelativeLayout>(R.id.rl_root).addView(view, params)
        currentPanel = view
        // Starts invisible, below its final place by its full height, and slides up to 0.
        view.setVisibility(View.INVISIBLE)
        val translation = ObjectAnimator.ofFloat(view, "translationY", panelHeight.toFloat(), 0f)
        translation.addListener(ShowOnStartAnimatorListener(view))
        animators.add(translation)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animators)
        animatorSet.start()
    }

    /**
     * Same job as onPanelScaleUpdate, used by the opening animation.
     */
    private fun onPanelScale(activity: EditImageActivity, animator: ValueAnimator) {
        findViewById<FrameLayout>(R.id.fl_image_space).scaleY = (animator.animatedValue as Float)
        findViewById<FrameLayout>(R.id.fl_image_space).scaleX = (animator.animatedValue as Float)
    }

    /**
     * Ignores null or recycled bitmaps, and fits the shown image to the view.
     */
    private fun showBitmap(bitmap: Bitmap?) {
        if (bitmap == null || bitmap.isRecycled) return
        findViewById<ImageViewTouch>(R.id.view_image).setImageBitmap(bitmap)
        findViewById<ImageViewTouch>(R.id.view_image).setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
    }

    /**
     * A disabled arrow is dimmed to DISABLED_ALPHA and stops taking clicks.
     */
    private fun setNavEnabled(arrow: ImageView, enabled: Boolean) {
        if (enabled) {
            arrow.alpha = ENABLED_ALPHA
            arrow.isEnabled = true
        } else {
            arrow.alpha = DISABLED_ALPHA
            arrow.isEnabled = false
        }
    }

    /**
     * The nine colours offered by the paint console.
     */
    private val colorList: List<Int> = listOf(
        Color.WHITE,
        Color.MAGENTA,
        Color.CYAN,
        Color.YELLOW,
        Color.BLUE,
        Color.GREEN,
        Color.RED,
        Color.LTGRAY,
        Color.DKGRAY)
    private val mMosaicList: List<Int> by lazy(EditImageMosaicList)
    /**
     * The panels and controllers below are built on first access and then reused; getConsoleView
     * caches them by position.
     */
    private val bokehControlView: BokehControlView by lazy { BokehControlView(this) }
    internal fun peekBokehControl() = bokehControlView
    internal fun getImageManager() = mImageMgr
    private val mAdjustView: AdjustView by lazy { AdjustView(this) }
    /**
     * Bound to the view_rotate view, which applyMenuState(7) shows and fills.
     */
    private val mRotateView: RotateController by lazy { RotateController(this, findViewById<RotateImageView>(R.id.view_rotate)) }
    private val bottomStickerListView: BottomStickerListView by lazy { BottomStickerListView(this) }
    private val photoFrameView: PhotoFrameListView by lazy { PhotoFrameListView(this, findViewById<FrameImageView>(R.id.view_frame)).apply { setOnButtonClick(PhotoFrameCallback(this@EditImageActivity)) } }
    private val mMosaicConsoleView: MosaicConsoleView by lazy { MosaicConsoleView(this, mMosaicList) }
    private val mPaintConsoleView: PaintConsoleView by lazy { PaintConsoleView(this, colorList) }
    private val loadingSaveView: LoadingSaveView by lazy { LoadingSaveView(this) }
    /**
     * The first preview received, or the main image that already existed when onCreate ran.
     */
    private var savedBitmap:Bitmap? = null
    /**
     * Set by enterResult and removed from the mediation manager in onRefresh.
     */
    private var adListener:SimpleMediationMgrListener? = null


    /**
     * Assigned in registerResultLaunchers; reading either launcher before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var textLauncher : ActivityResultLauncher<TextItem>

    lateinit var clipBokehLauncher : ActivityResultLauncher<String>

    /**
     * True until the first preview has been stored in savedBitmap.
     */
    private var needsRefresh2 = true
    /**
     * Copied from sourcePath in onCreate. When the manager already had a main image, sourcePath
     * stays empty, so the bokeh flows skip the clip launch.
     */
    internal var bokehImagePath: String = ""

    private var textCallback: (TextItem?) -> Unit = EditImageCallbackTextResult
    private var bokehCallback: (PortraitInfo?) -> Unit = EditImageCallbackBokeh
    private var defaultWatermarkPath: String? = null
    /**
     * Set when a menu item opens and cleared in resetEditor.
     */
    private var isAnimatingFlag: Boolean = false

    /**
     * Passes the result to SceneHelper, then adds any usable bitmap as a new image sticker.
     */
    override fun onSceneResult(bitmap: Bitmap?) {
        SceneHelper.onSceneResult(this,bitmap)
        if (bitmap != null && !bitmap.isRecycled) {
            findViewById<StickerView>(R.id.view_sticker_image).addSticker(bitmap)
        }
    }

    override fun onSceneAdResult(isAdOpen: Boolean) {
        SceneHelper.onSceneAdResult(this,isAdOpen)
    }

    override fun close() {
        useMediationMgr(EditImageReleaseAd)
    }

    /**
     * Also stops listening for ad events and closes the editor.
     */
    override fun onRefresh() {
        val path = savePath
        if (path != null) {
            // The clean copy (savePath) and the watermarked one in the camera folder (resultPath).
            // Nothing happens while savePath is null.
            PuzzleResultActivity.start(this,path,defaultWatermarkPath,resultPath)
            createMediationMgr().removeListener(adListener)
            finish()
        }
    }

    override fun requestAd() {
        useMediationMgr(EditImageRequestAd)
    }

    override fun onAdClosed() {}

    override fun onStickerResult(changed: Boolean, data: NetStickerBean?) {
        if (changed && data != null && data.data != null) {
            data.data?.sticker
        }
    }

    /**
     * Does not call super. The give-up dialog's listeners decide whether to leave, stay or save.
     */
    override fun onBackPressed() {
        var dialog = GiveupDialog(this)
        dialog.yesListener = OnBackPressedConfirm(dialog, this)
        dialog.closeListener = OnBackPressedCancel(dialog)
        dialog.noListener = OnBackPressedSave(dialog, this)
        dialog.show()
    }

    /**
     * Launchers are registered first. When the manager already holds a main image, it is shown at
     * once and the intent paths are not read. Otherwise the paths are parsed and the source is
     * loaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerResultLaunchers()
        onViewClicked()
        fromCamera = intent.getBooleanExtra(
            FROM_CAMERA_EXTRA,
            false
        )
        imageType = intent.getIntExtra(
            IMAGE_TYPE_EXTRA,
            -1
        )
        // Paired with removeListener in onDestroy.
        mImageMgr.addLifecycleListener(editListener, this)
        if (mImageMgr.mainImage != null) {
            showBitmap(mImageMgr.mainImage)
            savedBitmap = mImageMgr.mainImage
            needsRefresh2 = false
        } else {
            parseIntent(intent)
            cacheImagePath(sourcePath)
        }
        bokehImagePath = sourcePath
        setupMenu()
        // When the keyboard hides, the input dialog closes and sticker editing is turned back on,
        // undoing onEditText.
        KeyboardUtils.registerKeyboardListener(this,object: KeyboardUtils.KeyboardListener{
            override fun onKeyboardHide(height: Int) {
                mDialog.dismiss()
                findViewById<TextStickerView>(R.id.view_sticker_text)?.setEditable(true)
            }

            override fun onKeyboardShow(height: Int) { }

        })
        // Both arrows start disabled; onPreviewUpdated enables them once the manager has history.
        setNavEnabled(findViewById<ImageView>(R.id.iv_next), false)
        setNavEnabled(findViewById<ImageView>(R.id.iv_last), false)
        mediationHelper.addLifecycleListener(this, this)
        mediationHelper.loadData()
        // blur entry starts the bokeh flow right away
        if (imageType == 12) {
            toCheckAutoBokeh()
        }
    }

    /**
     * Clears the manager's history and detaches this activity's listeners, then releases the
     * rotate and bokeh controllers.
     */
    override fun onDestroy() {
        super.onDestroy()
        mImageMgr.clearHistory()
        mImageMgr.removeListener(editListener)
        timer.stop()
        mediationHelper.removeListener(this)
        mRotateView.release()
        bokehControlView.release()
    }

    /**
     * Brings back the save button and hides the progress views that saveBitmap turned on.
     */
    override fun onResume() {
        super.onResume()
        findViewById<TextView>(R.id.tv_save).show()
        findViewById<ProgressBar>(R.id.progress).gone()
        findViewById<FrameLayout>(R.id.edit_image_saved_fl).gone()
    }
}
