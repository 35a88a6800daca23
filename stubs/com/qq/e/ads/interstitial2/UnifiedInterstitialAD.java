/*
 * Stand-in for the GDT (Tencent) ad SDK's interstitial, which can't be had (see comm.util.StandIn):
 * shown full screen or as a pop-up, it is opened, exposed and closed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.StandIn;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadFullScreenAD() {
        StandIn.load(posId, listener::onNoAD, listener::onADReceive);
    }

    public void showFullScreenAD(Activity activity) {
        StandIn.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public void showAsPopupWindow(Activity activity) {
        // Plays as full screen here; the real SDK shows a smaller pop-up.
        showFullScreenAD(activity);
    }

    public void close() {
    }

    public void destroy() {
    }
}
