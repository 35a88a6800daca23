/*
 * Interaction callbacks for native ads from NativeDismissLoadListener. Clicks and shows become
 * onAdClicked and onAdImpression, and a bindView call detaches the given view and then reports
 * onAdClose, so a bind acts as a dismissal.
 */
package ad.display;

import android.content.DialogInterface;
import android.view.View;

import cm.tt.cmmediationchina.utils.UtilsAd;

import com.kwad.sdk.api.KsNativeAd;

import ad.core.NativeAdListener;

public class NativeDismissInteractionListener implements NativeAdListener {
    public final NativeDismissLoadListener loadListener;

    public NativeDismissInteractionListener(NativeDismissLoadListener nativeDismissLoadListener) {
        this.loadListener = nativeDismissLoadListener;
    }

    @Override
    public void bindView(View view) {
        // The view is removed before the close is reported, so by then it is already out of its
        // parent.
        UtilsAd.removeViewFromParent(view);
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdClose();
        }
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ad) {
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow(KsNativeAd ad) {
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdImpression();
        }
    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        return false;
    }
}
