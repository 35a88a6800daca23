/*
 * Shows a splash-style native ad in its own activity. start appends the ad and its displayer to
 * two static lists and launches the activity. onCreate takes the oldest entry from each list and
 * listens to the mediation manager, finishing when the manager reports a close for the same ad
 * key. Rendering is posted to the container, and the activity finishes if the displayer cannot
 * show the ad.
 */
package cm.tt.cmmediationchina.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.lib.tool.CMBaseActivity;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.MediationAd;
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

import ad.contract.AdDisplayer;
import ad.report.ActivityLauncher;
import ad.report.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CMSplashAdActivity extends CMBaseActivity {

    /**
     * Kept in step with pendingListeners: start appends to both, and onCreate removes the head of
     * both. Index 0 of each therefore pairs an ad with its displayer.
     */
    public static List<MediationAd> pendingAds = new ArrayList<>();
    public static List<AdDisplayer> pendingListeners = new ArrayList<>();

    public static boolean start(Context context, MediationAd mediationAd, AdDisplayer listener) {
        if (context == null || mediationAd == null || listener == null) {
            return false;
        }
        // Entries are queued before the start request. If starting throws, they stay queued and
        // false is returned.
        try {
            pendingAds.add(mediationAd);
            pendingListeners.add(listener);
            Intent intent = new Intent(context, CMSplashAdActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ActivityLauncher.startActivity(context, intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public MediationAd currentAd;

    public static MediationAd getCurrentAd(CMSplashAdActivity activity) {
        return activity.currentAd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm_splash);
        // Finishes without showing anything when either list is empty, for example when the
        // activity is created again with nothing queued.
        if (CollectionUtils.isNullOrEmpty(pendingAds) || CollectionUtils.isNullOrEmpty(pendingListeners)) {
            finish();
            return;
        }
        currentAd = pendingAds.remove(0);
        // Only onAdClosed acts. It compares the closed config's ad key with this activity's ad and
        // finishes on a match, so closes of other ads leave the activity open.
        CMMediationFactory.getInstance().createInstance(IMediationMgr.class).addListener(this, new SimpleMediationMgrListener() {
            @Override
            public void onAdClicked(@NonNull IMediationConfig config, @Nullable Object payload) {
                super.onAdClicked(config, payload);
            }

            @Override
            public void onAdClosed(@NonNull IMediationConfig config, Object payload) {
                super.onAdClosed(config, payload);
                if (TextUtils.equals(getCurrentAd(CMSplashAdActivity.this).adKey, config.getAdKey())) {
                    CMSplashAdActivity.this.finish();
                }
            }
        });
        AdDisplayer adDisplayer = pendingListeners.remove(0);
        ViewGroup container = findViewById(R.id.container);
        if (null != container) {
            // post defers rendering to a later pass of the main loop, after the container has been
            // attached. Without a container, nothing is rendered and the activity stays open.
            container.post(() -> renderSplash(adDisplayer, container));
        }
    }

    private void renderSplash(AdDisplayer adDisplayer, ViewGroup container) {
        // A false result means nothing was shown, so the empty activity is closed.
        boolean showResult = adDisplayer.showNativeAd(currentAd, container);
        if (!showResult) {
            finish();
        }
    }
}
