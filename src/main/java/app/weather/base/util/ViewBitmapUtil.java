/*
 * Turns views into bitmaps and stacks two bitmaps vertically, so the pictures of two views can be
 * combined into one.
 */
package app.weather.base.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Pictures of views, for sharing.
 */
public class ViewBitmapUtil {

    /**
     * The view as drawn at its laid-out size; null for no view.
     */
    public static Bitmap viewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        // The view must already be laid out, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The second picture under the first, as wide as the wider; either alone when the other is null.
     */
    public static Bitmap mergeBitmaps(Bitmap top, Bitmap bottom) {
        if (top == null || bottom == null) {
            // When both are null this returns null.
            return top == null ? bottom : top;
        }
        // E.g. 100x50 over 80x30 gives 100x80; the narrower picture leaves a transparent strip at
        // its right.
        Bitmap merged = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()),
                top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return merged;
    }
}
