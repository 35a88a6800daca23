/*
 * Stand-in for the Kuaishou ad SDK's native ad (see KsAdSDK).
 */
package com.kwad.sdk.api;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd {

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    /** 1 video, 2 single image, 3 group of images. */
    int getMaterialType();

    String getAdDescription();

    /** Clicks on clickViews and the ad view's first showing reach the listener. */
    void registerViewForInteraction(ViewGroup adView, List<View> clickViews, AdInteractionListener listener);
}
