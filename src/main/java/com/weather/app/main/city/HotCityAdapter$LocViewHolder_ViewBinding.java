/*
 * Binds the location row's title, its tvLocRe text view and the marquee label tvLoc into the
 * holder, and nulls all three in unbind.
 */
package com.weather.app.main.city;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.weather.app.R;
import com.weather.app.view.MarqueeTextView;

import butterknife.internal.Utils;

public class HotCityAdapter$LocViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; cleared in unbind, after which another unbind throws.
     */
    public HotCityAdapter.LocViewHolder target;

    @UiThread
    public HotCityAdapter$LocViewHolder_ViewBinding(HotCityAdapter.LocViewHolder locViewHolder, View view) {
        this.target = locViewHolder;
        locViewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        locViewHolder.tvLocRe = Utils.findRequiredViewAsType(view, R.id.tv_loc_re, "field 'tvLocRe'", TextView.class);
        // tvLoc is checked as a MarqueeTextView, so the layout has to use that view type for this
        // id.
        locViewHolder.tvLoc = Utils.findRequiredViewAsType(view, R.id.tv_loc, "field 'tvLoc'", MarqueeTextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        HotCityAdapter.LocViewHolder locViewHolder = this.target;
        // A second unbind finds no target and throws.
        if (locViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        locViewHolder.tvTitle = null;
        locViewHolder.tvLocRe = null;
        locViewHolder.tvLoc = null;
    }
}
