/*
 * Fills the GDT native layout from a NativeUnifiedADData held in the AdResponse. It loads one
 * image with Glide, sets the description text, and binds the container and clickable views to the
 * ad object. After binding, it looks for other ImageView children in the container and, on their
 * next layout pass, shrinks each one to a 5dp strip along the bottom. The views it fills come from
 * bindViews, which the NativeAdView constructor calls during inflation.
 */
package ad.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.lib.utils.UtilsSize;
import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.AdResponse;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class GdtAdView extends NativeAdView {
    public NativeAdContainer containerView;
    public ImageView contentImage;
    public TextView titleView;
    public ImageView arrowView;

    public GdtAdView(@NonNull Context context, @Nullable Bundle bundle, @NonNull AdResponse adResponse) {
        super(context, bundle, adResponse);
    }

    /**
     * Default layout; a bundle entry keyed by "gdt" can replace it at inflation.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.gdt_fox_wall2;
    }

    @Override
    public void bindViews(View view) {
        contentImage = view.findViewById(R.id.iv_content);
        containerView = view.findViewById(R.id.fl_root);
        titleView = view.findViewById(R.id.tv_content);
        arrowView = view.findViewById(R.id.iv_arrow);
    }

    @Override
    public void render() {

        Context context = getView().getContext();
        Object adObject = getAdResponse().getAdObject();
        // Any other ad object type leaves the views untouched.
        if (adObject instanceof NativeUnifiedADData) {
            NativeUnifiedADData adData = (NativeUnifiedADData) adObject;
            // Views the SDK should treat as clickable. The image is always added; the description
            // view is added only when it has text.
            List<View> clickableViews = new ArrayList<>();

            // 加载图片
            if (adData.getAdPatternType() == 2 && !TextUtils.isEmpty(adData.getIconUrl())) {
                // Pattern type 2 with an icon URL shows the icon. Otherwise the main image URL is
                // used, and if that is empty too the image is left as it was.
                Glide.with(contentImage).load(adData.getIconUrl()).into(contentImage);
            } else if (!TextUtils.isEmpty(adData.getImgUrl())) {
                Glide.with(contentImage).load(adData.getImgUrl()).into(contentImage);
            }

            // 广告文本内容
            if (!TextUtils.isEmpty(adData.getDesc())) {
                titleView.setText(adData.getDesc());
                clickableViews.add(titleView);
            }
            clickableViews.add(contentImage);
            // The scan below runs after binding, so it sees the container's children as they are
            // after bindAdToView.
            adData.bindAdToView(contentImage.getContext(), containerView, null, clickableViews);

            // Only direct ImageView children other than the content image and the arrow are
            // restyled.
            for (int i = 0; i < containerView.getChildCount(); i++) {
                View child = containerView.getChildAt(i);
                if (!(child instanceof ImageView)) {
                    continue;
                }
                if (child == contentImage || child == arrowView) {
                    continue;
                }

                ImageView imageView = (ImageView) child;
                ViewTreeObserver observer = imageView.getViewTreeObserver();
                if (observer.isAlive()) {
                    // Measured sizes are not known until a layout pass, so the change waits for
                    // the next global layout. The listener then removes itself so it runs only
                    // once.
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Checked again because the observer captured earlier can die before
                            // the callback runs, and removing a listener from a dead observer
                            // throws.
                            if (observer.isAlive()) {
                                observer.removeOnGlobalLayoutListener(this);
                            }
                            imageView.setScaleType(ImageView.ScaleType.CENTER);
                            // This cast requires the container to give its children
                            // FrameLayout.LayoutParams.
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
                            params.gravity = Gravity.BOTTOM;
                            params.height = UtilsSize.dpToPx(context, 5);
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            // The margin is the container's measured height minus the child's
                            // measured width, halved. For example, a container 300px high and a
                            // child 100px wide give a 100px left margin.
                            params.leftMargin = (getContainer(GdtAdView.this).getMeasuredHeight() - child.getMeasuredWidth()) / 2;

                            child.setLayoutParams(params);
                        }
                    });
                }
            }

        }

    }

    /**
     * Static accessor the layout listener uses to reach the container of the given view.
     */
    public static NativeAdContainer getContainer(GdtAdView gdtAdView) {
        return gdtAdView.containerView;
    }

    /**
     * Also the bundle key that NativeAdView.inflateView reads for a layout override.
     */
    @Override
    public String getPlatformName() {
        return "gdt";
    }
}
