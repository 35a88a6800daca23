/*
 * Stand-in for the Baidu Mobads SDK's native ad loader (see BDAdConfig): a feed request answers
 * with one plain ad, or no fill.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final String adId;

    public BaiduNativeManager(Context context, String adId) {
        this.adId = adId;
    }

    /**
     * Ignored in this stub, unlike the SDK, which uses it to cache feed videos only over Wi-Fi.
     */
    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        BaiduAds.post(() -> {
            if (BaiduAds.fills(adId)) {
                listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(adId)));
            } else {
                listener.onNoAd(BaiduAds.NO_FILL, BaiduAds.NO_FILL_MSG);
            }
        });
    }
}
