/*
 * Forwards exposure and click events of a unified native ad loaded by preloadAd to the outer
 * listener's AdEventListener, and, holding no reference to the ad, does nothing on an error or a
 * status change.
 */
package ad.display;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

public class GdtAdapter$UnifiedNativeListener$NativeEventListener implements NativeADEventListener {
    public final GdtAdapter$UnifiedNativeListener outer;

    public GdtAdapter$UnifiedNativeListener$NativeEventListener(GdtAdapter$UnifiedNativeListener outer) {
        this.outer = outer;
    }

    @Override
    public void onADExposed() {
        if (this.outer.listener != null) {
            this.outer.listener.onAdImpression();
        }
    }

    @Override
    public void onADClicked() {
        if (this.outer.listener != null) {
            this.outer.listener.onAdClicked();
        }
    }

    @Override
    public void onADError(AdError adError) {
    }

    @Override
    public void onADStatusChanged() {
    }
}
