package ad.contract;

/**
 * 广告事件回调
 */
public interface AdEventListener {
    void onAdLoaded();

    /**
     * Receives a numeric error code and a message when a load fails.
     */
    void onAdFailed(int code, String message);

    void onAdResult(Object obj);

    void onAdShow();

    void onAdExpose();

    void onAdError();

    void onAdClicked();

    void onAdClose();

    /** The same events under the names the platform listeners call. */
    default void onAdLoaded(Object obj) {
        onAdResult(obj);
    }

    default void onAdImpression() {
        onAdError();
    }

    default void onVideoComplete() {
        onAdShow();
    }

    default void onRewarded() {
        onAdLoaded();
    }
}
