/*
 * A plain FrameLayout subclass with no behaviour of its own, so layouts can name it as its own
 * view type.
 */
package com.weather.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The card an ad dialog shows its ad in.
 */
public class CardContainer extends FrameLayout {

    public CardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
