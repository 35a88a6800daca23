/*
 * Implements CityManager by pairing AreaRepository calls with listener notifications. Most load
 * and edit methods hand repository work to a thread pool: onRun fetches or writes the data, and
 * onComplete then passes what onRun stored to notifyListener. areaList and myAreaList are kept
 * after their first load, so later loads answer at once. The default city and the manual-default
 * flag live in default SharedPreferences, while the tab index lives only in this object. Setting
 * the default city also refreshes the shortcut and any widgets.
 */
package app.city;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cm.lib.SolroVexFactory;
import cm.lib.core.im.CMObserverIntelligence;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;
import cm.lib.utils.Bus;

import com.alvaza.tianqi.weather.WeatherAppWidget;
import com.weather.app.bean.Area;
import com.weather.app.bean.LocationBean;

import java.util.List;

import app.core2.AppFactory;
import app.data.AreaRepository;
import app.shortcut.Shortcut;

public class CityManagerImpl extends CMObserverIntelligence<CityManager.CityListener> implements CityManager {
 public final ICMThreadPool threadPool;
 /**
  * Both lists stay null until their first background load finishes. After that, the load methods
  * reuse them instead of querying again.
  */
 public List<Area> areaList;
 public List<Area> myAreaList;
 /**
  * Kept in memory only, so a new instance starts at tab 0.
  */
 public int tabIndex = 0;
 public Context appContext;
 public SharedPreferences prefs;
 
 public CityManagerImpl() {
  appContext = AppFactory.getApplication();
  threadPool = SolroVexFactory.getInstance().createInstance(ICMThreadPool.class);
  prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
 }

 @Override
 public void loadCities() {
  // Cache hit: the in-my-city flags are recomputed against the current saved codes. For example,
  // an area whose code is in codeList gets true. Listeners are then notified on the calling
  // thread.
  if (areaList != null) {
   List<Long> codeList = AreaRepository.getInstance().getCityCodes();
   for (Area area : areaList) {
    area.setInMyCity(codeList.contains(area.getCode()));
   }
   notifyListener(listener -> listener.onCitiesLoaded(areaList));
   return;
  }
  threadPool.run(new ICMThreadPoolListener() {
   @Override
   public void onRun() {
    // Written here and read in onComplete, so this relies on onRun finishing first.
    areaList = AreaRepository.getInstance().getAreas();
   }

   @Override
   public void onComplete() {
    notifyListener(listener -> listener.onCitiesLoaded(areaList));
   }
  });
 }

 @Override
 public void setManualDefault(boolean value) {
  prefs.edit().putBoolean(KEY_MANUAL_DEFAULT, value).apply();
 }

 @Override
 public boolean isManualDefault() {
  return prefs.getBoolean(KEY_MANUAL_DEFAULT, false);
 }

 @Override
 public void setDefaultCity(Area area) {
  if (area == null) {
   return;
  }
  // The previous default is copied to old_default_adcode before the new code is written. With a
  // stored default of 101, setting area 202 leaves old=101 and new=202. On first use, old becomes
  // 0.
  long oldAdcode = prefs.getLong("new_default_adcode", 0L);
  prefs.edit().putLong("old_default_adcode", oldAdcode).apply();
  prefs.edit().putLong("new_default_adcode", area.getCode()).apply();
  // Runs after the new code is stored, so the shortcut and widgets can read the updated default.
  // No listener is told; callers use notifyDefaultChanged for that.
  refreshWeatherWidget();
 }

 private void refreshWeatherWidget() {
  AppFactory.getInstance().createInstance(Shortcut.class).refresh();
  if (WeatherAppWidget.isWidgetAdded(appContext)) {
   WeatherAppWidget.refreshAllWidgets(appContext);
  }
 }

 @Override
 public Area getDefaultCity() {
  // Returns 0 when no default has ever been saved.
  long adcode = prefs.getLong("new_default_adcode", 0L);
  return AreaRepository.getInstance().getCity(adcode);
 }

 @Override
 public void notifyDefaultChanged() {
  notifyListener(CityListener::onDefaultChanged);
 }

 @Override
 public void loadMyCities() {
  if (myAreaList != null) {
   // Same flag refresh as in loadCities, applied to the cached saved-city list.
   List<Long> codeList = AreaRepository.getInstance().getCityCodes();
   for (Area area : myAreaList) {
    area.setInMyCity(codeList.contains(area.getCode()));
   }
   notifyListener(listener -> listener.onMyCitiesLoaded(myAreaList));
   return;
  }
  threadPool.run(new ICMThreadPoolListener() {
   @Override
   public void onRun() {
    myAreaList = AreaRepository.getInstance().getMyAreas();
   }

   @Override
   public void onComplete() {
    notifyListener(listener -> listener.onMyCitiesLoaded(myAreaList));
   }
  });
 }

 @Override
 public void removeCity(@NonNull Area area) {
  threadPool.run(new ICMThreadPoolListener() {
   @Override
   public void onRun() {
    AreaRepository.getInstance().removeCity(area);
   }

   @Override
   public void onComplete() {
    notifyListener(listener -> listener.onCityRemoved(area));
   }
  });
 }

 @Override
 public void setTabIndex(int index) {
  tabIndex = index;
 }

 @Override
 public Area getCurrentCity() {
  return AreaRepository.getInstance().getLocationCity();
 }

 @Override
 public int getTabIndex() {
  return tabIndex;
 }

 @Override
 public List<Area> getAllCities() {
  return AreaRepository.getInstance().getCities();
 }

 @Override
 public void loadNearbyCities(@NonNull Area area) {
  threadPool.run(new ICMThreadPoolListener() {
   // Held on this per-call listener object, so overlapping calls each keep their own result.
   public List<Area> nearbyList;

   @Override
   public void onRun() {
    this.nearbyList = AreaRepository.getInstance().getNearbyAreas(area);
   }

   @Override
   public void onComplete() {
    notifyListener(listener -> listener.onNearbyCitiesLoaded(area, this.nearbyList));
   }
  });
 }

 @Override
 public void loadCityList() {
  // Unlike loadCities, this queries the repository on every call, with no cache.
  threadPool.run(new ICMThreadPoolListener() {
   public List<Area> cityList;

   @Override
   public void onRun() {
    this.cityList = AreaRepository.getInstance().getCities();
   }

   @Override
   public void onComplete() {
    notifyListener(listener -> listener.onCityListLoaded(this.cityList));
   }
  });
 }

 @Override
 public String getDistrictName(Area area) {
  // A null area yields the same fixed fallback as an empty address.
  if (area == null) {
   return "海淀区";
  }
  String addr = area.getAddress();
  String realAddr = area.getRealAddr();
  if (TextUtils.isEmpty(realAddr)) {
   // With no real address, the plain address is used with its commas stripped. An empty address
   // stays empty and falls through to the fallback.
   realAddr = TextUtils.isEmpty(addr) ? addr : addr.replace(",", "");
  }
  if (!TextUtils.isEmpty(realAddr)) {
   // Use the last address segment, or the one before it when the last is "市辖区"
   String[] parts = realAddr.split(",");
   int length = parts.length;
   // A single segment is returned whole. String.split drops trailing empty pieces, so "a,b," gives
   // two parts.
   if (length > 1) {
    realAddr = parts[length - 1];
    if (TextUtils.isEmpty("s") || TextUtils.equals(realAddr, "市辖区")) {
     realAddr = parts[length - 2];
    }
   }
   // Example: "省,市,区" returns "区", and "北京市,市辖区" returns "北京市".
   return realAddr;
  }
  return "海淀区";
 }

 @Override
 public void addCity(@NonNull Area area) {
  threadPool.run(new ICMThreadPoolListener() {
   // Set in onRun and passed to listeners as the isNew flag.
   public boolean added;

   @Override
   public void onRun() {
    added = AreaRepository.getInstance().addCity(area);
    area.setDistrict(getDistrictName(area));
   }

   @Override
   public void onComplete() {
    // The weather-fetch event is posted before listeners hear of the addition.
    Bus.INSTANCE.postEvent("event_fetch_weather_info", new Object());
    notifyListener(listener -> listener.onCityAdded(area, added));
   }
  });
 }

 @Override
 public void updateLocation(@NonNull LocationBean location) {
  threadPool.run(new ICMThreadPoolListener() {
   public Area updatedArea = null;

   @Override
   public void onRun() {
    // An empty ad code becomes 0. Long.parseLong throws on non-numeric text.
    long adcode = Long.parseLong(TextUtils.isEmpty(location.getAdCode()) ? "0" : location.getAdCode());
    Area currentArea = AreaRepository.getInstance().getLocationCity();
    // When code and address both match the stored location city, nothing changes and updatedArea
    // stays null.
    if (currentArea != null && currentArea.getCode() == adcode && TextUtils.equals(currentArea.getAddress(), location.getAddress())) {
     return;
    }
    Area newArea = new Area();
    String addr = location.getAddress();
    newArea.setAddress(addr);
    newArea.setRealAddr(addr);
    newArea.setCode(adcode);
    // Coordinates come from the known area for this code when there is one, otherwise from the
    // location fix.
    Area existing = AreaRepository.getInstance().getArea(newArea.getCode());
    if (existing != null) {
     newArea.setLat(existing.getLat());
     newArea.setLng(existing.getLng());
    } else {
     newArea.setLat(location.getLatitude());
     newArea.setLng(location.getLongitude());
    }
    newArea.setLocation(true);
    newArea.setDistrict(location.getDistrict());
    AreaRepository.getInstance().setLocationCity(newArea);
    this.updatedArea = newArea;
   }

   @Override
   public void onComplete() {
    // Listeners receive null when onRun returned early without a change.
    notifyListener(listener -> listener.onLocationUpdated(this.updatedArea));
   }
  });
 }

 @Override
 public void updateCity(@NonNull Area area) {
  threadPool.run(new ICMThreadPoolListener() {
   @Override
   public void onRun() {
    AreaRepository.getInstance().updateCity(area);
   }

   @Override
   public void onComplete() {
    notifyListener(listener -> listener.onCityUpdated(area));
   }
  });
 }
}
