/*
 * Hides and shows one ad view; show does nothing unless the view is a ViewGroup with at least one
 * child, so an empty slot stays hidden.
 */
package app.weather.module.ui.home;

import android.view.View;

/**
 * The side ad of a weather page: hidden while the page scrolls, shown again when it stops (if it
 * holds an ad).
 */
public class SideAdHelper {

    private final View adView;

    public SideAdHelper(View adView) {
        this.adView = adView;
    }

    public void show() {
        if (adView instanceof android.view.ViewGroup && ((android.view.ViewGroup) adView).getChildCount() > 0) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }
}
