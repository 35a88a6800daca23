/*
 * A FrameLayout that shows one ad and swaps in a fresh one on a timer while it is fully visible.
 * Each visibility callback stores its state and restarts the timer, which runs only while view,
 * window and display hint are all VISIBLE. Each tick calls requestAd, which asks the AdDisplayer
 * for a new ad with a fresh AdEventReporter. The reporter logs lifecycle events. When a result
 * arrives, it builds a new view, records the current first child as topView and calls
 * startAnimations. That method adds the new view, animates both views, and then hides or removes
 * the old ones after short delays.
 */
package ad.container;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.contract.AdDisplayer;
import ad.contract.AdEventListener;
import ad.contract.AdEventNotifier;
import ad.view.NativeAdView;
import ad.model.wrapper.AdExtra;
import ad.model.wrapper.KsNativeAdHolder;
import ad.report.NativeAdViewFactory;
import ad.report.TemplateAdViewFactory;

import cm.lib.SolroVexFactory;
import cm.lib.core.in.ICMTimer;
import cm.lib.utils.UtilsEncrypt;
import cm.lib.utils.UtilsEnv;
import cm.lib.utils.UtilsJson;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.core.in.IAdItem;
import cm.tt.cmmediationchina.utils.UtilsAd;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.json.JSONObject;

/**
 * The container starts its refresh timer only from the visibility callbacks, so no refresh happens
 * until the view system reports a visibility change.
 */
public class AdContainerView extends FrameLayout {
    public View topView = null;
    public View bottomView = null;
    /**
     * These three states are combined in startRefreshTimer, and refreshing runs only while all of
     * them equal VISIBLE.
     */
    public int visibility = VISIBLE;
    public int windowVisibility = VISIBLE;
    public int displayHint = VISIBLE;
    public AdDisplayer adPlatformManager;
    public Animation showAnimation;
    public Animation hideAnimation;
    /**
     * The refresh period is in seconds, and zero means no periodic request is scheduled.
     */
    public int refreshInterval;
    public String adPosId;
    public IAdItem adItem;
    public ICMTimer refreshTimer;
    public Bundle extras;

    /**
     * This constructor adds no initial ad view and takes the refresh period directly from
     * extra.code, so the first ad appears only after a refresh result.
     */
    public AdContainerView(@NonNull Context context, AdExtra extra, String id, IAdItem item, AdDisplayer adMgr, Bundle extra2) {
        super(context);
        this.adPlatformManager = adMgr;
        this.extras = extra2;
        this.visibility = getVisibility();
        this.refreshInterval = extra.code;
        adPosId = id;
        adItem = item;
    }

    /**
     * The refresh period defaults to 20 seconds when the response extras lack "refreshInterval".
     * The manager and extras must be assigned before addAdFromResponse, which reads both.
     */
    public AdContainerView(@NonNull Context context, @NonNull AdResponse response, String id, IAdItem item, Bundle extra) {
        super(context);
        this.adPlatformManager = response.getIAdPlatformMgr();
        this.extras = extra;
        this.visibility = getVisibility();
        this.refreshInterval = response.getExtra().getInt("refreshInterval", 20);
        adPosId = id;
        adItem = item;
        addAdFromResponse(response);
    }

    private void addAdFromResponse(AdResponse response) {
        // A null holder leaves the container empty until the first refresh delivers an ad.
        NativeAdView holder = adPlatformManager.createAdHolder(getContext(), extras, response);
        if (holder != null) {
            holder.render();
            addView(holder.getView());
        }
    }

    @Override
    public void onDisplayHint(int hint) {
        super.onDisplayHint(hint);
        displayHint = hint;
        startRefreshTimer();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.windowVisibility = visibility;
        startRefreshTimer();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback also fires when an ancestor's visibility changes, and only changes to this
        // view itself update the stored state.
        if (changedView == this) {
            this.visibility = visibility;
            startRefreshTimer();
        }
    }

    /**
     * Stopping first keeps at most one timer alive, and any non-visible state leaves no timer
     * running.
     */
    private void startRefreshTimer() {
        stopRefreshTimer();
        if (visibility == VISIBLE && windowVisibility == VISIBLE && displayHint == VISIBLE) {
            refreshTimer = SolroVexFactory.getInstance().createInstance(ICMTimer.class);
            if (refreshInterval != 0) {
                // Both the initial delay and the period equal the interval in milliseconds; for
                // example, 20 becomes 20000 ms, so the first request comes 20 s after the view
                // becomes visible.
                long interval = refreshInterval * 1000;
                refreshTimer.start(interval, interval, this::onRefreshTick);
            }
        }
    }

    private void onRefreshTick(long entry) {
        requestAd();
    }

    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.stop();
            refreshTimer = null;
        }
    }

    /**
     * topView is the ad already shown and gets showAnimation, then is set GONE 50 ms after that
     * animation ends. bottomView is the new ad and gets hideAnimation, then older children are
     * removed 100 ms after it ends.
     */
    private void startAnimations() {
        loadAnimations(getContext());
        if (topView != null) {
            showAnimation.setFillEnabled(true);
            showAnimation.setFillAfter(true); // 保持动画结束时的状态
            // 清除动画
            topView.clearAnimation();
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                private void hideTopView() {
                    if (topView != null) {
                        topView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 延迟后隐藏 view
                    postDelayed(() -> hideTopView(), 50);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            topView.startAnimation(showAnimation);
        }
        if (bottomView != null) {
            // The new view is appended last, which places it above the current ad and makes it the
            // child that the cleanup keeps.
            addView(bottomView);
            bottomView.clearAnimation();
            hideAnimation.setFillEnabled(true);
            hideAnimation.setFillAfter(true);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                private void cleanupBottomView() {
                    // 清除动画
                    if (bottomView != null) {
                        bottomView.clearAnimation();
                    }

                    try {
                        // 移除动画之前的顶部view
                        if (getChildCount() > 1) {
                            for (int i = 0; i < getChildCount() - 1; i++) {
                                removeViewAt(i);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 延迟后清除
                    postDelayed(() -> cleanupBottomView(), 100);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            bottomView.startAnimation(hideAnimation);
        }
    }

    /**
     * The animations are reloaded on every swap, so each refresh gets new Animation objects with
     * their own listeners.
     */
    private void loadAnimations(@NonNull Context context) {
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_slide_top);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_slide_bottom);
    }

    /**
     * Nothing happens without an item or a manager, and ad types other than the two cases are
     * ignored. onAdRequest is logged only when the manager reports that the request was accepted.
     */
    private void requestAd() {
        if (adItem == null || adPlatformManager == null) return;
        // Each request gets its own reporter, so each request carries its own requestId in the
        // logs.
        AdEventListener adListener = new AdEventReporter(adPosId, adItem);
        switch (adItem.getAdType()) {
            case "native_banner":
                if (adPlatformManager.requestAdWithFlag(adItem.getAdID(), refreshInterval, true, adListener)) {
                    adListener.onAdRequest();
                }
                break;
            case "fox_wall2":
                if (adPlatformManager.loadBidAd(adItem.getAdID(), refreshInterval, adListener)) {
                    adListener.onAdRequest();
                }
                break;
        }
    }

    /**
     * Maps ad callbacks to log events for one ad position.
     */
    public class AdEventReporter implements AdEventListener {
        /**
         * The request id is set by onAdRequest and sent with every later event from this reporter.
         */
        public String requestId;
        /**
         * This flag and maskTime are read only in onAdImpression, where they decide which extra
         * impression event is logged.
         */
        public boolean maskRate;
        public long maskTime;
        public IAdItem adItem = null;
        public String adPosId;

        public AdEventReporter(String adPosId, IAdItem item) {
            this.adPosId = adPosId;
            this.adItem = item;
        }

        public String generateRequestId() {
            // The id is the MD5 of the device phone ID followed by the current millisecond time,
            // so two requests in different milliseconds get different ids.
            return UtilsEncrypt.encryptByMD5(UtilsEnv.getPhoneID(CMMediationFactory.getApplication()) + System.currentTimeMillis());
        }

        public void logEvent(@NonNull String eventName, @Nullable Bundle extras) {
            // requestId is null until onAdRequest has run, so events before that are logged without
            // one.
            JSONObject jsonObject = UtilsAd.getBaseAdLogJsonObject(adPosId, adItem.getAdID(), requestId, adItem.getAdType(), eventName);
            if (extras != null) {
                for (String key : extras.keySet()) {
                    // Each extra is stored as a string through concatenation, so a null value is
                    // logged as "null".
                    UtilsJson.JsonSerialization(jsonObject, key, extras.get(key) + "");
                }
            }
            UtilsAd.log(adItem.getAdPlatform(), jsonObject);
        }

        @Override
        public void onAdClicked() {
            logEvent("clicked", null);
        }

        @Override
        public void onAdClose() {
            logEvent("close", null);
        }

        @Override
        public void onVideoComplete() {
            logEvent("complete", null);
        }

        @Override
        public void onRewarded() {
            // A reward is not logged as its own event; it is forwarded to
            // AdEventNotifier.onAdClick with this reporter.
            AdEventNotifier.onAdClick(this);
        }

        @Override
        public void onAdFailed(int code, String msg) {
            Bundle args = new Bundle();
            args.putInt("code", code);
            args.putString("msg", msg);
            logEvent("failed", args);
        }

        @Override
        public void onAdResult(Object ad) {
            // The current first child is captured as the outgoing view before the new one is
            // built. bottomView is reset so that a previous ad's view is never reanimated.
            AdContainerView.this.topView = AdContainerView.this.getChildAt(0);
            AdContainerView.this.bottomView = null;
            logEvent("loaded", null);
            Context context = getContext();
            if (ad instanceof AdExtra) {
                Object payload = ((AdExtra) ad).payload;
                // The payload type picks the view factory, and any other payload leaves bottomView
                // null.
                if (payload instanceof NativeUnifiedADData) {
                    AdContainerView.this.bottomView = NativeAdViewFactory.createView(context, ((NativeUnifiedADData) payload), extras);
                } else if (payload instanceof KsNativeAdHolder) {
                    AdContainerView.this.bottomView = TemplateAdViewFactory.createView(context, ((KsNativeAdHolder) payload), extras);
                }
            } else if (ad instanceof AdResponse) {
                NativeAdView holder = adPlatformManager.createAdHolder(context, extras, ((AdResponse) ad));
                if (holder != null) {
                    holder.render();
                    AdContainerView.this.bottomView = holder.getView();
                }
            }
            // Runs only when a new view was built; otherwise the current ad stays in place.
            if (AdContainerView.this.bottomView != null) {
                startAnimations();
            }
        }

        @Override
        public void onAdRequest() {
            requestId = generateRequestId();
            logEvent("request", null);
        }

        @Override
        public void onAdImpression() {
            logEvent("impression", null);
            // A mask rate takes precedence, and a mask time is checked only when the rate flag is
            // false.
            if (maskRate) {
                logEvent("mask_rate_impression", null);
            } else if (maskTime > 0) {
                logEvent("mask_time_impression", null);
            }
        }
    }
}
