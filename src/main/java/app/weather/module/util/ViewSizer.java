/*
 * Sets a TextView's size in pixels from a dimension resource times scale(); with the scale fixed
 * at 1 the size is just the resource's pixel value, e.g. 16dp at density 2 gives 32px. A null view
 * is skipped.
 */
package app.weather.module.util;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text sizes of the weather pages: a dimension times the text scale (1: the app has no text size
 * setting).
 */
public class ViewSizer {

    public static float scale() {
        return 1f;
    }

    public static void applyTextSize(TextView textView, int dimenRes) {
        if (textView == null) {
            return;
        }
        float size = textView.getResources().getDimension(dimenRes) * scale();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
