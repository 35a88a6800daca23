/*
 * Handles a unified native load from requestAdWithFlag: each loaded ad gets its own event
 * listener, is wrapped in an AdExtra whose code is the count that request passed in, and is
 * delivered as one AdExtra per ad, which showAdWithExtras later unwraps.
 */
package ad.display;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import ad.model.wrapper.AdExtra;
import ad.contract.AdEventListener;

import java.util.List;

public class GdtAdapter$NativeWallListener implements NativeADUnifiedListener {
    public final int code;
    public final AdEventListener listener;
    public final String posId;

    public GdtAdapter$NativeWallListener(GdtAdapter adapter, AdEventListener listener, String posId, int code) {
        this.listener = listener;
        this.posId = posId;
        this.code = code;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        for (NativeUnifiedADData ad : list) {
            ad.setNativeAdEventListener(new GdtAdapter$NativeWallListener$NativeWallEventListener(this, ad));
            AdExtra adExtra = new AdExtra();
            adExtra.payload = ad;
            adExtra.code = this.code;
            if (this.listener != null) {
                this.listener.onAdResult(adExtra);
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Failure forwards the SDK's code and message unchanged; an empty success list sends
        // nothing at all.
        if (this.listener != null) {
            this.listener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
