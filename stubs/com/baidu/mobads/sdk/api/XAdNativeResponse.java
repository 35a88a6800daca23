/*
 * Stand-in for the Baidu Mobads SDK's native ad (see BDAdConfig): a plain text ad with no images.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {

    public interface AdDislikeListener {
        void onDislikeClick();
    }

    private final String adId;
    private AdInteractionListener interactionListener;

    XAdNativeResponse(String adId) {
        this.adId = adId;
    }

    @Override
    public String getTitle() {
        return "ad " + adId;
    }

    @Override
    public String getDesc() {
        return "ad";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public String getAdLogoUrl() {
        return "";
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public String getMarketingPendant() {
        return "";
    }

    @Override
    public String getMarketingICONUrl() {
        return "";
    }

    @Override
    public String getMarketingDesc() {
        return "";
    }

    @Override
    public String getAdMaterialType() {
        return MaterialType.NORMAL.getValue();
    }

    @Override
    public boolean isAdAvailable(Context context) {
        // Always true here, while the SDK reports false for an ad that has expired.
        return true;
    }

    @Override
    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        interactionListener = listener;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public void handleClick(View view, boolean fromUser) {
        // Only notifies the listener, while the SDK's handleClick also opens the ad's landing page
        // or download.
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    @Override
    public void unionLogoClick() {
        if (interactionListener != null) {
            interactionListener.onAdUnionClick();
        }
    }

    @Override
    public void setAdPrivacyListener(AdDownloadWindowListener listener) {
    }

    /**
     * The listener is dropped, so a dislike is never reported here.
     */
    public void setAdDislikeListener(AdDislikeListener listener) {
    }
}
