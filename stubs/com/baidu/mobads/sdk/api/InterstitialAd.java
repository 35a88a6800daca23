/*
 * Stand-in for the Baidu Mobads SDK's interstitial ad (see BDAdConfig); the app only releases it.
 */
package com.baidu.mobads.sdk.api;

public class InterstitialAd {

    /**
     * Does nothing in this stub, unlike the SDK, which frees the ad.
     */
    public void destroy() {
    }
}
