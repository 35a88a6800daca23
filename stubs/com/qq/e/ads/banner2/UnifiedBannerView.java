/*
 * Stand-in for the GDT (Tencent) ad SDK's banner, which can't be had (see comm.util.StandIn): a
 * loaded banner holds a plain view and is exposed once it is on screen.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** The stand-in never refreshes. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        AdError error = StandIn.noFill(posId);
        if (error != null) {
            StandIn.post(() -> listener.onNoAD(error));
            return;
        }
        removeAllViews();
        addView(StandIn.adView(getContext(), listener::onADClicked));
        StandIn.onShown(this, listener::onADExposure);
        StandIn.post(listener::onADReceive);
    }

    public void destroy() {
        removeAllViews();
    }
}
