/*
 * A camera magnifier screen that shows the back camera full screen, with sliders for window
 * brightness and zoom, a torch toggle, photo capture, and a way to open a picked picture. init
 * restores brightness, registers listeners, then posts a camera permission request. A grant builds
 * the capture and analysis use cases and then gets the camera provider asynchronously.
 * bindUseCases then attaches preview and capture to the lifecycle and exposes cameraControl, which
 * every zoom and torch action goes through. Zoom and brightness are saved to MMKV in onDestroy and
 * restored on the next launch and in onResume.
 */
package com.evvetec.garletro.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.garletro.binding.GarletroCameraBinding
import app.magnify.helper.BrightnessUtils
import app.magnify.helper.ImageSaver
import app.magnify.helper.buildCameraPermissionSpan
import app.magnify.helper.buildPolicySpan
import app.magnify.helper.buildStoragePermissionSpan
import app.runtime.thread.pool.TraceUtils
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsMMkv
import cm.lib.utils.gone
import cm.lib.utils.visible
import cm.logic.utils.ToastUtils
import cm.logic.utils.UtilsPermission
import com.evvetec.cmenlarger.R
import com.evvetec.garletro.view.VerticalSeekBar
import com.google.common.util.concurrent.ListenableFuture
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.model.base.base.BaseActivity
import com.bramerel.app.main.album.Entry
import java.io.File
import java.util.Locale

class GarletroCameraActivity : BaseActivity<GarletroCameraBinding>() {
    /**
     * Stays null until bindUseCases binds successfully, so zoom and torch calls before that, or
     * after a failed bind, do nothing.
     */
    private var cameraControl: CameraControl? = null
    private var cameraInfo: CameraInfo? = null
    var torchOn: Boolean = false
    /**
     * The last zoom ratio sent to the camera, in the 0 to 1 form setLinearZoom takes; onResume
     * applies it again.
     */
    private var linearZoom = 0f
    /**
     * The raw seekbar2 progress, written to "camera_zoom" in onDestroy and read back in
     * bindUseCases.
     */
    private var zoom = 0
    /**
     * Must be built by createImageCapture before bindUseCases or saveImage2 touch it, or the
     * lateinit access throws.
     */
    private lateinit var imageCapture: ImageCapture
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    private var aspectRatio: Int = AspectRatio.RATIO_16_9
    private lateinit var cameraProvider: ProcessCameraProvider
    private lateinit var preview: Preview
    private lateinit var imageAnalysis: ImageAnalysis
    private lateinit var cameraSelector: CameraSelector
    /**
     * seekbar progress used as window brightness; 50 is the default when nothing is saved under
     * "camera_bright".
     */
    private var brightness = 50

    override fun inflateBinding(inflater: LayoutInflater) =
        GarletroCameraBinding.inflate(inflater)

    private fun requestCameraPermission() {
        // Posting defers the request until after init returns, so initListener has already
        // registered the seekbar listeners when binding later restores the zoom.
        window.decorView.post {
            val spans = buildCameraPermissionSpan(
                arrayListOf(
                    Manifest.permission.CAMERA
                )
            )
            UtilsPermission.requestPermission(
                this,
                buildPolicySpan(arrayListOf(Manifest.permission.CAMERA), true),
                spans,
                "GarletroCameraActivity",
                "为保证功能正常使用，请检查相关权限",
                ArrayList<String>().apply {
                    add(Manifest.permission.CAMERA)
                }) { isAllGranted, grantList, deniedList ->
                permissionGranted(isAllGranted)
            }
        }
    }

    /**
     * This is the one place the camera gets started. A grant hides the permission overlay and
     * builds the use cases before asking for the provider. A denial shows the overlay, which makes
     * the torch and shutter clicks return early.
     */
    private fun permissionGranted(isAllGranted: Boolean) {
        if (isAllGranted) {
            viewBinding.requestPermission.gone()
            viewBinding.openLight.setImageResource(R.drawable.ic_shoudiantong)
            viewBinding.saveBtn.setImageResource(R.drawable.but_zhaoxiangji)
            createImageCapture()
            createImageAnalysis()
            initCameraProvider()
        } else {
            viewBinding.requestPermission.visible()
            viewBinding.openLight.setImageResource(R.drawable.ic_shoudiantong_w)
            viewBinding.saveBtn.setImageResource(R.drawable.but_zhaoxiangji_w)
        }
    }

    private fun initCameraProvider() {
        // The provider future completes asynchronously; the listener runs bindUseCases on the main
        // thread once it is ready.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            { bindUseCases(cameraProviderFuture) },
            ContextCompat.getMainExecutor(this@GarletroCameraActivity)
        )
    }

    /**
     * get() does not block here because it is only called from the future's completion listener.
     */
    private fun bindUseCases(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        cameraProvider = cameraProviderFuture.get()
        createPreview()
        // This local selector always chooses the back camera, whatever lensFacing or the
        // cameraSelector field hold.
        val cameraSelector =
            CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Clears any earlier binding before attaching preview and capture to this activity's
            // lifecycle.
            cameraProvider.unbindAll()
            val camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture
            )
            cameraInfo = camera.cameraInfo
            cameraControl = camera.cameraControl
            // Setting seekbar2 to the saved progress goes through the zoom listener from
            // initListener, which applies the zoom once cameraControl is set.
            zoom = UtilsMMkv.getInt("camera_zoom", 0)
            viewBinding.seekbar2.setProgress(zoom)
        } catch (exc: Exception) {
            // On failure cameraInfo and cameraControl stay null, so the preview is blank and the
            // controls are no-ops.
            Log.e("TAG", "Use case binding failed", exc)
        }
    }

    private fun createImageCapture() {
        imageCapture = ImageCapture.Builder()
            .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
            .setTargetAspectRatio(aspectRatio)
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .build()
    }

    /**
     * Asks for storage permission every time the shutter is pressed. Only on a grant does it write
     * a capture into a file from ImageSaver.
     */
    private fun saveImage2() {
        window.decorView.post {
            val spans = buildStoragePermissionSpan(
                arrayListOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
            UtilsPermission.requestPermission(
                this,
                buildPolicySpan(
                    arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    false
                ),
                spans,
                "GarletroCameraActivity",
                "为保证功能正常使用，请检查相关权限",
                ArrayList<String>().apply {
                    add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }) { isAllGranted, grantList, deniedList ->
                if (isAllGranted) {
                    val fileF: File = ImageSaver.createCameraFile()
                    // The callbacks run on the named executor, not the main thread, so the success
                    // toast is posted back with runOnUiThread.
                    imageCapture.takePicture(
                        ImageCapture.OutputFileOptions.Builder(fileF)
                            .build(),
                        // executor whose threads carry this tag as their name
                        TraceUtils.namedExecutor("\u200bcom.evvetec.garletro.ui.GarletroCameraActivity\$saveImage2\$1\$2"),
                        object : ImageCapture.OnImageSavedCallback {
                            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                                // Registers the new file with the media scanner so it appears in
                                // galleries.
                                ImageSaver.scanFile(fileF.absolutePath)
                                runOnUiThread {
                                    ToastUtils.show("保存成功")
                                }
                            }

                            override fun onError(exception: ImageCaptureException) {
                                // A failed capture is only printed; the user gets no toast.
                                exception.printStackTrace()
                            }
                        })
                } else {
                    ToastUtils.show("为保证功能正常使用，请检查相关权限")
                }
            }
        }
    }

    private fun updateCameraSelector() {
        // Builds a selector for the current lensFacing; only bindAllUseCases through
        // createUseCases reads it.
        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
    }

    private fun bindAllUseCases(mode: Int) {
        // Any mode other than 1 does nothing. Mode 1 rebuilds all four use cases and also binds
        // imageAnalysis, which bindUseCases leaves out.
        if (mode == 1) {
            // Must unbind the use-cases before rebinding them.
            cameraProvider.unbindAll()
            createUseCases()
            cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture, imageAnalysis
            )
        }
    }

    private fun createImageAnalysis() {
        // For 4:3 the analysis target is 720x960, otherwise 720x1280. Keeping only the latest
        // frame drops frames instead of queueing them when analysis falls behind.
        imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(if (aspectRatio == AspectRatio.RATIO_4_3) Size(720, 960) else Size(720, 1280))
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
    }

    private fun createUseCases() {
        createImageAnalysis()
        createImageCapture()
        createPreview()
        updateCameraSelector()
    }

    private fun createPreview() {
        val builder = Preview.Builder().setTargetAspectRatio(aspectRatio)
        preview = builder.build()
        // Connects the preview to the viewFinder view's surface; a new Preview is made on every
        // bind path.
        preview.setSurfaceProvider(viewBinding.viewFinder.surfaceProvider)
    }

    companion object {
        const val REQUEST_CAMERA = 1
        /**
         * The only entry point shown; it adds no extras to the intent.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, GarletroCameraActivity::class.java))
        }
    }

    private fun initListener() {
        viewBinding.seekbar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Each progress change is applied straight away as window brightness and
                    // remembered for onResume and onDestroy.
                    BrightnessUtils.setWindowBrightness(this@GarletroCameraActivity, progress)
                    brightness = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })

        viewBinding.seekbar.setTrackingCallback(object : VerticalSeekBar.TrackingCallback {
            override fun onStartTrackingTouch() {
            }

            override fun onStopTrackingTouch() {
                UtilsLog.log("magnify_detail", "contrast_click", null)
            }
        })

        viewBinding.seekbar2.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    zoom = progress
                    // Maps progress to a ratio rounded to two decimals, e.g. 37 becomes "0.37" and
                    // then 0.37f. Locale.US keeps the decimal point a dot so toFloat can parse it.
                    val round = String.format(Locale.US, "%.2f", progress / 100f)
                    cameraControl?.setLinearZoom(round.toFloat())
                    linearZoom = round.toFloat()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })

        viewBinding.seekbar2.setTrackingCallback(object : VerticalSeekBar.TrackingCallback {
            override fun onStartTrackingTouch() {
            }

            override fun onStopTrackingTouch() {
                UtilsLog.log("magnify_detail", "size_click", null)
            }
        })

        viewBinding.openLight.setOnClickListener {
            // While the permission overlay is shown, no camera is bound, so the click is ignored.
            if (viewBinding.requestPermission.visibility == View.VISIBLE) return@setOnClickListener
            torchOn = !torchOn
            // The flag flips and the toast appears even when cameraControl is null, so the toast
            // can report a torch state the camera never got.
            cameraControl?.enableTorch(torchOn)
            ToastUtils.show(if (torchOn) "手电筒已打开" else "手电筒已关闭")
            UtilsLog.log("magnify_detail", "torch_click", null)
        }

        viewBinding.saveBtn.setOnClickListener {
            if (viewBinding.requestPermission.visibility == View.VISIBLE) return@setOnClickListener
            saveImage2()
            UtilsLog.log("magnify_detail", "shot_click", null)
        }

        viewBinding.backArea.setOnClickListener {
            finish()
        }
        viewBinding.brightUp.setOnClickListener {
            stepSeekBar(viewBinding.seekbar, true)
            UtilsLog.log("magnify_detail", "Light_click", null)
        }
        viewBinding.brightDown.setOnClickListener {
            stepSeekBar(viewBinding.seekbar, false)
            UtilsLog.log("magnify_detail", "shade_click", null)
        }
        viewBinding.cameraBig.setOnClickListener {
            stepSeekBar(viewBinding.seekbar2, true)
            UtilsLog.log("magnify_detail", "enlarge_click", null)
        }
        viewBinding.cameraSmall.setOnClickListener {
            stepSeekBar(viewBinding.seekbar2, false)
            UtilsLog.log("magnify_detail", "lessen_click", null)
        }
        viewBinding.picLargerImage.setOnClickListener {
            requestStoragePermission()
            UtilsLog.log("magnify_detail", "picture_click", null)
        }
        // Unlike the start-up request, a denial here also closes the screen.
        viewBinding.requestPermission.setOnClickListener {
            UtilsLog.log("magnify_detail", "permission_click", null)
            val spans = buildCameraPermissionSpan(
                arrayListOf(
                    Manifest.permission.CAMERA
                )
            )
            UtilsPermission.requestPermission(
                this,
                buildPolicySpan(arrayListOf(Manifest.permission.CAMERA), true),
                spans,
                "GarletroCameraActivity",
                "为保证功能正常使用，请检查相关权限",
                ArrayList<String>().apply {
                    add(Manifest.permission.CAMERA)
                }) { isAllGranted, _, _ ->
                permissionGranted(isAllGranted)
                if (!isAllGranted) {
                    finish()
                }
            }
        }
    }

    /**
     * Moves the bar by an eighth of its max, clamped to 0..max. With max 100 the step is 12: 95 up
     * gives 107, clamped to 100, and 5 down gives -7, clamped to 0. A max below 8 gives a step of
     * 0, so nothing moves.
     */
    private fun stepSeekBar(seekBar: SeekBar, increase: Boolean) {
        val step = seekBar.max / 8
        val newProgress = if (increase) {
            (seekBar.progress + step).coerceAtMost(seekBar.max)
        } else {
            (seekBar.progress - step).coerceAtLeast(0)
        }
        // Setting progress runs the bar's change listener, so brightness or zoom updates as if the
        // user had dragged it.
        seekBar.progress = newProgress
    }

    private fun requestStoragePermission() {
        val spans = buildStoragePermissionSpan(
            arrayListOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
        UtilsPermission.requestPermission(
            this,
            buildPolicySpan(
                arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                true),
            spans,
            "GarletroCameraActivity",
            "为保证功能正常使用，请检查相关权限",
            ArrayList<String>().apply {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }) { isAllGranted, grantList, deniedList ->
            if (isAllGranted) {
                // The album screen is started by class name in single-select mode with its
                // take-photo option off. Request code 14 is matched in onActivityResult.
                val intent = Intent().setClassName(this, "com.bramerel.app.main.album.AlbumActivity")
                intent.putExtra("key_entry", Entry.SINGLE_SELECT)
                intent.putExtra("key_show_take_photo", false)
                startActivityForResult(intent, 14)
            }
        }
    }

    // Makes the status bar transparent and lets the content draw behind it
    @Suppress("DEPRECATION")
    private fun setTransparentStatusBar(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // ORs the layout flags into the existing visibility bits so flags already set are kept.
        window.decorView.systemUiVisibility = (
                window.decorView.systemUiVisibility
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the album request with data is handled; cancelling leaves
        // this screen open.
        if (requestCode == 14 && resultCode == RESULT_OK && data != null) {
            val intent = Intent(this, LoupePictureActivity::class.java)
            intent.putExtra(
                "image_uri",
                data.getParcelableExtra<Photo>("key_result_photo")?.uri
            )
            startActivity(intent)
            finish()
        }
    }

    override fun init() {
        super.init()
        setTransparentStatusBar(this)
        // Restores brightness before requestCameraPermission and initListener run, so the listener
        // is not yet registered when the seekbar is set.
        brightness = UtilsMMkv.getInt("camera_bright", 50)
        viewBinding.seekbar.progress = brightness
        requestCameraPermission()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saves the last zoom progress and brightness under the keys read by bindUseCases and
        // init.
        UtilsMMkv.putInt("camera_zoom", zoom)
        UtilsMMkv.putInt("camera_bright", brightness)
    }

    override fun onResume() {
        super.onResume()
        // Window brightness and zoom are applied again each time the screen returns to the
        // foreground. Before the first bind cameraControl is null, so only the brightness takes
        // effect.
        cameraControl?.setLinearZoom(linearZoom)
        BrightnessUtils.setWindowBrightness(this, brightness)
    }
}
