/*
 * Binds the plain city row's title into its holder and clears it in unbind; calling unbind twice
 * throws.
 */
package com.weather.app.main.city;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.weather.app.R;

import butterknife.internal.Utils;

public class HotCityAdapter$ViewHolder_ViewBinding implements Unbinder {
    public HotCityAdapter.ViewHolder target;

    @UiThread
    public HotCityAdapter$ViewHolder_ViewBinding(HotCityAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Looks up tv_title in the row view; a missing id fails at bind time with the field name
        // in the message.
        viewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        HotCityAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.tvTitle = null;
    }
}
