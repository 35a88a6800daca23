/*
 * Adapts one ad SDK's splash, banner, interstitial, reward video, express and unified native
 * formats to the mediation layer's load and show calls, under the platform name "gdt". Most load
 * methods first reject an empty ad code, then build the SDK object with a callback that relays
 * impression, click, close and failure to the caller's AdEventListener, and return true once the
 * request is started or false if setup throws. The loaded object reaches the caller through
 * onAdResult. The matching show method later gets it back as MediationAd.adObject and checks or
 * casts its type, so each load must be paired with the right show method, whose name often differs
 * from the format it handles. Several SDK objects sit in one-element arrays so their own anonymous
 * callbacks can refer to them.
 */
package ad.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.logic.tool.CMSplashActivity;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.core.bean.MediationAd;
import cm.tt.cmmediationchina.utils.UtilsAd;
import cm.tt.cmmediationchina.view.CMCustomNativeView;
import cm.tt.cmmediationchina.view.CMGdtCustomNativeView;
import cm.tt.cmmediationchina.view.NativeInterstitialAdActivity;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;

import ad.view.NativeAdView;
import ad.view.GdtAdView;
import ad.view.SplashManager;
import ad.model.wrapper.AdExtra;
import ad.contract.AdEventListener;
import ad.report.NativeAdViewFactory;
import ad.container.AdContainerView;
import ad.container.CustomViewFactory;

import java.util.List;
import java.util.Map;

public class GdtAdapter extends BaseAdDisplay {
    /**
     * Loads a full-screen splash without showing it. On load, the listener receives the SplashAD
     * itself, which showNativeAd later displays. A close is reported both on dismiss and
     * on zoom-out.
     */
    @Override
    public boolean loadAdInterstitial(final String adCode, final AdEventListener listener) {
        if (TextUtils.isEmpty(adCode)) {
            return false;
        }
        try {
            // The one-element array lets the anonymous listener, built before the constructor
            // returns, reach the SplashAD through an effectively final reference once it is
            // assigned.
            final SplashAD[] splashAD = new SplashAD[1];
            // Built on the application context, unlike the banner and interstitial, which need
            // CMMediationFactory.sActivity.
            splashAD[0] = new SplashAD(CMMediationFactory.getApplication(), adCode, new SplashADZoomOutListener() {
                @Override
                public void onADDismissed() {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClose();
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }

                @Override
                public void onADPresent() {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdImpression();
                    }
                }

                @Override
                public void onADClicked() {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClicked();
                    }
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                }

                @Override
                public void onADExposure() {
                }

                // The ad is delivered on load, before anything is on screen; the expiry timestamp
                // is not passed on.
                @Override
                public void onADLoaded(long expireTimestamp) {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdResult(splashAD[0]);
                    }
                }

                @Override
                public void onZoomOutPlayFinish() {
                }

                @Override
                public void onZoomOut() {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClose();
                    }
                }

                @Override
                public boolean isSupportZoomOut() {
                    return true;
                }
            });
            // This only fetches; nothing is shown until showNativeAd is called with the
            // loaded ad.
            splashAD[0].fetchFullScreenAdOnly();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * ad2.adObject must be the SplashAD delivered by loadAdInterstitial; anything else returns false
     * without touching the container.
     */
    @Override
    public boolean showNativeAd(MediationAd ad2, ViewGroup container) {
        Object obj;
        if (ad2 == null || (obj = ad2.adObject) == null || !(obj instanceof SplashAD)) {
            return false;
        }
        SplashAD splashAD = (SplashAD) obj;
        // Showing happens in the caller's container, which receives the full-screen splash.
        splashAD.showFullScreenAd(container);
        return true;
    }

    public GdtAdapter() {
        init();
    }

    private void init() {
    }

    @Override
    public String getPlatform() {
        // Platform key; showAdWithOptions also derives its custom-view option name from this
        // value.
        return "gdt";
    }

    @Override
    public boolean loadAdWithDetail(String adCode, int refreshInterval, String adHeight, int adType, int adStyle, final AdEventListener listener) {
        // The banner needs an activity, so a missing CMMediationFactory.sActivity returns false,
        // just as an empty code does.
        if (!TextUtils.isEmpty(adCode) && CMMediationFactory.sActivity != null) {
            try {
                // Same one-element array pattern as the splash, so the callbacks can destroy and
                // deliver the banner they belong to.
                final UnifiedBannerView[] banner = new UnifiedBannerView[1];
                banner[0] = new UnifiedBannerView(CMMediationFactory.sActivity, adCode, new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        // A failed banner is destroyed before the failure is reported, so the
                        // caller never receives it.
                        banner[0].destroy();
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            adEventListener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                        }
                    }

                    @Override
                    public void onADExposure() {
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            adEventListener.onAdImpression();
                        }
                    }

                    @Override
                    public void onADClosed() {
                        // On close the banner leaves its parent and is destroyed, and only then is
                        // the close reported.
                        UtilsAd.removeViewFromParent(banner[0]);
                        banner[0].destroy();
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            adEventListener.onAdClose();
                        }
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADOpenOverlay() {
                    }

                    @Override
                    public void onADCloseOverlay() {
                    }

                    @Override
                    public void onADClicked() {
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            adEventListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onADReceive() {
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            // The UnifiedBannerView itself is the result; isAdReady later destroys
                            // it through this type.
                            adEventListener.onAdResult(banner[0]);
                        }
                    }
                });
                // Refresh interval must be 0 (off) or within 30..120 seconds
                if (refreshInterval == 0 || (refreshInterval >= 30 && refreshInterval <= 120)) {
                    banner[0].setRefresh(refreshInterval);
                } else {
                    // Any other value is not clamped but turns refresh off: for example 10 or 200
                    // both become 0, while 45 passes through.
                    banner[0].setRefresh(0);
                }
                banner[0].loadAD();
                return true;
            } catch (Exception unused) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean loadAdWithSize(String adCode, int adWidth, int adHeight, AdEventListener listener) {
        if (TextUtils.isEmpty(adCode)) {
            return false;
        }
        try {
            NativeExpressAD2 nativeExpressAD2 = new NativeExpressAD2(CMMediationFactory.getApplication(), adCode, new GdtAdapter$ExpressLoadListener(this, listener));
            // A height of 0 is replaced with -2, so a 320 by 0 request becomes setAdSize(320, -2);
            // other heights pass unchanged.
            if (adHeight == 0) {
                adHeight = -2;
            }
            nativeExpressAD2.setAdSize(adWidth, adHeight);
            nativeExpressAD2.loadAd(1);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public boolean handleActivityResult(Activity activity, final Object splashAd) {
        SplashManager splashManager = SplashManager.getInstance();
        final SplashAD ad2 = splashManager.getSplashAd();
        if (splashManager.startZoomOut((ViewGroup) activity.getWindow().getDecorView(), (ViewGroup) activity.findViewById(android.R.id.content), new SplashManager.SplashAnimListener() {
            @Override
            public void onAnimationEnd() {
                Log.i("devlog", "on Anim end ");
                ad2.zoomOutAnimationFinish();
            }

            @Override
            public void onAnimationUpdate(int value) {
            }
        }) != null) {
            // Only when startZoomOut returns non-null is the activity's transition animation set
            // to none.
            activity.overridePendingTransition(0, 0);
            return true;
        }
        return true;
    }

    /**
     * Hands off from the splash screen: starts the next activity, records the ad and its view for
     * handleActivityResult there, then finishes. When adObject is not a SplashAD it returns false and
     * starts nothing.
     */
    @Override
    public boolean startMainActivity(CMSplashActivity activity, Intent intent, Object adObject) {
        if (!(adObject instanceof SplashAD)) {
            return false;
        }
        SplashAD ad2 = (SplashAD) adObject;
        activity.startActivity(intent);
        // The splash view is the first child of the splash container, so the ad must already be
        // shown there; it is recorded after the next activity starts and before this one finishes.
        SplashManager.getInstance().setSplashInfo(ad2, activity.getSplashAdContainer().getChildAt(0), activity.getWindow().getDecorView());
        activity.finish();
        return true;
    }

    /**
     * Delegates to NativeInterstitialAdActivity, launched from the application context, for any
     * non-null adObject.
     */
    @Override
    public boolean showInterstitialAd(MediationAd wrapperAd, Activity mActivity) {
        if (wrapperAd == null || wrapperAd.adObject == null) {
            return false;
        }
        return NativeInterstitialAdActivity.launch(CMMediationFactory.getApplication(), wrapperAd);
    }

    /**
     * adObject must be the RewardVideoAD from loadAdWithFlag; any other type throws
     * ClassCastException here.
     */
    @Override
    public boolean showSplashInActivity(MediationAd ad2, Activity activity, boolean autoClose) {
        Object obj;
        if (ad2 == null || (obj = ad2.adObject) == null) {
            return false;
        }
        ((RewardVideoAD) obj).showAD(activity);
        return true;
    }

    /**
     * Shows either express format. A NativeExpressADData2 was already rendered by
     * ExpressLoadListener. A NativeExpressADView from loadVideoAd is attached first and
     * rendered afterwards.
     */
    @Override
    public boolean showBannerAd(MediationAd ad2, final ViewGroup container) {
        Object obj;
        if (ad2 == null || (obj = ad2.adObject) == null || ad2.adItem == null) {
            return false;
        }
        if (obj instanceof NativeExpressADData2) {
            return UtilsAd.showAdView(((NativeExpressADData2) obj).getAdView(), container, ad2);
        } else if (obj instanceof NativeExpressADView) {
            NativeExpressADView gaAd = (NativeExpressADView) obj;
            boolean flag = UtilsAd.showAdView(gaAd, container, ad2);
            // render runs after the view is attached; the returned flag reflects only the attach,
            // not the render outcome.
            gaAd.render();
            return flag;
        } else {
            return false;
        }
    }

    @Override
    public boolean loadRewardAd(String adCode, final AdEventListener listener) {
        if (TextUtils.isEmpty(adCode)) {
            return false;
        }
        try {
            NativeUnifiedAD nativeAD = new NativeUnifiedAD(CMMediationFactory.getApplication(), adCode, new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    for (final NativeUnifiedADData ad2 : list) {
                        // Each ad gets its own event listener, which destroys only that ad on an
                        // error and does not report it.
                        ad2.setNativeAdEventListener(new NativeADEventListener() {
                            @Override
                            public void onADExposed() {
                                AdEventListener adEventListener = listener;
                                if (adEventListener != null) {
                                    adEventListener.onAdImpression();
                                }
                            }

                            @Override
                            public void onADClicked() {
                                AdEventListener adEventListener = listener;
                                if (adEventListener != null) {
                                    adEventListener.onAdClicked();
                                }
                            }

                            @Override
                            public void onADError(AdError error) {
                                ad2.destroy();
                            }

                            @Override
                            public void onADStatusChanged() {
                            }
                        });
                        // The AdResponse is built only when there is a listener to receive it.
                        if (listener != null) {
                            AdResponse response = new AdResponse(GdtAdapter.this, "custom_native");
                            response.setAdObject(ad2);
                            response.setListener(listener);
                            listener.onAdResult(response);
                        }
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    // Unlike the other no-ad callbacks here, a null AdError is tolerated and
                    // reported as -1 with "failed".
                    int code = adError == null ? -1 : adError.getErrorCode();
                    String msg = adError == null ? "failed" : adError.getErrorMsg();
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdFailed(code, msg);
                    }
                }
            });
            // The same three settings appear in every unified native load of this adapter: play
            // policy 1, container render 1 and loadData(1).
            nativeAD.setVideoPlayPolicy(1);
            nativeAD.setVideoADContainerRender(1);
            nativeAD.loadData(1);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Loads a full-screen interstitial built on CMMediationFactory.sActivity, so that must be set.
     * Show it with showInterstitialWithFlag.
     */
    @Override
    public boolean loadInterstitialAd(String adCode, final AdEventListener listener, boolean main) {
        if (TextUtils.isEmpty(adCode) || CMMediationFactory.sActivity == null) {
            return false;
        }
        try {
            final UnifiedInterstitialAD[] interstitialAD = new UnifiedInterstitialAD[1];
            // Built on CMMediationFactory.sActivity; the callbacks reach the ad through the
            // one-element array.
            interstitialAD[0] = new UnifiedInterstitialAD(CMMediationFactory.sActivity, adCode, new UnifiedInterstitialADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    // A failed interstitial is destroyed before the failure is reported.
                    interstitialAD[0].destroy();
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }

                @Override
                public void onADExposure() {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdImpression();
                    }
                }

                @Override
                public void onADClicked() {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClicked();
                    }
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADReceive() {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdResult(interstitialAD[0]);
                    }
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onRenderSuccess() {
                }

                @Override
                public void onRenderFail() {
                }

                @Override
                public void onADClosed() {
                    // The interstitial is destroyed on close before onAdClose, so one loaded ad
                    // serves a single showing.
                    interstitialAD[0].destroy();
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClose();
                    }
                }
            });
            // Muted autoplay is the inverse of main: main true plays with sound, main false plays
            // muted.
            interstitialAD[0].setVideoOption(new VideoOption.Builder().setAutoPlayMuted(true ^ main).build());
            interstitialAD[0].loadFullScreenAD();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * adObject must be the UnifiedInterstitialAD from loadInterstitialAd; any other type throws
     * ClassCastException.
     */
    @Override
    public boolean showInterstitialWithFlag(MediationAd wrapperAd, Activity container, boolean main) {
        if (wrapperAd == null || wrapperAd.adObject == null) {
            return false;
        }
        ((UnifiedInterstitialAD) wrapperAd.adObject).showFullScreenAD(container);
        return true;
    }

    /**
     * autoShow is passed unchanged to the SDK constructor. On load, the listener receives the
     * RewardVideoAD, ready for showSplashInActivity.
     */
    @Override
    public boolean loadAdWithFlag(String adCode, final AdEventListener listener, boolean autoShow) {
        if (TextUtils.isEmpty(adCode)) {
            return false;
        }
        try {
            final RewardVideoAD[] rewardVideoAD = new RewardVideoAD[1];
            rewardVideoAD[0] = new RewardVideoAD(CMMediationFactory.getApplication(), adCode, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        // The RewardVideoAD itself is the result, which showSplashInActivity casts
                        // back and shows.
                        adEventListener.onAdResult(rewardVideoAD[0]);
                    }
                }

                @Override
                public void onVideoCached() {
                }

                // Show is ignored; impressions come from onADExpose instead.
                @Override
                public void onADShow() {
                }

                @Override
                public void onADExpose() {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdImpression();
                    }
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        // Only the fact of the reward is reported; the reward map is not passed
                        // on.
                        adEventListener.onRewarded();
                    }
                }

                @Override
                public void onADClick() {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClicked();
                    }
                }

                @Override
                public void onVideoComplete() {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onVideoComplete();
                    }
                }

                @Override
                public void onADClose() {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClose();
                    }
                }

                @Override
                public void onError(AdError error) {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                }
            }, autoShow);
            rewardVideoAD[0].loadAD();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Renders a raw NativeUnifiedADData, as preloadAd delivers it, through NativeAdViewFactory.
     * Any other adObject type returns false.
     */
    @Override
    public boolean showAdWithView(MediationAd wrapperAd, ViewGroup container) {
        Object obj;
        if (wrapperAd == null || (obj = wrapperAd.adObject) == null || wrapperAd.adItem == null || !(obj instanceof NativeUnifiedADData)) {
            return false;
        }
        // A new view is built from the ad by NativeAdViewFactory on each call, then attached.
        return UtilsAd.showAdView(NativeAdViewFactory.createNativeView(container.getContext(), (NativeUnifiedADData) wrapperAd.adObject), container, wrapperAd);
    }

    @Override
    public boolean hasInit() {
        // Readiness is taken from NativeAdViewFactory, not from the SDK.
        return NativeAdViewFactory.isInitialized();
    }

    /**
     * Attaches an adObject that is already a View, without rendering it.
     */
    @Override
    public boolean showDrawAd(MediationAd wrapperAd, ViewGroup container) {
        Object obj;
        if (wrapperAd == null || (obj = wrapperAd.adObject) == null || wrapperAd.adItem == null || !(obj instanceof View)) {
            return false;
        }
        return UtilsAd.showAdView((View) obj, container, wrapperAd);
    }

    @Override
    public boolean showAdWithExtras(MediationAd wrapperAd, ViewGroup container, @Nullable Bundle extras) {
        Object obj;
        if (wrapperAd == null || (obj = wrapperAd.adObject) == null || wrapperAd.adItem == null || !(obj instanceof AdExtra)) {
            return false;
        }
        AdExtra mAdExtra = (AdExtra) obj;
        NativeUnifiedADData data = (NativeUnifiedADData) mAdExtra.payload;
        View view = NativeAdViewFactory.createExtraView(container.getContext(), data, extras);
        AdContainerView containerView = new AdContainerView(CMMediationFactory.getApplication(), mAdExtra, wrapperAd.adKey, wrapperAd.adItem, this, extras);
        containerView.addView(view);
        return UtilsAd.showAdView(containerView, container, wrapperAd);
    }

    /**
     * Renders an AdResponse with a custom view class named in options for this channel and
     * "custom_native". It falls back to CMGdtCustomNativeView when no class is named or the named
     * one cannot be created. If adObject is not an AdResponse, or binding fails, the base class
     * handles the call.
     */
    @Override
    public boolean showAdWithOptions(MediationAd wrapperAd, ViewGroup container, @Nullable Bundle options) {
        Object obj;
        if (wrapperAd == null || (obj = wrapperAd.adObject) == null || wrapperAd.adItem == null) {
            return false;
        }
        if (obj instanceof AdResponse) {
            Context context = container.getContext();
            CMCustomNativeView adNativeView = null;
            // The option key is derived from "gdt" and "custom_native" by buildClassName; the
            // value found under it names the view class to create.
            String target = CustomViewFactory.getBundleString(options, CustomViewFactory.buildClassName(getPlatform(), "custom_native"));
            if (!TextUtils.isEmpty(target)) {
                adNativeView = CustomViewFactory.createCustomView(context, target);
            }
            // Covers both no class being named and a named class that createCustomView could not
            // build.
            if (adNativeView == null) {
                adNativeView = new CMGdtCustomNativeView(context);
            }
            AdResponse response = (AdResponse) wrapperAd.adObject;
            if (adNativeView.bindAd(response, options)) {
                wrapperAd.adItem.isNeedMask();
                return UtilsAd.showAdView(adNativeView, container, wrapperAd);
            }
        }
        return super.showAdWithOptions(wrapperAd, container, options);
    }

    @Override
    @Nullable
    public NativeAdView createAdHolder(@NonNull Context context, @Nullable Bundle options, @NonNull AdResponse response) {
        String adType = response.getAdType();
        Object obj = response.getAdObject();
        if (obj instanceof NativeUnifiedADData) {
            if (adType == null) {
                return null;
            }
            // c acts as a case selector: the hash test narrows the match and equals confirms
            // "fox_wall2", setting c to 0, while any other type leaves 65535 and null is returned.
            char c = 65535;
            if (adType.hashCode() == -1834385352 && adType.equals("fox_wall2")) {
                c = 0;
            }
            if (c == 0) {
                return new GdtAdView(context, options, response);
            }
            return null;
        }
        return null;
    }

    @Override
    public boolean preloadAd(String adCode, final AdEventListener listener) {
        if (TextUtils.isEmpty(adCode)) {
            return false;
        }
        try {
            NativeUnifiedAD nativeAD = new NativeUnifiedAD(CMMediationFactory.getApplication(), adCode, new GdtAdapter$UnifiedNativeListener(this, listener));
            nativeAD.setVideoPlayPolicy(1);
            nativeAD.setVideoADContainerRender(1);
            nativeAD.loadData(1);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public boolean loadAdWithCount(String adCode, int count, int adType, final AdEventListener listener) {
        if (TextUtils.isEmpty(adCode)) {
            return false;
        }
        try {
            NativeUnifiedAD nativeAD = new NativeUnifiedAD(CMMediationFactory.getApplication(), adCode, new GdtAdapter$WrappedNativeListener(this, listener));
            nativeAD.setVideoPlayPolicy(1);
            nativeAD.setVideoADContainerRender(1);
            nativeAD.loadData(1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean requestAdWithFlag(String adCode, int count, boolean needVideo, final AdEventListener listener) {
        if (TextUtils.isEmpty(adCode)) {
            return false;
        }
        try {
            NativeUnifiedAD nativeAD = new NativeUnifiedAD(CMMediationFactory.getApplication(), adCode, new GdtAdapter$NativeWallListener(this, listener, adCode, count));
            nativeAD.setVideoPlayPolicy(1);
            nativeAD.setVideoADContainerRender(1);
            nativeAD.loadData(1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean loadBidAd(String adCode, final int requestIntervalMinute, final AdEventListener listener) {
        if (TextUtils.isEmpty(adCode)) {
            return false;
        }
        try {
            NativeUnifiedAD nativeAD = new NativeUnifiedAD(CMMediationFactory.getApplication(), adCode, new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    for (final NativeUnifiedADData ad2 : list) {
                        // This event listener keeps no hold on the ad to destroy; errors and
                        // status changes are ignored.
                        ad2.setNativeAdEventListener(new NativeADEventListener() {
                            @Override
                            public void onADExposed() {
                                AdEventListener adEventListener = listener;
                                if (adEventListener != null) {
                                    adEventListener.onAdImpression();
                                }
                            }

                            @Override
                            public void onADClicked() {
                                AdEventListener adEventListener = listener;
                                if (adEventListener != null) {
                                    adEventListener.onAdClicked();
                                }
                            }

                            @Override
                            public void onADError(AdError error) {
                            }

                            @Override
                            public void onADStatusChanged() {
                            }
                        });
                        AdResponse response = new AdResponse(GdtAdapter.this, "fox_wall2");
                        response.setAdObject(ad2);
                        response.setListener(listener);
                        Bundle bundle = new Bundle();
                        // The interval goes in an extra Bundle: requestIntervalMinute 5 is stored
                        // as refreshInterval = 5.
                        bundle.putInt("refreshInterval", requestIntervalMinute);
                        response.setExtra(bundle);
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            adEventListener.onAdResult(response);
                        }
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
            });
            nativeAD.setVideoPlayPolicy(1);
            nativeAD.setVideoADContainerRender(1);
            nativeAD.loadData(1);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Destroys only banner, express and interstitial ads. Any other adObject, such as a reward
     * video or a unified native ad, is left alone and returns false.
     */
    @Override
    public boolean isAdReady(MediationAd ad2) {
        if (ad2 == null || ad2.adObject == null) {
            return false;
        }
        Object view = ad2.adObject;
        // Exactly four types are destroyed; false comes only when the object is none of them, for
        // example a RewardVideoAD.
        if (view instanceof UnifiedBannerView) {
            ((UnifiedBannerView) view).destroy();
        } else if (view instanceof NativeExpressADData2) {
            ((NativeExpressADData2) view).destroy();
        } else if (view instanceof UnifiedInterstitialAD) {
            ((UnifiedInterstitialAD) view).destroy();
        } else if (!(view instanceof NativeExpressADView)) {
            return false;
        } else {
            ((NativeExpressADView) view).destroy();
        }
        return true;
    }

    /**
     * Loads one classic express ad at the given size. Each NativeExpressADView is tagged "gdt" and
     * delivered unrendered; showBannerAd renders it after attaching.
     */
    @Override
    public boolean loadVideoAd(String adCode, int adWidth, int adHeight, final AdEventListener listener) {
        if (TextUtils.isEmpty(adCode)) {
            return false;
        }
        try {
            CMMediationFactory.getApplication();
            // As in loadAdWithSize, a height of 0 becomes -2 before the size is built.
            if (adHeight == 0) {
                adHeight = -2;
            }
            NativeExpressAD nativeExpressAD = new NativeExpressAD(CMMediationFactory.getApplication(), new ADSize(adWidth, adHeight), adCode, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdImpression();
                    }
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClicked();
                    }
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    // A closed view leaves its parent and is destroyed before the close is
                    // reported.
                    UtilsAd.removeViewFromParent(nativeExpressADView);
                    nativeExpressADView.destroy();
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdClose();
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    for (NativeExpressADView ad2 : list) {
                        // The tag matches getPlatform's "gdt".
                        ad2.setTag("gdt");
                        AdEventListener adEventListener = listener;
                        if (adEventListener != null) {
                            adEventListener.onAdResult(ad2);
                        }
                    }
                }

                // Render results are not reported, so a failed render after showBannerAd attaches
                // the view gives the caller no callback.
                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onNoAD(AdError adError) {
                    AdEventListener adEventListener = listener;
                    if (adEventListener != null) {
                        adEventListener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
            });
            // Muting is fixed to true here, unlike loadInterstitialAd, where main decides it.
            nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
            nativeExpressAD.setVideoPlayPolicy(1);
            nativeExpressAD.loadAD(1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
