/*
 * Registers the mediation's interfaces in the CMFactory map and tracks the app's front activity
 * for ad code that needs one. The constructor maps the manager, SDK params, config and ad item
 * interfaces one to one. It then maps AdDisplayer to every adapter class that
 * getPlatformClassArray could load, each with its own ICMObj slot. setApplication must run once,
 * early, so that getApplication is non-null and sActivity follows activity creation, resumption
 * and destruction.
 */
package cm.tt.cmmediationchina;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.contract.AdDisplayer;
import cm.lib.core.im.CMFactory;
import cm.lib.core.in.ICMObj;
import cm.tt.cmmediationchina.core.bean.AdItem;
import cm.tt.cmmediationchina.core.im.AdSdkParamsMgr;
import cm.tt.cmmediationchina.core.im.MediationConfig;
import cm.tt.cmmediationchina.core.im.MediationMgr;
import cm.tt.cmmediationchina.core.in.IAdItem;
import cm.tt.cmmediationchina.core.in.IAdSdkParamsManager;
import cm.tt.cmmediationchina.core.in.IMediationConfig;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

/**
 * Factory of the ad mediation. The platform adapters are found by class name, so the mediation runs
 * with whichever platforms the app ships; sActivity is the activity in front, which some platforms
 * need to build their ads.
 */
public class CMMediationFactory extends CMFactory {

    /** Platform key -> adapter class, in the order the mediation creates them. */
    private static final String[][] PLATFORMS = {
            {"tt", "ad.display.TtAdAdapter"},
            {"gdt", "ad.display.GdtAdapter"},
            {"ks", "ad.display.KsAdAdapter"},
            {"baidu_ad", "ad.display.BaiduAdSource"},
    };

    /**
     * Set on create and on resume, and cleared only when the destroyed activity is the one held.
     * It is null before any activity exists and after the held one is destroyed.
     */
    public static Activity sActivity;
    public static boolean sDebug = false;
    private static Application sApplication;
    /**
     * Declared after PLATFORMS, so static initialization has already set PLATFORMS when this
     * constructor calls getPlatformClassArray. Declared earlier, it would find PLATFORMS null.
     */
    private static final CMMediationFactory sInstance = new CMMediationFactory();

    @SuppressWarnings("unchecked")
    private CMMediationFactory() {
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(IMediationMgr.class, implement(MediationMgr.class));
        mCMFactoryInterfaceMap.put(IAdSdkParamsManager.class, implement(AdSdkParamsMgr.class));
        mCMFactoryInterfaceMap.put(IMediationConfig.class, implement(MediationConfig.class));
        mCMFactoryInterfaceMap.put(IAdItem.class, implement(AdItem.class));
        Class<?>[] platforms = getPlatformClassArray();
        // The slot array matches the found classes in length. For example, with only the tt and
        // gdt adapters present it has two slots.
        mCMFactoryInterfaceMap.put(AdDisplayer.class, new CMFactoryImplementMap<>(platforms, new ICMObj[platforms.length]));
    }

    public static CMMediationFactory getInstance() {
        return sInstance;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * Keeps sActivity on the activity in front.
     */
    public static void setApplication(Application application) {
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // A newer activity may already hold sActivity. Clearing only on identity keeps
                // that newer one.
                if (sActivity == activity) {
                    sActivity = null;
                }
            }
        });
    }

    /**
     * The adapter classes of the platforms the app ships.
     */
    public Class<?>[] getPlatformClassArray() {
        List<Class<?>> classes = new ArrayList<>();
        for (String[] platform : PLATFORMS) {
            try {
                // A missing class means that platform's adapter isn't in the app, so it is
                // skipped. The result holds only loadable adapters, in PLATFORMS order, and is
                // empty if none load.
                classes.add(Class.forName(platform[1]));
            } catch (ClassNotFoundException ignored) {
            }
        }
        return classes.toArray(new Class<?>[0]);
    }
}
