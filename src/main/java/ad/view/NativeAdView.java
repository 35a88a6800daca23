/*
 * Base class for platform native ad views. The constructor stores the AdResponse and inflates at
 * once, calling the subclass's getLayoutRes, getPlatformName and bindViews; render later fills the
 * bound views from the ad object. Those hooks run inside the superclass constructor, before the
 * subclass's own constructor body and field initializers, so they must not depend on them.
 */
package ad.view;

import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.lib.utils.UtilsSize;
import cm.tt.cmmediationchina.core.bean.AdResponse;

public abstract class NativeAdView {
    public View view;
    public AdResponse adResponse;

    public NativeAdView( @NonNull Context context, @Nullable Bundle bundle, @NonNull AdResponse adResponse) {
        this.adResponse = adResponse;
        inflateView(context, bundle);
    }

    public View inflateView(@NonNull Context context, @Nullable Bundle bundle) {
        int layoutRes = getLayoutRes();
        // The bundle maps a platform name to a layout id. getInt returns 0 for a missing key, so 0
        // keeps the default layout.
        if(bundle != null){
            int platformLayoutRes = bundle.getInt(getPlatformName());
            if(platformLayoutRes != 0){
                layoutRes = platformLayoutRes;
            }
        }
        // Inflated without a parent, so the root's layout_ attributes from the XML are dropped.
        view = LayoutInflater.from(context).inflate(layoutRes, null);
        bindViews(view);
        return view;
    }
    @LayoutRes
    public abstract int getLayoutRes();
    public abstract void bindViews(View view);
    public abstract void render();
    public abstract String getPlatformName();

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public View getView() {
        return view;
    }

    public void applyRoundCorners(View view) {
        if (view == null) {
            return;
        }

        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Clips to a rectangle of the measured size with an 8dp corner radius;
                // setClipToOutline requires API 21.
                outline.setRoundRect(
                        0,
                        0,
                        view.getMeasuredWidth(),
                        view.getMeasuredHeight(),
                        UtilsSize.dpToPx(view.getContext(), 8)
                );
            }
        });
    }
}
