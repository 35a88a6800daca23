/*
 * Screen size and dp/px conversions, all read from the context's display metrics; the int
 * overloads widen to float and forward.
 */
package cm.lib.utils;

import android.content.Context;

public class UtilsSize {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: at density 2.75, 16 dp is 44 px, and 5 dp is 13.75, so 14.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px) {
        return pxToDp(context, (float) px);
    }
}
