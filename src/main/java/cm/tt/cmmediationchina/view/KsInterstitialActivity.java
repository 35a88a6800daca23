/*
 * Starts this class but uses the parent's onCreate and the parent's static pendingAds. Its
 * onCreate therefore takes the oldest queued ad, whichever page queued it.
 */
package cm.tt.cmmediationchina.view;

import android.app.Activity;
import android.content.Intent;

import ad.report.ActivityLauncher;
import cm.tt.cmmediationchina.core.bean.MediationAd;

/**
 * The interstitial page of Kuaishou's native ads (shown through the Kuaishou templates).
 */
public class KsInterstitialActivity extends NativeInterstitialAdActivity {

    public static void launch(Activity activity, MediationAd mediationAd) {
        pendingAds.add(mediationAd);
        ActivityLauncher.startActivity(activity, new Intent(activity, KsInterstitialActivity.class));
    }
}
