/*
 * Receives the result of the Draw ad request made by KsAdAdapter.loadNativeAd. On success it wires
 * a DrawAdInteractionListener onto the first ad and passes that KsDrawAd to onAdLoaded; a request
 * error goes to onAdFailed with the SDK's code and message.
 */
package ad.display;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;

import ad.contract.AdEventListener;

import java.util.List;

public class DrawAdLoadListener implements KsLoadManager.DrawAdListener {
    public final AdEventListener listener;

    public DrawAdLoadListener(KsAdAdapter ksAdAdapter, AdEventListener eventListener) {
        this.listener = eventListener;
    }

    @Override
    public void onDrawAdLoad(@Nullable List<KsDrawAd> drawAdList) {
        // Only the first ad is used, and a null or empty list produces no callback at all.
        if (drawAdList != null && !drawAdList.isEmpty()) {
            KsDrawAd ksDrawAd = drawAdList.get(0);
            ksDrawAd.setAdInteractionListener(new DrawAdInteractionListener(this));
            if (this.listener != null) {
                this.listener.onAdLoaded(ksDrawAd);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (this.listener != null) {
            this.listener.onAdFailed(code, msg);
        }
    }
}
