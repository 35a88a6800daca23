/*
 * Wraps a NativeUnifiedADData in a public field that the constructor sets.
 */
package ad.model.wrapper;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import ad.contract.NativeAdEventListener;

public class NativeAdHolder {
    public NativeUnifiedADData nativeAd;

    public NativeAdHolder(NativeUnifiedADData data, NativeAdEventListener listener) {
        this.nativeAd = data;
    }
}
