/*
 * Reads and changes the system screen brightness and its automatic mode through Settings.System,
 * or sets the brightness of a single activity window. The methods that write system settings need
 * the app to hold permission to modify system settings.
 */
package app.magnify.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen brightness utils
 */

public class BrightnessUtils {


    public static int getScreenBrightness(Activity activity) {
        // Returns 0 when the setting can't be read.
        int nowBrightnessValue = 0;
        ContentResolver resolver = activity.getContentResolver();
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nowBrightnessValue;
    }

    /**
     * 判断是否开启了自动亮度调节
     */
    public static boolean isAutoBrightness(ContentResolver resolver) {
        // Reports false when the mode setting is missing.
        boolean automicBrightness = false;
        try {
            automicBrightness = Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) ==
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }


    /**
     * 设置亮度
     *
     * @param brightness 屏幕亮度值
     */
    public static void setScreenBrightness(ContentResolver resolver, int brightness) {
        // "screen_brightness" is the key behind Settings.System.SCREEN_BRIGHTNESS; notifying its
        // URI lets observers of that setting see the new value.
        Uri uri = Settings.System.getUriFor("screen_brightness");
        Settings.System.putInt(resolver, "screen_brightness", brightness);
        resolver.notifyChange(uri, null);
    }


    /**
     * 设置WindowManager.LayoutParams的screenBrightness参数来调节当前activity窗口的亮度，而不改变系统亮度
     */

    public static void setWindowBrightness(Activity activity, int brightness) {

        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Maps the 0 to 255 system scale onto the window's 0 to 1 range, e.g. 128 gives about
        // 0.502; values outside 0 to 255 are not clamped, and only this window is affected.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        Log.d("brightness", "set  lp.screenBrightness == " + lp.screenBrightness);
        window.setAttributes(lp);

    }

    /*
     * 开启自动调节亮屏
     */
    public static void enableAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }


    /*
     * 关闭自动调节亮屏
     */
    public static void disableAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

}
