/*
 * A singleton CMFactory that maps the weather module's service interfaces to their implementation
 * classes and holds the Application. The constructor fills the inherited mCMFactoryInterfaceMap
 * once, when the class loads. getApplication returns whatever setApplication last stored, which is
 * null before the first call.
 */
package app.core2;

import android.app.Application;

import java.util.HashMap;

import app.city.CityManager;
import app.city.CityManagerImpl;
import app.settings2.SettingsManager;
import app.settings2.SettingsManagerImpl;
import app.share2.ShareManager;
import app.share2.ShareManagerImpl;
import app.shortcut.Shortcut;
import app.weather.module.core.video.Updater;
import app.weather.module.core.weather.Weather;
import cm.lib.core.im.CMFactory;

import com.weather.app.core.config.intf.ConfigImpl;
import com.weather.app.core.config.intf.IConfig;

import lib.weather.app.core.home.HomeManager;
import lib.weather.app.core.location.ReportManager;

/**
 * Factory of the weather module's services.
 */
public class AppFactory extends CMFactory {

    /**
     * Created eagerly, when the class is initialised, so the map is ready before the first
     * getInstance returns.
     */
    private static final AppFactory sInstance = new AppFactory();
    /**
     * Static and not final: it is set from outside, and any code that reads it before then gets
     * null.
     */
    private static Application sApplication;

    @SuppressWarnings("unchecked")
    private AppFactory() {
        // A new map assigned to the inherited field. Each key is a service interface or class, and
        // each value is what implement returns for its implementation.
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(ShareManager.class, implement(ShareManagerImpl.class));
        mCMFactoryInterfaceMap.put(SettingsManager.class, implement(SettingsManagerImpl.class));
        mCMFactoryInterfaceMap.put(CityManager.class, implement(CityManagerImpl.class));
        // Weather, HomeManager, Updater, ReportManager and Shortcut map to themselves: the key
        // class is also the implementation.
        mCMFactoryInterfaceMap.put(Weather.class, implement(Weather.class));
        mCMFactoryInterfaceMap.put(HomeManager.class, implement(HomeManager.class));
        mCMFactoryInterfaceMap.put(Updater.class, implement(Updater.class));
        mCMFactoryInterfaceMap.put(ReportManager.class, implement(ReportManager.class));
        mCMFactoryInterfaceMap.put(IConfig.class, implement(ConfigImpl.class));
        mCMFactoryInterfaceMap.put(Shortcut.class, implement(Shortcut.class));
    }

    public static AppFactory getInstance() {
        return sInstance;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * Replaces any earlier value without a check.
     */
    public static void setApplication(Application application) {
        sApplication = application;
    }
}
