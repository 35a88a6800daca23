/*
 * Stand-in for the Baidu Mobads SDK's action button of a native ad (see BDAdConfig).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BDRefinedActButton extends TextView {

    public BDRefinedActButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdData(NativeResponse response) {
        setOnClickListener(v -> response.handleClick(v, true));
    }
}
