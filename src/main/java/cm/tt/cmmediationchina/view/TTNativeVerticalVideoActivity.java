package cm.tt.cmmediationchina.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import ad.contract.AdDisplayer;
import ad.report.ActivityLauncher;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.MediationAd;
import cm.tt.cmmediationchina.core.im.MediationMgr;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

/**
 * A full-screen page for a vertical video (draw) ad, shown through its platform's draw view;
 * leaving the page closes the ad.
 */
public class TTNativeVerticalVideoActivity extends AppCompatActivity {

    public static MediationAd pendingAd;
    public MediationAd currentAd;

    public static void launch(Context context) {
        ActivityLauncher.startActivity(context, new Intent(context, TTNativeVerticalVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm_splash);
        currentAd = pendingAd;
        pendingAd = null;
        AdDisplayer displayer = currentAd == null ? null : ((MediationMgr) CMMediationFactory.getInstance()
                .createInstance(IMediationMgr.class)).platforms.get(currentAd.adItem.getAdPlatform());
        ViewGroup container = findViewById(R.id.container);
        if (displayer == null || !displayer.showFeedAd(currentAd, container)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing() && currentAd != null && currentAd.listener != null) {
            currentAd.listener.onAdClose();
        }
    }
}
