/*
 * Stand-in for the Baidu Mobads SDK (see BDAdConfig): what its ad requests share. An ad unit id is
 * a plain number; any other id is not a unit of this app and gets no fill. Answers come on the
 * main thread, as the SDK's do.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

class BaiduAds {
    static final int NO_FILL = 40403;
    static final String NO_FILL_MSG = "no fill";

    private static final Handler sMain = new Handler(Looper.getMainLooper());

    static boolean fills(String adId) {
        return adId != null && adId.matches("\\d+");
    }

    static void post(Runnable runnable) {
        sMain.post(runnable);
    }

    /** The plain view that stands for an ad's creative. */
    static TextView creative(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0xCC));
        view.setMinHeight(120);
        return view;
    }
}
