/*
 * Handles a unified native load from preloadAd by attaching a new event listener to each loaded ad
 * and handing the raw NativeUnifiedADData to the caller, one onAdResult per ad, for showAdWithView
 * to render later.
 */
package ad.display;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import ad.contract.AdEventListener;

import java.util.List;

public class GdtAdapter$UnifiedNativeListener implements NativeADUnifiedListener {
    public final AdEventListener listener;

    public GdtAdapter$UnifiedNativeListener(GdtAdapter adapter, AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        for (NativeUnifiedADData ad : list) {
            ad.setNativeAdEventListener(new GdtAdapter$UnifiedNativeListener$NativeEventListener(this));
            if (this.listener != null) {
                this.listener.onAdResult(ad);
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // An empty success list produces no callback; only this path reports failure.
        if (this.listener != null) {
            this.listener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
