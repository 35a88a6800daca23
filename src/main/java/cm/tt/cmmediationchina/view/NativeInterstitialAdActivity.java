package cm.tt.cmmediationchina.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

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
 * A page that shows a loaded native ad as an interstitial, through its platform's own native
 * view; its close button, or leaving the page, closes the ad.
 */
public class NativeInterstitialAdActivity extends AppCompatActivity {

    public static final List<MediationAd> pendingAds = new ArrayList<>();
    public MediationAd currentAd;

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
        setContentView(R.layout.activity_baidu_interstitial);
        currentAd = pendingAds.isEmpty() ? null : pendingAds.remove(0);
        AdDisplayer displayer = currentAd == null ? null : ((MediationMgr) CMMediationFactory.getInstance()
                .createInstance(IMediationMgr.class)).platforms.get(currentAd.adItem.getAdPlatform());
        ViewGroup container = findViewById(R.id.fl_ad_container);
        if (displayer == null || !(displayer.showAdWithOptions(currentAd, container, null)
                || displayer.showBannerAd(currentAd, container) || showNativeAd(container))) {
            finish();
            return;
        }
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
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

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing() && currentAd != null && currentAd.listener != null) {
            currentAd.listener.onAdClose();
        }
    }
}
