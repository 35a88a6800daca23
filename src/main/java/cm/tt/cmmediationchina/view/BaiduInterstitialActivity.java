/*
 * Shows one queued mediation ad full screen, through the displayer the factory creates for the
 * Baidu ad source. launch adds the ad to the static pendingAds list and puts its identity hash in
 * the Intent. onCreate removes the entry with that hash, so each activity takes only its own ad,
 * and it finishes at once when no entry matches or the ad carries no ad object. Start and show
 * events are logged with the ad key. The close button reports onAdClose to the response's
 * listener, and finishing reports it from onPause to the ad's own listener.
 */
package cm.tt.cmmediationchina.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.core.bean.MediationAd;
import cm.tt.cmmediationchina.utils.UtilsBaidu;

import ad.display.BaiduAdSource;
import ad.contract.AdDisplayer;
import ad.contract.AdEventListener;
import ad.report.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaiduInterstitialActivity extends AppCompatActivity {

    /**
     * Filled by launch() and drained in onCreate, each activity taking the entry its Intent names.
     */
    public static List<MediationAd> pendingAds = new ArrayList<>();
    private static final String EXTRA_AD_ID = "pending_ad_id";
    /**
     * Set only when the ad object is an AdResponse. While it is null, the close button neither
     * reports nor finishes.
     */
    public AdResponse adResponse = null;
    public MediationAd currentAd;

    public FrameLayout adContainer;

    private void bindViews() {
        adContainer = findViewById(R.id.fl_ad_container);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        if (adResponse != null) {
            AdEventListener listener = adResponse.getListener();
            if (listener != null) {
                listener.onAdClose();
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_interstitial);
        try {
            // No entry matches when the queue is empty, for example after a process restart.
            // currentAd then stays null, and the check below finishes the activity.
            int adId = getIntent().getIntExtra(EXTRA_AD_ID, 0);
            for (int i = 0; i < pendingAds.size(); i++) {
                // The match is by identity hash, the same value launch put in the Intent. The
                // first matching entry is the one taken.
                if (System.identityHashCode(pendingAds.get(i)) == adId) {
                    currentAd = pendingAds.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An ad without an ad object cannot be shown, so the activity is closed before any view is
        // bound.
        if (currentAd == null || null == currentAd.adObject) {
            finish();
            return;
        }
        if (currentAd.adObject instanceof AdResponse) {
            adResponse = (AdResponse) currentAd.adObject;
        }
        bindViews();
        // showAd needs adContainer, so bindViews must run first.
        showAd();
    }

    private void showAd() {
        JSONObject json = new JSONObject();
        try {
            UtilsJson.JsonSerialization(json, "key", currentAd.adKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UtilsJson.JsonSerialization(json, "page", "baidu");
        UtilsLog.log("alert", "show_ad", json);
        AdDisplayer displayer = CMMediationFactory.getInstance().createInstance(AdDisplayer.class, BaiduAdSource.class);
        Bundle extras = new Bundle();
        // Puts the interstitial layout under the key CMBaiduCustomNativeView.getLayoutId reads, so
        // a Baidu native ad renders with that layout instead of its default one.
        extras.putInt(UtilsBaidu.getCustomLayoutKey("custom_native"), R.layout.layout_baidu_interstitial);
        displayer.showAdWithOptions(currentAd, adContainer, extras);
    }

    public static void launch(Context context, MediationAd mediationAd) {
        if (null == context || null == mediationAd) {
            return;
        }
        Intent intent = new Intent(context, BaiduInterstitialActivity.class);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Queued before the start request so that onCreate finds it. A launch that never creates
        // the activity leaves its entry behind unused.
        intent.putExtra(EXTRA_AD_ID, System.identityHashCode(mediationAd));
        pendingAds.add(mediationAd);
        JSONObject json = new JSONObject();
        try {
            UtilsJson.JsonSerialization(json, "key", mediationAd.adKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UtilsJson.JsonSerialization(json, "page", "baidu");
        UtilsLog.log("alert", "start_ad", json);
        ActivityLauncher.startActivity(context, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFinishing tells a real exit apart from a pause such as going to the background, so the
        // close is reported only once the activity is ending. Exceptions from the listener call
        // are discarded.
        if (isFinishing()) {
            try {
                if (currentAd.listener != null) {
                    currentAd.listener.onAdClose();
                }
            } catch (Exception ignore) {
            }
        }
    }
}
