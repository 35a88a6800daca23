/*
 * Screen helpers; the first three forward to UtilsSize.
 */
package cm.logic.utils;

import android.content.Context;

import cm.lib.utils.UtilsSize;

public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        return UtilsSize.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return UtilsSize.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return UtilsSize.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status bar dimension by name; an id of 0 means it was not
        // found, and the height then reported is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
