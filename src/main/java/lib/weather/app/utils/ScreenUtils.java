/*
 * Makes an activity's window draw under a transparent status bar.
 */
package lib.weather.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Screen set-up of the weather home: drawn under a transparent status bar.
 */
public class ScreenUtils {

    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the content reach the top of the screen; LAYOUT_STABLE keeps the
        // insets it is laid out with unchanged when system bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
