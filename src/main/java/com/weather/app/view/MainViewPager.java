/*
 * ViewPager whose swiping can be switched off. With slid false, both interception and touch
 * handling return false without reaching the superclass, so the pager neither steals touches from
 * its pages nor scrolls.
 */
package com.weather.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The weather home's city pages; swiping between them can be turned off.
 */
public class MainViewPager extends ViewPager {

    /**
     * True by default, so swiping works until setSlid(false).
     */
    private boolean slid = true;

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlid(boolean slid) {
        this.slid = slid;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slid && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slid && super.onTouchEvent(ev);
    }
}
