/*
 * Handles the outcome of the sized Draw request issued by KsAdAdapter.loadExpressAd. A
 * DrawInteractionListener is attached to the first returned KsDrawAd before the ad is handed to
 * onAdLoaded, so its events are wired before the caller can show it.
 */
package ad.display;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;

import ad.contract.AdEventListener;

import java.util.List;

public class DrawLoadListener implements KsLoadManager.DrawAdListener {
    public final AdEventListener listener;

    public DrawLoadListener(KsAdAdapter ksAdAdapter, AdEventListener eventListener) {
        this.listener = eventListener;
    }

    @Override
    public void onDrawAdLoad(@Nullable List<KsDrawAd> drawAdList) {
        if (drawAdList != null && !drawAdList.isEmpty()) {
            KsDrawAd ksDrawAd = drawAdList.get(0);
            ksDrawAd.setAdInteractionListener(new DrawInteractionListener(this));
            if (this.listener != null) {
                this.listener.onAdLoaded(ksDrawAd);
            }
        } else if (this.listener != null) {
            this.listener.onAdFailed(0, "返回的广告数据为空");
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (this.listener != null) {
            this.listener.onAdFailed(code, msg);
        }
    }
}
