/*
 * Reads how many times the widget prompt was counted, from the default shared preferences of the
 * AppFactory application; it is 0 until a count is stored.
 */
package app.weather;

import android.preference.PreferenceManager;

import app.core2.AppFactory;

/**
 * How often the user was asked to put the weather widget on the home screen.
 */
public class WidgetRecord {

    private static final String KEY = "widget_prompt_count";

    public static int getCount() {
        return PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication()).getInt(KEY, 0);
    }
}
