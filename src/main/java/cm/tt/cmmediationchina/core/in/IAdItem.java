/*
 * Read-only view of an ad unit that the mediation takes from its config. CMMediationFactory maps
 * this interface to AdItem, which fills it from JSON. In AdItem, every getter except isNeedMask
 * returns a stored field.
 */
package cm.tt.cmmediationchina.core.in;

import cm.lib.core.in.ICMObj;

/**
 * One platform's ad unit in a mediation config (a row entry of "ad_list").
 */
public interface IAdItem extends ICMObj {
    String getAdID();

    /** The ad's form: splash, banner, native, rewarded_video, ... (with an optional _w-h size). */
    String getAdType();

    /** The platform key of the adapter that loads it: tt, gdt, ks, baidu_ad. */
    String getAdPlatform();

    /** Seconds between refreshes of a banner-like ad; 0 for none. */
    int getRefreshInterval();

    String getAdBannerSize();

    boolean soundEnable();

    /** Drawn anew for each request: whether clicks on this ad are masked (at the config's mask rate). */
    boolean isNeedMask();

    /** How long clicks are masked after the ad shows, in ms; 0 for no mask. */
    long getMaskTime();

    boolean supportSplashEye();
}
