/*
 * Stand-in for the Baidu Mobads SDK's landing page activity (see BDAdConfig).
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;

public class AppActivity extends Activity {

    public static void canLpShowWhenLocked(boolean show) {
    }
}
