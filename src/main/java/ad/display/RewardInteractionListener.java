/*
 * Forwards reward video events to the AdEventListener of the RewardVideoLoadListener that created
 * it. Playback start is the impression, playback end is onVideoComplete, reward verification is
 * onRewarded, page dismissal is onAdClose and a click is onAdClicked. Playback errors and skipping
 * to the end are not passed on.
 */
package ad.display;

import com.kwad.sdk.api.KsRewardVideoAd;

public class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
    public final RewardVideoLoadListener loadListener;

    public RewardInteractionListener(RewardVideoLoadListener rewardVideoLoadListener) {
        this.loadListener = rewardVideoLoadListener;
    }

    @Override
    public void onAdClicked() {
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdClicked();
        }
    }

    @Override
    public void onPageDismiss() {
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdClose();
        }
    }

    @Override
    public void onRewardVerify() {
        // onRewarded comes only from the SDK's verification callback, not from playback end, so a
        // completed video alone does not trigger it.
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onRewarded();
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoPlayError(int i, int i2) {
    }

    @Override
    public void onVideoPlayStart() {
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdImpression();
        }
    }

    @Override
    public void onVideoSkipToEnd(long j) {
    }
}
