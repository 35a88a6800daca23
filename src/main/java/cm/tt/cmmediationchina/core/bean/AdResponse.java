/*
 * Pairs a platform's loaded ad object with the AdDisplayer and ad type it came from. The displayer
 * and type are fixed at construction; the ad object, listener and extra are filled in later
 * through the setters. TTInterstitialActivity unwraps adObject from an AdResponse that arrives as
 * a MediationAd's adObject to reach its template ad.
 */
package cm.tt.cmmediationchina.core.bean;

import android.os.Bundle;

import ad.contract.AdDisplayer;
import ad.contract.AdEventListener;

/**
 * What a platform loaded for one ad form, kept together with the platform that renders it and the
 * listener that reports its events.
 */
public class AdResponse {
    private final AdDisplayer platformMgr;
    private final String adType;
    private Object adObject;
    private AdEventListener listener;
    /**
     * Starts as an empty Bundle, so getExtra stays non-null until setExtra is passed null.
     */
    private Bundle extra = new Bundle();

    public AdResponse(AdDisplayer platformMgr, String adType) {
        this.platformMgr = platformMgr;
        this.adType = adType;
    }

    public AdDisplayer getIAdPlatformMgr() {
        return platformMgr;
    }

    public String getAdType() {
        return adType;
    }

    public Object getAdObject() {
        return adObject;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }

    public AdEventListener getListener() {
        return listener;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public Bundle getExtra() {
        return extra;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }
}
