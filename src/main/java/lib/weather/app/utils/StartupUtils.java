/*
 * Keeps a counter of weather-home starts for each source in a private preferences file.
 */
package lib.weather.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the starts of the weather home (by source) in preferences.
 */
public class StartupUtils {

    public static void onMainStart(Activity activity, int source) {
        SharedPreferences prefs = activity.getSharedPreferences("weather_startup", Context.MODE_PRIVATE);
        String key = "main_start_" + source;
        // A missing key reads as 0, so source 3's first start stores main_start_3 = 1; apply()
        // writes in the background.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
