/*
 * Sets a view's visibility while tolerating a null view.
 */
package lib.weather.app.utils;

import android.view.View;

public class ViewUtils {

    /**
     * Sets the visibility of a view that may be missing.
     */
    public static void setVisibility(View view, int visibility) {
        // Does nothing for a null view or when the visibility already matches.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
