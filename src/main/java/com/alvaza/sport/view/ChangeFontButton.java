/*
 * Button that keeps the text size it was created with and reapplies it through FontScaleUtils,
 * once when its window first gains focus and again each time the event_change_font_size event
 * arrives on the bus. The bus subscription is made only when the construction context is itself a
 * LifecycleOwner; with any other context the size is applied on first focus only.
 */
package com.alvaza.sport.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.LifecycleOwner;

import cm.lib.utils.Bus;

import app.ad.log.FontScaleUtils;

public class ChangeFontButton extends AppCompatButton {

    /**
     * Unscaled base size in px, read before any scaling; each apply scales from this value, not
     * from the current size.
     */
    public float originalTextSize;
    /**
     * Set on the first focus gain so later focus changes do not reapply the size; bus events still
     * do.
     */
    public boolean sizeApplied;

    public ChangeFontButton(Context context) {
        this(context, null);
    }

    public ChangeFontButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeFontButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
