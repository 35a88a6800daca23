/*
 * Toolbar view that inflates layout_my_toolbar into itself and takes its title from the
 * android:text attribute of its XML tag. The back icon finishes the hosting activity, and
 * updateTextSize re-applies the title size through ViewSizer.
 */
package com.weather.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.app.R;

import app.weather.module.util.ViewSizer;

/**
 * The title bar of a weather page: back (closes the page) and the page's title (android:text).
 */
public class MyToolbar extends LinearLayout {

    private final TextView tvTitle;

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_my_toolbar, this, true);
        tvTitle = findViewById(R.id.tv_toolbar_title);
        // Reads the single android:text attribute at index 0; the TypedArray is recycled right
        // after, as the platform requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            // The view's context may be a wrapper such as a ContextThemeWrapper, so base contexts
            // are unwrapped until an Activity is found; if none is found, the tap does nothing.
            for (Context c = getContext(); c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
                if (c instanceof Activity) {
                    ((Activity) c).finish();
                    return;
                }
            }
        });
    }

    public void updateTextSize() {
        ViewSizer.applyTextSize(tvTitle, R.dimen.item_title_text_size);
    }
}
