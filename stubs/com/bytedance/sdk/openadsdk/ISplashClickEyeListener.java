/*
 * Stand-in for the Pangle (TT) ad SDK's splash "click-eye" (corner window) callbacks (see TTSplashAd).
 */
package com.bytedance.sdk.openadsdk;

public interface ISplashClickEyeListener {
    boolean isSupportSplashClickEye(boolean isSupport);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
