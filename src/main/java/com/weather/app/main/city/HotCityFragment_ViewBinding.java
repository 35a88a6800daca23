/*
 * Looks up the recycler view by its id under the given root and stores it in the fragment's
 * recyclerView field, and clears that field again in unbind.
 */
package com.weather.app.main.city;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weather.app.R;

public class HotCityFragment_ViewBinding implements Unbinder {
  public HotCityFragment target;

  @UiThread
  public HotCityFragment_ViewBinding(HotCityFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, so the layout must contain a RecyclerView
    // with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotCityFragment target = this.target;
    // Nulling target makes a second unbind throw instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
