/*
 * Maps IWallpaperMgr to WallpaperMgr in the CMFactory map and keeps the Application that
 * WallpaperMgr reads for the wallpaper manager and the package name. setApplication must run
 * before isLiveWallpaperRunning; otherwise getApplication returns null and that call throws.
 */
package cm.wallpaper;

import android.app.Application;

import java.util.HashMap;

import cm.lib.core.im.CMFactory;
import cm.wallpaper.core.IWallpaperMgr;
import cm.wallpaper.core.im.WallpaperMgr;

/**
 * Factory of the app's live wallpaper.
 */
public class CMWallpaperFactory extends CMFactory {

    private static final CMWallpaperFactory sInstance = new CMWallpaperFactory();
    private static Application sApplication;

    @SuppressWarnings("unchecked")
    private CMWallpaperFactory() {
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(IWallpaperMgr.class, implement(WallpaperMgr.class));
    }

    public static CMWallpaperFactory getInstance() {
        return sInstance;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
