/*
 * Wraps a loaded ad for the cache. Every field but loadTime is final, and loadTime is stamped at
 * construction, so isValid measures age from the load. needMask is fixed once here rather than
 * redrawn from the ad item.
 */
package cm.tt.cmmediationchina.core.bean;

import ad.contract.AdEventListener;
import cm.tt.cmmediationchina.core.in.IAdItem;

/**
 * A loaded ad waiting in the mediation's cache: the platform's ad object, the ad unit it came from
 * and the listener that reports its events.
 */
public class MediationAd {
    /** How long a loaded ad may wait to be shown. */
    public static final long VALID_TIME = 30 * 60 * 1000L;

    public final IAdItem adItem;
    public final Object adObject;
    public final String adKey;
    public final String requestId;
    public final boolean needMask;
    public final AdEventListener listener;
    public long loadTime;

    public MediationAd(IAdItem adItem, Object adObject, String adKey, String requestId, boolean needMask,
                       AdEventListener listener) {
        this.adItem = adItem;
        this.adObject = adObject;
        this.adKey = adKey;
        this.requestId = requestId;
        this.needMask = needMask;
        this.listener = listener;
        this.loadTime = System.currentTimeMillis();
    }

    public String getAdKey() {
        return adKey;
    }

    public boolean isValid() {
        // Age is wall-clock time against 30 * 60 * 1000 = 1,800,000 ms. An ad loaded 29 minutes
        // ago is valid and one loaded exactly 30 minutes ago is not. Setting the clock back makes
        // an ad look younger.
        return System.currentTimeMillis() - loadTime < VALID_TIME;
    }

    public boolean isMaskRate() {
        return needMask;
    }
}
