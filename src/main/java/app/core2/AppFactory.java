package app.core2;

import android.app.Application;

import java.util.HashMap;

import app.settings2.SettingsManager;
import app.settings2.SettingsManagerImpl;
import app.share2.ShareManager;
import app.share2.ShareManagerImpl;
import cm.lib.core.im.CMFactory;

/**
 * Factory of the weather module's services.
 */
public class AppFactory extends CMFactory {

    private static final AppFactory sInstance = new AppFactory();
    private static Application sApplication;

    @SuppressWarnings("unchecked")
    private AppFactory() {
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(ShareManager.class, implement(ShareManagerImpl.class));
        mCMFactoryInterfaceMap.put(SettingsManager.class, implement(SettingsManagerImpl.class));
    }

    public static AppFactory getInstance() {
        return sInstance;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
