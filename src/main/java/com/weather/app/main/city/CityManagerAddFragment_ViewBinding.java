/*
 * Binds the fragment's search box, tabs, pager, result list, result container, empty-state view
 * and toolbar from the given root view into the fragment's public fields, and clears them again in
 * unbind. Only the two-argument form exists, so the caller must pass the fragment's inflated view.
 * Each lookup fails with the quoted field name when the id is missing or the view has another
 * type.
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

public class CityManagerAddFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; nulled in unbind so that a repeated call can be detected.
     */
    public CityManagerAddFragment target;

    @UiThread
    public CityManagerAddFragment_ViewBinding(CityManagerAddFragment cityManagerAddFragment, View view) {
        this.target = cityManagerAddFragment;
        cityManagerAddFragment.etSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", EditText.class);
        cityManagerAddFragment.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        cityManagerAddFragment.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        cityManagerAddFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        cityManagerAddFragment.flListView = Utils.findRequiredViewAsType(view, R.id.fl_list, "field 'flListView'", FrameLayout.class);
        // The empty-state view is bound as a plain View with no type check.
        cityManagerAddFragment.llNoData = Utils.findRequiredView(view, R.id.ll_no_data, "field 'llNoData'");
        cityManagerAddFragment.myToolbar = Utils.findRequiredViewAsType(view, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        CityManagerAddFragment cityManagerAddFragment = this.target;
        // Calling unbind a second time throws rather than clearing again.
        if (cityManagerAddFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Once this runs the fragment's view fields are null, which its onDestroy null checks
        // allow for.
        cityManagerAddFragment.etSearch = null;
        cityManagerAddFragment.tabLayout = null;
        cityManagerAddFragment.viewPager = null;
        cityManagerAddFragment.recyclerView = null;
        cityManagerAddFragment.flListView = null;
        cityManagerAddFragment.llNoData = null;
        cityManagerAddFragment.myToolbar = null;
    }
}
