/*
 * Completes the native request made by KsAdAdapter.requestAdWithFlag. The first KsNativeAd is
 * wrapped with an IndexedNativeInteractionListener in a KsNativeAdHolder, which is then packed
 * with the requested position into an AdExtra and passed to onAdLoaded.
 * KsAdAdapter.showAdWithExtras is the method that accepts that AdExtra type.
 */
package ad.display;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import ad.model.wrapper.AdExtra;
import ad.model.wrapper.KsNativeAdHolder;
import ad.contract.AdEventListener;

import java.util.List;

public class IndexedNativeLoadListener implements KsLoadManager.NativeAdListener {
    public final AdEventListener listener;
    public final String adId;
    /**
     * Holds the adPosition given to the constructor, which is copied into AdExtra.code for each
     * loaded ad.
     */
    public final int code;

    public IndexedNativeLoadListener(KsAdAdapter ksAdAdapter, AdEventListener eventListener, String adId, int adPosition) {
        this.listener = eventListener;
        this.adId = adId;
        this.code = adPosition;
    }

    @Override
    public void onError(int code, String msg) {
        if (this.listener != null) {
            this.listener.onAdFailed(code, msg);
        }
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> ksNativeAdList) {
        // A null or empty list yields neither a load nor a failure callback.
        if (ksNativeAdList != null && !ksNativeAdList.isEmpty()) {
            KsNativeAd ksNativeAd = ksNativeAdList.get(0);
            IndexedNativeInteractionListener indexedNativeInteractionListener = new IndexedNativeInteractionListener(this);
            AdExtra adExtra = new AdExtra();
            adExtra.payload = new KsNativeAdHolder(ksNativeAd, indexedNativeInteractionListener);
            adExtra.code = this.code;
            if (this.listener != null) {
                this.listener.onAdLoaded(adExtra);
            }
        }
    }
}
