/*
 * Supplies the engine that draws the wallpaper and tells WallpaperMgr when it starts. onCreate
 * reports only non-preview engines, so a preview in the picker doesn't count as success. Each
 * redraw locks the surface, fills it black, stretches the built-in picture over it and posts the
 * frame.
 */
package cm.wallpaper.service;

import android.app.WallpaperManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import cm.wallpaper.CMWallpaperFactory;
import cm.wallpaper.core.IWallpaperMgr;
import cm.wallpaper.core.im.WallpaperMgr;

/**
 * The app's live wallpaper: it shows the system's built-in wallpaper picture (black when there is
 * none). Once it runs on the home screen (not as a preview), the wallpaper manager's listeners hear
 * of it.
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onCreate(SurfaceHolder surfaceHolder) {
                super.onCreate(surfaceHolder);
                if (!isPreview()) {
                    ((WallpaperMgr) CMWallpaperFactory.getInstance().createInstance(IWallpaperMgr.class)).onWallpaperStarted();
                }
            }

            @Override
            public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
                super.onSurfaceRedrawNeeded(holder);
                Canvas canvas = holder.lockCanvas();
                // lockCanvas returns null when the surface can't be locked. Nothing was locked, so
                // there is nothing to unlock or post.
                if (canvas == null) {
                    return;
                }
                canvas.drawColor(Color.BLACK);
                Drawable picture = systemPicture();
                if (picture != null) {
                    // The bounds equal the canvas size, so the picture is stretched to fill it.
                    // For example, a 1080x1920 canvas gives bounds (0, 0, 1080, 1920) whatever the
                    // picture's ratio.
                    picture.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    picture.draw(canvas);
                }
                holder.unlockCanvasAndPost(canvas);
            }

            private Drawable systemPicture() {
                try {
                    return WallpaperManager.getInstance(LiveWallpaperService.this).getBuiltInDrawable();
                } catch (RuntimeException e) {
                    return null;
                }
            }
        };
    }
}
