/*
 * Static hooks that BaseAdDisplay calls for activity display, native holder creation and ad-point
 * loading. Each ignores its arguments: the two boolean hooks return false and createAdHolder
 * returns null, so callers take their not-handled path.
 */
package ad.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.core.bean.MediationAd;

import ad.view.NativeAdView;

public final class AdDispatchHelper {

    public static boolean isActivityAdHandled(AdDisplayer displayer, MediationAd ad, Activity activity) {
        return false;
    }

    @Nullable
    public static NativeAdView createAdHolder(AdDisplayer displayer, Context context, Bundle args, AdResponse response) {
        return null;
    }

    public static boolean loadAdFromPoint(AdDisplayer displayer, String adPointId,
            int adType, int expectCount, AdEventListener listener) {
        return false;
    }
}
