/*
 * Runs an emergency signal screen: a looping sound from an asset plays and the torch blinks in a
 * fixed on/off pattern while the activity is in the foreground. init prepares the media player,
 * onResume starts playback and a fresh FlashingTask thread, and onPause stops the thread and
 * pauses the sound. The flashing thread and the UI thread both switch the torch through the
 * synchronized setTorchMode, which uses the old Camera API below Android M and CameraManager from
 * M on. finish logs how long the screen was open.
 */
package com.evvetec.garletro.ui

import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.os.Build
import android.view.LayoutInflater
import app.garletro.binding.SosBinding
import app.tools.runtime.util.MediaPlayerHelper
import app.tools.runtime.util.ThreadUtil
import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import com.model.base.base.BaseActivity
import org.json.JSONObject

class SOSActivity : BaseActivity<SosBinding>() {
    var cameraManager: CameraManager? = null
    var flashingTask: FlashingTask? = null
    private val mediaPlayer: MediaPlayer = MediaPlayerHelper.createPlayer()
    var camera: Camera? = null
    /**
     * Captured when the activity object is created; finish reports the elapsed milliseconds as
     * readtime.
     */
    private val startTime = System.currentTimeMillis()

    override fun finish() {
        super.finish()
        UtilsLog.log("sos", "finish", JSONObject().apply {
            UtilsJson.JsonSerialization(this, "readtime", System.currentTimeMillis() - startTime)
        })
    }

    override fun init() {
        super.init()
        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
        viewBinding.sosBackArea.setOnClickListener { onBackPressed() }
        viewBinding.sosClose.setOnClickListener { onBackPressed() }
        // Reset returns the player to its idle state so that setDataSource and the synchronous
        // prepare can follow. The offset and length locate sos.mp3 inside the packaged assets.
        mediaPlayer.reset()
        var afd = assets.openFd("sos.mp3")
        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.startOffset, afd.length)
        mediaPlayer.setLooping(true)
        mediaPlayer.prepare()
    }

    override fun inflateBinding(inflater: LayoutInflater): SosBinding = SosBinding.inflate(inflater)

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only here; onPause merely pauses it so that onResume can start it
        // again.
        mediaPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        flashingTask?.stopFlashing()
        mediaPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        // Stops any task still running before it is replaced, so the old thread exits and turns
        // the torch off.
        flashingTask?.stopFlashing()
        // Even indices turn the torch on and odd ones turn it off. The pattern is therefore three
        // 500 ms on/off pulses followed by three 1000 ms pulses, repeated until stopped.
        flashingTask = FlashingTask(500, 500, 500, 500, 500, 500, 1000, 1000, 1000, 1000, 1000, 1000)
        ThreadUtil.setThreadName(flashingTask!!, "\u200bcom.evvetec.garletro.ui.SOSActivity").start()
        mediaPlayer.start()
    }


    companion object {
        private fun setTorch(self: SOSActivity, enabled: Boolean): Boolean {
            return self.setTorchMode(enabled)
        }
    }

    /**
     * Synchronized because the flashing thread and the UI thread, through stopFlashing, both call
     * it.
     */
    @Synchronized
    private fun setTorchMode(enabled: Boolean): Boolean {
        // Below M, the camera is opened only when turning the torch on. Turning it off with no
        // open camera returns false without opening one. Turning it off otherwise releases the
        // camera and clears the field, so the next "on" opens it again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (camera == null) {
                if (!enabled) return false
                camera = Camera.open()
            }
            val parameters = camera!!.parameters
            parameters.flashMode =
                if (enabled) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
            camera?.parameters = parameters

            if (!enabled) {
                camera?.release()
                camera = null
            }

            return enabled
        }

        // From M on, the torch of camera id "0" is switched through CameraManager, and any
        // exception makes the method return false.
        try {
            cameraManager?.setTorchMode("0", enabled)
            return enabled
        } catch (e: Exception) {
            return false
        }
    }

    inner class FlashingTask(vararg flashArray: Long) : Thread("\u200bcom.evvetec.garletro.ui.SOSActivity\$FlashingTask") {
        val flashArray: LongArray
        var stopped = false

        init {
            this.flashArray = flashArray
        }

        /**
         * Called from the UI thread. The flag ends the loop, interrupt wakes the thread from its
         * sleep, and the torch is forced off at once rather than after the current interval.
         */
        fun stopFlashing() {
            stopped = true
            interrupt()
            setTorch(this@SOSActivity, false)
        }

        override fun run() {
            super.run()
            try {
                while (true) {
                    if (stopped) break
                    for (index in flashArray.indices) {
                        // Checked before every step, so the thread exits within one interval even
                        // if the interrupt is missed.
                        if (stopped) {
                            setTorch(this@SOSActivity, false)
                            return
                        }
                        setTorch(this@SOSActivity, index % 2 == 0)
                        sleep(flashArray[index])
                    }
                }
            } catch (e: Exception) {
                // An interrupt during sleep lands here, and the torch is turned off before the
                // thread ends.
                setTorch(this@SOSActivity, false)
            }
        }

    }

}
