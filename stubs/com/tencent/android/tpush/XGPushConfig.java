/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves: its
 * settings; the debug log it would switch does not exist here.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static void enableDebug(Context context, boolean debug) {
    }
}
