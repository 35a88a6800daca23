/*
 * Static helpers for ad display and logging. getBaseAdLogJsonObject builds the common event
 * record, and log sends it under the ad category with the platform name. showAdView detaches an ad
 * view and wraps it in an AdParentView. Depending on the ad's mask settings, it either sets the
 * wrapper's intercept mode or a delayed intercept, each with a listener that logs a mask click
 * event. It then makes the wrapper the container's only child and centres it horizontally.
 * loadImageUrl uses isActivityDestroy so that it never starts a load for a destroyed activity.
 */
package cm.tt.cmmediationchina.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.tt.cmmediationchina.core.bean.MediationAd;
import cm.tt.cmmediationchina.core.in.IAdItem;
import cm.tt.cmmediationchina.view.AdParentView;

import lib.image.loader.ImageLoader;

import org.json.JSONObject;

public class UtilsAd {
    public static void log(String platform, JSONObject jsonObject) {
        UtilsLog.log("ad", platform, jsonObject);
    }

    public static void logCustomNative(String tag) {
        // Appending an empty string turns a null tag into the text "null" instead of passing null.
        UtilsLog.logD("info_custom_native", tag + "");
    }

    /**
     * The tag argument is stored under the JSON name key, and adId is stored as ad_id.
     */
    public static JSONObject getBaseAdLogJsonObject(String tag, String adId, String requestId, String adType, String action) {
        JSONObject jsonObject = new JSONObject();
        UtilsJson.JsonSerialization(jsonObject, "key", tag);
        UtilsJson.JsonSerialization(jsonObject, "action", action);
        UtilsJson.JsonSerialization(jsonObject, "type", adType);
        UtilsJson.JsonSerialization(jsonObject, "ad_id", adId);
        UtilsJson.JsonSerialization(jsonObject, "request_id", requestId);
        return jsonObject;
    }

    /**
     * Activity是否被销毁
     */
    public static boolean isActivityDestroy(Context context) {
        // Any context that is not an Activity, such as an application context, counts as not
        // destroyed.
        if (context instanceof Activity) {
            return  ((Activity) context).isDestroyed();
        }

        return false;
    }

    /**
     * Returns without doing anything when the view is null, the URL is null or empty, or the host
     * activity is destroyed.
     */
    public static void loadImageUrl(ImageView imageView, String imgUrl) {
        if (imageView == null) {
            return;
        }

        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        Context context = imageView.getContext();
        if (isActivityDestroy(context)) {
            return;
        }

        ImageLoader.with(context).load(imgUrl).into(imageView);
    }

    public static void removeViewFromParent(View view) {
        // Every exception is swallowed, including a NullPointerException for a null view and a
        // ClassCastException when the parent is not a ViewGroup.
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } catch (Exception e) {

        }
    }

    public static boolean showAdView(View adView, ViewGroup container, MediationAd mediationAd) {
        // Returns false before touching the container if any input, or the ad item, is missing.
        if (adView == null || container == null || mediationAd == null || mediationAd.adItem == null) {
            return false;
        }
        // A view can only have one parent, so it is detached first; otherwise addView on the
        // wrapper would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
        }
        AdParentView parentView = new AdParentView(container.getContext());
        parentView.addView(adView);
        IAdItem adItem = mediationAd.adItem;
        // The mask-rate check wins: when it is true, a positive maskTime is ignored. When neither
        // applies, no listener or intercept is set.
        boolean maskRate = mediationAd.isMaskRate();
        long maskTime = mediationAd.adItem.getMaskTime();
        if (maskRate) {
            parentView.setIntercept(true);
            parentView.setListener(new AdParentView.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONObject jsonObject = getBaseAdLogJsonObject(mediationAd.getAdKey(), adItem.getAdID(), mediationAd.requestId, adItem.getAdType(), "mask_rate_click");
                    log(adItem.getAdPlatform(), jsonObject);
                }
            });
        } else if (maskTime > 0) {
            // This branch is only reached when maskTime is above zero; a value of zero or below
            // leaves the wrapper unmasked.
            parentView.interceptForDelay(maskTime);
            parentView.setListener(new AdParentView.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONObject jsonObject = getBaseAdLogJsonObject(mediationAd.getAdKey(), adItem.getAdID(), mediationAd.requestId, adItem.getAdType(), "mask_time_click");
                    log(adItem.getAdPlatform(), jsonObject);
                }
            });
        }
        // Clears the existing children so the wrapper becomes the only child, which drops any
        // previously shown ad.
        container.removeAllViews();
        container.addView(parentView);
        // addView without params lets the container generate them, so their type depends on the
        // container class. Only FrameLayout and RelativeLayout containers get horizontal centring;
        // others keep their default placement.
        ViewGroup.LayoutParams params = parentView.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
            parentView.setLayoutParams(params);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
            parentView.setLayoutParams(params);
        }
        // The container is made visible even if it was hidden or gone before.
        container.setVisibility(View.VISIBLE);
        return true;
    }

}
