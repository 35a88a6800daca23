/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the builder that shows a custom
 * popup view over the current page.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returned unchanged; XPopup attaches the builder's settings first.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
