package cm.tt.cmmediationchina.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.MediationAd;
import cm.tt.cmmediationchina.core.im.MediationMgr;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import ad.contract.AdDisplayer;
import ad.report.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of one native, interstitial or custom native ad shown as a page ad: the platform that
 * loaded the ad shows it here as it would in a container. The ad is handed over through pendingAds.
 */
public class NativeInterstitialAdActivity extends AdPageActivity {

    public static List<MediationAd> pendingAds = new ArrayList<>();

    public static boolean launch(Context context, MediationAd mediationAd) {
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
        if (pendingAds.isEmpty()) {
            finish();
            return;
        }
        currentAd = pendingAds.remove(0);
        MediationMgr mgr = (MediationMgr) CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
        AdDisplayer displayer = currentAd.adItem == null ? null : mgr.platforms.get(currentAd.adItem.getAdPlatform());
        if (displayer == null || !show(displayer, findViewById(R.id.fl_ad_container))) {
            finish();
        }
    }

    /** The ad type's view form, as MediationMgr shows it in a container ("native_1-1" is "native"). */
    private boolean show(AdDisplayer displayer, ViewGroup container) {
        String adType = currentAd.adItem.getAdType();
        if (adType.startsWith("native")) {
            return displayer.showBannerAd(currentAd, container);
        } else if (adType.startsWith("interstitial")) {
            return displayer.canShowAdView(currentAd, container);
        } else if (adType.startsWith("custom_native")) {
            return displayer.showAdWithOptions(currentAd, container, null);
        }
        return false;
    }
}
