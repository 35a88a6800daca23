/*
 * Stand-in for XPopup's popup view (com.lxj.xpopup), which no registry serves: a view laid over
 * the page its context belongs to, under the short names its callers use: E() is called once its
 * content is inflated, r() dismisses it.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout of the popup's content. */
    protected abstract int getImplLayoutId();

    /** The content's width in pixels, 0 to wrap it. */
    protected int getPopupWidth() {
        return 0;
    }

    /** The content is inflated: look its views up here. */
    protected void E() {
    }

    /** Shows the popup over the page, with the page dimmed behind it. */
    public BasePopupView show() {
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        int width = getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(content, new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        // Swallows taps on the dimmed area, which never dismiss it; XPopup by default dismisses on
        // an outside tap or a back press.
        setClickable(true);
        ViewGroup page = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        page.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        E();
        return this;
    }

    /** Dismisses the popup. */
    public void r() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
