/*
 * Maps KsFeedAd interaction callbacks onto the AdEventListener of the FeedLoadListener that built
 * it: a click goes to onAdClicked, a show to onAdImpression and the dislike button to onAdClose.
 */
package ad.display;

import com.kwad.sdk.api.KsFeedAd;

public class FeedInteractionListener implements KsFeedAd.AdInteractionListener {
    public final FeedLoadListener loadListener;

    public FeedInteractionListener(FeedLoadListener feedLoadListener, KsFeedAd feedAd) {
        this.loadListener = feedLoadListener;
    }

    @Override
    public void onAdClicked() {
        // Each event is skipped when the loader was given no listener.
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
    public void onDislikeClicked() {
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdClose();
        }
    }
}
