/*
 * Observer-style manager for the weather video entry; load notifies every registered listener at
 * once with position 0 and a null entry, so listeners must treat null as no video.
 */
package app.weather.module.core.video;

import cm.lib.core.im.CMObserverIntelligence;
import cm.lib.core.in.ICMMgr;

import com.weather.app.core.weathervideo.WeatherEntry;

/**
 * The weather video of the first city page. The tree names no source of weather videos, so load()
 * tells listeners that there is none (a null entry).
 */
public class Updater extends CMObserverIntelligence<Updater.Listener> implements ICMMgr {

    public void load() {
        notifyListener(listener -> listener.onEntryLoaded(0, null));
    }

    public interface Listener {
        void onEntryLoaded(int position, WeatherEntry entry);
    }
}
