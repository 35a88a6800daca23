/*
 * Keeps at most one toast: show cancels any toast still held before making and showing a new one,
 * and cancel drops it.
 */
package com.weather.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast of the weather pages at a time.
 */
public class ToastUtils {

    private static Toast sToast;

    public static void show(Context context, String msg, boolean longTime) {
        cancel(context);
        // The application context keeps the static field from holding on to an Activity.
        sToast = Toast.makeText(context.getApplicationContext(), msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void cancel(Context context) {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
