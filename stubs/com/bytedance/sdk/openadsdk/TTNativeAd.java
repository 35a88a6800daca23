/*
 * Stand-in for the Pangle (TT) ad SDK's self-rendered ad (see TTAdSdk): the app builds the views
 * from its texts and registers them, and the registered views report impression and clicks.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {

    Bitmap getAdLogo();

    TTImage getIcon();

    List<TTImage> getImageList();

    int getImageMode();

    String getTitle();

    String getDescription();

    String getSource();

    int getInteractionType();

    View getAdView();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void setActivityForDownloadApp(Activity activity);

    void setDownloadListener(TTAppDownloadListener listener);

    DownloadStatusController getDownloadStatusController();

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
