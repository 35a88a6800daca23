/*
 * Shows a live front-camera preview with a decorative frame image laid over it, and links to a
 * shop screen where the frame is chosen. On startup the screen sets the frame from the shared
 * MirrorSelector and posts a camera permission request. The permission result goes to
 * updateCameraView, which either shows the request button or builds the CameraX use cases and then
 * fetches the camera provider asynchronously. When the provider arrives on the main thread,
 * bindCameraUseCases binds preview and capture to this activity's lifecycle and stores the
 * camera's info and control. The frame image is read again whenever the shop returns, so the
 * choice made there shows at once.
 */
package com.evvetec.garletro.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.text.SpannableString
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.garletro.binding.MirrorBinding
import app.magnify.factory.create
import app.magnify.factory.mirror.MirrorSelector
import app.magnify.helper.buildCameraPermissionSpan
import app.magnify.helper.buildPolicySpan
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsMMkv
import cm.logic.utils.UtilsPermission
import com.google.common.util.concurrent.ListenableFuture
import com.model.base.base.BaseActivity

class MirrorActivity : BaseActivity<MirrorBinding>() {

    /**
     * Shared selector that holds the frame list and the current choice; this activity only reads
     * the selected item, while the shop screen writes it.
     */
    private val service = create<MirrorSelector>()

    /**
     * Assigned only when the provider future completes in bindCameraUseCases; reading it before
     * then throws because it is lateinit.
     */
    private lateinit var cameraProvider: ProcessCameraProvider
    /**
     * Stays null until a bind succeeds, and keeps its earlier value if binding throws.
     */
    private var cameraControl: CameraControl? = null
    private var cameraInfo: CameraInfo? = null
    private lateinit var imageAnalysis: ImageAnalysis
    private lateinit var imageCapture: ImageCapture
    private lateinit var preview: Preview
    private var zoomRatio = 0f
    private lateinit var cameraSelector: CameraSelector
    private var lensFacing = 0
    /**
     * Loaded from the key-value store under camera_zoom, defaulting to 0, each time the use cases
     * are bound.
     */
    private var savedZoom = 0
    private var progress = 50

    var enabled = false
    /**
     * Fixed at 16:9 here, so image analysis targets 720x1280 and both capture and preview request
     * 16:9.
     */
    private var aspectRatio = AspectRatio.RATIO_16_9


    private fun initCameraSelector() {
        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
    }

    private fun initImageAnalysis() {
        // Target size depends on the aspect ratio: 720x960 for 4:3, otherwise 720x1280.
        // Keep-only-latest drops queued frames when analysis falls behind, rather than buffering
        // them.
        imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(if (aspectRatio == AspectRatio.RATIO_4_3) Size(720, 960) else Size(720, 1280))
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
    }

    private fun initImageCapture() {
        // Auto flash and maximize-quality mode favour image quality over capture latency.
        imageCapture = ImageCapture.Builder().setFlashMode(ImageCapture.FLASH_MODE_AUTO)
            .setTargetAspectRatio(aspectRatio).setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY).build()
    }

    override fun init() {
        super.init()
        bindClickListeners()
        // The frame overlay is drawn from the image resource of the currently selected item.
        viewBinding.mirrorFrame.setImageResource(service.getSelectedItem().imgResId)
        requestCameraPermission()
    }

    private fun bindClickListeners() {
        viewBinding.mirrorBackArea.setOnClickListener { onBackPressed() }
        viewBinding.mirrorShop.setOnClickListener {
            // Request code 0 is not checked on return; onActivityResult refreshes the frame for
            // any result.
            startActivityForResult(Intent(this, MirrorShopActivity::class.java), 0)
            UtilsLog.log("mirror", "shop_click", null)
        }

        viewBinding.requestPermission.setOnClickListener {
            requestCameraPermission()
        }
    }

    private fun initPreview() {
        preview = Preview.Builder().setTargetAspectRatio(aspectRatio).build()
        // Connects the preview to the view's surface; frames appear only after the use case is
        // bound.
        preview.setSurfaceProvider(viewBinding.mirrorPreview.surfaceProvider)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reads the selection again so a frame chosen in the shop shows right away, whatever the
        // result code.
        viewBinding.mirrorFrame.setImageResource(service.getSelectedItem().imgResId)
    }

    override fun inflateBinding(inflater: LayoutInflater): MirrorBinding =
        MirrorBinding.inflate(inflater)

    private fun requestCameraPermission() {
        // 权限请求延迟到窗口初始化完成后
        window.decorView.post {
            showPermissionDialog(this)
        }
    }

    /**
     * 绑定摄像头和生命周期
     */
    private fun initCameraProvider() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor after the future completes, so the get() inside
        // bindCameraUseCases returns without blocking.
        cameraProviderFuture.addListener({
            bindCameraUseCases(cameraProviderFuture)
        }, ContextCompat.getMainExecutor(this))
    }

    private fun initUseCases() {
        // All use cases must exist before the provider listener fires, because binding reads
        // imageCapture and preview.
        initImageAnalysis()
        initImageCapture()
        initPreview()
        initCameraSelector()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            0 -> {
                // Only request code 0 is handled; any result for the first entry other than
                // granted shows the request button again.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    updateCameraView(true)
                } else {
                    updateCameraView(false)
                }
            }
        }

    }

    /**
     * Called from both the system permission callback and the UtilsPermission callback. On success
     * it hides the request button, shows the frame and rebuilds the use cases before it starts
     * fetching the provider; this order matters because the provider listener binds imageCapture.
     */
    private fun updateCameraView(success: Boolean) {
        if (success) {
            viewBinding.requestPermission.visibility = View.GONE
            viewBinding.mirrorFrame.visibility = View.VISIBLE
            initImageCapture()
            initUseCases()
            initImageAnalysis()
            initCameraProvider()
        } else {
            viewBinding.requestPermission.visibility = View.VISIBLE
            viewBinding.mirrorFrame.visibility = View.GONE
        }
    }

    /**
     * 绑定用例
     */
    private fun bindCameraUseCases(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        cameraProvider = cameraProviderFuture.get()
        //创建预览器
        initPreview()
        //先默认前置
        val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

        try {
            //先清理之前的
            cameraProvider.unbindAll()
            //Bind some use cases to a lifecycle
            val camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture
            )
            //获取摄像头信息
            cameraInfo = camera.cameraInfo
            //获取摄像头功能
            cameraControl = camera.cameraControl
            savedZoom = UtilsMMkv.getInt("camera_zoom", 0)

        } catch (e: Exception) {
            // Failures are only logged; the preview stays unbound and camera info and control keep
            // their previous values.
            Log.e("TAG", "Use case binding failed", e)
        }
    }


    companion object {

        /**
         * Lets the permission callback reach the private updateCameraView.
         */
        private fun applyPermissionResult(self: MirrorActivity, success: Boolean) {
            self.updateCameraView(success)
        }

        /**
         * Builds a policy explanation and a description of the CAMERA permission and passes them
         * to UtilsPermission, along with a tag and a fallback message. Only the all-granted flag
         * from its callback is used.
         */
        fun showPermissionDialog(self: MirrorActivity) {

            val msg: SpannableString = buildPolicySpan(arrayListOf(Manifest.permission.CAMERA), true)
            val permission: SpannableString = buildCameraPermissionSpan(arrayListOf(Manifest.permission.CAMERA))

            UtilsPermission.requestPermission(
                self, msg, permission, "MirrorActivity",
                "为保证功能正常使用，请检查相关权限", arrayListOf(Manifest.permission.CAMERA),
                { allGranted, _, _ ->
                    applyPermissionResult(self, allGranted)
                }
            )
        }
    }

}
