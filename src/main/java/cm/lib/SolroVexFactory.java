/*
 * Holds the library's single factory, which maps each base interface (timer, thread pool, HTTP,
 * A/B test, wake manager) to one implementation, and also stores the Application. Callers go
 * through getInstance().createInstance(interface), and CMFactory decides whether they get a shared
 * instance or a new one. The Application is only what setApplication stored.
 */
package cm.lib;

import android.app.Application;

import java.util.HashMap;

import cm.lib.core.im.CMABTest;
import cm.lib.core.im.CMFactory;
import cm.lib.core.im.CMHttp;
import cm.lib.core.im.CMThreadPool;
import cm.lib.core.im.CMTimer;
import cm.lib.core.im.CMWakeMgr;
import cm.lib.core.in.ICMABTest;
import cm.lib.core.in.ICMHttp;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMTimer;
import cm.lib.core.in.ICMWakeMgr;

/**
 * Factory of the base library: timers, thread pool, HTTP, A/B test and wake type.
 */
public class SolroVexFactory extends CMFactory {

    /**
     * Built eagerly when the class loads, so the map is complete before the first getInstance
     * call.
     */
    private static final SolroVexFactory sInstance = new SolroVexFactory();
    /**
     * Null until setApplication is called.
     */
    private static Application sApplication;

    @SuppressWarnings("unchecked")
    private SolroVexFactory() {
        // Each interface has exactly one implementation. CMTimer is only an ICMObj, so every
        // ICMTimer request builds a new timer, while the four managers are built once and then
        // reused.
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(ICMTimer.class, implement(CMTimer.class));
        mCMFactoryInterfaceMap.put(ICMThreadPool.class, implement(CMThreadPool.class));
        mCMFactoryInterfaceMap.put(ICMHttp.class, implement(CMHttp.class));
        mCMFactoryInterfaceMap.put(ICMABTest.class, implement(CMABTest.class));
        mCMFactoryInterfaceMap.put(ICMWakeMgr.class, implement(CMWakeMgr.class));
    }

    public static SolroVexFactory getInstance() {
        return sInstance;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
