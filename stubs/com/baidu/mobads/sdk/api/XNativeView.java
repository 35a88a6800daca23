/*
 * Stand-in for the Baidu Mobads SDK's video view of a native ad (see BDAdConfig).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    private NativeResponse item;

    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    public void render() {
        removeAllViews();
        if (item != null) {
            // Adds a view built from the title, where the SDK's view plays the ad's video.
            addView(BaiduAds.creative(getContext(), item.getTitle()));
        }
    }
}
