/*
 * App bar that can be expanded or collapsed in code, both with animation.
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app bar of a city's weather page (the app's own class in Material's package): back to the
 * header, or scrolled to the news below it.
 */
public class MainAppBarLayout extends AppBarLayout {

    public MainAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void backToTop() {
        // Expands the bar fully, with animation.
        setExpanded(true, true);
    }

    public void scrollToBaidu() {
        // Collapses the bar, with animation, so the content below comes into view.
        setExpanded(false, true);
    }
}
