/*
 * Turns a native ad request's result into one KsNativeAdHolder. The first KsNativeAd is paired
 * with a NativeDismissInteractionListener and the holder goes to onAdLoaded, while SDK errors
 * become onAdFailed with the SDK's code and message.
 */
package ad.display;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import ad.model.wrapper.KsNativeAdHolder;
import ad.contract.AdEventListener;

import java.util.List;

/**
 * Loader used by loadRewardAd. Its holders detach themselves and report a close when bindView
 * fires.
 */
public class NativeDismissLoadListener implements KsLoadManager.NativeAdListener {
    public final AdEventListener listener;

    public NativeDismissLoadListener(KsAdAdapter ksAdAdapter, AdEventListener eventListener) {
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
        // Null or empty results are dropped with no callback.
        if (ksNativeAdList != null && !ksNativeAdList.isEmpty()) {
            KsNativeAd ksNativeAd = ksNativeAdList.get(0);
            // No listener is set on the KsNativeAd here; the interaction listener reaches callers
            // only through the holder.
            NativeDismissInteractionListener nativeDismissInteractionListener = new NativeDismissInteractionListener(this);
            KsNativeAdHolder ksNativeAdHolder = new KsNativeAdHolder(ksNativeAd, nativeDismissInteractionListener);
            if (this.listener != null) {
                this.listener.onAdLoaded(ksNativeAdHolder);
            }
        }
    }
}
