/*
 * Stand-in for the Baidu Mobads SDK's ready-made feed ad view (see BDAdConfig).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class FeedNativeView extends FrameLayout {

    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        removeAllViews();
        addView(BaiduAds.creative(getContext(), response.getTitle()));
    }
}
