/*
 * Theme for native banner ad containers. applyTheme resolves the AdRefreshContainerView
 * attributes, using native_banner_style from the theme and falling back to NativeBannerStyle when
 * the theme does not set it.
 */
package cm.tt.cmmediationchina.core.theme;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;

import cm.tt.cmmediationchina.R;

public class NativeBannerTheme extends CMAdTheme {
    public NativeBannerTheme(@NonNull Context context) {
        super(context);
    }

    @Override
    public void applyTheme(@NonNull Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.AdRefreshContainerView, R.attr.native_banner_style, R.style.NativeBannerStyle);

        typedArray.recycle();
    }
}
