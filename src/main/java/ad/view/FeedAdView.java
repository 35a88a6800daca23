/*
 * Renders a TT feed ad as a wall card made of one large image, the ad logo and a description.
 * bindViews finds the views in the container, and render fills them from the ad object in the
 * AdResponse. It then registers the description and the image with the SDK, which forwards
 * creative clicks and the first show to the response's AdEventListener. render depends on the
 * fields that bindViews sets, so bindViews must be called first.
 */
package ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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

public class FeedAdView extends NativeAdView {
    public ViewGroup rootView;
    public TextView descriptionText;
    public ImageView logoView, contentView;

    public FeedAdView(@NonNull Context context, @Nullable Bundle data, @NonNull AdResponse adResponse) {
        super(context, data, adResponse);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tt_fox_wall2;
    }

    @Override
    public void bindViews(View container) {
        logoView = container.findViewById(R.id.iv_logo);
        contentView = container.findViewById(R.id.iv_content);
        rootView = container.findViewById(R.id.fl_root);
        descriptionText = container.findViewById(R.id.tv_content);
    }

    @Override
    public void render() {
        AdResponse response = getAdResponse();
        Object apiAdObject = response.getAdObject();
        // Ad objects of any other type are ignored: nothing is drawn and no interaction listener
        // is registered.
        if (apiAdObject instanceof TTFeedAd) {
            TTNativeAd ttFeedAd = (TTFeedAd) apiAdObject;
            Bitmap logo = ttFeedAd.getAdLogo();
            logoView.setImageBitmap(logo);
            // When the SDK supplies its own ad view, only the icon is shown in the content slot,
            // scaled with FIT_CENTER so the whole icon stays visible. Otherwise the first image of
            // the image list is loaded with the layout's own scale type. If that list is null,
            // empty or starts with null, the slot stays blank.
            if (ttFeedAd.getAdView() != null) {
                contentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                TTImage icon = ttFeedAd.getIcon();
                if (icon != null) {
                    Glide.with(contentView).load(icon.getImageUrl()).into(contentView);
                }
            } else {
                List<TTImage> list = ttFeedAd.getImageList();
                if (!CollectionUtils.isNullOrEmpty(list)) {
                    TTImage ttImage = list.get(0);
                    if (ttImage != null) {
                        Glide.with(contentView).load(ttImage.getImageUrl()).into(contentView);
                    }
                }
            }

            String description = ttFeedAd.getDescription();
            // A null or empty description leaves whatever text the layout already holds, rather
            // than clearing it.
            if (!TextUtils.isEmpty(description)) {
                descriptionText.setText(description);
            }
            AdEventListener listener = response.getListener();
            // Both views act as click views and creative views, so a tap on either one goes to
            // onAdCreativeClick. rootView is the area the SDK tracks for exposure.
            List<View> viewList = Arrays.asList(descriptionText, contentView);
            ttFeedAd.registerViewForInteraction(rootView, viewList, viewList, new TTNativeAd.AdInteractionListener() {
                // The flag is scoped to this listener instance, so every call to render starts
                // with a fresh flag.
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

                    // The flag is set after the listener call and regardless of whether a listener
                    // exists, so a given registration can report at most one impression.
                    if (listener != null) {
                        listener.onAdImpression();
                    }

                    hasShown = true;
                }

                // Intentionally empty; clicks are forwarded only from onAdCreativeClick.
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
