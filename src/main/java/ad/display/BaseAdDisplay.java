/*
 * Default AdDisplayer for platform subclasses, which override only what their platform supports;
 * interface methods not defined here, such as getPlatform, hasInit and loadRewardAd, must come
 * from each concrete subclass. Most load, request and show calls return false. The show paths that
 * do work accept only a MediationAd whose adObject is an AdResponse. They either wrap it in an
 * AdContainerView or build a NativeAdView through createAdHolder, then pass the view to
 * UtilsAd.showAdView. Several methods reach AdDispatchHelper, whose hooks return false or null.
 * startMainActivity and isValid always return true.
 */
package ad.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.logic.tool.CMSplashActivity;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.core.bean.MediationAd;
import cm.tt.cmmediationchina.utils.UtilsAd;

import ad.view.NativeAdView;
import ad.contract.AdDispatchHelper;
import ad.contract.AdDisplayer;
import ad.contract.AdEventListener;
import ad.container.AdContainerView;

/**
 * 广告显示器的基础实现类，多数方法为空实现，由子类去重写即可
 */
public abstract class BaseAdDisplay implements AdDisplayer {

    @Override
    public boolean showAdView(MediationAd mediationAd, ViewGroup viewGroup) {
        return showAdViewWithBundle(mediationAd, viewGroup, null);
    }

    /**
     * Wraps the AdResponse in an AdContainerView built on the container's context, together with
     * the ad key, the ad item and the optional bundle. UtilsAd.showAdView then decides the result.
     * Any other adObject yields false without touching the container.
     */
    public boolean showAdViewWithBundle(MediationAd mediationAd, ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (mediationAd.adObject instanceof AdResponse) {
            AdResponse ad = (AdResponse) mediationAd.adObject;
            return UtilsAd.showAdView(new AdContainerView(viewGroup.getContext(), ad, mediationAd.adKey, mediationAd.adItem, bundle), viewGroup, mediationAd);
        }
        return false;
    }

    @Override
    public boolean canShowAdView(MediationAd ad, ViewGroup viewGroup) {
        return false;
    }

    @Override
    public boolean showAdInActivity(MediationAd mediationAd, Activity activity) {
        return AdDispatchHelper.isActivityAdHandled(this, mediationAd, activity);
    }

    @Override
    public boolean loadAdWithDetail(String s, int i, String s1, int i1, int i2, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean requestAd(String s, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean loadAdWithSize(String s, int i, int i1, AdEventListener listener) {
        return false;
    }

    /**
     * Starts the next screen before finishing the splash, so the splash leaves the back stack.
     * Returns true once both calls complete and ignores o.
     */
    @Override
    public boolean startMainActivity(CMSplashActivity activity, Intent intent, Object o) {
        activity.startActivity(intent);
        activity.finish();
        return true;
    }

    /**
     * Goes through showAdWithOptions with no bundle, which returns false here, so nothing shows
     * unless a subclass overrides showAdWithOptions.
     */
    public boolean showAd(MediationAd mediationAd, ViewGroup viewGroup) {
        return showAdWithOptions(mediationAd, viewGroup, null);
    }

    /**
     * Returns false for a null ad, for a non-AdResponse adObject or for a null holder. With the
     * inherited createAdHolder the holder is always null, because AdDispatchHelper returns null,
     * so this path only succeeds when a subclass overrides createAdHolder. The holder is rendered
     * before its view is handed to UtilsAd.showAdView.
     */
    public boolean showAdFromResponse(MediationAd mediationAd, ViewGroup viewGroup) {
        if (mediationAd == null) {
            return false;
        }
        NativeAdView nativeAdView = null;
        if (mediationAd.adObject instanceof AdResponse) {
            AdResponse ad = (AdResponse) mediationAd.adObject;
            nativeAdView = createAdHolder(viewGroup.getContext(), null, ad);
            if (nativeAdView != null) {
                nativeAdView.render();
                return UtilsAd.showAdView(nativeAdView.getView(), viewGroup, mediationAd);
            }
        }
        return false;
    }

    @Override
    public boolean showAdWithView(MediationAd mediationAd, ViewGroup viewGroup) {
        return showAdFromResponse(mediationAd, viewGroup);
    }

    @Override
    public boolean showAdWithExtras(MediationAd mediationAd, ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Same AdResponse-only wrapping as showAdViewWithBundle, with the caller's bundle passed
        // through to AdContainerView.
        if (mediationAd.adObject instanceof AdResponse) {
            AdResponse ad = (AdResponse) mediationAd.adObject;
            return UtilsAd.showAdView(new AdContainerView(viewGroup.getContext(), ad, mediationAd.adKey, mediationAd.adItem, bundle), viewGroup, mediationAd);
        }
        return false;
    }

    @Override
    public boolean showAdWithOptions(MediationAd ad, ViewGroup viewGroup, @Nullable Bundle bundle) {
        return false;
    }

    @Override
    public boolean isValid(Object obj) {
        return true;
    }

    @Override
    @Nullable
    public NativeAdView createAdHolder(@NonNull Context context, @Nullable Bundle bundle, @NonNull AdResponse adResponse) {
        return AdDispatchHelper.createAdHolder(this, context, bundle, adResponse);
    }

    @Override
    public boolean preloadAd(String s, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean showSplashView(MediationAd mediationAd, ViewGroup viewGroup) {
        return false;
    }

    @Override
    public boolean requestAdWithFlag(String s, int i, boolean b1, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean loadFeedAd(String posId, int i, int i1, AdEventListener listener) {
        return AdDispatchHelper.loadAdFromPoint(this, posId, i, i1, listener);
    }

    @Override
    public boolean showFeedAd(MediationAd mediationAd, ViewGroup viewGroup) {
        return false;
    }

    @Override
    public boolean loadExpressAd(String s, int i, int i1, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean loadNativeAd(String s, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean showFullScreenAd(MediationAd mediationAd, Activity activity) {
        return false;
    }

    @Override
    public boolean loadBidAd(String s, int i, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean showBanner(MediationAd mediationAd, ViewGroup viewGroup) {
        return false;
    }

}
