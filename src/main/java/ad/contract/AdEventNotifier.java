/*
 * Static helpers, one per ad event, each taking a listener plus any event data such as an error
 * code and message. Every body is empty, so calling one never reaches the listener.
 */
package ad.contract;

/**
 * AdEventListener 各回调的空默认实现
 */
public final class AdEventNotifier {

    public static void onAdLoaded(AdEventListener listener) {
    }

    public static void onAdError(AdEventListener listener, int code, String msg) {
    }

    public static void onAdSuccess(AdEventListener listener, Object data) {
    }

    public static void onAdShow(AdEventListener listener) {
    }

    public static void onAdImpression(AdEventListener listener) {
    }

    public static void onAdComplete(AdEventListener listener) {
    }

    public static void onAdClick(AdEventListener listener) {
    }

    public static void onAdClose(AdEventListener listener) {
    }
}
