/*
 * Stand-in for XPopup's centred popup (com.lxj.xpopup), which no registry serves.
 */
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
