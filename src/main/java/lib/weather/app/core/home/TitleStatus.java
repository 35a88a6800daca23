/*
 * Int constants for the three scroll states of a weather page's title bar, and a check of whether
 * the title bar's ad shows in a given state.
 */
package lib.weather.app.core.home;

/**
 * Where a weather page is scrolled, as its title bar shows it: the header in view, the header
 * scrolled away, or the page scrolled to its end.
 */
public class TitleStatus {
    public static final int HEADER = 0;
    public static final int CONTENT = 1;
    public static final int END = 2;

    /**
     * The title bar's ad shows while the header is in view.
     */
    public static boolean isAdVisible(int titleStatus) {
        return titleStatus == HEADER;
    }
}
