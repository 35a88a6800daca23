/*
 * Takes its ad from a single static slot: the caller sets pendingAd and then calls launch, which
 * carries no ad of its own. onCreate moves the slot into currentAd and clears it. A page opened
 * again without a new ad therefore finishes at once, and a second pendingAd set before the first
 * page's onCreate replaces the first.
 */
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

/**
 * Full-screen page of one vertical video ad ("nativevertical_video"): the platform that loaded the
 * ad shows its view here, as it would in a container. The ad is handed over through pendingAd.
 */
public class TTNativeVerticalVideoActivity extends AdPageActivity {

    public static MediationAd pendingAd;

    public static void launch(Context context) {
        ActivityLauncher.startActivity(context, new Intent(context, TTNativeVerticalVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentAd = pendingAd;
        pendingAd = null;
        if (currentAd == null || currentAd.adItem == null) {
            finish();
            return;
        }
        MediationMgr mgr = (MediationMgr) CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
        // A platform key with no entry in the platforms map yields null, which closes the page
        // below.
        AdDisplayer displayer = mgr.platforms.get(currentAd.adItem.getAdPlatform());
        ViewGroup container = findViewById(R.id.fl_ad_container);
        // TT shows its vertical video in its view form; Kuaishou's is a draw ad.
        if (displayer == null || !(displayer.showSplashView(currentAd, container) || displayer.showFeedAd(currentAd, container))) {
            finish();
        }
    }
}
