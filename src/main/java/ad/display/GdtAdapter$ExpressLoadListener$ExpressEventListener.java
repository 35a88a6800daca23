/*
 * Relays the SDK events of one express ad to the AdEventListener held by the ExpressLoadListener
 * that created it: the ad goes to the caller only once it has rendered, a render failure is
 * reported as code -2, and on close the ad is detached and destroyed before the close is reported.
 */
package ad.display;

import cm.tt.cmmediationchina.utils.UtilsAd;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;

public class GdtAdapter$ExpressLoadListener$ExpressEventListener implements AdEventListener {
    public final GdtAdapter$ExpressLoadListener this$1;
    public final NativeExpressADData2 data;

    public GdtAdapter$ExpressLoadListener$ExpressEventListener(GdtAdapter$ExpressLoadListener this$1, NativeExpressADData2 ad) {
        this.this$1 = this$1;
        this.data = ad;
    }

    @Override
    public void onClick() {
        if (this.this$1.listener != null) {
            this.this$1.listener.onAdClicked();
        }
    }

    @Override
    public void onExposed() {
        if (this.this$1.listener != null) {
            this.this$1.listener.onAdImpression();
        }
    }

    @Override
    public void onAdClosed() {
        UtilsAd.removeViewFromParent(this.data.getAdView());
        this.data.destroy();
        if (this.this$1.listener != null) {
            this.this$1.listener.onAdClose();
        }
    }

    @Override
    public void onRenderFail() {
        if (this.this$1.listener != null) {
            this.this$1.listener.onAdFailed(-2, "render fail");
        }
    }

    @Override
    public void onRenderSuccess() {
        if (this.this$1.listener != null) {
            // The result is the NativeExpressADData2 itself, which showBannerAd later attaches
            // through getAdView.
            this.this$1.listener.onAdResult(this.data);
        }
    }
}
