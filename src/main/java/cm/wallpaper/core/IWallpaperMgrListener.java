/*
 * Called by WallpaperMgr: onSuccess when the wallpaper service's engine starts, onJump right after
 * the setting page opens.
 */
package cm.wallpaper.core;

import android.content.Context;

public interface IWallpaperMgrListener {

    /**
     * The app's live wallpaper is now the wallpaper.
     */
    void onSuccess();

    /**
     * The system's page for setting it was opened from the activity.
     */
    void onJump(Context activity);
}
