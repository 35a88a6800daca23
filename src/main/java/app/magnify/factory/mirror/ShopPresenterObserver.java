/*
 * Empty marker type used as the observer type of MirrorSelector.
 */
package app.magnify.factory.mirror;

public interface ShopPresenterObserver {
}
