/*
 * Single factory of the logic layer. Its private constructor fills mCMFactoryInterfaceMap,
 * inherited from CMFactory, when the class loads. Callers reach the managers through
 * getInstance().createInstance with the keys used there. It also holds the Application that
 * CMApplication.onCreate sets, which ConfigMgr and ToastUtils read.
 */
package cm.logic;

import android.app.Application;

import java.util.HashMap;

import app.retention.RetentionMgr;
import app.splash.SplashMgr;
import app.status.AppStatusMgr;
import cm.lib.core.im.CMFactory;
import cm.logic.core.config.im.ConfigMgr;
import cm.logic.core.config.in.IConfigMgr;
import cm.logic.core.init.im.InitMgr;
import cm.logic.core.init.in.IInitMgr;
import cm.logic.core.splash.ISplashMgr;
import cm.logic.core.status.IAppStatusMgr;

/**
 * Factory of the app logic: config, start-up, splash, app status and retention.
 */
public class CMLogicFactory extends CMFactory {

    private static final CMLogicFactory sInstance = new CMLogicFactory();
    /**
     * Null until setApplication is called; reads made before CMApplication.onCreate see null.
     */
    private static Application sApplication;

    @SuppressWarnings("unchecked")
    private CMLogicFactory() {
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(IConfigMgr.class, implement(ConfigMgr.class));
        mCMFactoryInterfaceMap.put(IInitMgr.class, implement(InitMgr.class));
        mCMFactoryInterfaceMap.put(ISplashMgr.class, implement(SplashMgr.class));
        mCMFactoryInterfaceMap.put(IAppStatusMgr.class, implement(AppStatusMgr.class));
        // RetentionMgr is keyed by its own class, so callers ask for it by that class rather than
        // by an interface.
        mCMFactoryInterfaceMap.put(RetentionMgr.class, implement(RetentionMgr.class));
    }

    public static CMLogicFactory getInstance() {
        return sInstance;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
