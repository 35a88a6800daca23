/*
 * Stand-in for the GDT (Tencent) ad SDK's splash ad, which can't be had (see comm.util.StandIn):
 * a fetched ad shows a plain view in the container, is presented and exposed, then dismissed.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.StandIn;

public class SplashAD {
    /** How long a fetched splash may wait to be shown. */
    private static final long VALID_TIME = 30 * 60 * 1000L;

    private final Context context;
    private final String posId;
    private final SplashADZoomOutListener listener;

    public SplashAD(Context context, String posId, SplashADZoomOutListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchFullScreenAdOnly() {
        StandIn.load(posId, listener::onNoAD, () -> listener.onADLoaded(System.currentTimeMillis() + VALID_TIME));
    }

    public void showFullScreenAd(ViewGroup container) {
        container.addView(StandIn.adView(context, listener::onADClicked));
        StandIn.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADDismissed();
        });
    }

    public void zoomOutAnimationFinish() {
    }
}
