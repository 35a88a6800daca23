/*
 * Stand-in for the Baidu Mobads SDK's ad title view (see BDAdConfig).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class BDMarketingTextView extends TextView {

    public BDMarketingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFontSizeSp(int sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTextMaxLines(int lines) {
        setMaxLines(lines);
    }

    public void setAdData(NativeResponse response, String title) {
        setText(title);
    }

    /** There is no marketing label on this host. */
    public void setLabelVisibility(int visibility) {
    }
}
