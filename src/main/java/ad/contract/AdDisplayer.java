/*
 * Contract each ad platform implements to load ads for an ad point and show a MediationAd in a
 * container view, an Activity or a splash screen. Load calls report their outcome through the
 * passed AdEventListener. Every method returns a boolean, and BaseAdDisplay returns false for
 * calls it does not handle. Display methods work from the MediationAd's adObject, which the base
 * show paths accept only when it is an AdResponse.
 */
package ad.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.lib.core.in.ICMMgr;
import cm.logic.tool.CMSplashActivity;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.core.bean.MediationAd;

import ad.view.NativeAdView;

/**
 * 广告平台的加载与展示接口
 */
public interface AdDisplayer extends ICMMgr {
    boolean loadAdWithCount(String adPointId, int count, int adType, AdEventListener listener);

    boolean loadAdWithDetail(String s, int i, String s1, int i1, int i2, AdEventListener listener);

    boolean requestAd(String s, AdEventListener listener);

    boolean handleActivityResult(Activity activity, Object obj);

    boolean loadAdWithSize(String adPointId, int width, int height, AdEventListener listener);

    /**
     * BaseAdDisplay starts the intent, finishes the splash activity and returns true; obj is not
     * read there.
     */
    boolean startMainActivity(CMSplashActivity cMSplashActivity, Intent intent, Object obj);

    /**
     * BaseAdDisplay forwards this to AdDispatchHelper.isActivityAdHandled, which returns false.
     */
    boolean showAdInActivity(MediationAd ad, Activity activity);

    boolean showAdWithExtras(MediationAd ad, ViewGroup container, @Nullable Bundle bundle);

    /**
     * In BaseAdDisplay this is the bundle-taking show path called with a null bundle, so only
     * AdResponse-backed ads can appear.
     */
    boolean showAdView(MediationAd ad, ViewGroup container);

    boolean canShowAdView(MediationAd ad, ViewGroup container);
    boolean showAdWithView(MediationAd ad, ViewGroup container);

    boolean loadAdWithFlag(String adPointId, AdEventListener listener, boolean refreshingSwitch);

    /**
     * BaseAdDisplay hands this to AdDispatchHelper.loadAdFromPoint, which returns false.
     */
    boolean loadFeedAd(String adPointId, int width, int height, AdEventListener listener);


    boolean showBanner(MediationAd mediationAd, ViewGroup viewGroup);

    boolean loadAdInterstitial(String adPointId, AdEventListener listener);

    boolean loadRewardAd(String adPointId, AdEventListener listener);

    boolean loadInterstitialAd(String adPointId, AdEventListener listener, boolean z);

    boolean requestAdWithFlag(String platId, int subId, boolean flag, AdEventListener listener);

    boolean showInterstitialAd(MediationAd mediationAd, Activity activity);

    boolean showFullScreenAd(MediationAd ad, Activity activity);

    boolean isAdReady(MediationAd mediationAd);

    /**
     * BaseAdDisplay accepts any object here, null included.
     */
    boolean isValid(Object ad);

    /**
     * A null return means no holder could be built; BaseAdDisplay.showAdFromResponse then returns
     * false without touching the container.
     */
    @Nullable
    NativeAdView createAdHolder(@NonNull Context context, @Nullable Bundle extras, @NonNull AdResponse adResponse);

    String getPlatform();

    boolean preloadAd(String adCallId, AdEventListener listener);

    boolean showAdWithOptions(MediationAd ad, ViewGroup container, @Nullable Bundle bundle);

    boolean showSplashView(MediationAd mediationAd, ViewGroup viewGroup);

    boolean showBannerAd(MediationAd ad, ViewGroup viewGroup);

    boolean showInterstitialWithFlag(MediationAd mediationAd, Activity activity, boolean z);

    boolean loadBidAd(String pid, int adSlotType, AdEventListener listener);

    boolean showNativeAd(MediationAd mediationAd, ViewGroup viewGroup);

    boolean loadNativeAd(String adPointId, AdEventListener listener);

    boolean showFeedAd(MediationAd mediationAd, ViewGroup viewGroup);

    boolean showDrawAd(MediationAd mediationAd, ViewGroup viewGroup);

    boolean loadExpressAd(String adPointId, int width, int height, AdEventListener listener);

    boolean loadVideoAd(String str, int i, int i1, AdEventListener listener);

    boolean showSplashInActivity(MediationAd mediationAd, Activity activity, boolean z);

    boolean hasInit();
}
