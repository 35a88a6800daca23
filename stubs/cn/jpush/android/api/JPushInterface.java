/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves and whose push
 * service can't be had: init starts nothing, no message ever arrives, and there is no debug log to
 * switch.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
