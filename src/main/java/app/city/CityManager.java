/*
 * Manager contract for the city list, the saved cities and the default city, which also registers
 * CityListener observers. Load methods return void. Their results arrive through the matching
 * on*Loaded callbacks, while getters such as getDefaultCity answer directly.
 */
package app.city;

import androidx.annotation.NonNull;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.weather.app.bean.Area;
import com.weather.app.bean.LocationBean;

import java.util.List;

public interface CityManager extends ICMMgr, ICMObserver<CityManager.CityListener> {
 /**
  * Preference key that holds the manual-default flag. The implementation reads it with false as
  * the default.
  */
 String KEY_MANUAL_DEFAULT = "is_manual_default";
 
 void loadCities();
 
 void setManualDefault(boolean value);
 
 void setTabIndex(int index);
 
 void setDefaultCity(Area area);
 
 Area getDefaultCity();
 
 void notifyDefaultChanged();
 
 boolean isManualDefault();
 
 void loadMyCities();
 
 void removeCity(@NonNull Area area);
 
 Area getCurrentCity();
 
 int getTabIndex();
 
 void loadCityList();
 
 List<Area> getAllCities();
 
 void loadNearbyCities(@NonNull Area area);
 
 void addCity(@NonNull Area area);
 
 String getDistrictName(Area area);
 
 void updateLocation(@NonNull LocationBean location);
 
 void updateCity(@NonNull Area area);
 
 /**
  * Every callback does nothing unless overridden.
  */
 interface CityListener {
  default void onLocationUpdated(Area area) {
  }
  
  /**
   * isNew carries the result the repository returned from the add.
   */
  default void onCityAdded(Area area, boolean isNew) {
  }
  
  default void onCityRemoved(Area area) {
  }
  
  default void onCityListLoaded(List<Area> cities) {
  }
  
  default void onCityUpdated(Area area) {
  }
  
  default void onDefaultChanged() {
  }
  
  /**
   * The area the nearby search was made for comes back with the results, so a listener can tell
   * which request they belong to.
   */
  default void onNearbyCitiesLoaded(Area area, List<Area> nearby) {
  }
  
  default void onCitiesLoaded(List<Area> areas) {
  }
  
  default void onMyCitiesLoaded(List<Area> myCities) {
  }
 }
}
