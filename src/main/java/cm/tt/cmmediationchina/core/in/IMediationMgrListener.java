/*
 * Callback contract for ad events, observed through IMediationMgr. Each event carries the config
 * plus either a load tag or a show tag. Most events come in two forms, one of which also carries
 * the ad item and point. Every item-and-point form is a default with an empty body, so an
 * implementer only has to write the short forms of loaded, failed, impression, clicked, closed and
 * complete.
 */
package cm.tt.cmmediationchina.core.in;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IMediationMgrListener {
    /**
     * Empty default, so only listeners that care about SDK init need to override it.
     */
    default void onSdkInitComplete() {
    }

    void onAdLoaded(@NonNull IMediationConfig config, @Nullable Object loadTag);

    void onAdFailed(@NonNull IMediationConfig config, int errorCode, @Nullable Object loadTag);

    default void onAdImpression(@NonNull IMediationConfig config, @NonNull IAdItem adItem, @NonNull IAdPoint adPoint, @Nullable Object showTag) {
    }

    void onAdImpression(@NonNull IMediationConfig config, @Nullable Object showTag);

    default void onAdClicked(@NonNull IMediationConfig config, @NonNull IAdItem adItem, @NonNull IAdPoint adPoint, @Nullable Object showTag) {
    }

    void onAdClicked(@NonNull IMediationConfig config, @Nullable Object showTag);

    default void onAdClosed(@NonNull IMediationConfig config, @NonNull IAdItem adItem, @NonNull IAdPoint adPoint, @Nullable Object showTag) {
    }

    void onAdClosed(@NonNull IMediationConfig config, @Nullable Object showTag);

    default void onAdReward(@NonNull IMediationConfig config, @NonNull IAdItem adItem, @NonNull IAdPoint adPoint, @Nullable Object showTag) {
    }

    /**
     * Unlike the other short forms, the reward callback is a default, so a listener with no
     * rewarded ads can leave it out.
     */
    default void onAdReward(@NonNull IMediationConfig config, @Nullable Object showTag) {
    }

    default void onAdComplete(@NonNull IMediationConfig config, @NonNull IAdItem adItem, @NonNull IAdPoint adPoint, @Nullable Object showTag) {
    }

    void onAdComplete(@NonNull IMediationConfig config, @Nullable Object showTag);
}
