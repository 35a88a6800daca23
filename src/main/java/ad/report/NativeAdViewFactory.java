/*
 * Inflates a layout for a GDT unified native ad inside a NativeAdContainer, fills in its text and
 * image, and binds the ad to it. The layout and the mute flag come from the caller's Bundle or
 * from defaults, and every entry point ends in the four-argument createView. The static context
 * only records that init ran.
 */
package ad.report;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import cm.tt.cmmediationchina.R;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;

/**
 * Builds the views of GDT native ads; the GDT platform counts as ready once this is initialised.
 */
public class NativeAdViewFactory {

    /**
     * Holds the application context, so the static field does not keep an activity alive. It stays
     * null until init runs.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean hasInit() {
        return sContext != null;
    }

    /**
     * Same answer as hasInit.
     */
    public static boolean isInitialized() {
        return hasInit();
    }

    public static View createNativeView(Context context, NativeUnifiedADData data) {
        return createView(context, data, R.layout.layout_gdt_native, false);
    }

    public static View createExtraView(Context context, NativeUnifiedADData data, Bundle extras) {
        return createView(context, data, extras);
    }

    /**
     * The extras may name the layout under the platform key "gdt" and mute video under
     * "video_ad_mute", as CMGdtCustomNativeView reads them.
     */
    public static View createView(Context context, NativeUnifiedADData data, Bundle extras) {
        // Defaults apply when extras is null or lacks a key. A Bundle with only video_ad_mute=true
        // keeps layout_gdt_native and sets mute.
        int layoutRes = R.layout.layout_gdt_native;
        boolean mute = false;
        if (extras != null) {
            layoutRes = extras.getInt("gdt", layoutRes);
            mute = extras.getBoolean("video_ad_mute", false);
        }
        return createView(context, data, layoutRes, mute);
    }

    /**
     * The layout shows the ad's text in tv_content and its image in iv_content where it has them;
     * the whole layout is the ad's clickable area. mute is for video ads, which these views do not
     * play (they have no media view).
     */
    public static View createView(Context context, NativeUnifiedADData data, @LayoutRes int layoutRes, boolean mute) {
        NativeAdContainer container = new NativeAdContainer(context);
        // Inflated against the container so its layout params fit a NativeAdContainer, but not
        // attached, because addView does that next.
        View content = LayoutInflater.from(context).inflate(layoutRes, container, false);
        container.addView(content);
        TextView desc = content.findViewById(R.id.tv_content);
        if (desc != null) {
            desc.setText(data.getDesc());
        }
        ImageView image = content.findViewById(R.id.iv_content);
        // Glide loads only a non-empty URL, and only into a layout that has iv_content. Otherwise
        // the image view keeps what the layout gives it.
        if (image != null && !TextUtils.isEmpty(data.getImgUrl())) {
            Glide.with(image).load(data.getImgUrl()).into(image);
        }
        // The content view is the only view in the clickable list. The container is what gets
        // returned, so callers attach the container, not content.
        data.bindAdToView(context, container, null, Collections.singletonList(content));
        return container;
    }
}
