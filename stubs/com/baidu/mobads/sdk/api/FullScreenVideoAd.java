/*
 * Stand-in for the Baidu Mobads SDK's full-screen video (see BDAdConfig): showing it plays through
 * at once: shown, completed, closed.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd {

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdLoaded();

        void onAdSkip(float playScale);
    }

    private final String adId;
    private final FullScreenVideoAdListener listener;
    private boolean ready;

    public FullScreenVideoAd(Context context, String adId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.adId = adId;
        this.listener = listener;
    }

    public void load() {
        BaiduAds.post(() -> {
            if (BaiduAds.fills(adId)) {
                ready = true;
                listener.onAdLoaded();
            } else {
                listener.onAdFailed(BaiduAds.NO_FILL_MSG);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        BaiduAds.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }
}
