/*
 * Implements the contract's NativeAdEventListener for one ad loaded by loadAdWithCount: exposure
 * and click go to the WrappedNativeListener's AdEventListener, an error destroys the ad without
 * notifying anyone, and status changes are ignored.
 */
package ad.display;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import ad.contract.NativeAdEventListener;

public class GdtAdapter$WrappedNativeListener$WrappedNativeEventListener implements NativeAdEventListener {
    /**
     * this$1 supplies the shared AdEventListener; data is the ad this instance destroys on error.
     */
    public final GdtAdapter$WrappedNativeListener this$1;
    public final NativeUnifiedADData data;

    public GdtAdapter$WrappedNativeListener$WrappedNativeEventListener(GdtAdapter$WrappedNativeListener this$1, NativeUnifiedADData ad) {
        this.this$1 = this$1;
        this.data = ad;
    }

    @Override
    public void onADExposed() {
        if (this.this$1.listener != null) {
            this.this$1.listener.onAdImpression();
        }
    }

    @Override
    public void onADClicked() {
        if (this.this$1.listener != null) {
            this.this$1.listener.onAdClicked();
        }
    }

    @Override
    public void onADError(AdError error) {
        this.data.destroy();
    }

    @Override
    public void onADStatusChanged() {
    }
}
