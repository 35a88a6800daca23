/*
 * Runs a full-screen flashlight screen. Its button turns the camera torch on or off, and the
 * screen also hosts an ad. A click goes to onTorchSwitchClick, which asks applyTorch to change the
 * hardware and stores the new torchOn value only when applyTorch reports that state. It then
 * redraws both images from torchOn. Below Android M, applyTorch drives a legacy Camera object; on
 * newer versions it uses cameraManager, which onCreate fills. torchAdShown is shared by init and
 * the mediation listener, so the "view_ad_torch" ad is not placed again once it has been shown.
 */
package com.evvetec.garletro.ui

import android.content.Context
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import cm.lib.utils.UtilsLog
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.model.base.base.BaseActivity
import com.evvetec.cmenlarger.R
import app.garletro.binding.FlashLightBinding
import app.ad.log.createMediationMgr

class FlashLightActivity : BaseActivity<FlashLightBinding>() {

    /**
     * Filled in onCreate. While it is null, the safe call in applyTorch skips setTorchMode and the
     * requested state is still returned.
     */
    var cameraManager: CameraManager? = null
    /**
     * Open only while the torch is on below Android M. It is released and cleared when the torch
     * turns off.
     */
    var camera: Camera? = null
    /**
     * The state the icons reflect. It changes only when applyTorch returns the requested value,
     * and onPause resets it.
     */
    var torchOn = false
    /**
     * Set by a successful showAdView in init or by an impression for "view_ad_torch". onAdLoaded
     * checks it before placing the ad.
     */
    var torchAdShown = false

    override fun init() {
        super.init()

        viewBinding.flashBackArea.setOnClickListener {
            onBackClick(it)
        }

        viewBinding.flashButton.setOnClickListener {
            onTorchSwitchClick(it)
        }

        val mgr = createMediationMgr()
        // An ad that is already cached is shown at once; otherwise the listener below shows it
        // when it finishes loading.
        if (mgr.isAdLoaded("view_ad_torch")) {
            torchAdShown = mgr.showAdView("view_ad_torch", viewBinding.flashAdContainer)
        }
        mgr.addListener(this, object :SimpleMediationMgrListener(){
            override fun onAdLoaded(c: IMediationConfig, adInfo: Any?) {
                super.onAdLoaded(c, adInfo)
                if(!torchAdShown ) {
                    if(c.adKey == "view_ad_torch") {
                        // The showAdView result is not kept here, so torchAdShown becomes true
                        // only through onAdImpression.
                        mgr.showAdView("view_ad_torch",viewBinding.flashAdContainer)
                    }
                }
            }

            override fun onAdFailed(c: IMediationConfig, code: Int, adInfo: Any?) {
                super.onAdFailed(c, code, adInfo)

            }

            override fun onAdImpression(c: IMediationConfig, adInfo: Any?) {
                super.onAdImpression(c, adInfo)
                if(c.adKey == "view_ad_torch"){
                    torchAdShown = true
                }
            }
        })
    }


    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onTorchSwitchClick(v: View) {
        val on = !torchOn
        // applyTorch returns the state it reached. For example, turning on when setTorchMode
        // throws gives false, which differs from on = true, so torchOn stays false and the icons
        // stay off.
        if (on == applyTorch(on)) {
            torchOn = on
        }
        updateTorchIcons()
        UtilsLog.log("switch", "click", null)
    }

    private fun updateTorchIcons() {
        viewBinding.flashBg.setImageResource(if (torchOn) R.drawable.bg_flash_on else R.drawable.bg_flash_off)
        viewBinding.flashButton.setImageResource(if (torchOn) R.drawable.flash_button_on else R.drawable.flash_button_off)
    }

    /**
     * Returns the torch state now in effect: the requested value on success, or false when the
     * torch call throws.
     */
    private fun applyTorch(on: Boolean): Boolean {
        // Before Android M the flash is driven through the legacy Camera API
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (camera == null) {
                // A request to turn off with no open camera returns false without opening one.
                // Since that equals the request, the caller treats it as success.
                if (!on) return false
                camera = Camera.open()
            }
            val params = camera!!.parameters
            params.flashMode = if (on) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
            camera?.parameters = params
            // Releasing on every switch-off means the next switch-on opens the camera again.
            if (!on) {
                camera?.release()
                camera = null
            }
            return on
        }
        try {
            // A fixed camera id is used. Any exception returns false, so the caller keeps its
            // previous torchOn.
            cameraManager?.setTorchMode("0", on)
        } catch (e: Exception) {
            return false
        }
        return on
    }

    override fun inflateBinding(inflater: LayoutInflater): FlashLightBinding {
        return FlashLightBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets full-screen and sticky immersive flags. On API levels above P, the layout also
        // extends into short-edge display cutouts.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
        super.onCreate(savedInstanceState)
        // Obtained after super.onCreate. applyTorch depends on it from Android M upward.
        cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
    }

    override fun onPause() {
        super.onPause()
        // The torch is switched off whenever the screen pauses. torchOn is cleared so that
        // onResume redraws the off images.
        applyTorch(false)
        camera?.release()
        torchOn = false
    }

    override fun onResume() {
        super.onResume()
        updateTorchIcons()
    }

}
