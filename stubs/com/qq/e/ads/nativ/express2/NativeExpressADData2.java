/*
 * Stand-in for the GDT (Tencent) ad SDK's express (v2) ad data (see NativeExpressAD2): its view is
 * a plain view, rendered at once, clicked through to the listener and exposed once on screen.
 */
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.util.StandIn;

public class NativeExpressADData2 {
    private final View adView;
    private AdEventListener listener;

    NativeExpressADData2(Context context) {
        adView = StandIn.adView(context, () -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        StandIn.onShown(adView, () -> {
            if (listener != null) {
                listener.onExposed();
            }
        });
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Always succeeds here; the real SDK can report onRenderFail.
        StandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess();
            }
        });
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        listener = null;
    }
}
