/*
 * Everything starts at construction. Once the TextureView's surface exists, openCamera picks a
 * camera, sizes an ImageReader to that camera's largest JPEG and opens the device on a
 * HandlerThread of its own. When the device opens, startPreview builds one session that streams
 * preview frames to the texture while the reader waits. takePicture sends a single still request
 * to the reader, whose listener copies the bytes and hands them to CameraUtils2. Camera and reader
 * callbacks run on the camera thread, and every report to the PictureCallback is posted to the
 * main looper. release closes all of this and quits the thread; it is also called when the
 * texture's surface is destroyed, but only if the surface listener was installed.
 */
package com.bramerel.app.main.pictake

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import android.view.Surface
import android.view.TextureView
import com.bramerel.app.utils.CameraUtils2

/**
 * The custom camera over android.hardware.camera2: opens the back camera (else the first one) when
 * the preview surface is ready, previews into the TextureView, and on takePicture captures one
 * JPEG, turned upright for the device's orientation (mirrored for a front camera) and saved by
 * CameraUtils2. The callback hears on the main thread.
 */
class Camera2Helper2(
    private val activity: Activity,
    private val textureView: AutoFitTextureView,
    private val callback: Camera2Helper.PictureCallback
) : Camera2Helper {

    private val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private val mainHandler = Handler(Looper.getMainLooper())
    private val orientationListener = MyOrientationEventListener(activity)
    /**
     * Created in openCamera. All camera, session and reader callbacks run on this thread, and
     * release quits it.
     */
    private var cameraThread: HandlerThread? = null
    private var cameraHandler: Handler? = null
    private var cameraDevice: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var imageReader: ImageReader? = null
    /**
     * Set in openCamera from the chosen camera and read by jpegOrientation on every capture.
     */
    private var sensorOrientation = 0
    private var frontFacing = false

    init {
        // If the surface already exists, the camera opens at once and no listener is set, so
        // surface destruction does not trigger release in that case. Returning true from
        // onSurfaceTextureDestroyed lets the view free the SurfaceTexture itself.
        if (textureView.isAvailable) {
            openCamera()
        } else {
            textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    openCamera()
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    release()
                    return true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }
        }
        // The listener is enabled only when the device can report orientation; jpegOrientation
        // reads its degrees at each capture.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        }
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        val ids = cameraManager.cameraIdList
        // With no camera at all, nothing is opened and every later takePicture reports "camera not
        // ready".
        if (ids.isEmpty()) {
            postError("no camera")
            return
        }
        // Takes the first camera that faces back. If none does, it falls back to the first listed
        // id, so a device with only a front camera uses that one.
        val cameraId = ids.firstOrNull {
            cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
        } ?: ids[0]
        val characteristics = cameraManager.getCameraCharacteristics(cameraId)
        // A missing sensor orientation counts as 0.
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        frontFacing = characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        // The largest JPEG size the camera offers, else the preview's own size.
        val jpegSize = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(ImageFormat.JPEG)
            ?.maxByOrNull { it.width.toLong() * it.height }
            ?: Size(textureView.width.coerceAtLeast(1), textureView.height.coerceAtLeast(1))
        // The size is passed height first. For a 4000x3000 JPEG, the view gets 3000 and then 4000.
        textureView.setAspectRatio(jpegSize.height, jpegSize.width)

        // Each openCamera starts a new thread, and release quits it.
        val thread = HandlerThread("camera2").also { it.start() }
        cameraThread = thread
        val handler = Handler(thread.looper)
        cameraHandler = handler
        // Room for two images. onImageAvailable takes only the latest and closes each image right
        // after copying it, so the reader does not run out.
        imageReader = ImageReader.newInstance(jpegSize.width, jpegSize.height, ImageFormat.JPEG, 2).apply {
            setOnImageAvailableListener({ reader -> onImageAvailable(reader) }, handler)
        }
        try {
            // The state callbacks run on the camera thread, and cameraDevice is set there.
            cameraManager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    cameraDevice = camera
                    startPreview(camera, jpegSize)
                }

                // A disconnect closes and forgets the device without reporting an error;
                // takePicture then reports "camera not ready".
                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    cameraDevice = null
                }

                // The numeric error code from camera2 is passed on in the message.
                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    cameraDevice = null
                    postError("camera error $error")
                }
            }, handler)
        } catch (e: Exception) {
            // A missing camera permission or a camera in use ends here.
            postError(e.message ?: "camera unavailable")
        }
    }

    private fun startPreview(camera: CameraDevice, size: Size) {
        // If the texture is already gone, no session is made, and takePicture reports that the
        // camera is not ready.
        val texture = textureView.surfaceTexture ?: return
        // The preview buffer takes the JPEG size, so preview and picture have the same aspect
        // ratio.
        texture.setDefaultBufferSize(size.width, size.height)
        val previewSurface = Surface(texture)
        val readerSurface = imageReader?.surface ?: return
        val preview = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
            addTarget(previewSurface)
        }
        // The session must list every surface a later request targets: the preview surface for the
        // repeating request, and the reader surface for takePicture's still capture.
        @Suppress("DEPRECATION")
        camera.createCaptureSession(listOf(previewSurface, readerSurface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(captureSession: CameraCaptureSession) {
                session = captureSession
                // The repeating request targets only the preview, so the reader receives frames
                // only from takePicture.
                captureSession.setRepeatingRequest(preview.build(), null, cameraHandler)
            }

            override fun onConfigureFailed(captureSession: CameraCaptureSession) {
                postError("preview not configured")
            }
        }, cameraHandler)
    }

    override fun takePicture() {
        val captureSession = session
        val camera = cameraDevice
        val readerSurface = imageReader?.surface
        // If any piece is missing, the result is an error rather than a capture. This happens when
        // the session is not configured yet, or after a disconnect, an error or release.
        if (captureSession == null || camera == null || readerSurface == null) {
            postError("camera not ready")
            return
        }
        val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
            addTarget(readerSurface)
            set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation())
        }
        // There is no capture callback; the picture arrives only through the reader's listener on
        // the camera thread.
        captureSession.capture(request.build(), null, cameraHandler)
    }

    /** The picture's rotation to upright: the sensor's, plus (front) or less (back) the device's. */
    private fun jpegOrientation(): Int {
        val device = orientationListener.getCurrentDegrees()
        // For example, a back camera with sensor 90 and the device at 270 gives (90+270)%360 = 0.
        // A front camera with sensor 270 and the device at 90 gives (270-90+360)%360 = 180. The
        // +360 keeps the front result from going negative.
        return if (frontFacing) (sensorOrientation - device + 360) % 360 else (sensorOrientation + device) % 360
    }

    private fun onImageAvailable(reader: ImageReader) {
        // Null when no new image is ready; nothing is saved then.
        val image = reader.acquireLatestImage() ?: return
        val bytes = try {
            val buffer = image.planes[0].buffer
            ByteArray(buffer.remaining()).also { buffer.get(it) }
        } finally {
            image.close()
        }
        // Runs on the camera thread. The facing and a freshly read orientation go along with the
        // bytes. Only the path from the success result is passed on, posted to the main thread.
        CameraUtils2.savePic(bytes, frontFacing, jpegOrientation(), { path, _ ->
            mainHandler.post { callback.onPictureSaved(path) }
        }, { message ->
            postError(message)
        })
    }

    /**
     * All errors, from any thread, reach the callback on the main thread.
     */
    private fun postError(message: String) {
        mainHandler.post { callback.onError(message) }
    }

    /**
     * The session closes before the device, and the device before the reader. Because every field
     * is nulled, a second call finds nothing to close, and takePicture afterwards reports "camera
     * not ready".
     */
    override fun release() {
        orientationListener.disable()
        session?.close()
        session = null
        cameraDevice?.close()
        cameraDevice = null
        imageReader?.close()
        imageReader = null
        // quitSafely lets messages already due run before the looper stops.
        cameraThread?.quitSafely()
        cameraThread = null
    }
}
