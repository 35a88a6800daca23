/*
 * Builds the settings list, shows a banner ad in flContainer and displays a cache figure kept in
 * MMKV. initView2 sets the item click actions, registers an ad listener and scales the item text.
 * onResume grows the stored figure, refreshes its label and shows the banner if it is already
 * loaded, and clearCache resets the figure to zero. The isAdShown flag is shared by onResume and
 * the listener, so a shown banner is not shown again until the ad closes or the view is destroyed.
 */
package com.alvaza.cmmagnify.main.setting

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater

import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsMMkv
import cm.lib.utils.UtilsSize
import cm.lib.utils.invisible
import cm.lib.utils.showToast
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig

import com.alibaba.android.arouter.facade.annotation.Route

import java.text.DecimalFormat

import com.model.base.base.BaseFragment
import app.ad.log.FontScaleUtils
import app.ad.log.createMediationMgr
import app.binding.FragmentMineBinding
import app.magnify.helper.AdViewRecycler as AdViewCleaner
import app.util2.PrivacyLinks

@Route(path = "/mine/MineFragment")
class MineFragment : BaseFragment<FragmentMineBinding>() {

    /**
     * Set from showAdView's result and cleared on ad close and in onDestroyView, so a later load
     * or resume can show the banner again.
     */
    var isAdShown = false

    override fun inflateBinding(inflater: LayoutInflater): FragmentMineBinding {
        return FragmentMineBinding.inflate(inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ad views are torn down with the view, and the flag is reset because the next view
        // inflates a fresh container.
        AdViewCleaner.destroyAds(viewBinding.flContainer)
        isAdShown = false
    }

    override fun onResume() {
        super.onResume()
        UtilsLog.log("my", "show", null)
        // Runs before the label is read, so the text already includes any step added on this
        // resume.
        simulateCacheGrowth()
        viewBinding.itemClear.tvDescribe?.text = getCacheSizeText()
        // Covers a banner that is already loaded when the fragment resumes; the isAdShown check
        // keeps one already in place from being shown twice.
        createMediationMgr().also { mgr ->
            if (mgr.isAdLoaded("view_ad_banner")) {
                if (!isAdShown) {
                    isAdShown =
                        mgr.showAdView("view_ad_banner", viewBinding.flContainer)
                }
            }
        }
    }

    override fun onFontSizeChanged() {
        super.onFontSizeChanged()
        applyItemTextSize()
    }

    override fun initView2() {
        viewBinding.let { binding ->
            binding.itemLocation.mBinding?.btnPay?.invisible()
            binding.itemUser.onClickListener = {
                PrivacyLinks.openUserAgreement(requireContext())
            }
            binding.itemPrivacy.onClickListener = {
                PrivacyLinks.openPrivacyPolicy(requireContext())
            }
            binding.itemSuggest.onClickListener = {
                startActivity(Intent(requireContext(), SuggestActivity::class.java))
            }
            binding.itemAbout.onClickListener = {
                startActivity(Intent(requireContext(), AboutActivity::class.java))
            }
            binding.itemClear.onClickListener = {
                clearCache()
            }

            // The listener is registered with this fragment; onAdLoaded shows only the
            // view_ad_banner key, and only while no banner is shown.
            createMediationMgr().also { mgr ->
                mgr.addListener(this, object : SimpleMediationMgrListener() {
                    override fun onAdLoaded(config: IMediationConfig, extra: Any?) {
                        super.onAdLoaded(config, extra)
                        if (!isAdShown && config.adKey == "view_ad_banner") {
                            isAdShown = mgr.showAdView(
                                "view_ad_banner",
                                viewBinding.flContainer
                            )
                        }
                    }

                    override fun onAdClosed(config: IMediationConfig, extra: Any?) {
                        super.onAdClosed(config, extra)
                        isAdShown = false
                    }

                    override fun onAdImpression(config: IMediationConfig, extra: Any?) {
                        super.onAdImpression(config, extra)
                        when (config.adKey) {
                            "view_ad_banner" -> {
                            }
                        }
                    }

                    override fun onAdFailed(config: IMediationConfig, code: Int, extra: Any?) {
                        super.onAdFailed(config, code, extra)
                        Log.e("1111", config.adKey + "/" + code + "/" + extra)
                    }
                })
            }
        }
        applyItemTextSize()
    }

    /**
     * Sets four item labels to 16dp in pixels through FontScaleUtils, leaving out the clear item;
     * each itemTextView is force-unwrapped, so a null one throws.
     */
    private fun applyItemTextSize() {
        viewBinding.itemUser.itemTextView!!.let {
            FontScaleUtils.setTextSizeScaled(
                it,
                UtilsSize.dpToPx(activity, 16f).toFloat()
            )
        }
        viewBinding.itemPrivacy.itemTextView!!.let {
            FontScaleUtils.setTextSizeScaled(
                it,
                UtilsSize.dpToPx(activity, 16f).toFloat()
            )
        }
        viewBinding.itemSuggest.itemTextView!!.let {
            FontScaleUtils.setTextSizeScaled(
                it,
                UtilsSize.dpToPx(activity, 16f).toFloat()
            )
        }
        viewBinding.itemAbout.itemTextView!!.let {
            FontScaleUtils.setTextSizeScaled(
                it,
                UtilsSize.dpToPx(activity, 16f).toFloat()
            )
        }
    }

    fun getCacheSizeText(): String {
        val cacheSize = UtilsMMkv.getFloat("browser_cache")
        // The pattern #.# keeps at most one decimal and drops a zero fraction: 3.0 gives 3MB and
        // 0.46 gives 0.5MB.
        return DecimalFormat("#.#").format(cacheSize) + "MB"
    }

    fun clearCache() {
        // The label is set directly rather than through getCacheSizeText; both give 0MB.
        UtilsMMkv.putFloat("browser_cache", 0f)
        viewBinding.itemClear.tvDescribe?.text = "0MB"
        "缓存已清理".showToast()
        UtilsLog.log("clear", "click", null)
    }

    // 每3分钟随机增加缓存大小，范围0.3~0.5MB
    fun simulateCacheGrowth() {
        // The figure is not measured from storage: it rises only here and falls only in
        // clearCache. It grows only when more than 180000 ms have passed since the saved time, so
        // frequent resumes add at most one step per window.
        val lastAdd = UtilsMMkv.getLong("last_add_cache_time")
        if (System.currentTimeMillis() - lastAdd > 3 * 60 * 1000L) {
            // Math.random lies in [0,1), so the step lies in [0.3, 0.5); 0.5 gives 0.5 * 0.2 + 0.3
            // = 0.4.
            val step = Math.random().toFloat() * 0.2f + 0.3f // 0.3~0.5MB
            val cacheSize = UtilsMMkv.getFloat("browser_cache") + step
            UtilsMMkv.putFloat("browser_cache", cacheSize)
            UtilsMMkv.putLong("last_add_cache_time", System.currentTimeMillis())
        }
    }
}
