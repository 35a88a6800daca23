/*
 * Handles the native request from KsAdAdapter.loadAdWithCount. The first KsNativeAd is wrapped
 * with a NativeListenerInteractionListener in a KsNativeAdHolder and delivered through onAdLoaded;
 * SDK errors become onAdFailed.
 */
package ad.display;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import ad.model.wrapper.KsNativeAdHolder;
import ad.contract.AdEventListener;

import java.util.List;

/**
 * 加载原生广告，并把事件监听器同时设置到 KsNativeAdHolder 上。
 */
public class NativeListenerLoadListener implements KsLoadManager.NativeAdListener {
    public final AdEventListener listener;

    public NativeListenerLoadListener(KsAdAdapter ksAdAdapter, AdEventListener eventListener) {
        this.listener = eventListener;
    }

    @Override
    public void onError(int code, String msg) {
        if (this.listener != null) {
            this.listener.onAdFailed(code, msg);
        }
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> ksNativeAdList) {
        // Empty or null results produce no callback.
        if (ksNativeAdList != null && !ksNativeAdList.isEmpty()) {
            KsNativeAd ksNativeAd = ksNativeAdList.get(0);
            NativeListenerInteractionListener nativeListenerInteractionListener = new NativeListenerInteractionListener(this);
            KsNativeAdHolder ksNativeAdHolder = new KsNativeAdHolder(ksNativeAd, nativeListenerInteractionListener);
            // The holder gets the AdEventListener directly, in addition to the indirect path
            // through the interaction listener; a null listener is stored as is.
            ksNativeAdHolder.setListener(this.listener);
            if (this.listener != null) {
                this.listener.onAdLoaded(ksNativeAdHolder);
            }
        }
    }
}
