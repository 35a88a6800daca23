/*
 * Stand-in for the Pangle (TT) ad SDK's splash ad (see TTAdSdk): its view reports its impression
 * once on screen, then the end of its countdown, unless the app counts down itself.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    void setNotAllowSdkCountdown();

    void setSplashClickEyeListener(ISplashClickEyeListener listener);

    int[] getSplashClickEyeSizeToDp();

    void splashClickEyeAnimationFinish();

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
