/*
 * The Pangle (TT) stand-in's ads (see TTAdSdk). An ad unit (code id) that is a plain decimal number
 * fills; any other id is not a unit of this app and answers no-fill (20001). A filled ad's view is a
 * plain View reading "ad"; every callback arrives on the main thread, as the SDK's do.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class StandInAdNative implements TTAdNative {
    static final int NO_FILL = 20001;
    static final String NO_FILL_MSG = "no fill";
    /** The interaction type the stand-in's ads report: open a page. */
    static final int INTERACTION_PAGE = 3;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    static boolean fills(AdSlot slot) {
        return slot.getCodeId() != null && slot.getCodeId().matches("[0-9]+");
    }

    static TextView adView(Context context) {
        TextView view = new TextView(context);
        view.setText("ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(255, 213, 79));
        return view;
    }

    /** Posts the steps of a full-screen ad to the main thread, in order. */
    static void play(Runnable... steps) {
        for (Runnable step : steps) {
            MAIN.post(step);
        }
    }

    /** Runs shown on the main thread once the view is first on screen. */
    static void onFirstShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            MAIN.post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        MAIN.post(() -> {
            if (!fills(slot)) {
                listener.onError(NO_FILL, NO_FILL_MSG);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // Always gives exactly max(1, count) ads, so a count of 0 gives one and a count of 3
            // gives three, while the SDK may return fewer than asked.
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new ExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        MAIN.post(() -> {
            if (!fills(slot)) {
                listener.onError(NO_FILL, NO_FILL_MSG);
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new FeedAd());
            }
            listener.onFeedAdLoad(ads);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        // Never calls either onFullScreenVideoCached, which the SDK sends once the video is
        // downloaded, so code that waits for it before showing the ad never shows it here.
        MAIN.post(() -> {
            if (fills(slot)) {
                listener.onFullScreenVideoAdLoad(new FullScreenVideoAd());
            } else {
                listener.onError(NO_FILL, NO_FILL_MSG);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        // Likewise, neither onRewardVideoCached is ever called here.
        MAIN.post(() -> {
            if (fills(slot)) {
                listener.onRewardVideoAdLoad(new RewardVideoAd(slot));
            } else {
                listener.onError(NO_FILL, NO_FILL_MSG);
            }
        });
    }

    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        // The timeout is ignored and onTimeout is never called, whereas the SDK calls it when no
        // ad arrives in time.
        MAIN.post(() -> {
            if (fills(slot)) {
                listener.onSplashAdLoad(new SplashAd(context));
            } else {
                listener.onError(NO_FILL, NO_FILL_MSG);
            }
        });
    }
}

class ExpressAd implements TTNativeExpressAd {
    private final View view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    ExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = StandInAdNative.adView(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, StandInAdNative.INTERACTION_PAGE);
            }
        });
        StandInAdNative.onFirstShown(view, () -> {
            if (listener != null) {
                listener.onAdShow(view, StandInAdNative.INTERACTION_PAGE);
            }
        });
    }

    @Override
    public void render() {
        // Render always succeeds here and reports the slot's accepted size, so onRenderFail is
        // never called.
        StandInAdNative.MAIN.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
            }
        });
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    @Override
    public void setSlideIntervalTime(int intervalMs) {
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    @Override
    public void destroy() {
    }
}

/** An image ad (large image, no image to fetch) that opens a page. */
class FeedAd implements TTFeedAd {
    private Bitmap logo;

    @Override
    public Bitmap getAdLogo() {
        if (logo == null) {
            logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
            logo.eraseColor(Color.GRAY);
        }
        return logo;
    }

    @Override
    public TTImage getIcon() {
        return null;
    }

    @Override
    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    @Override
    public int getImageMode() {
        return 3;
    }

    @Override
    public String getTitle() {
        return "ad";
    }

    @Override
    public String getDescription() {
        return "ad";
    }

    @Override
    public String getSource() {
        return "ad";
    }

    @Override
    public int getInteractionType() {
        return StandInAdNative.INTERACTION_PAGE;
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        for (View view : creativeViews) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        StandInAdNative.onFirstShown(container, () -> listener.onAdShow(this));
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public DownloadStatusController getDownloadStatusController() {
        return null;
    }

    @Override
    public double getVideoDuration() {
        return 0;
    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {
    }
}

class SplashAd implements TTSplashAd {
    private final View view;
    private AdInteractionListener listener;
    private ISplashClickEyeListener clickEyeListener;
    private boolean sdkCountdown = true;

    SplashAd(Context context) {
        view = StandInAdNative.adView(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, StandInAdNative.INTERACTION_PAGE);
            }
        });
        StandInAdNative.onFirstShown(view, () -> {
            if (listener != null) {
                listener.onAdShow(view, StandInAdNative.INTERACTION_PAGE);
                if (sdkCountdown) {
                    // onAdTimeOver follows right after the impression rather than at the end of a
                    // countdown, as the SDK's does.
                    StandInAdNative.MAIN.post(listener::onAdTimeOver);
                }
            }
        });
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    @Override
    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
        // Only splashClickEyeAnimationFinish calls this listener back here, so
        // isSupportSplashClickEye and the start callback are never invoked.
        clickEyeListener = listener;
    }

    /** No click-eye size of its own: the app picks one. */
    @Override
    public int[] getSplashClickEyeSizeToDp() {
        return null;
    }

    @Override
    public void splashClickEyeAnimationFinish() {
        if (clickEyeListener != null) {
            clickEyeListener.onSplashClickEyeAnimationFinish();
        }
    }
}

class RewardVideoAd implements TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    RewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        // The whole sequence is posted at once, with no video and no wait, and the activity is
        // unused; the reward is always verified with error code 0.
        StandInAdNative.play(l::onAdShow, l::onVideoComplete,
                () -> l.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName(), 0, null), l::onAdClose);
    }
}

class FullScreenVideoAd implements TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        StandInAdNative.play(l::onAdShow, l::onVideoComplete, l::onAdClose);
    }
}
