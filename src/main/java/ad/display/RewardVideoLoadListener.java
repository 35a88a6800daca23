/*
 * Receives the result of the reward video request from KsAdAdapter.loadAdWithFlag. The first
 * KsRewardVideoAd gets a RewardInteractionListener and is then passed to onAdLoaded;
 * KsRewardVideoAd is the type showSplashInActivity casts to. Errors go to onAdFailed.
 */
package ad.display;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import ad.contract.AdEventListener;

import java.util.List;

public class RewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener {
    public final AdEventListener listener;

    public RewardVideoLoadListener(KsAdAdapter ksAdAdapter, AdEventListener eventListener) {
        this.listener = eventListener;
    }

    @Override
    public void onError(int code, String msg) {
        if (this.listener != null) {
            this.listener.onAdFailed(code, msg);
        }
    }

    @Override
    public void onRequestResult(int i) {
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> rewardVideoAdList) {
        if (rewardVideoAdList != null && !rewardVideoAdList.isEmpty()) {
            KsRewardVideoAd ksRewardVideoAd = rewardVideoAdList.get(0);
            // The interaction listener is registered before onAdLoaded, so events are forwarded
            // even if the ad is shown inside that callback.
            ksRewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
            if (this.listener != null) {
                this.listener.onAdLoaded(ksRewardVideoAd);
            }
        }
    }
}
