/*
 * Serves as a menu fragment. Each tappable view logs an event and opens a screen: camera,
 * flashlight, SOS or mirror. The picture entry first asks for storage permission and then opens an
 * album picker. The picker is started with request code 14, and onActivityResult passes the chosen
 * photo's uri on to LoupePictureActivity. The "view_ad_banner" ad is shown on resume if already
 * loaded, or from the listener's onAdLoaded; bannerAdShown prevents placing it twice. initView2
 * also requests the "view_ad_torch" ad that FlashLightActivity shows.
 */
package com.evvetec.garletro.ui

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.app.AppCompatActivity
import cm.lib.utils.UtilsLog
import cm.logic.utils.UtilsPermission
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IAdItem
import cm.tt.cmmediationchina.core.`in`.IAdPoint
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.alibaba.android.arouter.facade.annotation.Route
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.model.base.base.BaseFragment
import com.bramerel.app.main.album.Entry
import app.garletro.binding.GarletroMainBinding
import app.magnify.helper.AdViewRecycler
import app.magnify.helper.buildPolicySpan
import app.magnify.helper.buildStoragePermissionSpan
import app.ad.log.createMediationMgr

/**
 * Registered with ARouter under this path so the fragment can be looked up by it.
 */
@Route(path = "/garletro/GarletroMainFragment")
class GarletroMainFragment : BaseFragment<GarletroMainBinding>() {

    /**
     * Holds the last showAdView result for the banner. onAdClosed clears it for an ad of any key,
     * so a later load or resume may place the banner again.
     */
    private var  bannerAdShown :Boolean = false
    private fun onEnlargeClick(v: View) {
        UtilsLog.log("magnify", "enlarge_click", null)
        activity?.let {
            GarletroCameraActivity.start(it)
        }
    }

    private fun onTorchClick(v: View) {
        UtilsLog.log("magnify", "torch_click", null)
        activity?.let {
            it.startActivity(Intent(it, FlashLightActivity::class.java))
        }
    }

    private fun onPictureClick(v: View) {
        UtilsLog.log("magnify", "picture_click", null)
        requestStoragePermission()
    }

    private fun onSosClick(v: View) {
        startActivity(Intent(activity, SOSActivity::class.java))
        UtilsLog.log("magnify", "sos_click", null)
    }

    private fun onMirrorClick(v: View) {
        startActivity(Intent(activity, MirrorActivity::class.java))
        UtilsLog.log("magnify", "mirror_click", null)
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE together with policy and explanation spans and a prompt
     * message. The album opens only when the callback reports the permission granted; a denial
     * starts nothing here.
     */
    private fun requestStoragePermission() {
        UtilsPermission.requestPermission(
            activity as AppCompatActivity,
            buildPolicySpan(arrayListOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), true),
            buildStoragePermissionSpan(
                arrayListOf(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ),
            "GarletroMainFragment","为保证功能正常使用，请检查相关权限",
            arrayListOf(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) { granted, _, _ ->
            if (granted) {
                // The album screen is started by class name in single-select mode with the
                // take-photo option hidden. Request code 14 must match the check in
                // onActivityResult.
                Intent().setClassName(requireContext(), "com.bramerel.app.main.album.AlbumActivity").apply {
                    putExtra("key_entry", Entry.SINGLE_SELECT)
                    putExtra("key_show_take_photo", false)
                    startActivityForResult(this, 14)
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): GarletroMainBinding {
        return GarletroMainBinding.inflate(inflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Continues only for code 14 with RESULT_OK and non-null data. If the photo extra is
        // absent, a null uri is still passed on.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            activity?.let {
                data?.let { data ->
                    Intent(it, LoupePictureActivity::class.java).apply {
                        putExtra(
                            "image_uri",
                            data.getParcelableExtra<Photo>("key_result_photo")?.uri
                        )
                        startActivity(this)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hands the banner container to AdViewRecycler when the fragment's view is torn down.
        AdViewRecycler.destroyAds(viewBinding.garletroAdContainer)
    }

    override fun onResume() {
        super.onResume()

        // 恢复banner广告
        val mgr = createMediationMgr()
        // Covers a banner that finished loading before this resume while no view of it was placed.
        if (mgr.isAdLoaded("view_ad_banner") && !bannerAdShown) {
            bannerAdShown = mgr.showAdView("view_ad_banner", viewBinding.garletroAdContainer)
        }
    }

    override fun initView2() {
        viewBinding.garletroText.setOnClickListener { onEnlargeClick(it) }

        viewBinding.picTorchImage.setOnClickListener { onTorchClick(it) }

        viewBinding.picGarletroImage.setOnClickListener { onPictureClick(it) }

        viewBinding.picSos.setOnClickListener { onSosClick(it) }

        viewBinding.picMirror.setOnClickListener { onMirrorClick(it) }

        val mgr = createMediationMgr()
        mgr.addListener(this, object : SimpleMediationMgrListener() {

            override fun onAdLoaded(c: IMediationConfig, adInfo: Any?) {
                super.onAdLoaded(c, adInfo)
                if (!bannerAdShown && c.adKey == "view_ad_banner") {
                    bannerAdShown = mgr.showAdView("view_ad_banner", viewBinding.garletroAdContainer)
                }
            }

            override fun onAdImpression(c: IMediationConfig, adInfo: Any?) {
                super.onAdImpression(c, adInfo)
                if(c.adKey == "view_ad_banner"){
                }
            }

            override fun onAdClosed(
                c: IMediationConfig,
                adItem: IAdItem,
                point: IAdPoint,
                adInfo: Any?
            ) {
                super.onAdClosed(c, adItem, point, adInfo)
                // Resets for any closed ad, not only the banner.
                bannerAdShown = false
            }
        })
        // Requests the torch ad ahead of time, so FlashLightActivity's init can find it already
        // loaded.
        createMediationMgr()?.requestAdAsync("view_ad_torch", "magnify_create")

        // Scales garletroStart from 80% to 100% around its centre over 800 ms, reversing endlessly
        // to make a pulse.
        val scaleAnimation = ScaleAnimation(0.8f, 1f, 0.8f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 800
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.repeatMode = Animation.REVERSE

        scaleAnimation?.let { viewBinding.garletroStart.startAnimation(scaleAnimation) }
    }
}
