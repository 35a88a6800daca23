/*
 * Shows the font-size dialog and fills its ad container with the "view_font_ad" ad. Creation first
 * runs the base inflation and setupViews, and only then reports the font click. setupViews makes
 * the font view's background and close clicks dismiss the dialog. If the ad is already loaded it
 * is shown at once. A listener is also registered that shows it when a matching load arrives,
 * unless adShown is already true. A fresh async request with source "set_font" is made after the
 * listener is attached.
 */
package com.alvaza.cmmagnify.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.binding.FontSizeDialogBinding
import app.stats.BdNewsReport
import app.ad.log.createMediationMgr
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.alvaza.cmmagnify.view.SetFontSizeView

class SetFontSizeDialog(val activity: AppCompatActivity) : BaseDialog<FontSizeDialogBinding>(activity) {

    /**
     * Holds the result of the last showAdView call, so the load callback skips showing once a show
     * has succeeded.
     */
    var adShown = false

    override fun createViewBinding(inflater: LayoutInflater) = FontSizeDialogBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BdNewsReport.INSTANCE.reportFontClick()
    }

    override fun setupViews() {
        setCanceledOnTouchOutside(true)
        viewBinding.setFontView.setListener(object : SetFontSizeView.FontSizeListener {
            override fun onBackgroundClick() {
                dismiss()
            }
            override fun onCloseClick() {
                dismiss()
            }
        })

        val miraitowa = createMediationMgr()
        val adKey = "view_font_ad"
        if (miraitowa.isAdLoaded(adKey)) {
            adShown = miraitowa.showAdView(adKey, viewBinding.fontDialogAdContainer)
        }
        // Registered before requestAdAsync so that a load finishing soon after the request still
        // reaches this listener.
        miraitowa.addListener(activity, object : SimpleMediationMgrListener() {
            override fun onAdLoaded(cmMediationConfig: IMediationConfig, obj: Any?) {
                super.onAdLoaded(cmMediationConfig, obj)
                // Loads for other ad keys also reach this listener, so the key check keeps them
                // out of this container.
                if (!adShown && cmMediationConfig.adKey == adKey) {
                    adShown = miraitowa.showAdView(adKey, viewBinding.fontDialogAdContainer)
                }
            }
            override fun onAdFailed(cmMediationConfig: IMediationConfig, code: Int, obj: Any?) {
                super.onAdFailed(cmMediationConfig, code, obj)
            }
            override fun onAdImpression(cmMediationConfig: IMediationConfig, obj: Any?) {
                super.onAdImpression(cmMediationConfig, obj)
                if (cmMediationConfig.adKey == adKey) {
                }
            }
        })
        miraitowa.requestAdAsync(adKey, "set_font")
    }
}
