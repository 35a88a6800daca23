/*
 * Forwards native ad clicks and shows for ads loaded by IndexedNativeLoadListener to that loader's
 * AdEventListener as onAdClicked and onAdImpression. bindView does nothing, and
 * handleDownloadDialog answers false without invoking the given click listener.
 */
package ad.display;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

import ad.core.NativeAdListener;

public class IndexedNativeInteractionListener implements NativeAdListener {
    public final IndexedNativeLoadListener loadListener;

    public IndexedNativeInteractionListener(IndexedNativeLoadListener indexedNativeLoadListener) {
        this.loadListener = indexedNativeLoadListener;
    }

    @Override
    public void bindView(View view) {
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ad) {
        // No event is sent when the loader was built with a null listener.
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
