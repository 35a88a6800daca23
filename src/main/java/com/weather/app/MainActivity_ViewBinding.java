/*
 * Fills MainActivity's view fields from a root view by resource id, and unbind nulls the same
 * fields so they stop holding views. The one-argument constructor uses the activity's decor view
 * as that root. Both constructors run on the UI thread, and unbind is the only way back.
 */
package com.weather.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weather.app.view.DrawerChildLayout;
import com.weather.app.view.HomeAnimLayout;
import com.weather.app.view.MainTitleBar;
import com.weather.app.view.MainViewPager;

/**
 * Binds the weather home's views by resource id into its fields, and clears them again in unbind;
 * a second unbind throws.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a second unbind is detected.
   */
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Looks views up under the whole window, so any id in the activity's content is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup is required: a layout without one of these ids, or with a view of another class
    // there, fails in the constructor instead of leaving a null field. The quoted text names the
    // field in that error.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.flRightIcon = Utils.findRequiredViewAsType(source, R.id.fl_right_icon, "field 'flRightIcon'", FrameLayout.class);
    target.containerRight = Utils.findRequiredViewAsType(source, R.id.fl_container_right, "field 'containerRight'", FrameLayout.class);
    target.homeAnimLayout = Utils.findRequiredViewAsType(source, R.id.home_anim_layout, "field 'homeAnimLayout'", HomeAnimLayout.class);
    target.drawerChildLayout = Utils.findRequiredViewAsType(source, R.id.fl_drawer_child, "field 'drawerChildLayout'", DrawerChildLayout.class);
    target.mainTitleBar = Utils.findRequiredViewAsType(source, R.id.main_title_bar, "field 'mainTitleBar'", MainTitleBar.class);
    target.ivCloseAdRight = Utils.findRequiredViewAsType(source, R.id.iv_close_ad_right, "field 'ivCloseAdRight'", ImageView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MainViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Reads the target and clears it before nulling the fields, so a second call throws instead of
    // silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set back to null so the activity no longer refers to views after unbind.
    target.drawerLayout = null;
    target.flRightIcon = null;
    target.containerRight = null;
    target.homeAnimLayout = null;
    target.drawerChildLayout = null;
    target.mainTitleBar = null;
    target.ivCloseAdRight = null;
    target.adContainer = null;
    target.viewPager = null;
  }
}
