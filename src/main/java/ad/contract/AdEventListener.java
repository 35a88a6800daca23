package ad.contract;

/**
 * 广告事件回调
 */
public interface AdEventListener {
    void onRewarded();

    /**
     * Receives a numeric error code and a message when a load fails.
     */
    void onAdFailed(int code, String message);

    void onAdResult(Object obj);

    void onVideoComplete();

    void onAdRequest();

    void onAdImpression();

    void onAdClicked();

    void onAdClose();

    /** The result under the name the platform listeners call. */
    default void onAdLoaded(Object obj) {
        onAdResult(obj);
    }
}
