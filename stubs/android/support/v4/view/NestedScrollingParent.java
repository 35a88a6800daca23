/*
 * Stand-in for the Android support library's NestedScrollingParent, which SmartRefreshLayout 2
 * (io.github.scwang90) still names: the AndroidX interface it became (what Jetifier would put in
 * its place). Every ViewGroup already has its methods.
 */
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
