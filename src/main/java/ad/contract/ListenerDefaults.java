/*
 * Static no-op bodies for IMediationMgrListener events. Each takes the listener instance as an
 * explicit $this first parameter, followed by that event's arguments, and none reads or calls
 * $this.
 */
package ad.contract;

import cm.tt.cmmediationchina.core.in.IAdItem;
import cm.tt.cmmediationchina.core.in.IAdPoint;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgrListener;

/**
 * IMediationMgrListener 默认方法的空实现
 */
public final class ListenerDefaults {

    /**
     * Init completion carries no data beyond the listener itself.
     */
    public static void $default$onSdkInitComplete(IMediationMgrListener $this) {
    }

    public static void $default$onAdClosed(IMediationMgrListener $this, IMediationConfig config, IAdItem adItem, IAdPoint adPoint, Object object) {
    }

    public static void $default$onAdClicked(IMediationMgrListener $this, IMediationConfig config, IAdItem adItem, IAdPoint adPoint, Object object) {
    }

    /**
     * Reward overload with only the config and a payload; the next one adds the ad item and ad
     * point, and both do nothing.
     */
    public static void $default$onAdReward(IMediationMgrListener $this, IMediationConfig config, Object object) {
    }

    public static void $default$onAdReward(IMediationMgrListener $this, IMediationConfig config, IAdItem adItem, IAdPoint adPoint, Object object) {
    }

    public static void $default$onAdImpression(IMediationMgrListener $this, IMediationConfig config, IAdItem adItem, IAdPoint adPoint, Object object) {
    }

    public static void $default$onAdComplete(IMediationMgrListener $this, IMediationConfig config, IAdItem adItem, IAdPoint adPoint, Object object) {
    }
}
