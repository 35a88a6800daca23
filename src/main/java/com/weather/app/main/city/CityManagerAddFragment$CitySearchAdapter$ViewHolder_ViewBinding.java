/*
 * Binds a search-result row's title text and divider view from the row view into its holder, and
 * releases them in unbind, which may run only once.
 */
package com.weather.app.main.city;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.weather.app.R;

import butterknife.internal.Utils;

public class CityManagerAddFragment$CitySearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here; it becomes null after unbind, and a second unbind then
     * throws.
     */
    public CityManagerAddFragment.CitySearchAdapter.ViewHolder target;

    @UiThread
    public CityManagerAddFragment$CitySearchAdapter$ViewHolder_ViewBinding(CityManagerAddFragment.CitySearchAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The divider is kept as a plain View, since the adapter only changes its visibility.
        viewHolder.viewLine = Utils.findRequiredView(view, R.id.view_line, "field 'viewLine'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        CityManagerAddFragment.CitySearchAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.tvTitle = null;
        viewHolder.viewLine = null;
    }
}
