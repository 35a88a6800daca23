/*
 * Stand-in for the Kuaishou ad SDK (see KsAdSDK): the loader and the plain ads it answers with.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

class KsAds {
    static final int NO_FILL = 40003;
    static final String NO_FILL_MSG = "no fill";

    private static final Handler sMain = new Handler(Looper.getMainLooper());

    static void post(Runnable runnable) {
        sMain.post(runnable);
    }

    /** The plain view that stands for an ad's creative. */
    static TextView creative(Context context) {
        TextView view = new TextView(context);
        view.setText("ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0xFF, 0x55, 0x33));
        view.setMinHeight(120);
        return view;
    }

    /** Reports the view's first attachment to a window, as the SDK reports an ad's exposure. */
    static void onShown(View view, Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    static class LoadManager implements KsLoadManager {

        private interface Answer<T> {
            void onAd(List<T> ads);
        }

        /**
         * Fill is decided by posId alone here, and a filled load always gives exactly one ad; the
         * real SDK asks its ad service for them.
         */
        private static <T> void answer(KsScene scene, ErrorListener error, T ad, Answer<T> answer) {
            post(() -> {
                if (scene.posId > 0) {
                    answer.onAd(Collections.singletonList(ad));
                } else {
                    error.onError(NO_FILL, NO_FILL_MSG);
                }
            });
        }

        @Override
        public void loadNativeAd(KsScene scene, NativeAdListener listener) {
            answer(scene, listener::onError, new NativeAd(), listener::onNativeAdLoad);
        }

        @Override
        public void loadDrawAd(KsScene scene, DrawAdListener listener) {
            answer(scene, listener::onError, new DrawAd(), listener::onDrawAdLoad);
        }

        @Override
        public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
            answer(scene, listener::onError, new FeedAd(), listener::onFeedAdLoad);
        }

        @Override
        public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
            answer(scene, listener::onError, new FullScreenVideoAd(), listener::onFullScreenVideoAdLoad);
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            answer(scene, listener::onError, new RewardVideoAd(), listener::onRewardVideoAdLoad);
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            answer(scene, listener::onError, new SplashScreenAd(), ads -> listener.onSplashScreenAdLoad(ads.get(0)));
        }
    }

    static class NativeAd implements KsNativeAd {
        @Override
        public int getMaterialType() {
            return 2;
        }

        @Override
        public String getAdDescription() {
            // A fixed text here, where the real ad gives its own description.
            return "ad";
        }

        @Override
        public void registerViewForInteraction(ViewGroup adView, List<View> clickViews, AdInteractionListener listener) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
            onShown(adView, () -> listener.onAdShow(this));
        }
    }

    static class DrawAd implements KsDrawAd {
        private AdInteractionListener listener;

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View getDrawView(Context context) {
            View view = creative(context);
            if (listener != null) {
                view.setOnClickListener(v -> listener.onAdClicked());
                onShown(view, listener::onAdShow);
            }
            return view;
        }
    }

    static class FeedAd implements KsFeedAd {
        private AdInteractionListener listener;

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View getFeedView(Context context) {
            View view = creative(context);
            if (listener != null) {
                view.setOnClickListener(v -> listener.onAdClicked());
                onShown(view, listener::onAdShow);
            }
            return view;
        }
    }

    /** Shown, a full-screen video plays through at once: started, ended, page dismissed. */
    static class FullScreenVideoAd implements KsFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            // No player page opens here and the activity and config go unused; the real SDK plays
            // the video in a page of its own.
            post(() -> {
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            });
        }
    }

    /** Shown, a rewarded video plays through at once: started, ended, reward verified, dismissed. */
    static class RewardVideoAd implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            post(() -> {
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
                listener.onPageDismiss();
            });
        }
    }

    /** A splash view reports its start once shown and its end five seconds later. */
    static class SplashScreenAd implements KsSplashScreenAd {
        static final long SHOW_TIME = 5000;

        @Override
        public View getView(Context context, SplashScreenAdInteractionListener listener) {
            View view = creative(context);
            view.setOnClickListener(v -> listener.onAdClicked());
            onShown(view, () -> {
                listener.onAdShowStart();
                sMain.postDelayed(listener::onAdShowEnd, SHOW_TIME);
            });
            return view;
        }

        /** There is no mini window on this host. */
        @Override
        public boolean showSplashMiniWindowIfNeeded(Activity activity, SplashScreenAdInteractionListener listener, Rect area) {
            return false;
        }
    }
}
