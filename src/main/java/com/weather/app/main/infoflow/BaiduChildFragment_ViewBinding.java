/*
 * Binds the list, refresh layout and tips text of BaiduChildFragment from its content view, each
 * through a required lookup that also checks the view type. unbind nulls them along with the
 * target. BaiduChildFragment's onCreateView obtains this through ButterKnife.bind and keeps it as
 * unbinder.
 */
package com.weather.app.main.infoflow;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weather.app.R;

import butterknife.internal.Utils;

public class BaiduChildFragment_ViewBinding implements Unbinder {
  public BaiduChildFragment target;

  @UiThread
  public BaiduChildFragment_ViewBinding(BaiduChildFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduChildFragment target = this.target;
    // A second unbind fails here because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
    target.tvTips = null;
  }
}
