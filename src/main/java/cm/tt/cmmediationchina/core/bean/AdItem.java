/*
 * Holds one ad unit parsed from a JSON object through UtilsJson. Each read passes a typed default
 * (empty string, 0, 0.0, 0L or false) beside its key, and that default's type picks the overload
 * used. The values are then read back through the IAdItem getters. Only isNeedMask computes
 * anything, drawing a fresh random number on each call.
 */
package cm.tt.cmmediationchina.core.bean;

import org.json.JSONObject;

import cm.lib.core.in.ICMJson;
import cm.lib.utils.UtilsJson;
import cm.tt.cmmediationchina.core.in.IAdItem;

/**
 * An ad unit read from the config: {"ad_id", "ad_type", "ad_platform", "refresh_interval",
 * "banner_size", "sound_enable", "mask_rate", "mask_time", "splash_eye"}.
 */
public class AdItem implements IAdItem, ICMJson {
    private String adId;
    private String adType;
    private String adPlatform;
    private int refreshInterval;
    private String bannerSize;
    private boolean soundEnable;
    private double maskRate;
    private long maskTime;
    private boolean splashEye;

    @Override
    public void Deserialization(JSONObject json) {
        adId = UtilsJson.JsonUnserialization(json, "ad_id", "");
        adType = UtilsJson.JsonUnserialization(json, "ad_type", "");
        adPlatform = UtilsJson.JsonUnserialization(json, "ad_platform", "");
        refreshInterval = UtilsJson.JsonUnserialization(json, "refresh_interval", 0);
        bannerSize = UtilsJson.JsonUnserialization(json, "banner_size", "");
        soundEnable = UtilsJson.JsonUnserialization(json, "sound_enable", false);
        // The literal defaults choose the overload by type: 0.0 reads the double mask_rate and 0L
        // reads the long mask_time.
        maskRate = UtilsJson.JsonUnserialization(json, "mask_rate", 0.0);
        maskTime = UtilsJson.JsonUnserialization(json, "mask_time", 0L);
        splashEye = UtilsJson.JsonUnserialization(json, "splash_eye", false);
    }

    /**
     * Not written back, like the rest of the mediation config.
     */
    @Override
    public JSONObject Serialization() {
        // Returning null means this object can't be turned back into JSON.
        return null;
    }

    @Override
    public String getAdID() {
        return adId;
    }

    @Override
    public String getAdType() {
        return adType;
    }

    @Override
    public String getAdPlatform() {
        return adPlatform;
    }

    @Override
    public int getRefreshInterval() {
        return refreshInterval;
    }

    @Override
    public String getAdBannerSize() {
        return bannerSize;
    }

    @Override
    public boolean soundEnable() {
        return soundEnable;
    }

    @Override
    public boolean isNeedMask() {
        // Math.random lies in [0, 1). A rate of 0 or below never masks, 1 or above always masks,
        // and 0.3 masks about three calls in ten. Call it once per request and keep the result,
        // since two calls can disagree.
        return Math.random() < maskRate;
    }

    @Override
    public long getMaskTime() {
        return maskTime;
    }

    @Override
    public boolean supportSplashEye() {
        return splashEye;
    }
}
