/*
 * Receives the outcome of a NativeExpressAD2 load from loadAdWithSize: a no-ad error's code and
 * message are forwarded, and on success each ad gets its own event listener and is rendered, so
 * successful results reach the caller later through that listener rather than from here.
 */
package ad.display;

import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.util.AdError;

import ad.contract.AdEventListener;

import java.util.List;

public class GdtAdapter$ExpressLoadListener implements NativeExpressAD2.AdLoadListener {
    public final AdEventListener listener;

    public GdtAdapter$ExpressLoadListener(GdtAdapter adapter, AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNoAD(AdError adError) {
        if (this.listener != null) {
            this.listener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onLoadSuccess(List<NativeExpressADData2> list) {
        for (NativeExpressADData2 ad : list) {
            ad.setAdEventListener(new GdtAdapter$ExpressLoadListener$ExpressEventListener(this, ad));
            // A render that throws is reported as code -1, and the loop goes on with the next ad.
            try {
                ad.render();
            } catch (Exception e) {
                e.printStackTrace();
                if (this.listener != null) {
                    this.listener.onAdFailed(-1, "render exception:" + e.getMessage());
                }
            }
        }
    }
}
