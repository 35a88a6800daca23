/*
 * Adapts the Kuaishou KsAdSDK to the BaseAdDisplay contract. Each load method parses the string
 * slot id, builds a KsScene and asks KsAdSDK's load manager for one ad format. It passes in a
 * listener class from this package that takes the first ad, wires its interaction callbacks and
 * reports it to the AdEventListener through onAdLoaded or onAdFailed. The show methods take a
 * MediationAd whose adObject is expected to be one of those loaded objects, check its type, and
 * then either render a View into a ViewGroup through UtilsAd.showAdView or start a full-screen
 * activity. A load returning true only means the request was issued; its outcome arrives later
 * through the listener.
 */
package ad.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.lib.utils.UtilsSize;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.core.bean.MediationAd;
import cm.tt.cmmediationchina.utils.UtilsAd;
import cm.tt.cmmediationchina.view.KsInterstitialActivity;
import cm.tt.cmmediationchina.view.NativeInterstitialAdActivity;
import cm.tt.cmmediationchina.view.TTNativeVerticalVideoActivity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import ad.model.wrapper.AdExtra;
import ad.model.wrapper.FeedAdHolder;
import ad.model.wrapper.KsNativeAdHolder;
import ad.contract.AdEventListener;
import ad.report.TemplateAdViewFactory;
import ad.container.AdContainerView;

/**
 * ============================================================
 * KsAdAdapter.java — 快手广告 SDK 的展示适配器
 *
 * 本类继承 BaseAdDisplay，是对接快手（KS）广告 SDK 的适配层。
 * 它把快手 SDK 的各种广告类型（开屏、插屏、全屏视频、激励视频、信息流、
 * Draw 视频、渲染模板广告等）统一包装为内部的 MediationAd 对象，
 * 再供上层的 show 流程统一调用。
 * ============================================================
 */
public class KsAdAdapter extends BaseAdDisplay {

    /**
     * 将字符串广告位 ID 解析为快手 SDK 需要的 long 型。
     * 解析失败返回 0。
     */
    public long parseAdId(String adId) {
        // Any parse failure yields 0, so the KsScene is still built with id 0 instead of the load
        // method failing here. This covers null, non-numeric text, and a value beyond the long
        // range such as 99999999999999999999.
        try {
            return Long.parseLong(adId);
        } catch (Exception ex) {
            return 0L;
        }
    }

    /**
     * 展示快手「开屏迷你」窗口广告。
     * @param activity 宿主 Activity
     * @param adResponse 由开屏加载回调产生的 AdResponse（内部包含 KsSplashScreenAd）
     */
    @Override
    public boolean handleActivityResult(Activity activity, Object adResponse) {
        // Only an AdResponse carrying a KsSplashScreenAd, as built in loadAdInterstitial, is
        // shown; anything else returns false.
        if (!(adResponse instanceof AdResponse)) {
            return false;
        }
        AdResponse splashAdResponse = (AdResponse) adResponse;
        if (splashAdResponse.getAdObject() != null && splashAdResponse.getAdObject() instanceof KsSplashScreenAd) {
            KsSplashScreenAd splashScreenAd = (KsSplashScreenAd) splashAdResponse.getAdObject();
            Rect rect = new Rect();
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // 迷你窗口定位在屏幕右侧：宽度为屏幕宽度的 1/4，高宽比 16:9
            rect.bottom = (int) (displayMetrics.heightPixels * 0.83f);
            rect.right = displayMetrics.widthPixels;
            rect.left = rect.right - (rect.right / 4);
            // Example for a 1080x1920 screen: bottom = (int)(1920*0.83f) = 1593, right = 1080,
            // left = 1080 - 270 = 810, and top = 1593 - 270*16/9 = 1593 - 480 = 1113. That gives a
            // window 270 px wide and 480 px tall. The integer operations run left to right, so
            // 270*16 is computed before dividing by 9.
            rect.top = rect.bottom - (rect.right / 4 * 16 / 9);
            // The returned boolean is the SDK's answer on whether the mini window was shown. Every
            // callback of this listener is empty, so the mini window reports no clicks, shows or
            // closes to any AdEventListener.
            return splashScreenAd.showSplashMiniWindowIfNeeded(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdShowError(int i, String s) {

                }

                @Override
                public void onAdShowStart() {

                }

                @Override
                public void onAdShowEnd() {

                }

                @Override
                public void onSkippedAd() {

                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogCancel() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            }, rect);
        }
        return false;
    }

    /**
     * 展示普通广告（不带 displayOptions）。
     */
    @Override
    public boolean showAd(MediationAd mediationAd, ViewGroup viewGroup) {
        // Same as showAdWithOptions with no display options, so only KsNativeAdHolder ads with an
        // adItem are accepted.
        return showAdWithOptions(mediationAd, viewGroup, null);
    }

    /**
     * 展示插屏广告。
     * adObject 为 KsNativeAdHolder 时用 KsInterstitialActivity 展示，
     * 否则交给 NativeInterstitialAdActivity。
     */
    @Override
    public boolean showInterstitialAd(MediationAd mediationAd, Activity activity) {
        if (mediationAd == null || mediationAd.adObject == null) {
            return false;
        }
        // KsNativeAdHolder objects come from the native loaders (loadRewardAd, preloadAd,
        // loadAdWithCount). For them true is returned as soon as the launch call is made, while
        // the other branch passes on whatever NativeInterstitialAdActivity.launch reports.
        if (mediationAd.adObject instanceof KsNativeAdHolder) {
            KsInterstitialActivity.launch(activity, mediationAd);
            return true;
        } else {
            // This branch starts the activity from the Application context, so the activity
            // parameter plays no part here.
            return NativeInterstitialAdActivity.launch(CMMediationFactory.getApplication(), mediationAd);
        }
    }

    /**
     * 展示激励视频广告。
     * @param mediationAd 激励视频对应的抽象对象（内含 KsRewardVideoAd）
     * @param activity 宿主 Activity
     * @param soundEnable 是否开启声音播放
     */
    @Override
    public boolean showSplashInActivity(MediationAd mediationAd, Activity activity, boolean soundEnable) {
        // adObject is cast directly to KsRewardVideoAd, the type RewardVideoLoadListener delivers
        // for loadAdWithFlag, so only such ads may reach this method.
        if (mediationAd == null || mediationAd.adObject == null) {
            return false;
        }
        // KsVideoPlayConfig 控制播放策略：
        //   - showLandscape(false): 不横屏显示
        //   - videoSoundEnable(soundEnable): 是否有声音
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(false).videoSoundEnable(soundEnable).build();
        ((KsRewardVideoAd) mediationAd.adObject).showRewardVideoAd(activity, config);
        // true means playback was requested; impressions, rewards and closes are reported later
        // through RewardInteractionListener.
        return true;
    }

    /**
     * 展示信息流广告（原生 Feed 样式）。
     * 快手信息流广告是一个 View，展示时直接作为 ViewGroup 的子 View 添加即可。
     */
    @Override
    public boolean showBannerAd(MediationAd mediationAd, ViewGroup viewGroup) {
        // Accepts only a FeedAdHolder, the type FeedLoadListener builds for loadVideoAd, and also
        // requires adItem to be set.
        if (mediationAd == null || mediationAd.adObject == null || mediationAd.adItem == null
                || !(mediationAd.adObject instanceof FeedAdHolder)) {
            return false;
        }
        FeedAdHolder feedAdHolder = (FeedAdHolder) mediationAd.adObject;
        // The feed view is created with the target ViewGroup's context.
        View feedView = feedAdHolder.feedAd.getFeedView(viewGroup.getContext());
        // 把 feedView 的背景改成白底。
        if (feedView != null) {
            feedView.setBackgroundColor(Color.WHITE);
        }
        // A null feedView is passed on to UtilsAd.showAdView unchanged, so the outcome then
        // depends on that helper.
        return UtilsAd.showAdView(feedView, viewGroup, mediationAd);
    }

    /**
     * 加载原生广告，结果由 NativeDismissLoadListener 包装后回调。
     */
    @Override
    public boolean loadRewardAd(String s, AdEventListener listener) {
        try {
            // adNum(1) asks for a single ad; the listener uses only the first entry in any case.
            KsScene scene = new KsScene.Builder(parseAdId(s))
                    .adNum(1)
                    .build();
            // NativeDismissLoadListener builds a KsNativeAdHolder whose bindView removes the view
            // from its parent and reports onAdClose.
            KsAdSDK.getLoadManager().loadNativeAd(scene, new NativeDismissLoadListener(this, listener));
            return true;
        } catch (Exception ex) {
            // Any exception while building the scene or issuing the request is printed and turns
            // into false; no onAdFailed is sent for it.
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 加载全屏视频广告。
     */
    @Override
    public boolean loadInterstitialAd(String s, AdEventListener listener, boolean aBoolean) {
        try {
            // The scene carries only the slot id, without adNum or size.
            KsScene scene = new KsScene.Builder(parseAdId(s)).build();
            // FullScreenLoadListener yields a KsFullScreenVideoAd, the type
            // showInterstitialWithFlag plays.
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new FullScreenLoadListener(this, listener));
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 用指定 displayOptions 展示原生广告。
     * 展示成功后把第一个子 View 的 width 设为 MATCH_PARENT、height 设为 WRAP_CONTENT。
     */
    @Override
    public boolean showAdWithOptions(MediationAd mediationAd, ViewGroup viewGroup, @Nullable Bundle displayOptions) {
        // Only KsNativeAdHolder ads with an adItem are rendered;
        // TemplateAdViewFactory.createAdView turns the holder and options into a View.
        if (mediationAd == null || mediationAd.adObject == null
                || mediationAd.adItem == null
                || !(mediationAd.adObject instanceof KsNativeAdHolder)) {
            return false;
        }
        boolean success = UtilsAd.showAdView(TemplateAdViewFactory.createAdView(
                viewGroup.getContext(), (KsNativeAdHolder) mediationAd.adObject, displayOptions), viewGroup, mediationAd);
        // The child count check keeps getChildAt(0) from running on an empty container even when
        // showAdView reported success.
        if (success && viewGroup.getChildCount() > 0) {
            View firstChild = viewGroup.getChildAt(0);
            ViewGroup.LayoutParams params = firstChild.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            firstChild.setLayoutParams(params);
        }
        return success;
    }

    /**
     * 预加载原生广告，结果由 NativeLoadListener 包装后回调。
     */
    @Override
    public boolean preloadAd(String s, AdEventListener listener) {
        try {
            // This is the same request as loadRewardAd, but results go through
            // NativeLoadListener, whose bindView does nothing.
            KsScene scene = new KsScene.Builder(parseAdId(s)).adNum(1).build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new NativeLoadListener(this, listener));
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 用 Application Context 渲染 KsDrawAd 的 Draw View 并展示。
     */
    @Override
    public boolean showDrawAd(MediationAd mediationAd, ViewGroup viewGroup) {
        // Unlike showFeedAd, there is no adItem or instanceof check here. adObject is cast
        // straight to KsDrawAd, and the Draw view is built on the Application context rather than
        // the ViewGroup's.
        if (mediationAd != null && mediationAd.adObject != null) {
            Context application = CMMediationFactory.getApplication();
            return UtilsAd.showAdView(((KsDrawAd) mediationAd.adObject).getDrawView(application), viewGroup, mediationAd);
        }
        return false;
    }

    @Override
    public boolean isAdReady(MediationAd mediationAd) {
        // Reports not ready for every ad, whatever its state.
        return false;
    }

    /**
     * 返回平台标识字符串 "ks"。
     */
    @Override
    public String getPlatform() {
        return "ks";
    }

    /**
     * 开屏广告：展示加载到的 KsSplashScreenAd。
     * getView(Context, ...) 返回的是一个普通 View，直接 show 即可。
     */
    @Override
    public boolean showNativeAd(MediationAd mediationAd, ViewGroup viewGroup) {
        // Expects the AdResponse produced by loadAdInterstitial, holding a KsSplashScreenAd and
        // the AdEventListener set there.
        if (mediationAd == null || mediationAd.adObject == null
                || !(mediationAd.adObject instanceof AdResponse)) {
            return false;
        }
        AdResponse adResponse = (AdResponse) mediationAd.adObject;
        // A response that holds any other kind of object is rejected here.
        if (adResponse.getAdObject() == null || !(adResponse.getAdObject() instanceof KsSplashScreenAd)) {
            return false;
        }
        KsSplashScreenAd splashScreenAd = (KsSplashScreenAd) adResponse.getAdObject();
        // The listener comes from the AdResponse rather than from this call, so events go to
        // whoever requested the splash ad.
        final AdEventListener listener = adResponse.getListener();
        return UtilsAd.showAdView(splashScreenAd.getView(
                CMMediationFactory.getApplication(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShowStart() {
                        if (listener != null) {
                            listener.onAdImpression();
                        }
                    }

                    // Both a normal end and a skip report onAdClose to the same listener.
                    @Override
                    public void onAdShowEnd() {
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    // Show errors are not forwarded to the listener.
                    @Override
                    public void onAdShowError(int code, String message) {

                    }

                    @Override
                    public void onSkippedAd() {
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {

                    }

                }), viewGroup, mediationAd);
    }

    /**
     * 展示全屏视频广告。
     * KsFullScreenVideoAd.showFullScreenVideoAd(context, config) 以宿主 Activity 作为 Context 播放。
     */
    @Override
    public boolean showInterstitialWithFlag(MediationAd mediationAd, Activity activity, boolean soundEnable) {
        // adObject is cast directly to KsFullScreenVideoAd, which FullScreenLoadListener delivers
        // for loadInterstitialAd. The config matches the reward video path: portrait, with sound
        // as requested.
        if (mediationAd == null || mediationAd.adObject == null) {
            return false;
        }
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(false).videoSoundEnable(soundEnable).build();
        ((KsFullScreenVideoAd) mediationAd.adObject).showFullScreenVideoAd(activity, config);
        // true means playback was requested; whether it starts is reported later through
        // FullScreenInteractionListener.
        return true;
    }

    /**
     * 加载开屏广告，在 onSplashScreenAdLoad 中把 KsSplashScreenAd 包装为 AdResponse 回调。
     */
    @Override
    public boolean loadAdInterstitial(String s, AdEventListener listener) {
        // TextUtils.isEmpty treats null and an empty id alike, so either returns false without a
        // request. The other loaders lack this check and fall back to id 0 through parseAdId.
        if (!TextUtils.isEmpty(s)) {
            try {
                KsScene scene = new KsScene.Builder(parseAdId(s)).build();
                KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        if (listener != null) {
                            listener.onAdFailed(i, s);
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {

                    }

                    @Override
                    public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd splashScreenAd) {
                        // 包装为 AdResponse，把 KsSplashScreenAd 放在 adObject，以便 showSplashAdView 取用。
                        if (listener != null) {
                            // The AdResponse records this adapter and the splash tag and carries
                            // both the ad and the listener, so showNativeAd and
                            // handleActivityResult can find them later. An empty Bundle is set as
                            // its extra.
                            AdResponse adResponse = new AdResponse(KsAdAdapter.this, "splash");
                            adResponse.setAdObject(splashScreenAd);
                            adResponse.setListener(listener);
                            adResponse.setExtra(new Bundle());
                            listener.onAdLoaded(adResponse);
                        }
                    }
                });
                // true only means the request was issued; load errors reach listener.onAdFailed.
                return true;
            } catch (Exception e) {
                // An exception here yields false without being printed.
                return false;
            }
        }
        return false;
    }

    /**
     * 加载激励视频广告。
     */
    @Override
    public boolean loadAdWithFlag(String s, AdEventListener listener, boolean aBoolean) {
        try {
            KsScene scene = new KsScene.Builder(parseAdId(s)).build();
            // RewardVideoLoadListener hands back a KsRewardVideoAd, the type showSplashInActivity
            // plays.
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new RewardVideoLoadListener(this, listener));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 加载指定尺寸的原生广告。宽度/高度未用于快手 KsScene。
     */
    @Override
    public boolean loadAdWithCount(String s, int width, int height, AdEventListener listener) {
        try {
            KsScene scene = new KsScene.Builder(parseAdId(s)).adNum(1).build();
            // NativeListenerLoadListener also stores the AdEventListener directly on the
            // KsNativeAdHolder it builds.
            KsAdSDK.getLoadManager().loadNativeAd(scene, new NativeListenerLoadListener(this, listener));
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean showBanner(MediationAd mediationAd, ViewGroup viewGroup) {
        return false;
    }

    /**
     * 加载原生广告，结果由 IndexedNativeLoadListener 连同 code 包装为 AdExtra 回调。
     */
    @Override
    public boolean requestAdWithFlag(String posId, int code, boolean isScreenOn, AdEventListener listener) {
        try {
            KsScene scene = new KsScene.Builder(parseAdId(posId)).adNum(1).build();
            // posId is parsed for the scene and also kept in the loader as adId. code travels
            // through IndexedNativeLoadListener into AdExtra.code, and that AdExtra is the type
            // showAdWithExtras accepts.
            KsAdSDK.getLoadManager().loadNativeAd(scene, new IndexedNativeLoadListener(this, listener, posId, code));
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 展示 KsDrawAd：用 ViewGroup 的 Context 渲染 Draw View 后交给 UtilsAd 展示。
     */
    @Override
    public boolean showFeedAd(MediationAd mediationAd, ViewGroup viewGroup) {
        // Only KsDrawAd objects are shown here. FeedAdHolder objects go through showBannerAd.
        if (mediationAd == null || mediationAd.adObject == null || mediationAd.adItem == null
                || !(mediationAd.adObject instanceof KsDrawAd)) {
            return false;
        }
        KsDrawAd drawAd = (KsDrawAd) mediationAd.adObject;
        return UtilsAd.showAdView(drawAd.getDrawView(viewGroup.getContext()), viewGroup, mediationAd);
    }

    /**
     * 按指定宽高加载 Draw 广告。
     */
    @Override
    public boolean loadExpressAd(String adId, int expectedAdWidth, int expectedAdHeight, AdEventListener listener) {
        try {
            // Width and height go into the scene as given, with no dp conversion, unlike
            // loadVideoAd.
            KsScene scene = new KsScene.Builder(parseAdId(adId))
                    .adNum(1).width(expectedAdWidth).height(expectedAdHeight).build();
            // DrawLoadListener reports an empty result as a failure with code 0.
            KsAdSDK.getLoadManager().loadDrawAd(scene, new DrawLoadListener(this, listener));
            return true;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * 展示原生广告的另一路径：KsNativeAdHolder 通过 TemplateAdViewFactory.createTemplateView
     * 渲染成模板广告 View 后再展示。
     */
    @Override
    public boolean showAdWithView(MediationAd mediationAd, ViewGroup viewGroup) {
        // Same input rules as showAdWithOptions, but the view comes from createTemplateView, with
        // no display options or layout-param changes applied.
        if (mediationAd == null || mediationAd.adObject == null || mediationAd.adItem == null
                || !(mediationAd.adObject instanceof KsNativeAdHolder)) {
            return false;
        }
        return UtilsAd.showAdView(TemplateAdViewFactory.createTemplateView(
                viewGroup.getContext(), (KsNativeAdHolder) mediationAd.adObject), viewGroup, mediationAd);
    }

    /**
     * 是否已初始化，由 TemplateAdViewFactory 判断。
     */
    @Override
    public boolean hasInit() {
        return TemplateAdViewFactory.isInitialized();
    }

    /**
     * 加载 Draw 广告：loadDrawAd(KsScene, DrawAdListener)。
     */
    @Override
    public boolean loadNativeAd(String s, AdEventListener listener) {
        try {
            // The scene sets no adNum; DrawAdLoadListener uses only the first ad returned and
            // stays silent on an empty list.
            KsAdSDK.getLoadManager().loadDrawAd(new KsScene.Builder(parseAdId(s)).build(), new DrawAdLoadListener(this, listener));
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 快手原生广告带 Bundle 的展示方法。把 AdExtra 包装成 AdContainerView（FrameLayout），
     * 再把模板广告 view 作为子 View 放进去。
     */
    @Override
    public boolean showAdWithExtras(MediationAd mediationAd, ViewGroup viewGroup, Bundle displayOptions) {
        // Expects the AdExtra built by IndexedNativeLoadListener for requestAdWithFlag; its
        // payload is cast to KsNativeAdHolder.
        if (mediationAd == null || mediationAd.adObject == null || mediationAd.adItem == null
                || !(mediationAd.adObject instanceof AdExtra)) {
            return false;
        }
        final AdExtra extra = (AdExtra) mediationAd.adObject;
        View drawView = TemplateAdViewFactory.createContentView(
                viewGroup.getContext(), (KsNativeAdHolder) extra.payload, displayOptions);
        // The container is created on the Application context and receives the AdExtra, ad key, ad
        // item, this adapter and the options. The content view is then added as its child, and the
        // container rather than the bare view is shown.
        FrameLayout adContainerView = new AdContainerView(
                CMMediationFactory.getApplication(), extra, mediationAd.adKey,
                mediationAd.adItem, this, displayOptions);
        adContainerView.addView(drawView);
        return UtilsAd.showAdView(adContainerView, viewGroup, mediationAd);
    }

    /**
     * 通过 TTNativeVerticalVideoActivity 全屏展示广告；activity 为空时用 Application 启动。
     */
    @Override
    public boolean showFullScreenAd(MediationAd mediationAd, Activity activity) {
        if (mediationAd == null || mediationAd.adObject == null) {
            return false;
        }
        // launch receives only a context, so the ad is handed over through the static pendingAd
        // field, which is set first.
        TTNativeVerticalVideoActivity.pendingAd = mediationAd;
        TTNativeVerticalVideoActivity.launch(activity != null ? activity : CMMediationFactory.getApplication());
        return true;
    }

    /**
     * 加载信息流（Feed）广告：KsScene 指定 width（dp 转 px），用 loadConfigFeedAd 加载。
     */
    @Override
    public boolean loadVideoAd(String s, int width, int layoutId, final AdEventListener listener) {
        // layoutId 参数在这里没用到，仅 width 生效。
        try {
            // The width is converted from dp to pixels before it goes into the scene.
            KsScene scene = new KsScene.Builder(parseAdId(s))
                    .width(UtilsSize.dpToPx(CMMediationFactory.getApplication(), width))
                    .adNum(1).build();
            // loadConfigFeedAd results reach FeedLoadListener, which wraps the first KsFeedAd in a
            // FeedAdHolder, the type showBannerAd accepts.
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new FeedLoadListener(this, listener));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
