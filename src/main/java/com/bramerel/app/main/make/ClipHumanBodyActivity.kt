/*
 * Runs person segmentation from the Huawei ML Kit on a photo and turns the cut-out into a
 * PortraitInfo. onCreate registers the manual-clip launcher, checks the photo path, shows a
 * preview and starts segmentImage, then the loading animation. A successful segmentation saves the
 * foreground on an IO liveData. dealResult then measures its content bounds and delivers the
 * PortraitInfo once the animation has played for MIN_DISPLAY_MS. Every failure ends in
 * onClipFailed, which opens the manual clip screen through modifyClipLauncher or returns a
 * zero-bounds result, depending on toDiyClip.
 */
package com.bramerel.app.main.make

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.liveData
import app.album.picker.ImageSaver
import app.common.BitmapUtils
import app.common.TempFileUtils
import app.common.show
import app.common.showToast
import app.editor.layer.ModifyClipContract
import app.editor.layer.SourceClip
import app.editor.layer.draw.MaskRenderer
import app.stats2.CutoutLog
import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsSize
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting
import com.bramerel.app.R
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.base.BaseActivity
import java.io.File
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class ClipHumanBodyActivity : BaseActivity(R.layout.activity_clip_human_body) {
    /**
     * Set when the loading animation starts; dealResult measures the elapsed display time from it.
     */
    private var startTimeMillis: Long = 0L
    private val lottieView by lazy { findViewById<LottieAnimationView>(R.id.lottieView) }
    private val imageForeground by lazy { findViewById<ImageView>(R.id.imageForeground) }
    private val imagePreview by lazy { findViewById<ImageView>(R.id.imagePreview) }
    /**
     * Kept so onDestroy can cancel a delayed returnResult that has not run yet.
     */
    private var pendingRunnable: Runnable? = null
    private lateinit var modifyClipLauncher: ActivityResultLauncher<SourceClip>
    companion object Launcher {
        // Starts the screen in its default mode, where the result goes back to the caller through
        // setResult.
        @JvmStatic
        fun launchClip(context: Context, path: String) {
            val intent = Intent(context, ClipHumanBodyActivity::class.java)
            // Android requires NEW_TASK when an activity is started from a context that is not an
            // Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("path_photo", path)
            context.startActivity(intent)
        }

        // With goto_modify set, a successful result opens ModifyClipActivity instead of being
        // returned to the caller.
        @JvmStatic
        fun launchModify(context: Context, path: String) {
            val intent = Intent(context, ClipHumanBodyActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("goto_modify", true)
            intent.putExtra("path_photo", path)
            context.startActivity(intent)
        }

        // Shortest time the loading animation stays up. A result ready after 500 ms waits another
        // 1500 ms before it is delivered.
        const val MIN_DISPLAY_MS = 2000
    }
    private val goToModify by lazy { intent.getBooleanExtra("goto_modify", false) }
    private val pathOrigin by lazy { intent.getStringExtra("path_photo") }
    /**
     * Defaults to true, so failures open the manual clip screen unless the caller passes false.
     */
    private val toDiyClip by lazy { intent.getBooleanExtra("to_diy_clip", true) }
    /**
     * Replaced by onClipFailed before it launches the manual clip screen; the launcher's result
     * callback invokes it.
     */
    private var callbackModifyClipResult: (PortraitInfo?) -> Unit = {}
    /**
     * Held so onDestroy can recycle the bitmap the frame was built from.
     */
    private var mlFrame: MLFrame? = null
    private var segmentation: MLImageSegmentation? = null
    /**
     * In modify mode, a null info or path leaves the activity open. Otherwise the info, even when
     * null, goes back under "path_photo" with RESULT_OK.
     */
    private fun returnResult(info: PortraitInfo?) {
        cancelLottie()
        if (goToModify) {
            if (info != null && pathOrigin != null) {
                ModifyClipActivity.start(this, info.pathClip, pathOrigin!!)
                finish()
            }
        } else {
            val intent = Intent()
            intent.putExtra("path_photo", info)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun showLottieLoading() {
        lottieView.show()
        lottieView.playAnimation()
        startTimeMillis = System.currentTimeMillis()
    }

    /**
     * Errors from stop are swallowed so cleanup after a success or failure cannot throw.
     */
    private fun stopAnalyzer(analyzer: MLImageSegmentationAnalyzer) {
        try {
            analyzer.stop()
        } catch (e: Exception) {
        }
    }

    /**
     * A null path returns without reporting a failure, so no result is produced.
     */
    private fun segmentImage(path: String?) {
        if (path == null) {
            return
        }
        val file = File(path)
        // A missing or empty file reports a failure without starting segmentation.
        if (!file.exists() || file.length() <= 0) {
            onClipFailed()
            return
        }
        val setting =
            MLImageSegmentationSetting.Factory()
                .setExact(false)
                .setAnalyzerType(0)
                .setScene(0)
                .create()
        val analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting)
        // Image info and EXIF orientation are logged before decoding; the same orientation is
        // applied to the outputs later.
        val imageInfo = BitmapUtils.getImageInfo(path)
        val msg = imageInfo?.toString() ?: ""
        val jsonObject = JSONObject()
        val orientation = BitmapUtils.readOrientation(path)
        UtilsJson.JsonSerialization(jsonObject, "msg", msg)
        UtilsJson.JsonSerialization(jsonObject, "orientation", "$orientation")
        UtilsLog.log("clip","bitmap",jsonObject)
        // Decoded at most at screen size, so the foreground and mask come back at that scale.
        val bitmap = BitmapUtils.decodeScaledBitmap(
            path, UtilsSize.getScreenWidth(this), UtilsSize.getScreenHeight(this)
        )
        if (bitmap == null) {
            stopAnalyzer(analyzer)
            onClipFailed()
            return
        }
        mlFrame = MLFrame.fromBitmap(bitmap)
        analyzer?.asyncAnalyseFrame(mlFrame)
            ?.addOnSuccessListener { segmentation: MLImageSegmentation ->
                this@ClipHumanBodyActivity.segmentation = segmentation
                val foreground = segmentation.foreground
                val grayscale = segmentation.grayscale
                // Runs on IO. The foreground is saved with the photo's orientation, and the
                // grayscale mask is rotated by the same amount so the rendered overlay lines up.
                // The overlay is posted with runOnUiThread because this block is off the main
                // thread.
                liveData(Dispatchers.IO) {
                    var path: String? = null
                    if (!BitmapUtils.isInvalid(foreground)) {
                        path = ImageSaver.saveBitmapToCache(
                            this@ClipHumanBodyActivity,
                            foreground,
                            orientation,
                        )
                        var mask = grayscale
                        if (orientation != 0) {
                            mask = BitmapUtils.rotateBitmap(grayscale, orientation)
                        }
                        if (mask != null) {
                            val background = MaskRenderer.render(mask)
                            if (background != null) {
                                runOnUiThread {
                                    this@ClipHumanBodyActivity.imageForeground.setImageBitmap(background)
                                }
                            }
                        }
                    }
                    // Emits null when the foreground is invalid, which the observer turns into
                    // onClipFailed.
                    emit(path)
                }.observe(this) {
                    if (it != null) {
                        dealResult(it)
                    }
                    if (it == null) {
                        onClipFailed()
                    }
                    // The analyzer is stopped only after the result has been handled, on both the
                    // success and null paths.
                    stopAnalyzer(analyzer)
                }
            }?.addOnFailureListener {
                if (it != null) {
                    it.printStackTrace()
                    this.onClipFailed()
                }
                // The analyzer is stopped on failure as well.
                stopAnalyzer(analyzer)
            }
    }

    /**
     * Decodes the saved foreground and takes its four content-bound values as the first four
     * PortraitInfo arguments. A null bounds result or a null pathOrigin emits null, which leads to
     * onClipFailed.
     */
    private fun dealResult(path: String?) {
        if (path != null) {
            UtilsLog.logD("xct", "path:$path")
            val liveData = liveData(Dispatchers.IO) {
                val sourceBitmap = BitmapUtils.decodeBitmap(path)
                val bounds = BitmapUtils.findContentBounds(sourceBitmap)
                if (bounds == null) {
                    emit(null)
                } else {
                    val pathPhoto = pathOrigin
                    val res = if (pathPhoto == null) {
                        null
                    } else {
                        PortraitInfo(
                            bounds[0],
                            bounds[1],
                            bounds[2],
                            bounds[3],
                            path,
                            pathPhoto
                        )
                    }
                    emit(res)
                    // The bitmap is recycled only after the result has been emitted.
                    BitmapUtils.recycleBitmap(sourceBitmap)
                }
            }
            liveData.observe(this) {
                if (it != null) {
                    // For example, if 1200 ms have passed, the result is posted 800 ms later.
                    val delta = System.currentTimeMillis() - startTimeMillis
                    if (delta >= MIN_DISPLAY_MS) {
                        returnResult(it)
                    } else {
                        // Keep the loading animation visible for at least MIN_DISPLAY_MS
                        val runnable = Runnable { returnResult(it) }
                        pendingRunnable = runnable
                        lottieView.postDelayed(runnable, MIN_DISPLAY_MS - delta)
                    }
                } else {
                    onClipFailed()
                }
            }
        } else {
            onClipFailed()
        }
    }

    private fun getClipTempDir(): String {
        val path = "${cacheDir.absolutePath}${File.separator}clipTempDir"
        TempFileUtils.ensureDir(path)
        return path
    }

    private fun cancelLottie() {
        lottieView.cancelAnimation()
    }

    /**
     * Chooses between handing the photo to the manual clip screen and returning it uncut.
     */
    private fun onClipFailed() {
        if (toDiyClip) {
            CutoutLog.pendingFrom = "main_fail"
            // A non-null info from the manual screen is delivered like a normal result. A null one
            // closes this screen as cancelled.
            callbackModifyClipResult = { info ->
                info?.let { returnResult(it) }
                if (info == null) {
                    onBackPressed()
                }
            }
            modifyClipLauncher.launch(SourceClip(pathOrigin, null))
        } else {
            pathOrigin?.let {
                // Zero bounds and an empty clip path mark a result with no cut-out; only the
                // original photo path is kept.
                returnResult(PortraitInfo(0, 0, 0, 0, "", it))
            }
            if (pathOrigin == null) {
                onBackPressed()
            }
        }
    }


    override fun onAdCompleted() {

    }

    public override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens first in onCreate because the launcher must be registered before
        // the activity starts. Every failure path after this point relies on it.
        modifyClipLauncher = registerForActivityResult(ModifyClipContract()) { bean ->
            callbackModifyClipResult(bean)
        }
        // A blank or missing photo path closes the screen before any segmentation starts.
        if (pathOrigin.isNullOrBlank() || !File(pathOrigin).exists()) {
            getString(R.string.picture_not_exist).showToast()
            finish()
            return
        }
        // Skipping both caches makes the preview read the file as it currently is on disk.
        val options = RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        Glide.with(this).load(pathOrigin).apply(options).into(imagePreview)
        // Only exceptions thrown synchronously inside segmentImage reach this catch; asynchronous
        // failures go through the failure listener.
        try {
            segmentImage(pathOrigin)
        } catch (e: Exception) {
            e.message?.let { it.showToast() }
        }
        showLottieLoading()
    }

    override fun onDestroy() {
        // Removes any pending delayed result so returnResult cannot run after the activity is
        // destroyed.
        pendingRunnable?.let { lottieView.removeCallbacks(it) }
        if (lottieView.isAnimating) lottieView.cancelAnimation()
        mlFrame?.let {
            BitmapUtils.recycleBitmap(it.readBitmap())
        }
        super.onDestroy()
    }
}
