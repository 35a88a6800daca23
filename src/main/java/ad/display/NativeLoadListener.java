/*
 * Serves KsAdAdapter.preloadAd. From a native ad result it takes the first KsNativeAd, wraps it
 * with a NativeInteractionListener in a KsNativeAdHolder and passes that to onAdLoaded; request
 * errors go to onAdFailed with the SDK code and message.
 */
package ad.display;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import ad.model.wrapper.KsNativeAdHolder;
import ad.contract.AdEventListener;

import java.util.List;

public class NativeLoadListener implements KsLoadManager.NativeAdListener {
    public final AdEventListener listener;

    public NativeLoadListener(KsAdAdapter ksAdAdapter, AdEventListener eventListener) {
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
        // With a null or empty list nothing is reported, so the caller hears of neither success
        // nor failure.
        if (ksNativeAdList != null && !ksNativeAdList.isEmpty()) {
            KsNativeAd ksNativeAd = ksNativeAdList.get(0);
            NativeInteractionListener nativeInteractionListener = new NativeInteractionListener(this);
            KsNativeAdHolder ksNativeAdHolder = new KsNativeAdHolder(ksNativeAd, nativeInteractionListener);
            if (this.listener != null) {
                this.listener.onAdLoaded(ksNativeAdHolder);
            }
        }
    }
}
