/*
 * Pairs a KsNativeAd with the NativeAdListener given at construction, exposed as public fields for
 * the code that renders it.
 */
package ad.model.wrapper;

import com.kwad.sdk.api.KsNativeAd;

import ad.contract.AdEventListener;
import ad.core.NativeAdListener;

public class KsNativeAdHolder {
    public KsNativeAd ksNativeAd;
    public NativeAdListener adInfo;

    public KsNativeAdHolder(KsNativeAd ad, NativeAdListener response) {
        this.ksNativeAd = ad;
        this.adInfo = response;
    }

    public void setListener(AdEventListener listener) {
    }
}
