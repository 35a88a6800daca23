/*
 * Stand-in for the Kuaishou ad SDK's draw (full-screen feed) ad (see KsAdSDK).
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsDrawAd {

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    void setAdInteractionListener(AdInteractionListener listener);

    View getDrawView(Context context);
}
