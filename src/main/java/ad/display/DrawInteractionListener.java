/*
 * Forwards clicks and shows of a KsDrawAd loaded through DrawLoadListener to that loader's
 * AdEventListener as onAdClicked and onAdImpression, skipping the call when the listener is null.
 * The five video playback callbacks do nothing.
 */
package ad.display;

import com.kwad.sdk.api.KsDrawAd;

public class DrawInteractionListener implements KsDrawAd.AdInteractionListener {
    public final DrawLoadListener loadListener;

    public DrawInteractionListener(DrawLoadListener drawLoadListener) {
        this.loadListener = drawLoadListener;
    }

    @Override
    public void onAdClicked() {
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
