/*
 * Logs three events of the weather home under tag "main", each with null in place of JSON data.
 */
package lib.weather.app.stat;

import cm.lib.utils.UtilsLog;

/**
 * Events of the weather home, under tag "main".
 */
public class MainLog {

    public static void logMainCreate() {
        UtilsLog.log("main", "create", null);
    }

    public static void logCleanClick() {
        UtilsLog.log("main", "clean_click", null);
    }

    public static void logBackPressed() {
        UtilsLog.log("main", "back_pressed", null);
    }
}
