/*
 * Stand-in for the Kuaishou ad SDK's native ad: only the types AdContainerView reaches (through
 * KsNativeAdHolder). The Kuaishou platform's stand-in gives them their members.
 */
package com.kwad.sdk.api;

public interface KsNativeAd {

    interface AdInteractionListener {
    }
}
