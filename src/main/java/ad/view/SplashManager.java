/*
 * Keeps one GDT splash ad and its view across activities so the next screen can shrink that view
 * into a small floating window. setSplashInfo must run first, on the splash screen, to record the
 * ad, the view's screen position and the screen size. startZoomOut later moves the view into the
 * new decor, animates it toward the bottom right, and at the end hosts it in a FrameLayout added
 * to content. startZoomOut releases both fields, so each recorded splash can zoom out only once.
 */
package ad.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cm.lib.utils.UtilsSize;
import cm.tt.cmmediationchina.utils.UtilsAd;

import com.qq.e.ads.splash.SplashAD;

/**
 * Process-wide holder of the GDT splash ad and its view, kept from the splash screen to the next
 * activity, where the view shrinks into a corner window (the splash zoom-out). The GDT
 * counterpart of SplashClickEye.
 */
public class SplashManager {

    /**
     * Both methods are driven by the view animation that startZoomOut starts. onAnimationEnd comes
     * after the window has been placed in content.
     */
    public interface SplashAnimListener {
        void onAnimationEnd();

        /** value is the share of the animation done, 0 to 100. */
        void onAnimationUpdate(int value);
    }

    /**
     * volatile, so the double-checked getInstance never hands another thread a half-built object.
     */
    public static volatile SplashManager instance;

    public SplashAD splashAd;
    public View splashView;
    //开屏view在屏幕上的位置
    public int[] location = new int[2];
    //开屏区域宽高
    public int screenWidth, screenHeight;
    public int animDuration = 300;

    /**
     * Double-checked locking takes the lock only while instance is still null. The second check
     * stops two threads from both creating an instance.
     */
    public static SplashManager getInstance() {
        if (null == instance) {
            synchronized (SplashManager.class) {
                if (null == instance) {
                    instance = new SplashManager();
                }
            }
        }
        return instance;
    }

    public SplashAD getSplashAd() {
        return splashAd;
    }

    /**
     * Records the ad, its view and the splash screen's size while the splash activity still holds
     * them.
     */
    public void setSplashInfo(SplashAD splashAd, View splashView, View decor) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        if (splashView != null) {
            // The view's screen position is the animation's starting point. With no view, location
            // keeps its previous value.
            splashView.getLocationOnScreen(location);
        }
        // decor is read without a null check, so it must be non-null. Its size is the fallback for
        // when the later decor is not laid out yet.
        screenWidth = decor.getWidth();
        screenHeight = decor.getHeight();
    }

    /**
     * Moves the splash view into decor and shrinks it to a window at the bottom right, 30% of the
     * shorter side wide at 9:16; at the end the window moves into content. Returns that window, or
     * null when no splash view is held. Either way the held ad and view are released.
     */
    public ViewGroup startZoomOut(ViewGroup decor, ViewGroup content, SplashAnimListener listener) {
        // The view is taken out of the manager first, so a second call returns null even while the
        // first animation is still running.
        final View view = splashView;
        splashView = null;
        // If any piece is missing, nothing is moved and the ad is released as well.
        if (decor == null || content == null || splashAd == null || view == null) {
            splashAd = null;
            return null;
        }
        Context context = content.getContext();
        // A decor with zero width, meaning not yet laid out, uses the size recorded by
        // setSplashInfo.
        int rootWidth = decor.getWidth() == 0 ? screenWidth : decor.getWidth();
        int rootHeight = decor.getHeight() == 0 ? screenHeight : decor.getHeight();
        // For example, a 1080 x 1920 root gives zoomWidth 324 and zoomHeight round(5184 / 9f) =
        // 576. If 20dp and 150dp are 60 and 450 px, the window's corner goes to toX 696, toY 894.
        final int zoomWidth = Math.round(0.3f * Math.min(rootWidth, rootHeight));
        final int zoomHeight = Math.round(zoomWidth * 16 / 9f);
        final float toX = rootWidth - UtilsSize.dpToPx(context, 20) - zoomWidth;
        final float toY = rootHeight - UtilsSize.dpToPx(context, 150) - zoomHeight;
        int viewWidth = view.getWidth() == 0 ? rootWidth : view.getWidth();
        int viewHeight = view.getHeight() == 0 ? rootHeight : view.getHeight();
        // A view can have only one parent, so it leaves the splash layout before it joins decor.
        UtilsAd.removeViewFromParent(view);
        decor.addView(view, new FrameLayout.LayoutParams(viewWidth, viewHeight));
        view.setX(location[0]);
        view.setY(location[1]);
        // Pivot at the top-left corner, so the view shrinks toward the point that x and y carry to
        // toX and toY.
        view.setPivotX(0f);
        view.setPivotY(0f);
        final FrameLayout zoomOutView = new FrameLayout(context);
        // The scale factors map the view onto the window: a 1080-wide view shrinking to 324 pixels
        // scales by 0.3. Progress reaches the listener as a whole percent.
        view.animate()
                .scaleX(viewWidth == 0 ? 1f : (float) zoomWidth / viewWidth)
                .scaleY(viewHeight == 0 ? 1f : (float) zoomHeight / viewHeight)
                .x(toX)
                .y(toY)
                .setDuration(animDuration)
                .setUpdateListener(animation -> listener.onAnimationUpdate(Math.round(animation.getAnimatedFraction() * 100)))
                .withEndAction(() -> {
                    // Scale and position are reset because the view now fills zoomOutView, which
                    // carries the final size and place itself.
                    UtilsAd.removeViewFromParent(view);
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                    view.setX(0);
                    view.setY(0);
                    zoomOutView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    int[] parentLocation = new int[2];
                    content.getLocationOnScreen(parentLocation);
                    content.addView(zoomOutView, new FrameLayout.LayoutParams(zoomWidth, zoomHeight));
                    // toX and toY are decor coordinates. Subtracting content's screen offset puts
                    // the window at the same spot measured from content's origin.
                    zoomOutView.setTranslationX(toX - parentLocation[0]);
                    zoomOutView.setTranslationY(toY - parentLocation[1]);
                    listener.onAnimationEnd();
                });
        // The ad is released at once. The returned window stays empty until the end action puts
        // the view into it.
        splashAd = null;
        return zoomOutView;
    }
}
