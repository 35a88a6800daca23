/*
 * Lazily builds one process-wide factory whose interface map binds IDexMgr to PluginManager, and
 * keeps the application Context it is given. setApplication must run before getApplication returns
 * anything but null; it also registers the shared factory with UtilsJson. getDexMgr asks that same
 * shared factory to create an instance of the requested class.
 */
package com.alvaza.scene.lib.core;

import android.content.Context;

import cm.lib.core.im.CMFactory;
import cm.lib.core.in.ICMFactory;
import cm.lib.core.in.ICMObj;
import cm.lib.utils.UtilsJson;

import com.alvaza.scene.lib.core.in.IDexMgr;

import java.util.HashMap;

import plugin.manager.PluginManager;

public class DexFactory extends CMFactory {

    public static Context sContext;
    public static ICMFactory sICMFactory;

    public DexFactory() {
        mCMFactoryInterfaceMap = new HashMap<>();
        // The single null entry fills the object slot that pairs with PluginManager.class.
        mCMFactoryInterfaceMap.put(IDexMgr.class, new CMFactoryImplementMap(new Class[]{PluginManager.class}, new ICMObj[]{null}));
    }

    public static Context getApplication() {
        return sContext;
    }

    public static <T> T getDexMgr(Class<T> mClass) {
        return getInstance().createInstance(mClass);
    }

    public static ICMFactory getInstance() {
        if (sICMFactory == null) {
            synchronized (DexFactory.class) {
                if (sICMFactory == null) {
                    sICMFactory = new DexFactory();
                }
            }
        }
        return sICMFactory;
    }

    public static void setApplication(Context context) {
        DexFactory.sContext = context;
        UtilsJson.addFactory(DexFactory.getInstance());
    }
}
