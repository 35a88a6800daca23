/*
 * Pairs a TTNativeExpressAd with an arbitrary extra object, in public fields set at construction.
 */
package ad.model.wrapper;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressAdHolder {
	public TTNativeExpressAd expressAd;
	public Object extra;

	public ExpressAdHolder(TTNativeExpressAd ad, Object extra) {
		this.expressAd = ad;
		this.extra = extra;
	}
}
