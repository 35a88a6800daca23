/*
 * Shows a TT feed ad as a compact banner with a logo, an icon and a one-line title. bindViews
 * looks up the views in the given container, and render fills them from the ad object held by the
 * AdResponse. render then registers the icon and title with the ad SDK so that clicks and
 * impressions reach the response's AdEventListener. bindViews must run before render, because
 * render writes into the fields that bindViews sets.
 */
package ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.contract.AdEventListener;
import ad.report.CollectionUtils;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.AdResponse;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.Arrays;
import java.util.List;

public class BannerAdView extends NativeAdView {
    public ImageView logoView, iconView;
    public TextView titleView;
    public ViewGroup rootView;

    public BannerAdView(@NonNull Context context, @Nullable Bundle data, @NonNull AdResponse adResponse) {
        super(context, data, adResponse);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tt_native_banner;
    }

    @Override
    public void bindViews(View container) {
        logoView = container.findViewById(R.id.iv_logo);
        iconView = container.findViewById(R.id.iv_icon);
        // Corner rounding is applied to the icon view right after lookup, before render loads any
        // image into it.
        applyRoundCorners(iconView);
        titleView = container.findViewById(R.id.tv_title);
        rootView = container.findViewById(R.id.cl_root);
    }

    @Override
    public void render() {
        AdResponse response = getAdResponse();
        Object apiAdObject = response.getAdObject();
        // Any other kind of ad object leaves the views empty and registers no interaction
        // listener.
        if (apiAdObject instanceof TTFeedAd) {
            TTNativeAd ttFeedAd = (TTFeedAd) apiAdObject;
            titleView.setText(ttFeedAd.getDescription());
            Bitmap logo = ttFeedAd.getAdLogo();
            logoView.setImageBitmap(logo);
            TTImage ttImage = ttFeedAd.getIcon();
            // If the ad has no icon, the first entry of its image list is used instead. If that
            // list is null or empty, the icon view stays without an image.
            if (ttImage == null) {
                List<TTImage> list = ttFeedAd.getImageList();
                if (!CollectionUtils.isNullOrEmpty(list)) {
                    ttImage = list.get(0);
                }
            }

            if (ttImage != null) {
                // Glide loads the URL asynchronously and ties the request to the icon view's
                // lifecycle.
                Glide.with(iconView).load(ttImage.getImageUrl()).into(iconView);
            }

            AdEventListener listener = response.getListener();
            // The same list is passed as both the click views and the creative views, so a tap on
            // the icon or the title reaches onAdCreativeClick. rootView is the container the SDK
            // watches for exposure.
            List<View> viewList = Arrays.asList(iconView, titleView);
            ttFeedAd.registerViewForInteraction(rootView, viewList, viewList, new TTNativeAd.AdInteractionListener() {
                // The flag belongs to this one registration, so calling render again creates a
                // fresh listener that can report another impression.
                public boolean hasShown = false;

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // 避免重复回调
                    if (hasShown) {
                        return;
                    }

                    // hasShown becomes true even when there is no listener, so a listener attached
                    // later never receives a late impression from this registration.
                    if (listener != null) {
                        listener.onAdImpression();
                    }

                    hasShown = true;
                }

                // Clicks are reported only from onAdCreativeClick; this callback does nothing.
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                }
            });
        }
    }

    @Override
    public String getPlatformName() {
        return "tt";
    }
}
