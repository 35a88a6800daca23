/*
 * Stand-in for the Kuaishou ad SDK's splash ad (see KsAdSDK).
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public interface KsSplashScreenAd {

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    View getView(Context context, SplashScreenAdInteractionListener listener);

    boolean showSplashMiniWindowIfNeeded(Activity activity, SplashScreenAdInteractionListener listener, Rect area);
}
