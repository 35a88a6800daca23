/*
 * Subclasses set currentAd in their own onCreate, after this one has wired iv_close to finish.
 * This class only reports the close.
 */
package cm.tt.cmmediationchina.view;

import android.os.Bundle;

import cm.lib.tool.CMBaseActivity;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.MediationAd;

/**
 * Base of the pages that show one ad in fl_ad_container: leaving the page, by its close button or
 * by Back, closes the ad.
 */
public abstract class AdPageActivity extends CMBaseActivity {

    public MediationAd currentAd;

    public AdPageActivity() {
        super(R.layout.activity_baidu_interstitial);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing rules out pauses that leave the page alive, such as another page opening on
        // top. So onAdClose fires once, when the page goes away, and a page that finished without
        // an ad reports nothing.
        if (isFinishing() && currentAd != null && currentAd.listener != null) {
            currentAd.listener.onAdClose();
        }
    }
}
