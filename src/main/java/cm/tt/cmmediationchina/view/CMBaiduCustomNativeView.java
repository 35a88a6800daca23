/*
 * Renders a Baidu native ad. bindAd accepts an AdResponse whose ad object is an XAdNativeResponse,
 * builds the ad view from a layout chosen through the options bundle, and adds it to this frame.
 * createNativeView fills text and images through AQuery, and uses the video player or the main
 * images depending on the material type. It registers the view with the response, so exposure and
 * click callbacks reach the AdEventListener taken from the response. Taps on content views go to
 * the SDK's click handling, taps on the logos go to its union logo handler, and the close button
 * removes the ad view and reports onAdClose.
 */
package cm.tt.cmmediationchina.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.utils.UtilsAd;
import cm.tt.cmmediationchina.utils.UtilsBaidu;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.BDMarketingTextView;
import com.baidu.mobads.sdk.api.BDRefinedActButton;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;

import ad.contract.AdEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CMBaiduCustomNativeView extends CMCustomNativeView {

    public Context context;

    public CMBaiduCustomNativeView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Reads the layout id stored under the custom native key, which BaiduInterstitialActivity
     * fills. A null bundle or a missing key both give -1, meaning the default layout is used.
     */
    private int getLayoutId(Bundle bundle) {
        if (bundle != null) {
            return bundle.getInt(UtilsBaidu.getCustomLayoutKey("custom_native"), -1);
        }
        return -1;
    }

    /**
     * Assigned by bindAd from the response, and read by the click, exposure and close callbacks.
     * Those callbacks do nothing while it is null.
     */
    public AdEventListener listener;

    private View createNativeView(XAdNativeResponse response, Bundle bundle) {
        int layoutId = getLayoutId(bundle);
        if (layoutId == -1) {
            layoutId = R.layout.layout_baidu_native_pro;
        }
        // Inflated without a parent; bindAd attaches it to this frame.
        View adView = View.inflate(context, layoutId, null);
        // The close button is optional. A layout without view_close_ad has no close handling here.
        View ivClose = adView.findViewById(R.id.view_close_ad);
        if (null != ivClose) {
            ivClose.setOnClickListener(view -> onCloseClicked(adView, view));
        }
        AQuery aq = new AQuery(adView);
        // With AQuery's image(url, false, true), the memory cache is skipped and the file cache is
        // used.
        aq.id(R.id.native_icon_image).image(response.getIconUrl(), false, true);
        aq.id(R.id.native_text).text(response.getDesc());
        aq.id(R.id.native_brand_name).text(response.getBrandName());
        aq.id(R.id.native_adlogo).image(response.getAdLogoUrl(), false, true);
        aq.id(R.id.native_baidulogo).image(response.getBaiduLogoUrl(), false, true);
        aq.id(R.id.native_marketing_pendant).image(response.getMarketingPendant(), false, true);

        // Unlike the optional views, native_title is not null-checked, so any layout used here
        // must contain it.
        BDMarketingTextView title = adView.findViewById(R.id.native_title);
        title.setTextFontSizeSp(16);
        title.setTextMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setAdData(response, response.getTitle());

        // The marketing label is shown only when both the marketing icon URL and the description
        // are non-empty. If either is missing, it is removed from the layout.
        if (!TextUtils.isEmpty(response.getMarketingICONUrl()) && !TextUtils.isEmpty(response.getMarketingDesc())) {
            title.setLabelVisibility(View.VISIBLE);
        } else {
            title.setLabelVisibility(View.GONE);
        }
        BDRefinedActButton adActionButton = adView.findViewById(R.id.bt_action);
        if (null != adActionButton) {
            adActionButton.setAdData(response);
        }

        View vgContainer = adView.findViewById(R.id.container);
        XNativeView xNativeView = adView.findViewById(R.id.videoview);
        View imageView = adView.findViewById(R.id.native_main_image);

        String adMaterialType = response.getAdMaterialType();
        // Video material binds the response to the player and renders it. For any other type, the
        // player is detached from its parent so that it takes no space.
        if (NativeResponse.MaterialType.VIDEO.getValue().equals(adMaterialType)) {
            if (null != xNativeView) {
                xNativeView.setNativeItem(response);
                xNativeView.render();
            }
        } else {
            if (null != xNativeView) {
                ViewParent parent = xNativeView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(xNativeView);
                }
            }
        }
        // Only NORMAL material fills images. A single image URL is used when present. Otherwise,
        // more than two multi-picture URLs fill the three slots. With two URLs, for example, all
        // three slots stay empty.
        if (NativeResponse.MaterialType.NORMAL.getValue().equals(adMaterialType)) {
            // 大图或多图曝光
            String imageUrl = response.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                if (imageView != null) {
                    aq.id(R.id.native_main_image).image(imageUrl, false, true);
                }
            } else if (vgContainer != null) {
                List<String> multiPicUrls = response.getMultiPicUrls();
                if (multiPicUrls != null && multiPicUrls.size() > 2) {
                    aq.id(R.id.iv_main1).image(multiPicUrls.get(0));
                    aq.id(R.id.iv_main2).image(multiPicUrls.get(1));
                    aq.id(R.id.iv_main3).image(multiPicUrls.get(2));
                }
            }
        }
        // 注册曝光和点击事件
        response.registerViewForInteraction(adView, new NativeResponse.AdInteractionListener() {
            // The SDK's click and exposure callbacks become onAdClicked and onAdImpression on the
            // listener. The exposure-failure, union-click and status callbacks are ignored.
            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onADExposed() {
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onADExposureFailed(int i) {

            }

            @Override
            public void onAdUnionClick() {
            }

            @Override
            public void onADStatusChanged() {

            }
        });
        // 设置应用类广告隐私信息展示监听器
        response.setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener() {
            // Opening and closing the download window are logged under the platform name with a
            // download field. The permission and privacy callbacks do nothing.
            @Override
            public void adDownloadWindowShow() {
                JSONObject json = new JSONObject();
                try {
                    json.put("download", "show");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UtilsAd.log(getPlatformName(), json);
            }

            @Override
            public void adDownloadWindowClose() {
                JSONObject json = new JSONObject();
                try {
                    json.put("download", "close");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UtilsAd.log(getPlatformName(), json);
            }

            @Override
            public void onADPermissionShow() {

            }

            @Override
            public void onADPermissionClose() {

            }

            @Override
            public void onADPrivacyClick() {

            }
        });
        // Both logos call unionLogoClick. These two views are not null-checked, unlike the click
        // views below.
        adView.findViewById(R.id.native_baidulogo).setOnClickListener(v -> response.unionLogoClick());

        adView.findViewById(R.id.native_adlogo).setOnClickListener(v -> response.unionLogoClick());

        // Views missing from the layout come back null and are skipped in the loop. Each one that
        // exists forwards its taps to handleClick with true.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView.findViewById(R.id.native_icon_image));
        clickViews.add(adView.findViewById(R.id.native_text));
        clickViews.add(adView.findViewById(R.id.native_title));
        clickViews.add(adView.findViewById(R.id.native_brand_name));
        clickViews.add(adView.findViewById(R.id.native_main_image));

        clickViews.add(adView.findViewById(R.id.videoview));
        clickViews.add(adView.findViewById(R.id.iv_main1));
        clickViews.add(adView.findViewById(R.id.iv_main2));
        clickViews.add(adView.findViewById(R.id.iv_main3));

        clickViews.add(adView.findViewById(R.id.tv_look));
        for (View clickView : clickViews) {
            if (clickView != null) {
                clickView.setOnClickListener(v -> response.handleClick(v, true));
            }
        }
        return adView;
    }

    /**
     * Removes the inflated ad view rather than this frame, then reports the close.
     */
    private void onCloseClicked(View adView, View ignore) {
        UtilsAd.removeViewFromParent(adView);
        if (listener != null) {
            listener.onAdClose();
        }
    }

    /**
     * The listener is replaced even when binding fails. For any ad object that is not an
     * XAdNativeResponse, nothing is added and false is returned.
     */
    @Override
    public boolean bindAd(@NonNull AdResponse adResponse, @Nullable Bundle bundle) {
        Object adObject = adResponse.getAdObject();
        this.listener = adResponse.getListener();
        if (adObject instanceof XAdNativeResponse) {
            addView(createNativeView((XAdNativeResponse) adObject, bundle));
            return true;
        }
        return false;
    }

    /**
     * Also used as the tag when download-window events are logged.
     */
    @Override
    public String getPlatformName() {
        return "baidu_ad";
    }
}
