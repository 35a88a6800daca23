/*
 * Shows an interstitial ad as a popup over a narrow window, taking the ad from a static queue that
 * callers fill before starting the activity. onCreate takes the first queued MediationAd,
 * registers a mediation listener that removes itself and finishes on a close for the same ad key,
 * and shows the UnifiedInterstitialAD when the wrapped response holds one. onDestroy unregisters
 * the listener and closes and destroys the ad.
 */
package cm.tt.cmmediationchina.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ad.report.CollectionUtils;

import cm.lib.utils.UtilsSize;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.core.bean.MediationAd;
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.ArrayList;

public class GdtInterstitialActivity extends AppCompatActivity {

    public String adKey;
    public IMediationMgr mediationMgr;
    public SimpleMediationMgrListener mediationListener;
    public UnifiedInterstitialAD interstitialAd;

    /**
     * Shared by all instances: each onCreate consumes one entry from the front, and a null or
     * empty list finishes the activity at once.
     */
    public static ArrayList<MediationAd> pendingAds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // A 1080-pixel-wide screen gives a 756-pixel window, with the fraction dropped by the int
        // cast.
        window.setLayout((int) (UtilsSize.getScreenWidth(this) * 0.7),UtilsSize.getScreenHeight(this));
        setContentView(new TextView(this));

        if (CollectionUtils.isNullOrEmpty(pendingAds)) {
            finish();
            return;
        }

        mediationMgr = CMMediationFactory.getInstance()
                .createInstance(IMediationMgr.class);

        MediationAd mediationAd = pendingAds.remove(0);
        // A null entry still uses up its slot, and the activity stays open with no listener and no
        // ad.
        if (mediationAd == null) return;

        adKey = mediationAd.getAdKey();

        mediationListener = new SimpleMediationMgrListener() {
            @Override
            public void onAdClosed(IMediationConfig config, Object adObject) {
                super.onAdClosed(config, adObject);
                // The listener hears closes for every ad, so the key check keeps other ads' closes
                // from finishing this activity.
                if (TextUtils.equals(adKey, config.getAdKey())) {
                    if (mediationMgr != null && mediationListener != null) {
                        mediationMgr.removeListener(mediationListener);
                    }
                    finish();
                }
            }
        };

        mediationMgr.addListener(GdtInterstitialActivity.this,mediationListener);

        Object ob = mediationAd.adObject;
        if (ob instanceof AdResponse) {
            AdResponse adResponse = (AdResponse) ob;
            Object obj = adResponse.getAdObject();
            if (obj instanceof UnifiedInterstitialAD) {
                UnifiedInterstitialAD interAd = (UnifiedInterstitialAD) obj;
                interstitialAd = interAd;
                interAd.showAsPopupWindow(GdtInterstitialActivity.this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mediationMgr != null) {
            // Unregisters on every destroy, which covers exits other than the ad's close callback.
            mediationMgr.removeListener(mediationListener);
        }

        if (interstitialAd != null) {
            // The ad is closed, destroyed and then cleared, so a later teardown does not repeat
            // these steps.
            interstitialAd.close();
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
