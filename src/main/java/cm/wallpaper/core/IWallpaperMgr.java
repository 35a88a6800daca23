/*
 * Observers registered through ICMObserver hear onJump after the setting page opens and onSuccess
 * once the wallpaper starts.
 */
package cm.wallpaper.core;

import android.app.Activity;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

/**
 * The app's live wallpaper: whether it is the wallpaper, and the system's page to set it.
 */
public interface IWallpaperMgr extends ICMMgr, ICMObserver<IWallpaperMgrListener> {

    boolean isLiveWallpaperRunning();

    void startSetWallPage(Activity activity);
}
