/*
 * Releases the ad inside a container. It unwraps one AdParentView layer, destroys the view through
 * its SDK's destroy method, or clears any other ViewGroup.
 */
package app.magnify.helper

import android.view.View
import android.view.ViewGroup
import cm.tt.cmmediationchina.view.AdParentView
import com.baidu.mobads.sdk.api.AdView
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.banner2.UnifiedBannerView

object AdViewRecycler {

    fun destroyAds(parent: ViewGroup) {
        // Only the first child is examined; an empty parent gives null, which matches no branch,
        // so nothing happens.
        var child: View? = parent.getChildAt(0)
        if (child is AdParentView) {
            child = child.getChildAt(0);
        }
        when (child) {
            is AdView -> {
                child.destroy()
            }
            is UnifiedBannerView -> {
                child.destroy()
            }
            is TTNativeExpressAd-> {
                child.destroy()
            }
            is ViewGroup -> {
                child.removeAllViews()
            }
        }
    }
}
