/*
 * Takes the result of the feed request from KsAdAdapter.loadVideoAd. The first KsFeedAd gets a
 * FeedInteractionListener, and both are wrapped in a FeedAdHolder that is passed to onAdLoaded;
 * SDK errors go to onAdFailed.
 */
package ad.display;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import ad.model.wrapper.FeedAdHolder;
import ad.contract.AdEventListener;

import java.util.List;

public class FeedLoadListener implements KsLoadManager.FeedAdListener {
    public final AdEventListener listener;

    public FeedLoadListener(KsAdAdapter ksAdAdapter, AdEventListener eventListener) {
        this.listener = eventListener;
    }

    @Override
    public void onError(int code, String msg) {
        if (this.listener != null) {
            this.listener.onAdFailed(code, msg);
        }
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> feedAdList) {
        // A null or empty list yields no callback.
        if (feedAdList != null && !feedAdList.isEmpty()) {
            KsFeedAd ksFeedAd = feedAdList.get(0);
            // The same FeedInteractionListener instance is both registered with the ad and placed
            // in the FeedAdHolder.
            FeedInteractionListener interactionListener = new FeedInteractionListener(this, ksFeedAd);
            ksFeedAd.setAdInteractionListener(interactionListener);
            if (this.listener != null) {
                this.listener.onAdLoaded(new FeedAdHolder(ksFeedAd, interactionListener));
            }
        }
    }
}
