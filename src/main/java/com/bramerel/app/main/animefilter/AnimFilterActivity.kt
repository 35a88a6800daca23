/*
 * Shows a bitmap decoded from the path passed in the start intent, lets a filter list replace it,
 * and saves the result. Saving goes through a storage permission request, a loading overlay, then
 * an IO coroutine that stamps the default watermark on a copy, writes it to the camera folder and
 * writes the plain bitmap to cache. enterResult then runs on the UI thread and may show a save ad
 * before onRefresh opens the result screen and finishes. currentBitmap, resultPath, sourcePath,
 * outputPath and mediationListener are shared across these steps.
 */
package com.bramerel.app.main.animefilter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import cm.lib.utils.UtilsPermissions
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.bramerel.app.R
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.make.GiveupDialog
import com.bramerel.app.main.make.view.LoadingSaveView
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import com.bramerel.app.view.pictake.FilterListView
import app.base.AppModuleFactory
import app.adconfig.AdConfigMgr
import app.album.picker.ImageSaver
import app.common.BitmapUtils
import cm.lib.utils.useMediationMgr
import app.common.createMediationMgr
import app.edit.tools.WatermarkEditor
import app.watermark.WatermarkRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnimFilterActivity : BaseActivity(R.layout.activity_anim_filter) {

    companion object {
        const val EXTRA_CURRENT_BITMAP_URL = "value_current_bitmap_url"

        @JvmStatic
        fun start(context: Context, currentBitmapUrl: String?) {
            val startIntent = Intent(context, AnimFilterActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application.
            if (context !is Activity) startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startIntent.putExtra(EXTRA_CURRENT_BITMAP_URL, currentBitmapUrl)
            context.startActivity(startIntent)
        }
    }

    private var currentBitmap: Bitmap? = null
    /**
     * Decoded at most once, on first access; yields null when the extra is missing.
     */
    private val currentBitmapLazy = lazy {
        intent.getStringExtra(EXTRA_CURRENT_BITMAP_URL)?.let {
            BitmapUtils.decodeBitmap(it)
        }
    }
    /**
     * Always the original decoded bitmap, while currentBitmap tracks the latest filtered result
     * shown on screen.
     */
    private val nCurrentBitmap: Bitmap?
        get() {
            return currentBitmapLazy.value
        }

    private var sourcePath: String? = null
    private var outputPath: String? = null
    private var mediationListener: SimpleMediationMgrListener? = null

    private val loadingSaveViewLazy = lazy {
        LoadingSaveView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        setCurrentBitmap(nCurrentBitmap)
        findViewById<FilterListView>(R.id.view_filter).setActonListener(
            object : WatermarkEditor.WatermarkActionListener {
                override fun onItemClick(transformView: View, position: Int) {
                    // Tapping a filter item opens the give-up dialog rather than applying anything
                    // here.
                    onBackPressed()
                }

                override fun getPreviewBitmap(): Bitmap? {
                    // Previews are built from the original bitmap, so a second filter does not
                    // stack on the first one's output.
                    return nCurrentBitmap
                }

                override fun onImageReady(index: Int, path: String?, b: Bitmap?) {
                    setCurrentBitmap(b)
                }

                override fun onStateChanged2(state: Int) {

                    // Any state value starts a save, but only when every requested permission is
                    // granted; a partial grant does nothing.
                    UtilsPermissions.requestPermission(
                        this@AnimFilterActivity,
                        arrayOf(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) { all, granted, deniedList ->

                        if (all) {

                            saveBitmap()
                        }

                    }
                }
            })
    }

    private fun enterResult(
        resultPath: String?,
        sourcePath: String?,
        showSaveAd: Boolean,
        nOutputPath: String?
    ) {

        // The sourcePath argument is what saveBitmap passes as the default watermark path;
        // onRefresh reads all three fields.
        this.resultPath = resultPath
        this.sourcePath = sourcePath
        this.outputPath = nOutputPath

        // With a null resultPath no ad and no navigation happen.
        if (resultPath != null) {
            if (showSaveAd)
                useMediationMgr {
                    val showAdPage =
                        showAdPage(this@AnimFilterActivity, "page_ad_save", "save_result")
                    needsRefresh = showAdPage
                    if (showAdPage) {
                        // The listener is kept in a field so onDestroy can detach it from the
                        // mediation manager.
                        mediationListener = object : SimpleMediationMgrListener() {
                            override fun onAdClosed(adConfig: IMediationConfig, extra: Any?) {
                                // Only the closing of the save ad triggers navigation; other ad
                                // keys are ignored.
                                if (adConfig.adKey == "page_ad_save") {
                                    onRefresh()
                                }
                            }
                        }
                        addListener(this@AnimFilterActivity, mediationListener)
                    } else {
                        onRefresh()
                    }
                }
            else
                onRefresh()
        }
    }

    private val nLoadingSaveView: LoadingSaveView
        get() {
            return loadingSaveViewLazy.value
        }
    private var resultPath: String? = null

    private fun saveBitmap() {
        // The local sourcePath is the current bitmap itself; with no bitmap set the save is
        // skipped entirely.
        val sourcePath = currentBitmap?:return


            val dWatermarkPath = WatermarkRepository.getDefaultWatermarkPath(this)
            val saveFun = {
                alreadyLoadingFinished: Boolean ->

                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {

                        // stamp the default watermark onto a mutable copy before saving it
                        val reserveBitmap = sourcePath.copy(Bitmap.Config.ARGB_8888, true)

                        val markBitmap = BitmapUtils.decodeScaledBitmap(dWatermarkPath, 300, 300)

                        BitmapUtils.drawWatermark(markBitmap, reserveBitmap, 300, 0, 0, false)
                        val outputPath = ImageSaver.saveToCameraDir(reserveBitmap)
                        ImageSaver.scanMediaFile(outputPath)
                        // The cache copy is saved from the unwatermarked bitmap, and its path
                        // becomes resultPath.
                        val resultPath = ImageSaver.saveBitmapToCache(
                            this@AnimFilterActivity,
                            sourcePath
                        )
                        // enterResult touches views and starts activities, so it is posted back to
                        // the main thread.
                        runOnUiThread {
                            enterResult(resultPath, dWatermarkPath, alreadyLoadingFinished, outputPath)
                        }
                    }
                }

            }

            // The overlay is one lazily created view reused across saves; a view can have only one
            // parent, so adding it again without removing it first would throw
            // IllegalStateException.
            val parent = nLoadingSaveView.parent
            if (parent is ViewGroup) {
                parent.removeView(nLoadingSaveView)
            }

            findViewById<ConstraintLayout>(R.id.rl_root).addView(
                nLoadingSaveView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Whether the overlay runs in save-ad mode comes from the shared AdConfigMgr instance.
            val showSaveAd = (AppModuleFactory.getInstance()
                .createInstance(AdConfigMgr::class.java) as AdConfigMgr).shouldShowSaveAd()
            nLoadingSaveView.startProgress(
                showSaveAd,
                object : LoadingSaveView.ProgressCallback {
                    override fun onFinished(view: LoadingSaveView) {
                        // Finishing normally saves with showSaveAd false, so enterResult goes
                        // straight to onRefresh.
                        view.cancelProgress()
                        saveFun(false)
                    }

                    override fun onThresholdReached(view: LoadingSaveView) {
                        // Reaching the threshold removes the overlay and saves with showSaveAd
                        // true, which lets enterResult try the save ad.
                        findViewById<ConstraintLayout>(R.id.rl_root).removeView(view)
                        saveFun(true)
                    }
                }
            )


    }

    private fun setCurrentBitmap(b: Bitmap?) {
        // Null or recycled bitmaps are ignored, keeping the previous image and currentBitmap.
        if (b != null && !b.isRecycled) {
            currentBitmap = b
            findViewById<ImageView>(R.id.iv_current)?.setImageBitmap(b)
        }
    }

    override fun onAdCompleted() {

    }

    override fun onRefresh() {
        // The result screen opens only when a watermarked copy was written, with the clean copy
        // (resultPath) beside it. The activity finishes in either case.
        outputPath?.let {
            // resultPath is set by enterResult, which only calls onRefresh when resultPath is
            // non-null.
            PuzzleResultActivity.start(this, resultPath!!, sourcePath, it)
        }
        finish()
    }

    override fun onBackPressed() {
        // Yes leaves through closeWithAd, No resumes the save, and closing only dismisses the
        // dialog.
        val giveupDialog = GiveupDialog(this)
        giveupDialog.closeListener = {
            giveupDialog.dismiss()
        }
        giveupDialog.yesListener = {
            giveupDialog.dismiss()
            closeWithAd()
        }

        giveupDialog.noListener = {
            giveupDialog.dismiss()
            saveBitmap()
        }
        giveupDialog.show()
    }

    override fun onDestroy() {
        // Detaches the save-ad listener so an ad closing later no longer calls onRefresh on this
        // activity.
        createMediationMgr().removeListener(mediationListener)

        super.onDestroy()
    }

}
