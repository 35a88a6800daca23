/*
 * Wraps a KsFeedAd in a public field that the constructor sets.
 */
package ad.model.wrapper;

import com.kwad.sdk.api.KsFeedAd;

public class FeedAdHolder {
    public KsFeedAd feedAd;

    public FeedAdHolder(KsFeedAd data,  KsFeedAd.AdInteractionListener listener) {
        this.feedAd = data;
    }
}
