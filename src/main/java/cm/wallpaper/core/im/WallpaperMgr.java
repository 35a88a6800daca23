/*
 * Checks and sets the live wallpaper through the platform WallpaperManager and relays outcomes to
 * observers. isLiveWallpaperRunning compares the current wallpaper's package with the app's.
 * startSetWallPage opens the system page with LiveWallpaperService preselected.
 * LiveWallpaperService's engine calls onWallpaperStarted.
 */
package cm.wallpaper.core.im;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cm.lib.core.im.CMObserver;
import cm.wallpaper.CMWallpaperFactory;
import cm.wallpaper.core.IWallpaperMgr;
import cm.wallpaper.core.IWallpaperMgrListener;
import cm.wallpaper.service.LiveWallpaperService;

public class WallpaperMgr extends CMObserver<IWallpaperMgrListener> implements IWallpaperMgr {

    @Override
    public boolean isLiveWallpaperRunning() {
        Context context = CMWallpaperFactory.getApplication();
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // getWallpaperInfo is null for a static image, so that case is false. Matching the package
        // rather than the service class counts any live wallpaper from this app.
        return info != null && context.getPackageName().equals(info.getPackageName());
    }

    @Override
    public void startSetWallPage(Activity activity) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, LiveWallpaperService.class));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Listeners hear onJump only when the page actually opened. With no handler for the
            // action, the stack trace is printed and nothing is reported.
            return;
        }
        notifyListener(listener -> listener.onJump(activity));
    }

    /**
     * The service's wallpaper has started on the home screen.
     */
    public void onWallpaperStarted() {
        notifyListener(IWallpaperMgrListener::onSuccess);
    }
}
