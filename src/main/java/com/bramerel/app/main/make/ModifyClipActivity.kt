/*
 * Hosts a screen for refining a cut-out: a ModifyClipView shows the original photo and an optional
 * portrait mask, and the user switches between preview, brush and eraser modes, with undo, redo,
 * brush size and cursor offset controls. onCreate wires the controls in initView, then waits for
 * layout to size the canvas to the photo before handing over the bitmaps. On confirm, saveResult
 * captures the view, writes it to a temp file off the main thread and measures its content bounds.
 * The result either opens MakePictureActivity or is returned to the caller, depending on the
 * goto_make extra, which is read after initView has run.
 */
package com.bramerel.app.main.make

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.liveData

import app.album.picker.ImageSaver
import app.common.BitmapUtils
import app.common.PuzzleThemeProvider
import app.common.TempFileUtils
import app.common.dpToPx
import app.common.hide
import app.common.resolveColor
import app.common.makeInvisible
import app.common.show
import app.stats2.CutoutLog

import cm.lib.utils.UtilsSp
import cm.logic.utils.ToastUtils

import com.airbnb.lottie.LottieAnimationView
import com.bramerel.app.R
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.dialog.UsedGuideDialog
import com.bramerel.app.main.make.view.ModifyClipView
import com.bramerel.app.view.ClipMenuItemView
import com.bramerel.app.view.CustomStyleSeekBar
import com.bramerel.app.view.SymmetrySeekBar

import java.io.File

import kotlin.math.min

import kotlinx.coroutines.Dispatchers

class ModifyClipActivity : BaseActivity(R.layout.activity_modify_clip_2) {

    /**
     * Read from the intent in onCreate. Only the companion launcher sets it to true; other callers
     * get false and receive the result through setResult instead.
     */
    private var gotoMake = false

    private val pathOrigin by lazy { intent.getStringExtra("path_origin_photo") }
    private val pathClipPortrait by lazy { intent.getStringExtra("path_clip_portrait") }
    /**
     * Defaults to true when the extra is absent, which is always the case when the companion
     * launcher starts this screen.
     */
    private val showPreview by lazy { intent.getBooleanExtra("show_preview", true) }

    /**
     * Takes one of two routes. With gotoMake and a non-null pathOrigin, it opens the next screen
     * and then closes this one through onBackPressed, which sets RESULT_CANCELED. With gotoMake
     * but no pathOrigin, nothing happens. Otherwise it returns the PortraitInfo under
     * "path_clip_result" with RESULT_OK.
     */
    private fun finishWithResult(portraitInfo: PortraitInfo) {
        if (gotoMake) {
            pathOrigin?.apply {
                MakePictureActivity.start(this@ModifyClipActivity, null, portraitInfo)
                onBackPressed()
            }
        } else {
            val intent = Intent()
            intent.putExtra("path_clip_result", portraitInfo)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun saveResult() {
        startLottieAnimation()
        val view = findViewById<ModifyClipView>(R.id.modifyClipView)
        // Captures the view as currently drawn, on the main thread and at view size rather than at
        // the photo's full resolution.
        val bitmap: Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The blank check, file write and decode run on the IO dispatcher. The observer runs on
        // the main thread, so the dialog and the activity transition happen there.
        liveData(Dispatchers.IO) {
            val b1 = BitmapUtils.isBlank(bitmap)
            var portraitInfo: PortraitInfo? = null
            val path2: String?
            if (b1) {
                // A fully blank capture means nothing was kept, so null is emitted and the
                // observer shows the failure dialog.
                emit(null as PortraitInfo?)
            } else {
                val path = TempFileUtils.saveToTemp(bitmap, getTempDir(), TempFileUtils.generateName())
                // The capture is recycled once it is on disk. That is why the bounds are computed
                // from a fresh decode of the saved file rather than from the bitmap itself.
                BitmapUtils.recycleBitmap(bitmap)
                val b2 = BitmapUtils.findContentBounds(BitmapUtils.decodeBitmap(path))
                // Null bounds are treated like a blank capture and lead to the failure dialog.
                if (b2 == null) {
                    emit(null as PortraitInfo?)
                } else {
                    path2 = pathOrigin

                    if (path2 !== null)
                        // The four bound values are passed in the order findContentBounds returns
                        // them. If pathOrigin is null, portraitInfo stays null and the save is
                        // reported as a failure.
                        portraitInfo =PortraitInfo(b2[0], b2[1], b2[2], b2[3], path, path2)

                    emit(portraitInfo)
                }
            }
        }.observe(this) {
            hideLottieAnimation()
            if (it == null) {
                // On failure the editor falls back to brush mode so the user can keep editing.
                showCutMode()
                ClipFailedDialog(this).apply {
                    // This button leaves the editor for a fresh album pick in CUT mode and then
                    // closes this screen.
                    onNoClick = {
                        dismiss()
                        AlbumActivity.launch(this@ModifyClipActivity, Entry.CUT, true)
                        this@ModifyClipActivity.onBackPressed()
                    }
                    onYesClick = {
                        dismiss()
                    }
                    onSeeTeachClick = {
                        showUsedGuide()
                        dismiss()
                    }
                }.show()
            } else {
                finishWithResult(it)
            }
        }
    }

    /**
     * Exports the current canvas to the camera directory. It does nothing when getCurCanvas
     * returns null, and the media scan and toast run back on the main thread.
     */
    private fun saveViewImage() {
        val viewBitmap = findViewById<ModifyClipView>(R.id.modifyClipView).getCurCanvas()
        if (viewBitmap == null) {
            return
        }
        liveData(Dispatchers.IO) {
            val path = ImageSaver.saveToCameraDir(viewBitmap)
            emit(path)
        }.observe(this) {
            onViewImageSaved(it)
        }
    }

    /**
     * Switches between the two cursor tabs, highlighting one label and showing its control. A view
     * with any other id leaves everything unchanged.
     */
    private fun onCursorTabSelected(v: View) {
        if (v.id == R.id.textCursorSize) {
            findViewById<TextView>(R.id.textCursorSize).setTextColor(
                resolveColor(R.color.colorModifySelect, v.context))
            findViewById<TextView>(R.id.textCursorOffset).setTextColor(
                resolveColor(R.color.colorModifyUnSelect, v.context)
            )
            findViewById<LinearLayout>(R.id.containerCursorSize).show()
            findViewById<SymmetrySeekBar>(R.id.seekBarOffset).hide()
        } else if (v.id == R.id.textCursorOffset) {
            findViewById<TextView>(R.id.textCursorOffset).setTextColor(
                resolveColor(R.color.colorModifySelect, v.context))
            findViewById<TextView>(R.id.textCursorSize).setTextColor(
                resolveColor(R.color.colorModifyUnSelect, v.context)
            )
            findViewById<LinearLayout>(R.id.containerCursorSize).hide()
            findViewById<SymmetrySeekBar>(R.id.seekBarOffset).show()
        }
    }

    private fun setNavIconSelected(imageView: ImageView, selected: Boolean) {
        imageView.isSelected = selected
        // The selected icon is raised by 16dp of elevation, and an unselected one lies flat.
        imageView.elevation = if (selected) dpToPx(16).toFloat() else 0f
    }

    /**
     * Hiding uses makeInvisible rather than hide, the helper used to show and hide views elsewhere
     * on this screen.
     */
    private fun setSeekbarVisible(visible: Boolean) {
        if (visible) {
            findViewById<FrameLayout>(R.id.flSeekbar).show()
            findViewById<LinearLayout>(R.id.llTitle).show()
        } else {
            findViewById<FrameLayout>(R.id.flSeekbar).makeInvisible()
            findViewById<LinearLayout>(R.id.llTitle).makeInvisible()
        }
    }

    /**
     * Disabled views stay visible at half opacity, so undo and redo read as unavailable rather
     * than missing.
     */
    private fun setViewEnabledAlpha(v: View, enabled: Boolean) {
        v.isEnabled = enabled
        v.alpha = if (enabled) 1f else 0.5f
    }

    private fun startLottieAnimation() {
        findViewById<LottieAnimationView>(R.id.lottieView).show()
        findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
    }

    private fun showUsedGuide() {
        UsedGuideDialog(this).show(true, true)
    }

    /**
     * Each of the three menu items gets its themed icon while chosen and its default drawable
     * otherwise. Call this after every setChoosed change.
     */
    private fun refreshMenuIcons() {
        if (findViewById<ClipMenuItemView>(R.id.imagePortrait).isChoosed()) {
            findViewById<ClipMenuItemView>(R.id.imagePortrait).setImage(PuzzleThemeProvider.portraitIcon())
        } else {
            findViewById<ClipMenuItemView>(R.id.imagePortrait).setImage(R.drawable.cutout_icon_portrait)
        }
        if (findViewById<ClipMenuItemView>(R.id.imageCut).isChoosed()) {
            findViewById<ClipMenuItemView>(R.id.imageCut).setImage(PuzzleThemeProvider.cutIcon())
        } else {
            findViewById<ClipMenuItemView>(R.id.imageCut).setImage(R.drawable.cutout_icon_cut)
        }
        if (findViewById<ClipMenuItemView>(R.id.imageEraser).isChoosed()) {
            findViewById<ClipMenuItemView>(R.id.imageEraser).setImage(PuzzleThemeProvider.eraserIcon())
        } else {
            findViewById<ClipMenuItemView>(R.id.imageEraser).setImage(R.drawable.cutout_icon_rubber)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        findViewById<ImageView>(R.id.imageTip).setOnClickListener {
            showUsedGuide()
        }
        // The guide opens automatically only on the first visit. The flag is written right away,
        // so it will not open again even if this visit is left early.
        if (!UtilsSp.getBoolean("guide_modify_clip", false)) {
            // Posting the click delays it until the view is attached, so the dialog opens after
            // the screen is laid out.
            findViewById<ImageView>(R.id.imageTip).post {
                findViewById<ImageView>(R.id.imageTip).performClick()
            }
            UtilsSp.putBoolean("guide_modify_clip", true)
        }

        // ModifyClipView reports its history state after each step. Both buttons start disabled
        // below, until the first report.
        findViewById<ModifyClipView>(R.id.modifyClipView).stepListener = { canUndo, canRedo ->
            setViewEnabledAlpha(findViewById<ImageView>(R.id.imageBack), canUndo)
            setViewEnabledAlpha(findViewById<ImageView>(R.id.imageForward), canRedo)
        }
        findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            findViewById<ModifyClipView>(R.id.modifyClipView).undo()
        }
        findViewById<ImageView>(R.id.imageForward).setOnClickListener {
            findViewById<ModifyClipView>(R.id.modifyClipView).redo()
        }
        setViewEnabledAlpha(findViewById<ImageView>(R.id.imageBack), false)
        setViewEnabledAlpha(findViewById<ImageView>(R.id.imageForward), false)

        findViewById<SymmetrySeekBar>(R.id.seekBarOffset).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps the bar's midpoint to zero and flips the sign. With int arithmetic before
                // the float division, progress 50 gives 0, 0 gives 1.0, 75 gives -0.5 and 100
                // gives -1.0.
                findViewById<ModifyClipView>(R.id.modifyClipView).cursorOffset = -((progress - 50) * 2) / 100f
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // The guide line is drawn only while the thumb is being dragged.
                findViewById<ModifyClipView>(R.id.modifyClipView).showGuideLine = true
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                findViewById<ModifyClipView>(R.id.modifyClipView).showGuideLine = false
            }
        })
        findViewById<CustomStyleSeekBar>(R.id.seekBarSize).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The raw progress value is used directly as the stroke width and as the label
                // text.
                findViewById<ModifyClipView>(R.id.modifyClipView).paintStrokeWidth = progress.toFloat()
                findViewById<TextView>(R.id.textSize).text = progress.toString()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                findViewById<ModifyClipView>(R.id.modifyClipView).showGuideLine = true
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                findViewById<ModifyClipView>(R.id.modifyClipView).showGuideLine = false
            }
        })
        // Acts as press-and-hold: the result shows only while the finger is down. ACTION_MASK
        // strips the pointer index from the action.
        findViewById<ImageView>(R.id.imageShowOrigin).setOnTouchListener { v, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    findViewById<ModifyClipView>(R.id.modifyClipView).showResult = true
                    CutoutLog.logClick("preview")
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    findViewById<ModifyClipView>(R.id.modifyClipView).showResult = false
                }
            }
            // Consuming every event is what keeps the UP or CANCEL event coming to this listener,
            // so the preview is always switched back off.
            true
        }
        findViewById<ImageView>(R.id.imageConfirm).setOnClickListener {
            CutoutLog.logClick("save")
            // The result rendering must be on screen before saveResult captures the view.
            // Otherwise the capture would include the brush overlay instead of the result.
            findViewById<ModifyClipView>(R.id.modifyClipView).showResult = true
            saveResult()
        }
        findViewById<ImageView>(R.id.imageClose).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.textCursorSize).setOnClickListener {
            onCursorTabSelected(it)
        }
        findViewById<TextView>(R.id.textCursorOffset).setOnClickListener {
            onCursorTabSelected(it)
        }
        findViewById<ImageView>(R.id.imageDownLoad).setOnClickListener {
            saveViewImage()
        }
        // Opens on the size tab by default.
        findViewById<TextView>(R.id.textCursorSize).performClick()

        findViewById<ClipMenuItemView>(R.id.imagePortrait).setOnClickListener {
            CutoutLog.logClick("preview")
            showPortraitMode()
        }
        findViewById<ClipMenuItemView>(R.id.imageCut).setOnClickListener {
            CutoutLog.logClick("brush")
            showCutMode()
        }
        // Sets up the same state as showCutMode, except that the view is put into erase mode.
        findViewById<ClipMenuItemView>(R.id.imageEraser).setOnClickListener {
            CutoutLog.logClick("eraser")
            findViewById<ClipMenuItemView>(R.id.imageEraser).setChoosed(true)
            findViewById<ClipMenuItemView>(R.id.imagePortrait).setChoosed(false)
            findViewById<ClipMenuItemView>(R.id.imageCut).setChoosed(false)
            findViewById<ImageView>(R.id.imageBack).show()
            findViewById<ImageView>(R.id.imageForward).show()
            findViewById<ModifyClipView>(R.id.modifyClipView).setDrawModeErase()
            findViewById<ModifyClipView>(R.id.modifyClipView).showResult = false
            findViewById<ImageView>(R.id.imageShowOrigin).show()
            setSeekbarVisible(true)
            refreshMenuIcons()
        }

        // Together with the check below, this picks the starting mode. Without a portrait path the
        // screen starts in brush mode; with one, showPreview chooses between preview and brush.
        if (pathClipPortrait == null) {} else {
            if (showPreview) {
                showPortraitMode()
            } else {
                showCutMode()
            }
        }

        if (pathClipPortrait == null) {
            showCutMode()
        }
    }

    /**
     * RESULT_CANCELED is set after super.onBackPressed. The finishWithResult path that goes
     * through here also leaves it as the result.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        gotoMake = intent.getBooleanExtra("goto_make", false)
        // Both images are decoded on the main thread before layout. The portrait may be null and
        // is passed on as is.
        val bitmapOrigin = BitmapUtils.decodeBitmap(pathOrigin)
        val bitmapPortrait = BitmapUtils.decodeBitmap(pathClipPortrait)
        // Posting to the view waits for layout, so flCanvas has real dimensions when the fit scale
        // is computed.
        findViewById<ModifyClipView>(R.id.modifyClipView).post {
            val oriBitmap = bitmapOrigin
            if (oriBitmap != null) {
                val exifRotate = BitmapUtils.readOrientation(pathOrigin)
                var originWidth: Int
                var originHeight: Int
                // For a 90 or 270 degree EXIF rotation, width and height are swapped so the fit
                // matches the photo as displayed.
                if (exifRotate == 90 || exifRotate == 270) {
                    originWidth = oriBitmap.height
                    originHeight = oriBitmap.width
                } else {
                    originWidth = oriBitmap.width
                    originHeight = oriBitmap.height
                }
                val scaleX = 1f * findViewById<FrameLayout>(R.id.flCanvas).width / originWidth
                val scaleY = 1f * findViewById<FrameLayout>(R.id.flCanvas).height / originHeight
                // The smaller scale fits the whole photo inside the canvas. For example, a
                // 3000x4000 oriented photo in a 1080x1500 canvas gives scaleX 0.36 and scaleY
                // 0.375, so the view is sized 1080x1440. If the original fails to decode, the view
                // is left unsized and empty.
                val scale = min(scaleX, scaleY)
                val layoutParams = findViewById<ModifyClipView>(R.id.modifyClipView).layoutParams
                layoutParams.width = (originWidth * scale).toInt()
                layoutParams.height = (originHeight * scale).toInt()
                findViewById<ModifyClipView>(R.id.modifyClipView).layoutParams = layoutParams
                findViewById<ModifyClipView>(R.id.modifyClipView).setBitmaps(oriBitmap, bitmapPortrait, exifRotate)
            }
        }
        CutoutLog.logShow()
    }

    override fun onDestroy() {
        // Bitmaps are released and the animation is stopped before super.onDestroy runs, while the
        // views are still reachable.
        findViewById<ModifyClipView>(R.id.modifyClipView).releaseBitmaps()
        findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
        super.onDestroy()
    }

    override fun onAdCompleted() {
    }

    /**
     * Builds a clipTempDir folder under the app cache. ensureDir runs on every call, so the folder
     * exists even if it was removed between saves.
     */
    private fun getTempDir(): String {
        val tempDir = "${cacheDir.absolutePath}${File.separator}clipTempDir"
        TempFileUtils.ensureDir(tempDir)
        return tempDir
    }

    private fun hideLottieAnimation() {
        findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.lottieView).hide()
    }

    private fun showCutMode() {
        findViewById<ClipMenuItemView>(R.id.imagePortrait).setChoosed(false)
        findViewById<ClipMenuItemView>(R.id.imageCut).setChoosed(true)
        findViewById<ClipMenuItemView>(R.id.imageEraser).setChoosed(false)
        findViewById<ImageView>(R.id.imageBack).show()
        findViewById<ImageView>(R.id.imageForward).show()
        findViewById<ModifyClipView>(R.id.modifyClipView).setDrawModeDraw()
        findViewById<ModifyClipView>(R.id.modifyClipView).showResult = false
        findViewById<ImageView>(R.id.imageShowOrigin).show()
        setSeekbarVisible(true)
        refreshMenuIcons()
    }

    /**
     * Shows the result without changing the draw mode. It hides undo, redo, the press-to-preview
     * button and the sliders, since nothing is edited here.
     */
    private fun showPortraitMode() {
        findViewById<ClipMenuItemView>(R.id.imagePortrait).setChoosed(true)
        findViewById<ClipMenuItemView>(R.id.imageCut).setChoosed(false)
        findViewById<ClipMenuItemView>(R.id.imageEraser).setChoosed(false)
        findViewById<ImageView>(R.id.imageBack).hide()
        findViewById<ImageView>(R.id.imageForward).hide()
        findViewById<ModifyClipView>(R.id.modifyClipView).showResult = true
        findViewById<ImageView>(R.id.imageShowOrigin).hide()
        setSeekbarVisible(false)
        refreshMenuIcons()
    }

    /**
     * With this launcher, finishWithResult takes the MakePictureActivity route, because goto_make
     * is set to true.
     */
    companion object ModifyClipLauncher {
        @JvmStatic
        fun start(context: Context, pathClipPortrait: String, pathOrigin: String) {
            val intent = Intent(context, ModifyClipActivity::class.java)
            intent.putExtra("goto_make", true)
            intent.putExtra("path_origin_photo", pathOrigin)
            intent.putExtra("path_clip_portrait", pathClipPortrait)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Asks the media scanner to index the saved file, then shows a fixed success toast. It is
         * called even when the saved path is null.
         */
        private fun onViewImageSaved(path: String?) {
            ImageSaver.scanMediaFile(path)
            ToastUtils.show("抠图保存成功")
        }
    }
}
