/*
 * Renders a GDT NativeUnifiedADData ad. bindAd builds the ad view through NativeAdViewFactory,
 * with the layout and video mute taken from the options bundle, and adds it to this frame. It also
 * wires an optional close button that detaches the frame, reports onAdClose and destroys the ad
 * data. Any other ad object is refused with false and nothing is added.
 */
package cm.tt.cmmediationchina.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.utils.UtilsAd;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import ad.contract.AdEventListener;
import ad.report.NativeAdViewFactory;

public class CMGdtCustomNativeView extends CMCustomNativeView {

    public CMGdtCustomNativeView(@NonNull Context context) {
        super(context);
    }

    /**
     * Removes this whole frame, unlike the Baidu view, which removes only its child. The listener
     * hears the close before destroy releases the ad data.
     */
    private void closeAd(AdEventListener listener, NativeUnifiedADData data, View ignore) {
        UtilsAd.removeViewFromParent(this);
        if (null != listener) {
            listener.onAdClose();
        }
        if (null != data) {
            data.destroy();
        }
    }

    @Override
    public boolean bindAd(@NonNull AdResponse adResponse, @Nullable Bundle bundle) {
        Object adObject = adResponse.getAdObject();
        if (adObject instanceof NativeUnifiedADData) {
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) adObject;
            int layoutResId = R.layout.layout_gdt_native;
            if (bundle != null) {
                // The gdt key overrides the layout. A value of -1, a missing key or a null bundle
                // keeps layout_gdt_native.
                int customeLayoutId = bundle.getInt("gdt", -1);
                if (customeLayoutId != -1) {
                    layoutResId = customeLayoutId;
                }
            }
            boolean gdtdMute = false;
            if (bundle != null) {
                // Mute stays false when the bundle or the key is missing.
                gdtdMute = bundle.getBoolean("video_ad_mute", false);
            }
            View adView = NativeAdViewFactory.createView(getContext(), nativeUnifiedADData, layoutResId, gdtdMute);
            addView(adView);
            // The listener is read once at bind time and held by the close handler.
            AdEventListener listener = adResponse.getListener();
            View ivClose = adView.findViewById(R.id.img_ad_close);
            if (ivClose != null) {
                ivClose.setOnClickListener(view -> closeAd(listener, nativeUnifiedADData, view));
            }
            return true;
        }
        return false;
    }

    @Override
    public String getPlatformName() {
        return "gdt";
    }
}
