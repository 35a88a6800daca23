/*
 * Hands a MediationAd to a new page through a static queue. launch appends and starts the page,
 * and onCreate removes the head, so ads show in launch order. The displayer is looked up by the ad
 * item's platform key in MediationMgr's platforms map, and each show method is tried until one
 * returns true. If none does, or there is no ad or no displayer, the page finishes at once.
 */
package cm.tt.cmmediationchina.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ad.contract.AdDisplayer;
import ad.model.wrapper.NativeAdHolder;
import ad.report.ActivityLauncher;
import ad.report.NativeAdViewFactory;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.MediationAd;
import cm.tt.cmmediationchina.core.im.MediationMgr;
import cm.tt.cmmediationchina.core.in.IMediationMgr;
import cm.tt.cmmediationchina.utils.UtilsAd;

/**
 * Page of one native, interstitial or custom native ad shown as a page ad: the platform that
 * loaded the ad shows it here as it would in a container. The ad is handed over through pendingAds.
 */
public class NativeInterstitialAdActivity extends AdPageActivity {

    /**
     * Shared with KsInterstitialActivity. An ad whose page never opens stays queued until a later
     * page takes it.
     */
    public static final List<MediationAd> pendingAds = new ArrayList<>();

    public static boolean launch(Context context, MediationAd mediationAd) {
        // Null inputs are refused before queueing, so this path adds no null to the queue.
        if (context == null || mediationAd == null) {
            return false;
        }
        pendingAds.add(mediationAd);
        ActivityLauncher.startActivity(context, new Intent(context, NativeInterstitialAdActivity.class));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentAd = pendingAds.isEmpty() ? null : pendingAds.remove(0);
        AdDisplayer displayer = currentAd == null ? null : ((MediationMgr) CMMediationFactory.getInstance()
                .createInstance(IMediationMgr.class)).platforms.get(currentAd.adItem.getAdPlatform());
        ViewGroup container = findViewById(R.id.fl_ad_container);
        // Each platform's view form takes only the ad objects it loads itself.
        if (displayer == null || !(displayer.showAdWithOptions(currentAd, container, null)
                || displayer.showBannerAd(currentAd, container) || displayer.canShowAdView(currentAd, container)
                || showNativeAd(container))) {
            finish();
        }
    }

    /**
     * A GDT native ad (its "interstitial" load) has no view of its platform's own:
     * NativeAdViewFactory builds one.
     */
    private boolean showNativeAd(ViewGroup container) {
        if (!(currentAd.adObject instanceof NativeAdHolder)) {
            return false;
        }
        NativeAdHolder holder = (NativeAdHolder) currentAd.adObject;
        return UtilsAd.showAdView(NativeAdViewFactory.createNativeView(this, holder.nativeAd), container, currentAd);
    }
}
