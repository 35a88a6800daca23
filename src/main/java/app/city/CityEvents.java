/*
 * Static notify helpers, one for each CityListener callback, each taking a listener plus that
 * callback's data. Every body shown is empty, so a call has no effect on the listener.
 */
package app.city;

import com.weather.app.bean.Area;

import java.util.List;

public final class CityEvents {
    
    public static void notifyDefaultChanged(CityManager.CityListener listener) {
    }
    
    public static void notifyLocationUpdated(CityManager.CityListener listener, Area area) {
    }
    
    public static void notifyCityUpdated(CityManager.CityListener listener, Area area) {
    }
    
    public static void notifyCityAdded(CityManager.CityListener listener, Area area, boolean added) {
    }
    
    /**
     * The parameters here are raw List types, while the matching CityListener callbacks take
     * List<Area>.
     */
    public static void notifyCitiesLoaded(CityManager.CityListener listener, List cities) {
    }
    
    public static void notifyCityListLoaded(CityManager.CityListener listener, List list) {
    }
    
    public static void notifyNearbyCitiesLoaded(CityManager.CityListener listener, Area area, List nearby) {
    }
    
    public static void notifyMyCitiesLoaded(CityManager.CityListener listener, List list) {
    }
    
    public static void notifyCityRemoved(CityManager.CityListener listener, Area area) {
    }
}
