/*
 * Stand-in for the GDT (Tencent) ad SDK's native ad data (see NativeUnifiedAD): a text ad with no
 * images and no video. Bound to the app's views, it reports a click on them and an exposure once
 * its container is on screen.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.StandIn;

import java.util.List;

public class NativeUnifiedADData {
    private NativeADEventListener listener;

    NativeUnifiedADData() {
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public String getDesc() {
        return "ad";
    }

    public String getIconUrl() {
        // Null here; real data gives the icon's address.
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    /** An image-and-text ad (the SDK's pattern 1), not a video. */
    public int getAdPatternType() {
        return 1;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickableViews) {
        // logoParams is ignored here; the real SDK places its ad logo by it.
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        StandIn.onShown(container, () -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
