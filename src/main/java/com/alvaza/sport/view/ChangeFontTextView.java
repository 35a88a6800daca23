/*
 * Text view that records its inflated text size and rescales from it via FontScaleUtils on first
 * window focus and whenever the bus delivers event_change_font_size. The bus subscription is tied
 * to the context as a LifecycleOwner, so a view built with a context that is not one never
 * receives the event.
 */
package com.alvaza.sport.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;

import cm.lib.utils.Bus;

import app.ad.log.FontScaleUtils;

public class ChangeFontTextView extends AppCompatTextView {
    /**
     * Base size in px captured in the constructor, so repeated applies always start from the same
     * value.
     */
    public float originalTextSize;
    /**
     * Makes the focus hook fire once per view instance; bus events are not limited by it.
     */
    public boolean sizeApplied;

    public ChangeFontTextView(Context context) {
        this(context, null);
    }

    public ChangeFontTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        originalTextSize = getTextSize();
        if (context instanceof LifecycleOwner) {
            Bus.INSTANCE.registerEventType((LifecycleOwner) context, "event_change_font_size", o -> {
                applyTextSize();
                return null;
            });
        }
    }

    public void applyTextSize() {
        FontScaleUtils.setTextSizeScaled(this, originalTextSize);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && !sizeApplied) {
            sizeApplied = true;
            applyTextSize();
        }
    }
}
