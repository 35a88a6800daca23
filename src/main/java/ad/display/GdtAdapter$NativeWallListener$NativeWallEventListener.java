/*
 * Forwards exposure and click events of one native ad loaded by requestAdWithFlag to the
 * NativeWallListener's AdEventListener, and ignores status changes.
 */
package ad.display;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

public class GdtAdapter$NativeWallListener$NativeWallEventListener implements NativeADEventListener {
    public final GdtAdapter$NativeWallListener this$1;
    public final NativeUnifiedADData data;

    public GdtAdapter$NativeWallListener$NativeWallEventListener(GdtAdapter$NativeWallListener this$1, NativeUnifiedADData ad) {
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
    public void onADError(AdError adError) {
        // Destroys the ad without telling the listener, so the caller gets no failure callback for
        // an ad error.
        this.data.destroy();
    }

    @Override
    public void onADStatusChanged() {
    }
}
