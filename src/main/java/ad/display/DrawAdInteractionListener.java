/*
 * Relays interaction events of a loaded KsDrawAd to the AdEventListener held by the
 * DrawAdLoadListener that created it. A click becomes onAdClicked and a show becomes
 * onAdImpression, while the five video playback callbacks are accepted and dropped.
 */
package ad.display;

import com.kwad.sdk.api.KsDrawAd;

public class DrawAdInteractionListener implements KsDrawAd.AdInteractionListener {
    public final DrawAdLoadListener loadListener;

    public DrawAdInteractionListener(DrawAdLoadListener drawAdLoadListener) {
        this.loadListener = drawAdLoadListener;
    }

    @Override
    public void onAdClicked() {
        // The listener is read through loadListener on every event and may be null, in which case
        // the event is skipped.
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow() {
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdImpression();
        }
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onVideoPlayError() {
    }

    @Override
    public void onVideoPlayPause() {
    }

    @Override
    public void onVideoPlayResume() {
    }

    @Override
    public void onVideoPlayStart() {
    }
}
