/*
 * Stand-in for the Baidu Mobads SDK's native ad data (see BDAdConfig).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface NativeResponse {

    enum MaterialType {
        NORMAL("normal"), VIDEO("video"), HTML("html");

        private final String value;

        MaterialType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    interface AdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBrandName();

    String getAdLogoUrl();

    String getBaiduLogoUrl();

    String getMarketingPendant();

    String getMarketingICONUrl();

    String getMarketingDesc();

    String getAdMaterialType();

    boolean isAdAvailable(Context context);

    /** The listener hears of the view's exposure once it is attached, and of clicks (handleClick). */
    void registerViewForInteraction(View view, AdInteractionListener listener);

    void handleClick(View view, boolean fromUser);

    void unionLogoClick();

    void setAdPrivacyListener(AdDownloadWindowListener listener);
}
