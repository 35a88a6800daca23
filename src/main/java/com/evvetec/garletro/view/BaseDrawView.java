/*
 * Plain custom view carrying a public flag that the code using it reads and writes.
 */
package com.evvetec.garletro.view;

import android.content.Context;
import android.view.View;

/**
 * A view drawn in code. needsRedraw is set while a two-finger gesture moves the picture, so a
 * one-finger move does not also move what the finger points at.
 */
public class BaseDrawView extends View {
    /**
     * Nothing in this class reads or sets it.
     */
    public boolean needsRedraw;

    public BaseDrawView(Context context) {
        super(context);
    }
}
