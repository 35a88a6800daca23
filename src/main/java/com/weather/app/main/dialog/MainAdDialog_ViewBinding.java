/*
 * Finds the close button and the ad container by id and stores them in the dialog's fields, and
 * nulls both again in unbind. A one-argument constructor binds against the dialog window's decor
 * view, so the dialog's content must already be set before binding.
 */
package com.weather.app.main.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weather.app.R;
import com.weather.app.view.CardContainer;

public class MainAdDialog_ViewBinding implements Unbinder {
  public MainAdDialog target;

  @UiThread
  public MainAdDialog_ViewBinding(MainAdDialog target) {
    // Uses the window's decor view as the search root, so the views from setContentView must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainAdDialog_ViewBinding(MainAdDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; both views are
    // required.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", CardContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdDialog target = this.target;
    // Nulling target makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mAdContainer = null;
  }
}
