/*
 * Stand-in for the Baidu Mobads SDK's rewarded video (see BDAdConfig): showing it plays through at
 * once: shown, completed, reward verified, closed.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verified);
    }

    private final String adId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adId, RewardVideoAdListener listener) {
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
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }
}
