/*
 * Keeps its own pendingAds queue, separate from NativeInterstitialAdActivity's. launchAd appends
 * and onCreate removes the oldest, so ads show in launch order. The ad arrives as a MediationAd
 * whose adObject is an AdResponse wrapping the template ad; anything else finishes the page.
 */
package cm.tt.cmmediationchina.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.core.bean.MediationAd;
import cm.tt.cmmediationchina.utils.UtilsAd;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.report.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of one TT interstitial ("h_interstitial"): the template ad's view. The ad is handed over
 * through pendingAds, not through the Intent.
 */
public class TTInterstitialActivity extends AdPageActivity {

    public static List<MediationAd> pendingAds = new ArrayList<>();

    public static void launchAd(Activity activity, MediationAd mediationAd) {
        pendingAds.add(mediationAd);
        ActivityLauncher.startActivity(activity, new Intent(activity, TTInterstitialActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened with nothing queued, the page closes with currentAd still null, so AdPageActivity
        // reports no close.
        if (pendingAds.isEmpty()) {
            finish();
            return;
        }
        currentAd = pendingAds.remove(0);
        // A non-AdResponse adObject yields null here, which fails the type check below and closes
        // the page.
        Object ad = currentAd.adObject instanceof AdResponse ? ((AdResponse) currentAd.adObject).getAdObject() : null;
        if (!(ad instanceof TTNativeExpressAd)
                || !UtilsAd.showAdView(((TTNativeExpressAd) ad).getExpressAdView(), findViewById(R.id.fl_ad_container), currentAd)) {
            finish();
        }
    }
}
