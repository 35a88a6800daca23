/*
 * Relays clicks and shows of native ads loaded by NativeLoadListener, the preloadAd path, to that
 * loader's AdEventListener, skipping the call when it is null. bindView is a no-op and
 * handleDownloadDialog returns false, so binding a view reports nothing.
 */
package ad.display;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

import ad.core.NativeAdListener;

public class NativeInteractionListener implements NativeAdListener {
    public final NativeLoadListener loadListener;

    public NativeInteractionListener(NativeLoadListener nativeLoadListener) {
        this.loadListener = nativeLoadListener;
    }

    @Override
    public void bindView(View view) {
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdImpression();
        }
    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        return false;
    }
}
