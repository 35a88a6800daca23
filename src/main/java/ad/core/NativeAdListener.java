package ad.core;

import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

/**
 * 原生广告监听器
 */
public interface NativeAdListener extends KsNativeAd.AdInteractionListener {
    /**
     * Adds a view binding step on top of the Kuaishou native ad interaction callbacks.
     */
    void bindView(View view);
}
