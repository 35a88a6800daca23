/*
 * Stand-in for the Baidu Mobads SDK's landing page activity (see BDAdConfig): a content item's
 * page (CpuItem) shows its title and text in the font size of its request.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppActivity extends Activity {
    static final String EXTRA_TITLE = "cpu_title";
    static final String EXTRA_TEXT = "cpu_text";
    static final String EXTRA_TEXT_SIZE = "cpu_text_size";

    public static void canLpShowWhenLocked(boolean show) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        float size = getIntent().getIntExtra(EXTRA_TEXT_SIZE, CpuLpFontSize.SMALL.textSizeSp);
        for (String extra : new String[]{EXTRA_TITLE, EXTRA_TEXT}) {
            TextView text = new TextView(this);
            text.setText(getIntent().getStringExtra(extra));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            page.addView(text);
        }
        setContentView(page);
    }
}
