/*
 * Adapts one ad SDK to the mediation layer's BaseAdDisplay contract under the platform key "tt".
 * Each load method builds an AdSlot from the code id and sizes. It then either queues a private
 * loader on the shared thread pool or calls the SDK on the caller's thread. The loaders turn SDK
 * callbacks into AdEventListener events and pass a loaded object to onAdResult: an SDK ad, a
 * rendered View, an AdResponse or a holder. Each show method later finds that object in
 * MediationAd.adObject and dispatches on its runtime type, so every load path pairs only with the
 * show methods that accept its result type. Render timeouts and the delayed splash close are
 * posted on one main-thread Handler shared by all requests.
 */
package ad.display;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.lib.SolroVexFactory;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.utils.UtilsEnv;
import cm.lib.utils.UtilsLog;
import cm.lib.utils.UtilsSize;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.core.bean.MediationAd;
import cm.tt.cmmediationchina.utils.UtilsAd;
import cm.tt.cmmediationchina.view.CMCustomNativeView;
import cm.tt.cmmediationchina.view.CMTTCustomNativeView;
import cm.tt.cmmediationchina.view.NativeInterstitialAdActivity;
import cm.tt.cmmediationchina.view.TTInterstitialActivity;
import cm.tt.cmmediationchina.view.TTNativeVerticalVideoActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.container.CustomViewFactory;
import ad.container.ExpressAdListener;
import ad.contract.AdEventListener;
import ad.model.wrapper.ExpressAdHolder;
import ad.model.wrapper.RewardVideoHolder;
import ad.report.TtAdHelper;
import ad.view.BannerAdView;
import ad.view.FeedAdView;
import ad.view.NativeAdView;
import ad.view.SplashClickEye;
import ad.view.TtAdView;

import java.util.List;

/**
 * Keeps only device-wide state: screen sizes, the application context, the thread pool and the
 * main Handler. Each load call creates its own listeners, and those hold the per-request state,
 * including each timeout runnable. So removing one request's timer never cancels another's, even
 * though all of them share the Handler.
 */
public class TtAdAdapter extends BaseAdDisplay {

    /**
     * Pixel screen size, read once in the constructor and never refreshed afterwards. It is used
     * as the image accepted size of the full-screen slots.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * The same screen size converted to dp through UtilsSize. It is used where the slot builder
     * takes express view sizes in dp, as the comments beside setExpressViewAcceptedSize note.
     */
    public int dpWidth;
    public int dpHeight;

    /**
     * The application context from CMMediationFactory, not an Activity. It feeds createAdNative
     * and the size lookups in most loaders, while the dislike dialogs in the show methods take the
     * container's Activity instead.
     */
    public Context context;

    /**
     * Runs the private loaders that the load methods queue. Exceptions thrown inside those loaders
     * are caught there and produce no listener callback.
     */
    public ICMThreadPool threadPool;

    /**
     * Bound to the main Looper, so timeout and delayed-close runnables run on the main thread
     * whatever thread posted them. Handler posting and removal can be called from any thread.
     */
    public Handler handler;
    
    /**
     * Creates the Handler and then runs initScreenSize, so every field is set before any load or
     * show method can read it.
     */
    public TtAdAdapter() {
        handler = new Handler(Looper.getMainLooper());
        initScreenSize();
    }

    /**
     * Order matters here: context must be assigned first because the four size lookups below all
     * read it.
     */
    private void initScreenSize() {
        context = CMMediationFactory.getApplication();
        //线程池
        threadPool = SolroVexFactory.getInstance().createInstance(ICMThreadPool.class);
        screenWidth = UtilsSize.getScreenWidth(context);
        screenHeight = UtilsSize.getScreenHeight(context);
        dpWidth = UtilsSize.pxToDp(context, screenWidth);
        dpHeight = UtilsSize.pxToDp(context, screenHeight);
    }

    /**
     * This key also goes into the bundle key that showAdWithOptions reads to choose a custom
     * native view class.
     */
    @Override
    public String getPlatform() {
        return "tt";
    }

    /**
     * Reports SDK readiness from TtAdHelper, not from any state held in this adapter.
     */
    @Override
    public boolean hasInit() {
        return TtAdHelper.isSdkReady();
    }

    /**
     * Backs the draw-feed path that ends in a bare View. The empty-code check sits inside the try
     * here, but the result is the same as elsewhere: an empty or null id returns false and no
     * callback follows.
     */
    @Override
    public boolean loadFeedAd(String highEcpm, int width, int height, AdEventListener listener) {
        try {
            if (TextUtils.isEmpty(highEcpm)) return false;
            TTAdNative adNative = TtAdHelper.getAdManager().createAdNative(context);
            // Asks for one express draw ad at the caller's width and height, which are read as dp.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(highEcpm)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                    .setAdCount(1)
                    .build();
            // True means only that the load was queued. Results, failures and render events arrive
            // later through the listener, from loadExpressDrawFeed, which delivers the rendered
            // View that showFeedAd and showBanner accept.
            threadPool.run(() -> loadExpressDrawFeed(adNative, adSlot, listener));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Requests one full-screen draw ad: the express size in dp and the image size in px both come
     * from the screen fields.
     */
    @Override
    public boolean loadNativeAd(String codeid, AdEventListener listener) {
        if (TextUtils.isEmpty(codeid)) return false;
        try {
            TTAdNative adNative = TtAdHelper.getAdManager().createAdNative(context);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeid)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(dpWidth, dpHeight)
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .setAdCount(1)
                    .build();
            // loadDrawExpressFeed delivers the TTNativeExpressAd itself once render succeeds, the
            // type that showBannerAd, showDrawAd and showSplashView accept. If render reports
            // nothing, onAdFailed(-1, "timer out") follows after 5000 ms.
            threadPool.run(() -> loadDrawExpressFeed(adNative, adSlot, listener));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The image size is fixed at 640 by 320 px while the express size follows the caller.
     * loadNativeExpressFeed renders every ad in the response and reports each success with the ad
     * object.
     */
    @Override
    public boolean loadVideoAd(String codeid, int width, int height, AdEventListener listener) {
        if (TextUtils.isEmpty(codeid)) return false;
        try {
            TTAdNative adNative = TtAdHelper.getAdManager().createAdNative(CMMediationFactory.getApplication());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeid)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                    .setAdCount(1)
                    .build();

            threadPool.run(() -> loadNativeExpressFeed(adNative, adSlot, listener));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same slot shape as loadVideoAd, but loaded as an interaction express ad. The result is an
     * ExpressAdHolder that pairs the ad with its interaction listener, and canShowAdView is the
     * show path that unwraps it.
     */
    @Override
    public boolean loadAdWithCount(String codeId, int width, int height, AdEventListener listener) {
        if (TextUtils.isEmpty(codeId)) return false;
        try {
            TTAdNative adNative = TtAdHelper.getAdManager().createAdNative(CMMediationFactory.getApplication());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(640, 320)
                    .build();
            threadPool.run(() -> loadInteractionExpressFeed(adNative, adSlot, listener));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds a square image request, screen width in px on each side, with a 50 dp tall express
     * view spanning the screen width. A setup exception is printed and returns false.
     */
    @Override
    public boolean loadBidAd(String codeid, int slideTime, AdEventListener listener) {
        if (TextUtils.isEmpty(codeid)) return false;
        try {
            TTAdNative adNative = TtAdHelper.getAdManager().createAdNative(context);
            int width = UtilsSize.getScreenWidth(context);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeid)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, width)
                    .setExpressViewAcceptedSize(UtilsSize.pxToDp(context, width), 50)
                    .setAdCount(1)
                    .build();
            // slideTime reaches each response bundle as refreshInterval. The response type
            // "fox_wall2" makes createAdHolder build a TtAdView for it.
            threadPool.run(() -> loadFoxWall2Feed(adNative, adSlot, listener, slideTime));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Loads feed ads, not reward video. Each ad is wrapped as an AdResponse of type
     * "custom_native", which showAdWithOptions binds into a CMCustomNativeView. The width computed
     * below only sets the 50 dp tall express size; the image size is fixed at 640 by 320.
     */
    @Override
    public boolean loadRewardAd(String codeId, AdEventListener listener) {
        if (TextUtils.isEmpty(codeId)) return false;
        try {
            TTAdNative adNative = TtAdHelper.getAdManager().createAdNative(context);
            int width = UtilsSize.getScreenWidth(context);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setExpressViewAcceptedSize(UtilsSize.pxToDp(context, width), 50)
                    .setAdCount(1)
                    .build();
            threadPool.run(() -> loadCustomNativeFeed(adNative, adSlot, listener));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A setup failure is both printed and logged under the tag "UtilsLog" before returning
            // false.
            UtilsLog.logD("UtilsLog", e.getMessage());
            return false;
        }
    }

    @Override
    public boolean loadInterstitialAd(String codeId, AdEventListener listener, boolean isBoost) {
        if (TextUtils.isEmpty(codeId)) return false;
        try {
            TTAdNative adNative = TtAdHelper.getAdManager().createAdNative(context);
            // Portrait autoplay full-screen video slot sized to the whole screen, in dp for the
            // express view and in px for the image.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(dpWidth, dpHeight)
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .setIsAutoPlay(true)
                    .setOrientation(1)
                    .build();
            // loadFullScreenVideoAd hands the TTFullScreenVideoAd to the listener as soon as it
            // loads, with no render step and no timer. showInterstitialWithFlag is the method that
            // plays it.
            threadPool.run(() -> loadFullScreenVideoAd(adNative, adSlot, listener));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean loadAdWithFlag(String codeId, AdEventListener listener, boolean isBoost) {
        if (TextUtils.isEmpty(codeId)) return false;
        try {
            TTAdNative adNative = TtAdHelper.getAdManager().createAdNative(context);
            // Reward slot: one unit named "reward", a user id from UtilsEnv.getPhoneID, a fixed
            // media extra string, and portrait autoplay at full-screen size.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(dpWidth, dpHeight)
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .setRewardName("reward")
                    .setRewardAmount(1)
                    .setUserID(UtilsEnv.getPhoneID(context))
                    .setMediaExtra("media_extra")
                    .setIsAutoPlay(true)
                    .setOrientation(1)
                    .build();
            // Loaded on the caller's thread. The interaction listener created on load is not
            // attached until showSplashInActivity.
            adNative.loadRewardVideoAd(adSlot, new RewardVideoListener(listener));
            // True means only that the SDK accepted the request. The RewardVideoHolder arrives
            // through onAdResult, and showSplashInActivity plays it.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Splash load made on the caller's thread rather than through the pool, with 5000 ms passed as
     * the load timeout. Setup exceptions are printed and logged under "AdDebug" before returning
     * false.
     */
    @Override
    public boolean loadAdInterstitial(String codeId, AdEventListener listener) {
        if (TextUtils.isEmpty(codeId)) return false;
        try {
            TTAdNative adNative = TtAdHelper.getAdManager().createAdNative(context);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(dpWidth, dpHeight)
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .build();
            adNative.loadSplashAd(adSlot, new SplashWithTimeoutListener(listener), 5000);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("AdDebug", "ex:" + e.getMessage());
            return false;
        }
    }

    /**
     * Accepts only a bare TTNativeExpressAd, as delivered by loadNativeAd, loadVideoAd or
     * loadAdWithDetail. Any other adObject type gives false without touching the container.
     */
    @Override
    public boolean showBannerAd(MediationAd minAd, ViewGroup container) {
        if (minAd == null || minAd.adObject == null || minAd.adItem == null) return false;
        if (minAd.adObject instanceof TTNativeExpressAd) {
            TTNativeExpressAd expressAd = (TTNativeExpressAd) minAd.adObject;
            // The dislike dialog needs an Activity, so it is wired only when the container is
            // non-null and its context is one. Otherwise the view is still handed to showAdView,
            // with no dislike handling.
            if (container != null && container.getContext() instanceof Activity) {
                expressAd.setDislikeCallback((Activity) container.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // On a dislike choice, the view is detached first, then the ad is
                        // destroyed, then the MediationAd's own listener hears onAdClose. onCancel
                        // and onShow do nothing.
                        UtilsAd.removeViewFromParent(expressAd.getExpressAdView());
                        expressAd.destroy();
                        if (minAd.listener != null) minAd.listener.onAdClose();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
            }
            // Attaching the view and deciding the result are left to UtilsAd.showAdView.
            return UtilsAd.showAdView(expressAd.getExpressAdView(), container, minAd);
        }

        return false;
    }

    /**
     * Same slot shape as loadBidAd and requestAdWithFlag; only the loader differs. The loader here
     * tags responses "fox_wall", which createAdHolder turns into a FeedAdView, and adds no extra
     * bundle.
     */
    @Override
    public boolean preloadAd(String codeId, AdEventListener listener) {
        if (TextUtils.isEmpty(codeId)) return false;
        try {
            TTAdNative adNative = TtAdHelper.getAdManager().createAdNative(context);
            int width = UtilsSize.getScreenWidth(context);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, width)
                    .setExpressViewAcceptedSize(UtilsSize.pxToDp(context, width), 50)
                    .setAdCount(1)
                    .build();
            threadPool.run(() -> loadFoxWallFeed(adNative, adSlot, listener));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows a bare TTNativeExpressAd, like showBannerAd, but wires no dislike callback. Unlike the
     * other view-based show methods, it does not require adItem.
     */
    @Override
    public boolean showSplashView(MediationAd minAd, ViewGroup parent) {
        if (minAd == null || minAd.adObject == null) return false;
        if (minAd.adObject instanceof TTNativeExpressAd) {
            return UtilsAd.showAdView(((TTNativeExpressAd) minAd.adObject).getExpressAdView(), parent, minAd);
        }
        return false;
    }

    /**
     * Same slot as preloadAd. svrTimeout is not used as a timeout here; it travels only as the
     * refreshInterval value in each response bundle.
     */
    @Override
    public boolean requestAdWithFlag(String codeId, int svrTimeout, boolean isBid, AdEventListener listener) {
        if (TextUtils.isEmpty(codeId)) return false;
        try {
            TTAdNative adNative = TtAdHelper.getAdManager().createAdNative(context);
            int width = UtilsSize.getScreenWidth(context);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, width)
                    .setExpressViewAcceptedSize(UtilsSize.pxToDp(context, width), 50)
                    .setAdCount(1)
                    .build();
            // loadNativeBannerFeed wraps each feed ad as "native_banner", which createAdHolder
            // turns into a BannerAdView.
            threadPool.run(() -> loadNativeBannerFeed(adNative, adSlot, listener, svrTimeout));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean loadExpressAd(String codeid, int width, int height, AdEventListener listener) {
        if (TextUtils.isEmpty(codeid)) return false;
        try {
            // Unlike the other request builders, this slot sets no deep-link flag and no ad count.
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeid)
                    .setExpressViewAcceptedSize(width, height)
                    .setNativeAdType(2)
                    .build();
            TTAdNative adNative = TtAdHelper.getAdManager().createAdNative(context);
            // The "h_interstitial" AdResponse this produces carries a TTNativeExpressAd.
            // createAdHolder handles only TTFeedAd, so it returns null for this response.
            threadPool.run(() -> loadNativeInteractionFeed(adNative, adSlot, listener));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Matches the bare View delivered by loadFeedAd. An SDK ad object in adObject falls through to
     * false.
     */
    @Override
    public boolean showFeedAd(MediationAd minAd, ViewGroup container) {
        if (minAd == null || minAd.adObject == null || minAd.adItem == null) return false;
        if (minAd.adObject instanceof View) {
            return UtilsAd.showAdView((View) minAd.adObject, container, minAd);
        }
        return false;
    }

    /**
     * Same body as showFeedAd: any View found in adObject is attached through UtilsAd.showAdView.
     */
    @Override
    public boolean showBanner(MediationAd minAd, ViewGroup container) {
        if (minAd == null || minAd.adObject == null || minAd.adItem == null) return false;
        if (minAd.adObject instanceof View) {
            return UtilsAd.showAdView((View) minAd.adObject, container, minAd);
        }
        return false;
    }

    /**
     * Renders an AdResponse, such as the "custom_native" ones from loadRewardAd, into a
     * CMCustomNativeView. The container is dereferenced without a check, so it must be non-null
     * once adObject is an AdResponse.
     */
    @Override
    public boolean showAdWithOptions(MediationAd minAd, ViewGroup container, @Nullable Bundle bundle) {
        if (minAd == null || minAd.adObject == null || minAd.adItem == null) return false;
        if (minAd.adObject instanceof AdResponse) {
            Context viewContext = container.getContext();
            CMCustomNativeView view = null;
            // The bundle may name a custom view class under a key built from "tt" and
            // "custom_native". If that string is empty, or the factory returns null,
            // CMTTCustomNativeView is used instead.
            String viewKey = CustomViewFactory.getBundleString(bundle, CustomViewFactory.buildClassName(getPlatform(), "custom_native"));
            if (!TextUtils.isEmpty(viewKey)) {
                view = CustomViewFactory.createCustomView(viewContext, viewKey);
            }
            if (view == null) {
                view = new CMTTCustomNativeView(viewContext);
            }
            // If binding fails, or adObject is not an AdResponse at all, the base class
            // implementation decides the result.
            if (view.bindAd((AdResponse) minAd.adObject, bundle)) {
                minAd.adItem.isNeedMask();
                return UtilsAd.showAdView(view, container, minAd);
            }
        }
        return super.showAdWithOptions(minAd, container, bundle);
    }

    /**
     * Maps a TTFeedAd response to its view by ad type. For example, a "fox_wall" response from
     * preloadAd gives a FeedAdView. A non-feed ad object, a null type, or any other type such as
     * "custom_native" gives null.
     */
    @Override
    public NativeAdView createAdHolder(@NonNull Context context, @Nullable Bundle bundle, @NonNull AdResponse response) {
        String adType = response.getAdType();
        if (response.getAdObject() instanceof TTFeedAd && adType != null) {
            switch (adType) {
                case "native_banner":
                    return new BannerAdView(context, bundle, response);
                case "fox_wall":
                    return new FeedAdView(context, bundle, response);
                case "fox_wall2":
                    return new TtAdView(context, bundle, response);
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Plays the TTFullScreenVideoAd from loadInterstitialAd in the given activity. True means only
     * that the show call was made, not that the video was seen.
     */
    @Override
    public boolean showInterstitialWithFlag(MediationAd minAd, Activity activity, boolean isBoost) {
        if (minAd == null || minAd.adObject == null) return false;
        if (minAd.adObject instanceof TTFullScreenVideoAd) {
            ((TTFullScreenVideoAd) minAd.adObject).showFullScreenVideoAd(activity);
            return true;
        }
        return false;
    }

    /**
     * Plays the reward video from loadAdWithFlag. Because the interaction listener is attached
     * only now, impression, click, close, completion and reward events reach the loadAdWithFlag
     * listener only for shows started here.
     */
    @Override
    public boolean showSplashInActivity(MediationAd minAd, Activity activity, boolean isBoost) {
        if (minAd == null || minAd.adObject == null) return false;
        if (minAd.adObject instanceof RewardVideoHolder) {
            RewardVideoHolder holder = (RewardVideoHolder) minAd.adObject;
            holder.rewardVideoAd.setRewardAdInteractionListener(holder.rewardListener);
            holder.rewardVideoAd.showRewardVideoAd(activity);
            return true;
        }
        return false;
    }

    /**
     * Any non-null adObject is accepted. The launch uses the application context rather than the
     * given activity, and the launch call's return value becomes the result.
     */
    @Override
    public boolean showInterstitialAd(MediationAd minAd, Activity activity) {
        if (minAd == null || minAd.adObject == null) return false;
        return NativeInterstitialAdActivity.launch(CMMediationFactory.getApplication(), minAd);
    }

    /**
     * With no activity, the application context starts the activity. The result is always true
     * once adObject is non-null.
     */
    @Override
    public boolean showFullScreenAd(MediationAd minAd, Activity activity) {
        if (minAd == null || minAd.adObject == null) return false;
        // The ad is parked in a static field before launch, so the new activity can pick it up. A
        // second call made before the activity reads pendingAd replaces the first ad.
        TTNativeVerticalVideoActivity.pendingAd = minAd;
        TTNativeVerticalVideoActivity.launch(activity == null ? CMMediationFactory.getApplication() : activity);
        return true;
    }

    /**
     * This method attaches the view; it does not only test whether it could. It unwraps the
     * ExpressAdHolder from loadAdWithCount and returns UtilsAd.showAdView's result, and a bare
     * TTNativeExpressAd gives false here.
     */
    @Override
    public boolean canShowAdView(MediationAd minAd, ViewGroup container) {
        if (minAd == null || minAd.adObject == null || minAd.adItem == null) return false;
        if (minAd.adObject instanceof ExpressAdHolder) {
            ExpressAdHolder holder = (ExpressAdHolder) minAd.adObject;
            return UtilsAd.showAdView(holder.expressAd.getExpressAdView(), container, minAd);
        }

        return false;
    }

    /**
     * Like showBannerAd, but the container's context is cast to Activity with no
     * check, so it must be one. A dislike here only detaches the view and leaves the ad alive;
     * isAdReady can still release it.
     */
    @Override
    public boolean showDrawAd(MediationAd minAd, ViewGroup container) {
        if (minAd == null || minAd.adObject == null || minAd.adItem == null) return false;
        if (minAd.adObject instanceof TTNativeExpressAd) {
            TTNativeExpressAd expressAd = (TTNativeExpressAd) minAd.adObject;
            expressAd.setDislikeCallback((Activity) container.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    UtilsAd.removeViewFromParent(expressAd.getExpressAdView());
                    if (minAd.listener != null) {
                        minAd.listener.onAdClose();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });
            return UtilsAd.showAdView(expressAd.getExpressAdView(), container, minAd);
        }

        return false;
    }

    /**
     * Only the MediationAd itself is null-checked. TTInterstitialActivity.launchAd receives the
     * activity as given, and true is returned once it is called.
     */
    @Override
    public boolean showAdInActivity(MediationAd ad, Activity activity) {
        if (ad == null) return false;
        TTInterstitialActivity.launchAd(activity, ad);
        return true;
    }

    /**
     * Releases the express ad, whether bare or inside an ExpressAdHolder; any other ad object is
     * left as it is. The result is true whenever adObject is non-null, whatever its type.
     */
    @Override
    public boolean isAdReady(MediationAd minAd) {
        if (minAd == null || minAd.adObject == null) return false;
        if (minAd.adObject instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) minAd.adObject).destroy();
        } else if (minAd.adObject instanceof ExpressAdHolder) {
            ((ExpressAdHolder) minAd.adObject).expressAd.destroy();
        }

        return true;
    }

    /**
     * Shows the splash click-eye view that showNativeAd bound earlier through the same singleton.
     * The result is always true.
     */
    @Override
    public boolean handleActivityResult(Activity activity, Object o) {
        SplashClickEye.getInstance().show(activity);
        return true;
    }

    @Override
    public boolean requestAd(String codeid, AdEventListener listener) {
        if (TextUtils.isEmpty(codeid)) return false;
        try {
            TTAdNative adNative = TtAdHelper.getAdManager().createAdNative(context);
            // Splash slot sized to the whole screen in dp and px, the same as loadAdInterstitial.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeid)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(dpWidth, dpHeight)
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .build();
            // The same SDK call as loadAdInterstitial, but with a 3000 ms timeout and a listener that
            // returns the bare View.
            adNative.loadSplashAd(adSlot, new SplashNoCountdownListener(listener), 3000);
            // True means only that the request was issued. An SDK timeout arrives as
            // onAdFailed(-1, "time out"), and a successful load delivers the splash View, which
            // showFeedAd and showBanner accept.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Expects the TTSplashAd delivered by SplashWithTimeoutListener. The bare View delivered by
     * SplashNoCountdownListener does not match and returns false. minAd.adItem must be non-null
     * here, because supportSplashEye is called on it directly.
     */
    @Override
    public boolean showNativeAd(MediationAd minAd, ViewGroup parent) {
        if (minAd == null || minAd.adObject == null) return false;
        if (minAd.adObject instanceof TTSplashAd) {
            TTSplashAd ad = (TTSplashAd) minAd.adObject;
            // Click-eye binding happens before the splash view is attached. handleActivityResult later
            // shows it through the same SplashClickEye singleton.
            if (minAd.adItem.supportSplashEye()) {
                SplashClickEye.getInstance().bindSplash(ad, ad.getSplashView(), parent);
            }
            return UtilsAd.showAdView(ad.getSplashView(), parent, minAd);
        }
        return false;
    }

    /**
     * Loads a banner express ad on the caller's thread, unlike most loaders, which use the pool.
     * svrTimeout goes to BannerExpressListener as the slide interval in seconds.
     */
    @Override
    public boolean loadAdWithDetail(final String codeId, int svrTimeout, final String resSize, final int width, final int height, AdEventListener listener) {
        if (TextUtils.isEmpty(codeId)) return false;
        TTAdNative ttAdNative;
        AdSlot adSlot;
        try {
            ttAdNative = TtAdHelper.getAdManager().createAdNative(CMMediationFactory.getApplication());
            // The image width is fixed at 640 px and the height comes from bannerHeightFor. For
            // example, "large" gives 640 by 400, and null gives 640 by 150.
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, height)  //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(640, bannerHeightFor(resSize)) // 期望模板广告feed的size,单位px
                    .build();
            BannerExpressListener listenerX = new BannerExpressListener(listener, svrTimeout);
            // Only setup exceptions give false; once the SDK call returns, every outcome comes
            // through the listener.
            ttAdNative.loadBannerExpressAd(adSlot, listenerX);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Maps a size label to an image height in px: "middle" gives 260 and "large" gives 400. Null,
     * empty or any other label gives 150, so "small" or "Large" also gives 150, because matching
     * is case-sensitive.
     */
    private int bannerHeightFor(String label) {
        if (TextUtils.isEmpty(label)) {
            return 150;
        }
        switch (label) {
            case "middle":
                return 260;
            case "large":
                return 400;
            default:
                return 150;
        }
    }

    /**
     * Backs loadNativeAd. Renders only the first draw ad and reports it after render succeeds,
     * with a 5000 ms main-thread timer as a backstop.
     */
    private void loadDrawExpressFeed(TTAdNative adNative, final AdSlot adSlot, final AdEventListener listener) {
        try {
            adNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list ends the request with no callback at all, so the caller
                    // neither succeeds nor fails.
                    if (ads == null || ads.isEmpty()) return;
                    TTNativeExpressAd ad = ads.get(0);
                    ad.setCanInterruptVideoPlay(true);
                    // The timer is posted before render starts, so it covers the whole render, and
                    // either render result removes it. If it fires, the listener gets
                    // onAdFailed(-1, "timer out") through this listener's own onError, but the
                    // render itself is not stopped. The runnable is a field of this anonymous
                    // listener, so each request has its own.
                    handler.postDelayed(timeoutTask, 5000);
                    // ExpressAdListener is this project's listener type. Its onAdComplete is
                    // forwarded as onAdClose.
                    ad.setExpressInteractionListener(new ExpressAdListener() {

                        @Override
                        public void onAdClicked(View view, int type) {
                            if (listener != null) {
                                listener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            if (listener != null) {
                                listener.onAdImpression();
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            handler.removeCallbacks(timeoutTask);
                            if (listener != null) {
                                listener.onAdFailed(code, msg);
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            handler.removeCallbacks(timeoutTask);
                            if (listener != null) {
                                // The SDK ad is delivered, not the view passed to this callback;
                                // the show methods fetch the express view from the ad later.
                                listener.onAdResult(ad);
                            }
                        }

                        @Override
                        public void onAdComplete() {
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }
                    });
                    ad.render();
                }

                // 监听超时
                private Runnable timeoutTask = () -> onError(-1, "timer out");
            });
        } catch (Exception e) {

        }
    }

    /**
     * Backs loadInterstitialAd. No render step or timer is involved: the ad is reported as soon as
     * it loads.
     */
    private void loadFullScreenVideoAd(TTAdNative adNative, AdSlot adSlot, final AdEventListener listener) {
        try {
            adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                    // A null ad produces no callback.
                    if (ad == null) return;
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            if (listener != null) {
                                listener.onAdImpression();
                            }
                        }

                        // Only the video bar click is reported as a click. Skip events and both
                        // cache callbacks are ignored.
                        @Override
                        public void onAdVideoBarClick() {
                            if (listener != null) {
                                listener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (listener != null) {
                                listener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                    // The result is delivered after the interaction listener is wired, so a show
                    // started from inside onAdResult already reports its events.
                    if (listener != null) {
                        listener.onAdResult(ad);
                    }
                }

                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Backs loadRewardAd. Each returned feed ad becomes its own AdResponse of type "custom_native"
     * with an empty extra bundle, so three ads would give three onAdResult calls.
     */
    private void loadCustomNativeFeed(TTAdNative adNative, AdSlot adSlot, final AdEventListener listener) {
        try {
            adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    // A null list gives no callback, and an empty list gives none either, because
                    // the loop never runs.
                    if (ads != null) {
                        for (TTFeedAd ad : ads) {
                            AdResponse response = new AdResponse(TtAdAdapter.this, "custom_native");
                            response.setAdObject(ad);
                            response.setListener(listener);
                            Bundle bundle = new Bundle();
                            response.setExtra(bundle);
                            if (listener != null) {
                                listener.onAdResult(response);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Backs preloadAd. Same flow as loadCustomNativeFeed, but responses are typed "fox_wall" and
     * carry no extra bundle.
     */
    private void loadFoxWallFeed(TTAdNative adNative, AdSlot adSlot, final AdEventListener listener) {
        try {
            adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    if (ads != null) {
                        for (TTFeedAd ad : ads) {
                            AdResponse response = new AdResponse(TtAdAdapter.this, "fox_wall");
                            response.setAdObject(ad);
                            response.setListener(listener);
                            if (listener != null) {
                                listener.onAdResult(response);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Backs loadBidAd. Each response gets its own fresh bundle, so setting a value on one never
     * affects another.
     */
    private void loadFoxWall2Feed(TTAdNative adNative, AdSlot adSlot, final AdEventListener listener, final int slideTime) {
        try {
            adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    if (ads != null) {
                        for (TTFeedAd ad : ads) {
                            AdResponse response = new AdResponse(TtAdAdapter.this, "fox_wall2");
                            response.setAdObject(ad);
                            response.setListener(listener);
                            Bundle bundle = new Bundle();
                            // Stored unchanged: a slideTime of 30 gives refreshInterval 30 in
                            // every bundle. The unit is not converted here.
                            bundle.putInt("refreshInterval", slideTime);
                            response.setExtra(bundle);
                            if (listener != null) {
                                listener.onAdResult(response);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Backs loadAdWithCount. On render success the ad and this interaction listener are
     * delivered together in an ExpressAdHolder, which canShowAdView and isAdReady understand.
     */
    private void loadInteractionExpressFeed(TTAdNative adNative, AdSlot adSlot, final AdEventListener listener) {
        try {
            adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.isEmpty()) return;
                    handler.postDelayed(timeoutTask, 5000);
                    TTNativeExpressAd ad = ads.get(0);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            if (listener != null) {
                                listener.onAdClicked();
                            }
                        }

                        // Dismissal of the interaction ad is reported to the caller as a close.
                        @Override
                        public void onAdDismiss() {
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            if (listener != null) {
                                listener.onAdImpression();
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            handler.removeCallbacks(timeoutTask);
                            if (listener != null) {
                                listener.onAdFailed(code, msg);
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            handler.removeCallbacks(timeoutTask);
                            if (listener != null) {
                                // Here "this" is the interaction listener itself, so the holder
                                // carries the same listener that is already set on the ad.
                                listener.onAdResult(new ExpressAdHolder(ad, this));
                            }
                        }

                    });
                    ad.render();
                }

                // 监听超时
                private Runnable timeoutTask = () -> onError(-1, "timer out");
            });
        } catch (Exception e) {

        }
    }

    /**
     * Backs requestAdWithFlag. Same flow as loadFoxWall2Feed, but responses are typed
     * "native_banner" and svrTimeout is stored as refreshInterval.
     */
    private void loadNativeBannerFeed(TTAdNative adNative, AdSlot adSlot, final AdEventListener listener, final int slideTime) {
        try {
            adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    if (ads != null) {
                        for (TTFeedAd ad : ads) {
                            AdResponse response = new AdResponse(TtAdAdapter.this, "native_banner");
                            response.setAdObject(ad);
                            response.setListener(listener);
                            Bundle bundle = new Bundle();
                            bundle.putInt("refreshInterval", slideTime);
                            response.setExtra(bundle);
                            if (listener != null) {
                                listener.onAdResult(response);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Backs loadExpressAd. Wraps the rendered first ad in an AdResponse of type "h_interstitial".
     */
    private void loadNativeInteractionFeed(TTAdNative adNative, AdSlot adSlot, final AdEventListener listener) {
        try {
            adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.isEmpty()) return;
                    // As in the other express loaders, the timer starts before render. A timeout
                    // reports onAdFailed(-1, "timer out") through this listener's onError.
                    handler.postDelayed(timeoutTask, 5000);
                    TTNativeExpressAd ad = ads.get(0);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            if (listener != null) {
                                listener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdDismiss() {
                            if (listener != null) {
                                listener.onAdClose();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            if (listener != null) {
                                listener.onAdImpression();
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            handler.removeCallbacks(timeoutTask);
                            if (listener != null) {
                                listener.onAdFailed(code, msg);
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            handler.removeCallbacks(timeoutTask);
                            if (listener != null) {
                                // The AdResponse is built only when a listener exists, because
                                // there is nowhere else to send it.
                                AdResponse response = new AdResponse(TtAdAdapter.this, "h_interstitial");
                                response.setAdObject(ad);
                                response.setListener(listener);
                                listener.onAdResult(response);
                            }
                        }
                    });
                    ad.render();
                }

                // 监听超时
                private Runnable timeoutTask = () -> onError(-1, "timer out");
            });
        } catch (Exception e) {

        }
    }

    /**
     * Backs loadVideoAd. Unlike the other express loaders, it renders every ad in the list. Each
     * ad gets its own interaction listener, which reports that ad on success.
     */
    private void loadNativeExpressFeed(TTAdNative adNative, AdSlot adSlot, final AdEventListener listener) {
        try {
            adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> loadedAds) {
                    // Only the first element is null-checked before the loop.
                    if (loadedAds == null || loadedAds.isEmpty() || loadedAds.get(0) == null) {
                        return;
                    }
                    for (TTNativeExpressAd ad : loadedAds) {
                        // The same runnable is posted once per ad. Handler.removeCallbacks drops
                        // every pending copy of it, so the first render result from any ad cancels
                        // the timer for all of them.
                        handler.postDelayed(timeoutTask, 5000);
                        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                if (listener != null) {
                                    listener.onAdImpression();
                                }
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                handler.removeCallbacks(timeoutTask);
                                if (listener != null) {
                                    listener.onAdFailed(code, msg);
                                }
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                handler.removeCallbacks(timeoutTask);
                                if (listener != null) {
                                    listener.onAdResult(ad);
                                }
                            }
                        });
                        ad.render();
                    }
                }

                // This loader reports its timeout with code -99, where the other express loaders
                // use -1.
                private Runnable timeoutTask = () -> onError(-99, "timer out");
            });
        } catch (Exception e) {

        }
    }

    /**
     * Backs loadFeedAd. Delivers the rendered View rather than the ad, and starts no timer: if
     * render never reports back, the listener hears nothing.
     */
    private void loadExpressDrawFeed(TTAdNative adNative, AdSlot adSlot, final AdEventListener listener) {
        try {
            adNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list ends the request silently, with no callback.
                    if (ads == null || ads.size() == 0) return;
                    TTNativeExpressAd ad = ads.get(0);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            if (listener != null) {
                                listener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            if (listener != null) {
                                listener.onAdImpression();
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            if (listener != null) {
                                listener.onAdFailed(code, msg);
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            if (listener != null) {
                                // The rendered view passed to this callback is delivered, not the
                                // ad. That is why showFeedAd and showBanner, which accept a View,
                                // are the matching show methods.
                                listener.onAdResult(view);
                            }
                        }
                    });
                    ad.render();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Splash listener used by requestAd. It passes the splash View rather than the TTSplashAd, so
     * showNativeAd cannot use this result. It also disables the SDK countdown before attaching the
     * interaction callbacks.
     */
    private class SplashNoCountdownListener implements TTAdNative.SplashAdListener {

        private final AdEventListener listener;

        SplashNoCountdownListener(AdEventListener listener) {
            this.listener = listener;
        }

        @Override
        @MainThread
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onAdFailed(code, message);
            }
        }

        @Override
        @MainThread
        public void onTimeout() {
            // An SDK timeout becomes onAdFailed(-1, "time out").
            if (listener != null) {
                listener.onAdFailed(-1, "time out");
            }
        }

        @Override
        @MainThread
        public void onSplashAdLoad(TTSplashAd ad) {
            // A null ad or a null splash view ends the load silently, with no callback.
            if (ad == null) {
                return;
            }
            final View view = ad.getSplashView();
            if (view == null) {
                return;
            }
            // The View is handed out before the countdown is disabled and the interaction listener
            // is set. Both steps still happen within this same callback.
            if (listener != null) {
                listener.onAdResult(view);
            }
            ad.setNotAllowSdkCountdown();
            ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                }

                // Skip and time-over both map to onAdClose, and clicks are forwarded without any
                // delayed close.
                @Override
                public void onAdSkip() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onAdTimeOver() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
        }
    }

    /**
     * Reads outer.eventListener, so every event goes to the listener that was given to
     * loadAdWithFlag.
     */
    private class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

        private final RewardVideoListener outer;

        RewardInteractionListener(RewardVideoListener outer) {
            this.outer = outer;
        }

        @Override
        public void onAdShow() {
            if (outer.eventListener != null) {
                outer.eventListener.onAdImpression();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if (outer.eventListener != null) {
                outer.eventListener.onAdClicked();
            }
        }

        @Override
        public void onAdClose() {
            if (outer.eventListener != null) {
                outer.eventListener.onAdClose();
            }
        }

        @Override
        public void onVideoComplete() {
            if (outer.eventListener != null) {
                outer.eventListener.onVideoComplete();
            }
        }

        @Override
        public void onVideoError() {

        }

        /**
         * Forwards onRewarded on every verify callback. None of its arguments are passed on, and
         * video errors and skips are ignored.
         */
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            if (outer.eventListener != null) {
                outer.eventListener.onRewarded();
            }
        }

        @Override
        public void onSkippedVideo() {
        }
    }

    /**
     * Load-side listener for loadAdWithFlag. It holds the AdEventListener that
     * RewardInteractionListener reads back through its outer reference.
     */
    private class RewardVideoListener implements TTAdNative.RewardVideoAdListener {

        private final AdEventListener eventListener;

        RewardVideoListener(AdEventListener listener) {
            this.eventListener = listener;
        }

        @Override
        public void onError(int code, String message) {
            if (eventListener != null) {
                eventListener.onAdFailed(code, message);
            }
        }

        /**
         * Both cache callbacks are ignored. The result goes out from onRewardVideoAdLoad as soon
         * as the ad object exists.
         */
        @Override
        public void onRewardVideoCached() {

        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {

        }

        @Override
        public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
            if (ad == null) {
                return;
            }
            // Stored in the holder and attached only in showSplashInActivity.
            RewardInteractionListener rewardInteractionListener = new RewardInteractionListener(this);
            if (eventListener != null) {
                eventListener.onAdResult(new RewardVideoHolder(ad, rewardInteractionListener));
            }
        }
    }

    /**
     * Render and interaction callbacks for loadAdWithDetail's banner. It reaches back into
     * BannerExpressListener for the event listener and for the timer it has to cancel.
     */
    private class BannerExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

        private final TTNativeExpressAd ad;
        private final BannerExpressListener outer;

        BannerExpressInteractionListener(BannerExpressListener outer, TTNativeExpressAd ad) {
            this.outer = outer;
            this.ad = ad;
        }

        @Override
        public void onAdClicked(View view, int type) {
            if (outer.eventListener != null) {
                outer.eventListener.onAdClicked();
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            if (outer.eventListener != null) {
                outer.eventListener.onAdImpression();
            }
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // Removing the outer timer first means a render failure is not followed by a second,
            // timeout failure.
            handler.removeCallbacks(outer.timeoutTask);
            if (outer.eventListener != null) {
                outer.eventListener.onAdFailed(code, msg);
            }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            handler.removeCallbacks(outer.timeoutTask);
            if (outer.eventListener != null) {
                // Delivers the ad captured at construction, a bare TTNativeExpressAd, which
                // showBannerAd accepts.
                outer.eventListener.onAdResult(ad);
            }
        }
    }

    /**
     * Load-side listener for loadAdWithDetail. It applies the slide interval, starts the render
     * timer and hands rendering events to BannerExpressInteractionListener.
     */
    private class BannerExpressListener implements TTAdNative.NativeExpressAdListener {

        /**
         * Seconds, as given to loadAdWithDetail in svrTimeout.
         */
        private final int slideInterval;
        private final AdEventListener eventListener;

        BannerExpressListener(AdEventListener listener, int slideInterval) {
            this.eventListener = listener;
            this.slideInterval = slideInterval;
        }

        @Override
        public void onError(int code, String message) {
            if (eventListener != null) {
                eventListener.onAdFailed(code, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.size() == 0) {
                return;
            }
            //取第一个广告，需要单个广告主动调用render()
            TTNativeExpressAd ad = ads.get(0);
            // Only 30 to 120 seconds are passed on, converted to milliseconds: 45 becomes 45000.
            // Values such as 0, 20 or 150 leave the interval unset.
            if (slideInterval >= 30 && slideInterval <= 120) {
                ad.setSlideIntervalTime(slideInterval * 1000);
            }
            // Posted before render, so the timer covers the whole render. If neither render
            // callback removes it within 5000 ms, onAdFailed(-1, "timer out") follows.
            handler.postDelayed(timeoutTask, 5000);
            ad.setExpressInteractionListener(new BannerExpressInteractionListener(this, ad));
            ad.render();
        }

        /**
         * Field initializers run before the constructor body, so this runnable exists before any
         * load callback can post it. The interaction listener removes it through
         * outer.timeoutTask.
         */
        private Runnable timeoutTask = () -> onError(-1, "timer out");
    }

    /**
     * Used by loadAdInterstitial. Hands the listener the TTSplashAd, which showNativeAd expects, and
     * reports SDK timeouts as code -99.
     */
    private class SplashWithTimeoutListener implements TTAdNative.SplashAdListener {

        private final AdEventListener eventListener;

        SplashWithTimeoutListener(AdEventListener eventListener) {
            this.eventListener = eventListener;
        }

        @Override
        @MainThread
        public void onError(int code, String message) {
            if (eventListener != null) {
                eventListener.onAdFailed(code, message);
            }
        }

        @Override
        @MainThread
        public void onTimeout() {
            if (eventListener != null) {
                eventListener.onAdFailed(-99, "time out");
            }
        }

        @Override
        @MainThread
        public void onSplashAdLoad(TTSplashAd splashAd) {
            if (splashAd == null) {
                return;
            }
            if (eventListener != null) {
                eventListener.onAdResult(splashAd);
            }
            // The interaction listener is attached after onAdResult, within the same callback.
            splashAd.setSplashInteractionListener(new SplashInteractionListener(this));
        }
    }

    /**
     * Interaction callbacks for loadAdInterstitial's splash. A click is reported at once and
     * schedules a close one second later, while skip and time-over close immediately.
     */
    private class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
        /**
         * One runnable per listener, created in the constructor, so removing it only drops this
         * splash's pending close.
         */
        private Runnable closeTask;
        private final SplashWithTimeoutListener outer;

        SplashInteractionListener(SplashWithTimeoutListener outer) {
            this.outer = outer;
            closeTask = () -> {
                if (outer.eventListener != null) {
                    outer.eventListener.onAdClose();
                }
            };
        }

        @Override
        public void onAdClicked(View view, int type) {
            if (outer.eventListener != null) {
                outer.eventListener.onAdClicked();
            }
            // 点击后延迟 1s 关闭
            handler.removeCallbacks(closeTask);
            // Removing before posting keeps a single pending close. For example, two clicks 400 ms
            // apart give one onAdClose, 1000 ms after the second click.
            handler.postDelayed(closeTask, 1000);
        }

        @Override
        public void onAdShow(View view, int type) {
            if (outer.eventListener != null) {
                outer.eventListener.onAdImpression();
            }
        }

        /**
         * Skip and time-over report onAdClose immediately through the same event listener.
         */
        @Override
        public void onAdSkip() {
            if (outer.eventListener != null) {
                outer.eventListener.onAdClose();
            }
        }

        @Override
        public void onAdTimeOver() {
            if (outer.eventListener != null) {
                outer.eventListener.onAdClose();
            }
        }

    }

}
