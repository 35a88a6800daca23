/*
 * Receives the full-screen video request started by KsAdAdapter.loadInterstitialAd. The first
 * KsFullScreenVideoAd gets a FullScreenInteractionListener and is then handed to onAdLoaded;
 * KsFullScreenVideoAd is the type KsAdAdapter.showInterstitialWithFlag casts adObject to.
 */
package ad.display;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import ad.contract.AdEventListener;

import java.util.List;

public class FullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {
    public final AdEventListener listener;

    public FullScreenLoadListener(KsAdAdapter ksAdAdapter, AdEventListener eventListener) {
        this.listener = eventListener;
    }

    @Override
    public void onError(int code, String msg) {
        if (this.listener != null) {
            this.listener.onAdFailed(code, msg);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> fullScreenVideoAdList) {
        if (fullScreenVideoAdList != null && !fullScreenVideoAdList.isEmpty()) {
            KsFullScreenVideoAd ksFullScreenVideoAd = fullScreenVideoAdList.get(0);
            // The interaction listener is set before onAdLoaded, so a caller that shows the ad at
            // once still has its events forwarded.
            ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));
            if (this.listener != null) {
                this.listener.onAdLoaded(ksFullScreenVideoAd);
            }
        }
    }

    @Override
    public void onRequestResult(int i) {
    }
}
