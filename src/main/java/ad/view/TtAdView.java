/*
 * Fills the TT feed ad layout from a TTFeedAd held in the AdResponse. It shows the ad's logo
 * bitmap, loads the icon with Glide (or the first listed image when there is no icon), and
 * registers the root layout with the icon as its clickable view. Interaction callbacks become
 * calls on the response's AdEventListener, and the impression is reported at most once for each
 * registration.
 */
package ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cm.lib.utils.UtilsLog;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.AdResponse;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.Arrays;
import java.util.List;

import ad.contract.AdEventListener;
import ad.report.CollectionUtils;

public class TtAdView extends NativeAdView {

    public ImageView logoView;
    public ImageView iconView;
    public ConstraintLayout rootLayout;

    public TtAdView(@NonNull Context context, @Nullable Bundle bundle, @NonNull AdResponse adResponse) {
        super(context, bundle, adResponse);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tt_fox_wall;
    }

    /**
     * The icon's corners are rounded here, when the views are bound, before any image is loaded
     * into it.
     */
    @Override
    public void bindViews(View view) {
        logoView = view.findViewById(R.id.iv_logo);
        iconView = view.findViewById(R.id.iv_icon);
        applyRoundCorners(iconView);
        rootLayout = view.findViewById(R.id.fl_root);
    }

    @Override
    public void render() {
        AdResponse adResponse = getAdResponse();
        Object adObject = adResponse.getAdObject();
        if (adObject instanceof TTFeedAd) {
            TTFeedAd feedAd = (TTFeedAd) adObject;
            // logo
            Bitmap adLogo = feedAd.getAdLogo();
            logoView.setImageBitmap(adLogo);

            // Fallback: with no icon, the first entry of the image list is used. If that list is
            // null or empty, nothing is loaded.
            TTImage icon = feedAd.getIcon();
            if (icon == null) {
                List<TTImage> imageList = feedAd.getImageList();
                if (!CollectionUtils.isNullOrEmpty(imageList)) {
                    icon = imageList.get(0);
                }
            }
            if (icon != null) {
                Glide.with(iconView).load(icon.getImageUrl()).into(iconView);
            }

            // May be null; each callback below checks it before forwarding.
            AdEventListener adEventListener = adResponse.getListener();
            // The same single-view list is passed as both the click views and the creative click
            // views.
            List<View> clickViews = Arrays.asList(iconView);
            feedAd.registerViewForInteraction(rootLayout, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                // Per-listener flag, so repeated onAdShow calls for this registration report only
                // one impression.
                public boolean showed = false;
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    UtilsLog.logD("xct", "onAdClicked");
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (adEventListener != null) {
                        adEventListener.onAdClicked();
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (showed) {
                        return;
                    }
                    if (adEventListener != null) {
                        adEventListener.onAdImpression();
                    }
                    showed = true;
                }
            });
        }
    }

    @Override
    public String getPlatformName() {
        // Bundle key for a layout override in NativeAdView.inflateView.
        return "tt";
    }
}
