/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which can't be had: the calls the app's
 * Kuaishou adapter makes. No ad service is reached; a request for a positive ad position fills with
 * one plain ad, any other position gets no fill, on the main thread, as the SDK answers.
 */
package com.kwad.sdk.api;

public class KsAdSDK {

    private static final KsLoadManager sLoadManager = new KsAds.LoadManager();

    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
