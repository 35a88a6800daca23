/*
 * Binds BaiduFragment's tab layout and view pager, and wires the refresh image to onViewClicked
 * through a debouncing click listener. unbind nulls the fields and the target and removes the
 * click listener.
 */
package com.weather.app.main.infoflow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.weather.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaiduFragment_ViewBinding implements Unbinder {
  public BaiduFragment target;

  public View refreshView;

  @UiThread
  public BaiduFragment_ViewBinding(final BaiduFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClicked'");
    // Kept so unbind can detach the click listener, which holds the fragment.
    refreshView = view;
    // DebouncingOnClickListener drops clicks that come right after one it has just passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduFragment target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPage = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
