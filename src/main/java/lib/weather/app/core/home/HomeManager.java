/*
 * Shares the weather home's state through one object. Views register WeatherListener subclasses
 * with the CMObserverIntelligence base and get broadcasts through notifyListener. It holds the
 * current page, the animation pause flag, the last scroll state per page index, and a reporter per
 * live HomeFragment. Selecting a page asks that page's reporters to report again, then broadcasts
 * onUpdateAnim. Scroll, touch and ad requests become broadcasts, and the current area is read on
 * demand from a Supplier set by the owner.
 */
package lib.weather.app.core.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import cm.lib.core.im.CMObserverIntelligence;
import cm.lib.core.in.ICMMgr;

import com.weather.app.bean.Area;
import com.weather.app.main.home.HomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

/**
 * The weather home's state shared by its title bar, its city pages and their news feeds: the
 * current page, each page's scroll state, the weather animation's pause, and the feed's refreshes.
 * Listeners hear what concerns them (WeatherListener for the title bar, Listener for a city page,
 * AdListener for a feed).
 */
public class HomeManager extends CMObserverIntelligence<HomeManager.WeatherListener> implements ICMMgr {

    /**
     * Null until setCurrentAreaProvider is called, and getCurrentArea returns null until then; the
     * area is fetched on every call, not cached.
     */
    private Supplier<Area> currentAreaProvider;
    private int currentPage;
    private boolean animPaused;
    /**
     * Keyed by fragment instance; an entry is removed when that fragment's view lifecycle reaches
     * ON_DESTROY.
     */
    private final Map<HomeFragment, IntConsumer> pages = new HashMap<>();
    /**
     * Last state reported per page index; a page never reported reads as HEADER.
     */
    private final Map<Integer, Integer> titleStatus = new HashMap<>();

    public void setCurrentAreaProvider(Supplier<Area> provider) {
        currentAreaProvider = provider;
    }

    public Area getCurrentArea() {
        return currentAreaProvider == null ? null : currentAreaProvider.get();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * A page came into view: its scroll state is asked for again and the animation follows its city.
     */
    public void onPageSelected(int page) {
        currentPage = page;
        // Iterates over a copy, so a reporter that binds another page during the loop doesn't
        // break the iteration. Every bound fragment whose position equals page is called, so two
        // fragments at one position both report.
        for (Map.Entry<HomeFragment, IntConsumer> entry : new ArrayList<>(pages.entrySet())) {
            if (entry.getKey().getPosition() == page) {
                entry.getValue().accept(page);
            }
        }
        // Broadcast after the reporters have run, for the newly set current page.
        notifyListener(WeatherListener::onUpdateAnim);
    }

    public void pauseAnim() {
        // Pausing notifies nobody; listeners learn of it only through isAnimPaused.
        animPaused = true;
    }

    public void resumeAnim() {
        // Only a paused state leads to a notification, so resuming twice notifies once.
        if (animPaused) {
            animPaused = false;
            notifyListener(WeatherListener::onUpdateAnim);
        }
    }

    public boolean isAnimPaused() {
        return animPaused;
    }

    /**
     * The page reports its scroll state through the callback (given its position) whenever it is
     * selected, until its view goes.
     */
    public void bindTo(HomeFragment page, IntConsumer reporter) {
        // A second bindTo for the same fragment replaces its reporter. It needs the fragment's
        // view: getViewLifecycleOwner throws IllegalStateException when no view exists.
        pages.put(page, reporter);
        // Observes the view's lifecycle rather than the fragment's, so the entry goes when the
        // view is destroyed even if the fragment lives on.
        page.getViewLifecycleOwner().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                pages.remove(page);
            }
        });
    }

    /**
     * state: 0 header in view, 1 header scrolled away, 2 scrolled to the end (TitleStatus).
     */
    public void reportScroll(int page, int state, int headerHeight, int offsetTop) {
        // Stored before broadcasting, so a listener that calls getTitleStatus inside
        // onChangeTitleStatus sees the new state; flag and emergency level are sent as 0.
        titleStatus.put(page, state);
        notifyListener(listener -> listener.onChangeTitleStatus(page, state, 0, 0));
    }

    public int getTitleStatus(int page) {
        Integer status = titleStatus.get(page);
        return status == null ? TitleStatus.HEADER : status;
    }

    /**
     * Scrolls the page back to its header.
     */
    public void backToTop(int page) {
        // Two broadcasts in this order: onPreScroll to every listener first, then onBackTop with
        // the page index.
        notifyListener(listener -> listener.onPreScroll());
        notifyListener(listener -> listener.onBackTop(page));
    }

    public void scrollToBaidu(int page) {
        // Same order as backToTop: onPreScroll first, then onScrollToBaidu with the page index.
        notifyListener(listener -> listener.onPreScroll());
        notifyListener(listener -> listener.onScrollToBaidu(page));
    }

    public void onScrollIdle() {
        notifyListener(WeatherListener::onStopScroll);
    }

    public void onScrolling() {
        notifyListener(WeatherListener::onStartScroll);
    }

    /**
     * Touch events map onto the scroll callbacks: down to onPreScroll, move to onStartScroll (as
     * onScrolling), up to onStopScroll (as onScrollIdle), so listeners get the same calls for
     * touches as for scrolling.
     */
    public void onTouchDown() {
        notifyListener(WeatherListener::onPreScroll);
    }

    public void onTouchMove() {
        notifyListener(WeatherListener::onStartScroll);
    }

    public void onTouchUp() {
        notifyListener(WeatherListener::onStopScroll);
    }

    /**
     * Asks the feed of that channel to refresh its ads.
     */
    public void requestAd(String adKey, int channel) {
        // Every listener receives it, with the key and channel passed on unchanged.
        notifyListener(listener -> listener.onRefreshAd(adKey, channel));
    }

    /**
     * Every callback does nothing unless overridden.
     */
    public abstract static class WeatherListener {
        /**
         * tabIndex is the page index given to reportScroll.
         */
        public void onChangeTitleStatus(int tabIndex, int titleStatus, int flag, int emergencyLevel) {
        }

        public void onUpdateAnim() {
        }

        public void onConfigLoaded() {
        }

        public void onBackTop(int position) {
        }

        public void onPreScroll() {
        }

        public void onScrollToBaidu(int position) {
        }

        public void onStartScroll() {
        }

        public void onStopScroll() {
        }

        public void onRefreshAd(String adKey, int channel) {
        }
    }

    /**
     * What a city page hears.
     */
    public abstract static class Listener extends WeatherListener {
    }

    /**
     * What a news feed hears.
     */
    public abstract static class AdListener extends WeatherListener {
    }
}
