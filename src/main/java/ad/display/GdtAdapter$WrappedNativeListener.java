package ad.display;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import ad.model.wrapper.NativeAdHolder;
import ad.contract.AdEventListener;

import java.util.List;

/**
 * Load listener for loadAdWithCount. One event listener instance is both registered on the ad
 * and handed out inside the NativeAdHolder, so the SDK and the holder share it.
 */
public class GdtAdapter$WrappedNativeListener implements NativeADUnifiedListener {
    public final AdEventListener listener;

    public GdtAdapter$WrappedNativeListener(GdtAdapter adapter, AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        for (NativeUnifiedADData ad : list) {
            // A new event listener per ad, so an error destroys only that ad.
            GdtAdapter$WrappedNativeListener$WrappedNativeEventListener maskEvent = new GdtAdapter$WrappedNativeListener$WrappedNativeEventListener(this, ad);
            ad.setNativeAdEventListener(maskEvent);
            if (this.listener != null) {
                this.listener.onAdResult(new NativeAdHolder(ad, maskEvent));
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (this.listener != null) {
            this.listener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
