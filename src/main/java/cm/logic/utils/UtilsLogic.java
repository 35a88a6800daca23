/*
 * Holds the channel and forwards the debug-log switch to UtilsLog; event lines are not affected by
 * that switch.
 */
package cm.logic.utils;

import android.content.Context;

import cm.lib.utils.UtilsLog;

public class UtilsLogic {

    /**
     * The app's channel (CMInitConfig), set when the application starts.
     */
    public static String sChannel;

    public static void setIsLocalLogOn(Context context, boolean on) {
        UtilsLog.setLocalLogOn(on);
    }
}
