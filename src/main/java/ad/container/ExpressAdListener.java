/*
 * Extends the SDK express ad interaction listener with a completion callback.
 */
package ad.container;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public interface ExpressAdListener extends TTNativeExpressAd.ExpressAdInteractionListener {
    void onAdComplete();
}
