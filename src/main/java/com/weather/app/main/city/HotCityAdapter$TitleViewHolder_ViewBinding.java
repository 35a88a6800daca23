/*
 * Binds the hot-city header's text view into the holder's tvTitle and clears it in unbind.
 */
package com.weather.app.main.city;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.weather.app.R;

import butterknife.internal.Utils;

public class HotCityAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    public HotCityAdapter.TitleViewHolder target;

    @UiThread
    public HotCityAdapter$TitleViewHolder_ViewBinding(HotCityAdapter.TitleViewHolder titleViewHolder, View view) {
        this.target = titleViewHolder;
        // This holder's tvTitle is looked up under tv_hot_city rather than tv_title, so the header
        // layout must contain that id.
        titleViewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_hot_city, "field 'tvTitle'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        HotCityAdapter.TitleViewHolder titleViewHolder = this.target;
        // Repeating unbind throws, as the target is already gone.
        if (titleViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        titleViewHolder.tvTitle = null;
    }
}
