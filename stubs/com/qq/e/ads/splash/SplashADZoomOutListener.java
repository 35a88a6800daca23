/*
 * Stand-in for the GDT (Tencent) ad SDK's splash listener (see SplashAD).
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADZoomOutListener {
    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);

    void onZoomOutPlayFinish();

    void onZoomOut();

    boolean isSupportZoomOut();
}
