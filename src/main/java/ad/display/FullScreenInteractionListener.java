/*
 * Translates the full-screen video ad's lifecycle into AdEventListener calls through the
 * FullScreenLoadListener that created it. Playback start counts as the impression, playback end as
 * onVideoComplete, page dismissal as onAdClose and a click as onAdClicked. Skipping and playback
 * errors are not forwarded.
 */
package ad.display;

import com.kwad.sdk.api.KsFullScreenVideoAd;

public class FullScreenInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenLoadListener loadListener;

    public FullScreenInteractionListener(FullScreenLoadListener fullScreenLoadListener) {
        this.loadListener = fullScreenLoadListener;
    }

    @Override
    public void onAdClicked() {
        // The listener is looked up on the loader for each event and skipped when null.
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
    public void onSkippedVideo() {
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
}
