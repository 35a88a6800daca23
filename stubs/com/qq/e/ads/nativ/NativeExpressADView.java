/*
 * Stand-in for the GDT (Tencent) ad SDK's express ad view (see NativeExpressAD): it holds a plain
 * view and is exposed once it is on screen.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.util.StandIn;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(StandIn.adView(context, () -> listener.onADClicked(this)));
        StandIn.onShown(this, () -> listener.onADExposure(this));
    }

    public void render() {
        // Always succeeds here; the real view can report onRenderFail.
        StandIn.post(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
        removeAllViews();
    }
}
