/*
 * Inflates a Kuaishou native ad template, fills in the description, wires the close button and
 * registers the view with the ad for interaction. Every public entry point funnels into
 * createView. The static application context only records that init was called.
 */
package ad.report;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.sdk.api.KsNativeAd;

import java.util.Collections;

import ad.model.wrapper.KsNativeAdHolder;
import cm.tt.cmmediationchina.R;

/**
 * Builds the views of Kuaishou native ads from templates; the Kuaishou platform counts as ready
 * once this is initialised. A caller's Bundle may name its own template per material type under
 * "ks_custom_native1" (video), "ks_custom_native2" (single image) and "ks_custom_native3" (group);
 * a template shows the ad's description in tv_content and closes it with iv_ad_close.
 */
public class TemplateAdViewFactory {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean hasInit() {
        return sContext != null;
    }

    public static boolean isInitialized() {
        return hasInit();
    }

    public static View createTemplateView(Context context, KsNativeAdHolder holder) {
        return createView(context, holder, null);
    }

    public static View createAdView(Context context, KsNativeAdHolder holder, Bundle bundle) {
        return createView(context, holder, bundle);
    }

    public static View createContentView(Context context, KsNativeAdHolder holder, Bundle bundle) {
        return createView(context, holder, bundle);
    }

    public static View createView(Context context, KsNativeAdHolder holder, Bundle bundle) {
        KsNativeAd ad = holder.ksNativeAd;
        // The key ends in the material type, so type 2 reads ks_custom_native2. A null bundle or
        // an absent key gives 0, which picks layout_ks_native_template.
        int layout = bundle == null ? 0 : bundle.getInt("ks_custom_native" + ad.getMaterialType());
        // Inflated with no parent, so the template's root layout params are dropped. The root must
        // be a ViewGroup for this cast.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context)
                .inflate(layout != 0 ? layout : R.layout.layout_ks_native_template, null);
        // The template must contain tv_content, since setText follows without a null check.
        TextView content = view.findViewById(R.id.tv_content);
        content.setText(ad.getAdDescription());
        View close = view.findViewById(R.id.iv_ad_close);
        if (close != null) {
            // Only templates with iv_ad_close get the handler. A click passes the whole template
            // view to holder.adInfo.bindView.
            close.setOnClickListener(v -> holder.adInfo.bindView(view));
        }
        // Only the description view is registered as the ad's clickable view.
        ad.registerViewForInteraction(view, Collections.singletonList(content), holder.adInfo);
        return view;
    }
}
