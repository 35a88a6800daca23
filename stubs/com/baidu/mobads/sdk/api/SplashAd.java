/*
 * Stand-in for the Baidu Mobads SDK's splash ad (see BDAdConfig): shown in a container, it reports
 * its presentation, a click when tapped, and its dismissal after five seconds.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {
    static final long SHOW_TIME = 5000;

    public interface SplashFocusAdListener {
        void onAdIconShow();

        void onAdClick();

        void onAdClose();

        void onLpClosed();
    }

    public interface OnFinishListener {
        void onFinishActivity();
    }

    private final Context context;
    private final String adId;
    private final SplashInteractionListener listener;
    private boolean ready;

    public SplashAd(Context context, String adId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
    }

    public void load() {
        BaiduAds.post(() -> {
            if (BaiduAds.fills(adId)) {
                ready = true;
                listener.onADLoaded();
            } else {
                listener.onAdFailed(BaiduAds.NO_FILL_MSG);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        container.removeAllViews();
        container.addView(BaiduAds.creative(container.getContext(), "ad"));
        container.setOnClickListener(v -> listener.onAdClick());
        BaiduAds.post(listener::onAdPresent);
        new Handler(Looper.getMainLooper()).postDelayed(listener::onAdDismissed, SHOW_TIME);
    }

    /** Opens the page the splash leads to, then lets the splash page finish. */
    public void finishAndJump(Intent intent, OnFinishListener finishListener) {
        context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finishListener.onFinishActivity();
    }

    public void destroy() {
        ready = false;
    }

    /** There is no focus icon on this host: nothing to show after the splash. */
    public static void registerEnterTransition(Activity activity, SplashFocusParams params, SplashFocusAdListener listener) {
    }
}
