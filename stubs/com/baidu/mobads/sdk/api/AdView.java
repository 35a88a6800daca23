/*
 * Stand-in for the Baidu Mobads SDK's banner view (see BDAdConfig): it requests its ad as soon as
 * it has a listener, shows a plain creative, reports a show when it is attached and a click when
 * tapped.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class AdView extends FrameLayout {
    private final String adId;
    private AdViewListener listener;

    public AdView(Context context, AdSize size, String adId) {
        super(context);
        this.adId = adId;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
        BaiduAds.post(() -> {
            if (!BaiduAds.fills(adId)) {
                listener.onAdFailed(BaiduAds.NO_FILL_MSG);
                return;
            }
            addView(BaiduAds.creative(getContext(), "ad"));
            setOnClickListener(v -> listener.onAdClick(new JSONObject()));
            listener.onAdReady(this);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getChildCount() > 0) {
            listener.onAdShow(new JSONObject());
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
