/*
 * Shrinks a splash ad's view into a small floating window that stays in a screen corner after the
 * splash closes. bindSplash stores the ad, its view and the splash area size, and learns from the
 * SDK whether this effect is supported. show(activity) then either resets the state or posts
 * attachClickEye. That path runs through showClickEye and animateToCorner and then installs
 * ClickEyeListener, so the SDK's finish callback removes the floating view and resets the
 * singleton. All state lives in the one shared instance, which is why bindSplash must come before
 * show.
 */
package ad.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import cm.lib.utils.UtilsSize;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.utils.UtilsAd;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.ref.SoftReference;

public class SplashClickEye {
    /**
     * These static accessors let the inner and anonymous classes read the outer instance's fields.
     */
    public static int getAnimDuration(SplashClickEye splashClickEye) {
        return splashClickEye.animDuration;
    }

    public static int getClickEyeHeight(SplashClickEye splashClickEye) {
        return splashClickEye.clickEyeHeight;
    }

    public static int getClickEyeWidth(SplashClickEye splashClickEye) {
        return splashClickEye.clickEyeWidth;
    }

    public static TTSplashAd getSplashAd(SplashClickEye splashClickEye) {
        return splashClickEye.splashAd;
    }

    public class ClickEyeListener implements ISplashClickEyeListener {
        /**
         * The soft reference lets the floating view be collected. It is cleared after removal, so
         * a repeated finish callback only resets the state.
         */
        public SoftReference<View> viewRef;

        public void onSplashClickEyeAnimationStart() {
        }

        public ClickEyeListener(View view, TTSplashAd splashAd) {
            viewRef = new SoftReference<>(view);
            new SoftReference<>(splashAd);
        }

        @Override
        public boolean isSupportSplashClickEye(boolean isSupport) {
            return false;
        }

        /**
         * Hides and detaches the floating view, then resets the singleton so the ad and splash
         * view are no longer held.
         */
        public void onSplashClickEyeAnimationFinish() {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().setVisibility(View.GONE);
                UtilsAd.removeViewFromParent(viewRef.get());
                viewRef = null;
            }
            SplashClickEye.getInstance().reset();
        }
    }

    /**
     * The decor view is the layer the view moves across during the animation, and the content view
     * becomes the parent of the final floating layout. onEnd tells the SDK that the shrink
     * animation has finished.
     */
    private View buildClickEyeView(final Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        //view父容器
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return showClickEye(decorView, content, new ClickEyeCallback() {
            @Override
            public void onStart(int duration) {
            }

            @Override
            public void onEnd() {
                getSplashAd(SplashClickEye.this).splashClickEyeAnimationFinish();
            }
        });
    }

    /**
     * The size the SDK gives in dp is converted to px when available. Otherwise the width is 30%
     * of the shorter screen side, and the height follows a 16:9 portrait ratio. Example for a
     * 1080x2340 screen: the shorter side is 1080, so the width is round(324.0) = 324 and the
     * height is round(5184 / 9f) = 576.
     */
    private void computeSize(Context context) {
        int minBorder = Math.min(UtilsSize.getScreenWidth(context), UtilsSize.getScreenHeight(context));
        //计算点睛View尺寸
        if (splashAd != null && splashAd.getSplashClickEyeSizeToDp() != null) {
            clickEyeWidth = UtilsSize.dpToPx(context, splashAd.getSplashClickEyeSizeToDp()[0]);
            clickEyeHeight = UtilsSize.dpToPx(context, splashAd.getSplashClickEyeSizeToDp()[1]);
        } else {
            clickEyeWidth = Math.round(0.3f * minBorder);
            clickEyeHeight = Math.round(clickEyeWidth * 16 / 9f);
        }
    }

    /**
     * Double-checked locking on the volatile field means only one instance is ever created.
     */
    public static SplashClickEye getInstance() {
        if (null == instance) {
            synchronized (SplashClickEye.class) {
                if (null == instance) {
                    instance = new SplashClickEye();
                }
            }
        }
        return instance;
    }

    /**
     * At construction no ad is bound yet, so computeSize uses the fallback ratio. Alignment 1
     * means the view sits on the right side, 20dp from that side and 150dp above the bottom, and
     * the animation lasts 300ms.
     */
    public SplashClickEye() {
        Context appContext = CMMediationFactory.getApplication();
        computeSize(appContext);
        marginX = UtilsSize.dpToPx(appContext, 20);
        marginY = UtilsSize.dpToPx(appContext, 150);
        alignment = 1;
        animDuration = 300;
    }

    //点睛view
    public View clickEyeView;
    //点睛view在屏幕上的位置
    public int[] location = new int[2];
    //是否支持点睛
    public boolean clickEyeSupported = false;
    //点睛动画时长 单位ms
    public int animDuration;
    public static volatile SplashClickEye instance;
    //点睛view宽高(px)
    public int clickEyeWidth, clickEyeHeight;
    //点睛View缩小后，相对父容器左对齐(0)或右对齐
    public int alignment;
    //点睛View缩小后，相对父容器左或者右边 距离（px）
    public int marginX;
    //点睛View缩小后，相对父容器底部边的距离
    public int marginY;
    //开屏区域宽高
    public int screenWidth, screenHeight;

    public TTSplashAd splashAd;

    /**
     * Returns null when the view or its future parent is missing. Otherwise the view is moved into
     * rootLayout at its current size and animated toward the corner. After that it is wrapped in a
     * small FrameLayout placed over viewParent.
     */
    public ViewGroup animateToCorner(final View clickEyeView, final ViewGroup rootLayout, final ViewGroup viewParent, final ClickEyeCallback callback) {
        if (clickEyeView == null || viewParent == null) {
            return null;
        }
        //点睛view在屏幕上的位置
        final int[] viewLocation = new int[2];

        clickEyeView.getLocationOnScreen(viewLocation);
        Context context = viewParent.getContext();
        final int viewWidth = clickEyeView.getWidth();
        final int viewHeight = clickEyeView.getHeight();
        //父容器宽高，为0时使用开屏区域宽高
        int rootWidth = rootLayout.getWidth();
        int rootHeight = rootLayout.getHeight();
        int screenRootWidth = rootWidth == 0 ? screenWidth : rootWidth;
        int screenRootHeight = rootHeight == 0 ? screenHeight : rootHeight;
        //动画终点，x轴尺寸变化
        final float scaleX = (float) clickEyeWidth / viewWidth;
        //动画终点，y轴尺寸变化
        final float scaleY = (float) clickEyeHeight / viewHeight;
        //动画终点，距离左或者右的距离
        final float marginX = (alignment == 0) ? this.marginX : screenRootWidth - this.marginX - this.clickEyeWidth;
        final float marginY = screenRootHeight - this.marginY - this.clickEyeHeight;
        //将view宿主转移到点睛view父容器
        UtilsAd.removeViewFromParent(clickEyeView);
        // The view keeps its unscaled size in the new parent, and the scale factors shrink it to
        // the click-eye size.
        rootLayout.addView(clickEyeView, new FrameLayout.LayoutParams(viewWidth, viewHeight));
        //应用到父容器上再进行移动
        final FrameLayout lastLayout = new FrameLayout(context);
        // Set the pivot point for SCALE_X and SCALE_Y transformations
        // to the top-left corner of the zoomed-out view (the default
        // is the center of the view).
        clickEyeView.setPivotX(0f);
        clickEyeView.setPivotY(0f);
        clickEyeView.animate()
                .scaleX(scaleX)
                .scaleY(scaleY)
                .x(marginX)
                .y(marginY)
                .setInterpolator(new OvershootInterpolator(0))//过冲量为0
                .setDuration(animDuration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (null != callback) {
                            callback.onStart(animDuration);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //移除splashview
                        UtilsAd.removeViewFromParent(clickEyeView);
                        //设置splash动画状态为结束，缩放恢复为1；
                        clickEyeView.setScaleX(1.0f);
                        clickEyeView.setScaleY(1.0f);
                        clickEyeView.setX(0);
                        clickEyeView.setY(0);
                        //动画结束后将点睛view添加到悬浮层上
                        int[] locationParent = new int[2];
                        viewParent.getLocationOnScreen(locationParent);
                        // The corner target is turned into coordinates relative to viewParent,
                        // shifted by the view's screen position from before the move.
                        float scaleXT = marginX - locationParent[0] + viewLocation[0];
                        float scaleYT = marginY - locationParent[1] + viewLocation[1];
                        //放入悬浮层
                        lastLayout.addView(clickEyeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getClickEyeWidth(SplashClickEye.this), getClickEyeHeight(SplashClickEye.this));
                        viewParent.addView(lastLayout, layoutParams);
                        lastLayout.setTranslationX(scaleXT);
                        lastLayout.setTranslationY(scaleYT);
                        if (null != callback) {
                            callback.onEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
        // The returned layout is still empty at this point; the view is placed inside it only when
        // the animation ends.
        return lastLayout;
    }

    public ViewGroup showClickEye(ViewGroup rootLayout, ViewGroup viewParent, ClickEyeCallback callback) {
        // These fields are non-null only after bindSplash and before reset.
        if (rootLayout == null || viewParent == null || splashAd == null || clickEyeView == null) {
            return null;
        }
        return animateToCorner(clickEyeView, rootLayout, viewParent, callback);
    }

    //重置数据
    public void reset() {
        // Only the ad and the view are cleared; the support flag and the sizes keep their values.
        this.splashAd = null;
        clickEyeView = null;
    }

    //绑定splashView对象
    public void bindSplash(TTSplashAd splashAd, View splashView, View parent) {
        // The listener set here only records whether the SDK supports the effect. attachClickEye
        // later replaces it.
        this.splashAd = splashAd;
        splashAd.setSplashClickEyeListener(new ISplashClickEyeListener() {
            @Override
            public void onSplashClickEyeAnimationStart() {
                //点睛动画开始
            }

            @Override
            public boolean isSupportSplashClickEye(boolean isSupport) {
                Log.i("zhangsan", "isSupport:" + isSupport);
                setSupportClickEye(isSupport);
                return false;
            }

            @Override
            public void onSplashClickEyeAnimationFinish() {
                //点睛动画结束
            }
        });
        clickEyeView = splashView;
        clickEyeView.getLocationOnScreen(location);
        // The parent's size becomes the fallback area used when the root layout still measures 0.
        // The size is recomputed here because the ad may now supply its own dp size.
        screenWidth = parent.getWidth();
        screenHeight = parent.getHeight();
        computeSize(CMMediationFactory.getApplication());
    }

    public interface ClickEyeCallback {
        void onStart(int duration);

        void onEnd();
    }

    //展示点睛动画
    public void show(Activity activity) {
        //判断是否支持点睛
        if (!isSupportClickEye()) {
            reset();
            return;
        }
        // Passing 0, 0 disables the window transition so that only the shrink animation is
        // visible. The attach step is posted to run on a later pass of the UI thread.
        activity.overridePendingTransition(0, 0);
        activity.getWindow().getDecorView().post(() -> attachClickEye(activity));
    }

    //在activity的decorView上播放点睛动画
    private void attachClickEye(final Activity activity) {
        View buildClickEyeView = buildClickEyeView(activity);
        if (splashAd != null) {
            // buildClickEyeView may return null; ClickEyeListener allows for this and still resets
            // the state on finish.
            splashAd.setSplashClickEyeListener(new ClickEyeListener(buildClickEyeView, splashAd));
        }

    }

    public boolean isSupportClickEye() {
        return clickEyeSupported;
    }

    public void setSupportClickEye(boolean clickEyeSupported) {
        this.clickEyeSupported = clickEyeSupported;
    }
}
