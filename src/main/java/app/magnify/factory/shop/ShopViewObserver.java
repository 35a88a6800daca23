/*
 * Empty marker type used as the observer type of ShopSelector.
 */
package app.magnify.factory.shop;

public interface ShopViewObserver {
}
