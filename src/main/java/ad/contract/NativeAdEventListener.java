package ad.contract;

import com.qq.e.ads.nativ.NativeADEventListener;

/**
 * 自渲染广告事件回调
 */
public interface NativeAdEventListener extends NativeADEventListener {
}
