/*
 * Looks up the activity's search box, tab strip, pager, result list, result container, empty-state
 * view and toolbar under a root view and stores them in the activity's public fields; unbind later
 * nulls the same fields. The one-argument constructor uses the window's decor view as the root, so
 * it can only find these views once the activity's content view is in place. Each lookup goes
 * through ButterKnife's required-view helpers, which fail with the quoted field name when an id is
 * absent or the view has another type.
 */
package com.weather.app.main.city;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.weather.app.R;
import com.weather.app.view.MyToolbar;

import butterknife.internal.Utils;

public class CityManagerAddActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind uses it to know which fields to clear, then sets it to null to
     * mark the binding as released.
     */
    public CityManagerAddActivity target;

    @UiThread
    public CityManagerAddActivity_ViewBinding(CityManagerAddActivity cityManagerAddActivity) {
        this(cityManagerAddActivity, cityManagerAddActivity.getWindow().getDecorView());
    }

    @UiThread
    public CityManagerAddActivity_ViewBinding(CityManagerAddActivity cityManagerAddActivity, View view) {
        this.target = cityManagerAddActivity;
        cityManagerAddActivity.etSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", EditText.class);
        cityManagerAddActivity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        cityManagerAddActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        cityManagerAddActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        cityManagerAddActivity.flListView = Utils.findRequiredViewAsType(view, R.id.fl_list, "field 'flListView'", FrameLayout.class);
        // The empty-state view is stored as a plain View, so no type check is made on it.
        cityManagerAddActivity.llNoData = Utils.findRequiredView(view, R.id.ll_no_data, "field 'llNoData'");
        cityManagerAddActivity.myToolbar = Utils.findRequiredViewAsType(view, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        CityManagerAddActivity cityManagerAddActivity = this.target;
        // A second unbind finds the target already null and throws instead of clearing twice.
        if (cityManagerAddActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are cleared, so this binding stops holding the
        // activity.
        this.target = null;
        cityManagerAddActivity.etSearch = null;
        cityManagerAddActivity.tabLayout = null;
        cityManagerAddActivity.viewPager = null;
        cityManagerAddActivity.recyclerView = null;
        cityManagerAddActivity.flListView = null;
        cityManagerAddActivity.llNoData = null;
        cityManagerAddActivity.myToolbar = null;
    }
}
