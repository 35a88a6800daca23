/*
 * Turns a TTFeedAd carried in an AdResponse into a native ad view and adds it to this container.
 * bindAd stores the response's listener, then createAdView picks one of five builders by the ad's
 * image mode. Each builder inflates a default or Bundle-supplied layout, caches its views in a
 * holder stored as the view's tag, and calls bindAdView. bindAdView registers the click and
 * impression callbacks, fills the text and icon, and sets up the creative, stop and remove buttons
 * by interaction type; for type 4 it also adds a download progress listener and download controls.
 * The shared downloadListeners map lets only the latest listener for a holder update that holder's
 * buttons.
 */
package cm.tt.cmmediationchina.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.contract.AdEventListener;
import ad.report.TtAdHelper;

import cm.tt.cmmediationchina.R;
import cm.tt.cmmediationchina.core.bean.AdResponse;
import cm.tt.cmmediationchina.utils.UtilsAd;

import com.bytedance.sdk.openadsdk.DownloadStatusController;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import lib.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CMTTCustomNativeView extends CMCustomNativeView {

    /**
     * Keys are holders, so each holder has at most one live download listener: a new put replaces
     * the old one, and older listeners check this map and ignore their callbacks. Weak keys let an
     * entry go once its holder is no longer referenced elsewhere.
     */
    public Map<AdViewHolder, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();
    /**
     * Used for inflating layouts, loading images and the Activity check before downloads.
     */
    public Context context;
    /**
     * Set from the response in bindAd before any view is built; the interaction callbacks and the
     * close handler read it later and skip it when it is null.
     */
    public AdEventListener adListener;

    public CMTTCustomNativeView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns the layout resource id stored under the custom layout key for the given image mode.
     * Returns -1 when the bundle is null or lacks the key, and -1 tells the builders to use their
     * default layout.
     */
    private int getBundleInt(Bundle bundle, int mode) {
        return bundle != null ? bundle.getInt(TtAdHelper.getCustomLayoutKey(mode), -1) : -1;
    }

    /**
     * A null convertView inflates the layout into parent without attaching it, using the custom
     * layout when cus is not -1, and caches the found views in a new holder set as the tag. A
     * non-null convertView reuses its tag, which must then be a GroupPicHolder.
     */
    private View createGroupPicView(View convertView, ViewGroup parent, @NonNull TTFeedAd tt,int cus) {
        GroupPicHolder holder = null;

        if (convertView == null) {
            int layout = R.layout.listitem_ad_group_pic;
            if(cus != -1)layout = cus;
            convertView = LayoutInflater.from(context).inflate(layout,parent,false);

            holder = new GroupPicHolder();
            holder.titleView = convertView.findViewById(R.id.tv_listitem_ad_title);
            holder.sourceView = convertView.findViewById(R.id.tv_listitem_ad_source);
            holder.descriptionView = convertView.findViewById(R.id.tv_listitem_ad_desc);
            holder.image1 = convertView.findViewById(R.id.iv_listitem_image1);
            holder.image2 = convertView.findViewById(R.id.iv_listitem_image2);
            holder.image3 = convertView.findViewById(R.id.iv_listitem_image3);
            holder.icon = convertView.findViewById(R.id.iv_listitem_icon);
            ImageView closeView = convertView.findViewById(R.id.iv_listitem_dislike);

            holder.creativeButton = convertView.findViewById(R.id.btn_listitem_creative);
            holder.stopButton = convertView.findViewById(R.id.btn_listitem_stop);
            holder.removeButton = convertView.findViewById(R.id.btn_listitem_remove);
            // The tag lets a reused view skip the findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (GroupPicHolder) convertView.getTag();
        }


        // Text, buttons and listeners are bound first; the three images are loaded afterwards.
        bindAdView(convertView, holder, tt);

        //绑定多图广告View
        if (tt.getImageList() != null && tt.getImageList().size() >= 3) {
            // The first three entries are shown only when the list has at least three, so a list
            // of two or fewer loads no image slot at all. A null or invalid entry leaves its slot
            // untouched.
            TTImage image1 = tt.getImageList().get(0);
            TTImage image2 = tt.getImageList().get(1);
            TTImage image3 = tt.getImageList().get(2);
            if (image1 != null && image1.isValid()) {
                ImageLoader.with(context).load(image1.getImageUrl()).into(holder.image1);
            }
            if (image2 != null && image2.isValid()) {
                ImageLoader.with(context).load(image2.getImageUrl()).into(holder.image2);
            }
            if (image3 != null && image3.isValid()) {
                ImageLoader.with(context).load(image3.getImageUrl()).into(holder.image3);
            }
        }

        return convertView;
    }

    /**
     * Chooses the builder by image mode and passes it the custom layout for that mode from
     * options. Every builder gets a null convertView, so a fresh layout is always inflated, with
     * this container as parent. A mode not listed returns null, which makes bindAd report failure.
     * Example: mode 3 with a layout id stored under the key for 3 inflates that layout instead of
     * the default large-picture one.
     */
    private View createAdView(TTFeedAd ad, Bundle options) {
        View view = null;
        switch (ad.getImageMode()) {
            //视频广告
            case 15://有视频
            case 5:
                view = createLargeVideoView(null, this, ad,getBundleInt(options,5));
                break;
            case 2:  //小图
                view = createSmallPicView(null, this, ad,getBundleInt(options,2));
                break;
            case 3://大图
                view = createLargePicView(null, this, ad,getBundleInt(options,3));
                break;
            case 4://多图
                view = createGroupPicView(null, this, ad,getBundleInt(options,4));
                break;
            case 16: // 竖版图
                view = createVerticalPicView(null, this, ad, getBundleInt(options, 16));
                break;

        }
        return view;
    }

    /**
     * Detaches this whole container from its parent, then notifies the listener; the clicked view
     * itself is not used.
     */
    private void onCloseClicked(View v) {
        UtilsAd.removeViewFromParent(this);
        if (adListener != null) adListener.onAdClose();
    }

    /**
     * The whole item root is registered as the clickable area and the creative button as the
     * creative area, and the root is cast to ViewGroup, so it must be one. The text views,
     * creativeButton and removeButton are used without null checks, so every layout, default or
     * custom, must contain them; stopButton and the logo view are optional.
     */
    private void bindAdView(View view, AdViewHolder holder, TTFeedAd ad) {
        //可点击区域
        List<View> list = new ArrayList<>();
        list.add(view);
        //创意区域，包括下载按钮
        List<View> creativeList = new ArrayList<>();
        creativeList.add(holder.creativeButton);
        ad.registerViewForInteraction((ViewGroup) view,
                list,
                creativeList,
                new TTNativeAd.AdInteractionListener() {
                    // onAdShow may arrive more than once for one registration, but onAdImpression
                    // is forwarded only on the first call that has a non-null ad.
                    boolean shown = false;

                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        // Only clicks on the creative area are forwarded as onAdClicked; clicks on
                        // the rest of the root are not reported.
                        if (ad != null && adListener != null) adListener.onAdClicked();
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (shown) return;
                        if (ad != null) {
                            if (adListener != null) adListener.onAdImpression();
                            shown = true;
                        }
                    }
                }
        );

        // The logo view is optional and is looked up on the root rather than stored in the holder.
        ImageView iconLogo = view.findViewById(R.id.iv_ad_logo);
        if (iconLogo != null) {
            Bitmap logo = ad.getAdLogo();
            iconLogo.setImageBitmap(logo);
        }

        holder.titleView.setText(ad.getTitle());
        holder.descriptionView.setText(ad.getDescription());
        // A fixed fallback label is shown when the ad has no source.
        holder.sourceView.setText(ad.getSource() == null ? "广告来源" : ad.getSource());

        //绑定Icon
        TTImage image = ad.getIcon();
        // The icon is loaded only when it is valid; otherwise the view keeps whatever it showed
        // before.
        if (image != null && image.isValid()) {
            ImageLoader.with(context).load(image.getImageUrl()).into(holder.icon);
        }

        Button button = holder.creativeButton;
        // Types 2, 3 and 5 show the creative button with a fixed label and hide stop and remove.
        // Type 4 is the only case that attaches the download listener and controls, and it leaves
        // the creative button's visibility as the layout set it. Any other type hides all three
        // buttons.
        switch (ad.getInteractionType()) {
            case 2:
            case 3:
                button.setVisibility(View.VISIBLE);
                button.setText("查看详情");

                if (holder.stopButton != null) {
                    holder.stopButton.setVisibility(View.GONE);
                }
                holder.removeButton.setVisibility(View.GONE);
                break;
            case 4:
                // The download call needs an Activity, so with any other context it is skipped.
                if (context instanceof Activity)
                    ad.setActivityForDownloadApp((Activity) context);
                if (holder.stopButton != null) {
                    holder.stopButton.setVisibility(View.VISIBLE);
                }
                // The listener is attached first, then the click handlers; both are tied to this
                // holder.
                bindDownloadButton(button, holder, ad);
                bindDownloadControls(holder, ad);
                break;
            case 5:
                button.setVisibility(View.VISIBLE);
                button.setText("立即拨打");
                if (holder.stopButton != null) {
                    holder.stopButton.setVisibility(View.GONE);
                }
                holder.removeButton.setVisibility(View.GONE);
                break;
            default:
                button.setVisibility(View.GONE);
                if (holder.stopButton != null) {
                    holder.stopButton.setVisibility(View.GONE);
                }
                holder.removeButton.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 绑定下载按钮监听
     */
    private void bindDownloadButton(Button button, AdViewHolder holder, TTFeedAd ad) {
        // This anonymous listener is bound to one holder and button. Each callback first checks
        // that it is still the holder's current listener, so an older ad's progress cannot
        // overwrite the button text of a newer ad bound to the same holder.
        TTAppDownloadListener listener = new TTAppDownloadListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) return;

                if (totalBytes <= 0L) {
                    button.setText("0%");
                } else {
                    // Progress is a whole percent. The multiply comes before the divide, in long
                    // arithmetic, so small fractions are not lost: 512 of 2048 bytes gives
                    // 512*100/2048 = 25, shown as 25%. A total of zero or less shows 0% and avoids
                    // dividing by zero.
                    button.setText((currBytes * 100L / totalBytes) + "%");
                }
                if (holder.stopButton != null) holder.stopButton.setText("下载中");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) return;
                button.setText("重新下载");
                if (holder.stopButton != null) holder.stopButton.setText("重新下载");


            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isCurrentListener()) return;
                button.setText("点击安装");
                if (holder.stopButton != null) holder.stopButton.setText("点击安装");
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) return;
                if (totalBytes <= 0L) {
                    button.setText("0%");
                } else {
                    // Same percent rule as in onDownloadActive.
                    button.setText((currBytes * 100L / totalBytes) + "%");
                }
                if (holder.stopButton != null) holder.stopButton.setText("下载暂停");

            }

            @Override
            public void onIdle() {
                if (!isCurrentListener()) return;
                button.setText("开始下载");
                if (holder.stopButton != null) holder.stopButton.setText("开始下载");

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isCurrentListener()) return;

                button.setText("点击打开");
                if (holder.stopButton != null) holder.stopButton.setText("点击打开");


            }

            // Compares by identity with the map entry for this holder. After another
            // bindDownloadButton call for the same holder, or after the weak entry is cleared,
            // this returns false and the callback does nothing.
            private boolean isCurrentListener() {
                return downloadListeners.get(holder) == this;
            }
        };

        // The map put runs after the listener is registered with the ad, and it replaces any
        // listener from an earlier binding of this holder.
        ad.setDownloadListener(listener);
        downloadListeners.put(holder, listener);
    }

    /**
     * The controller is fetched once, at bind time, and captured by both click handlers. If the ad
     * returns none, the buttons stay clickable but do nothing.
     */
    private void bindDownloadControls(AdViewHolder holder, TTFeedAd ad) {
        DownloadStatusController downloadController = ad.getDownloadStatusController();
        if (holder.stopButton != null) {
            holder.stopButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (downloadController != null) {
                                // Hands the change to the SDK controller. Button labels change
                                // only through the download listener's callbacks, not here.
                                downloadController.changeDownloadStatus();
                                Log.d("CMTTCustomNativeView", "改变下载状态");
                            }

                        }
                    }
            );
        }
        // removeButton must be present in every layout; a click on it cancels the download through
        // the controller.
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadController != null) {
                    downloadController.cancelDownload();
                    Log.d("CMTTCustomNativeView", "取消下载");
                }
            }
        });
    }

    /**
     * Follows the same inflate-or-reuse steps as the multi-image builder. The first list entry
     * fills the image slot when the list is non-empty and that entry is valid.
     */
    private View createLargePicView(View convertView, ViewGroup parent, @NonNull TTFeedAd tt,int cus) {
        LargePicHolder holder = null;

        if (convertView == null) {
            int layout = R.layout.listitem_ad_large_pic;
            if(cus != -1)layout = cus;
            convertView = LayoutInflater.from(context).inflate(layout,parent,false);

            holder = new LargePicHolder();
            holder.titleView = convertView.findViewById(R.id.tv_listitem_ad_title);
            holder.descriptionView = convertView.findViewById(R.id.tv_listitem_ad_desc);
            holder.sourceView = convertView.findViewById(R.id.tv_listitem_ad_source);
            holder.image = convertView.findViewById(R.id.iv_listitem_image);
            holder.icon = convertView.findViewById(R.id.iv_listitem_icon);
            ImageView closeView = convertView.findViewById(R.id.iv_listitem_dislike);

            holder.creativeButton = convertView.findViewById(R.id.btn_listitem_creative);
            holder.stopButton = convertView.findViewById(R.id.btn_listitem_stop);
            holder.removeButton = convertView.findViewById(R.id.btn_listitem_remove);

            convertView.setTag(holder);
        } else {
            holder = (LargePicHolder) convertView.getTag();
        }

        bindAdView(convertView, holder, tt);

        if (tt.getImageList() != null && !tt.getImageList().isEmpty()) {
            TTImage image = tt.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageLoader.with(context).load(image.getImageUrl()).into(holder.image);
            }
        }

        return convertView;
    }

    /**
     * Same flow as the large-picture builder, using the small-picture layout and a SmallPicHolder
     * tag.
     */
    private View createSmallPicView(View convertView, ViewGroup parent, @NonNull TTFeedAd tt,int cus) {
        SmallPicHolder holder = null;

        if (convertView == null) {
            int layout = R.layout.listitem_ad_small_pic;
            if(cus != -1)layout = cus;
            convertView = LayoutInflater.from(context).inflate(layout,parent,false);

            holder = new SmallPicHolder();
            holder.titleView = convertView.findViewById(R.id.tv_listitem_ad_title);
            holder.sourceView = convertView.findViewById(R.id.tv_listitem_ad_source);
            holder.descriptionView = convertView.findViewById(R.id.tv_listitem_ad_desc);
            holder.image = convertView.findViewById(R.id.iv_listitem_image);
            holder.icon = convertView.findViewById(R.id.iv_listitem_icon);
            ImageView closeView = convertView.findViewById(R.id.iv_listitem_dislike);

            holder.creativeButton = convertView.findViewById(R.id.btn_listitem_creative);
            holder.stopButton = convertView.findViewById(R.id.btn_listitem_stop);
            holder.removeButton = convertView.findViewById(R.id.btn_listitem_remove);
            convertView.setTag(holder);
        } else {
            holder = (SmallPicHolder) convertView.getTag();
        }

        bindAdView(convertView, holder, tt);

        if (tt.getImageList() != null && !tt.getImageList().isEmpty()) {
            TTImage image = tt.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageLoader.with(context).load(image.getImageUrl()).into(holder.image);
            }
        }

        return convertView;
    }

    /**
     * Same flow again with the vertical-picture layout; a reused view must carry a
     * VerticalPicHolder tag.
     */
    private View createVerticalPicView(View convertView, ViewGroup parent, @NonNull TTFeedAd tt, int cus) {
        VerticalPicHolder holder = null;

        if (convertView == null) {
            int layout = R.layout.listitem_ad_vertical_pic;
            if(cus != -1)layout = cus;
            convertView = LayoutInflater.from(context).inflate(layout,parent,false);

            holder = new VerticalPicHolder();
            holder.titleView = convertView.findViewById(R.id.tv_listitem_ad_title);
            holder.sourceView = convertView.findViewById(R.id.tv_listitem_ad_source);
            holder.descriptionView = convertView.findViewById(R.id.tv_listitem_ad_desc);
            holder.image = convertView.findViewById(R.id.iv_listitem_image);
            holder.icon = convertView.findViewById(R.id.iv_listitem_icon);
            ImageView closeView = convertView.findViewById(R.id.iv_listitem_dislike);

            holder.creativeButton = convertView.findViewById(R.id.btn_listitem_creative);
            holder.stopButton = convertView.findViewById(R.id.btn_listitem_stop);
            holder.removeButton = convertView.findViewById(R.id.btn_listitem_remove);
            convertView.setTag(holder);
        } else {
            holder = (VerticalPicHolder) convertView.getTag();
        }

        bindAdView(convertView, holder, tt);

        if (tt.getImageList() != null && !tt.getImageList().isEmpty()) {
            TTImage image = tt.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageLoader.with(context).load(image.getImageUrl()).into(holder.image);
            }
        }

        return convertView;
    }

    /**
     * The whole body is inside a try block. Any exception is printed and whatever convertView
     * holds at that point is returned; that is null if inflation failed, and bindAd then returns
     * false.
     */
    private View createLargeVideoView(View convertView, ViewGroup parent, @NonNull TTFeedAd tt,int cus) {
        try {
            LargeVideoHolder holder = null;

            if (convertView == null) {
                int layout = R.layout.listitem_ad_large_video;
                if(cus != -1)layout = cus;
                convertView = LayoutInflater.from(context).inflate(layout,parent,false);
                holder = new LargeVideoHolder();
                holder.titleView = convertView.findViewById(R.id.tv_listitem_ad_title);
                holder.descriptionView = convertView.findViewById(R.id.tv_listitem_ad_desc);
                holder.sourceView = convertView.findViewById(R.id.tv_listitem_ad_source);
                holder.videoContainer = convertView.findViewById(R.id.iv_listitem_video);
                holder.icon = convertView.findViewById(R.id.iv_listitem_icon);
                ImageView closeView = convertView.findViewById(R.id.iv_listitem_dislike);

                holder.creativeButton = convertView.findViewById(R.id.btn_listitem_creative);
                holder.stopButton = convertView.findViewById(R.id.btn_listitem_stop);
                holder.removeButton = convertView.findViewById(R.id.btn_listitem_remove);
                convertView.setTag(holder);
            } else {
                holder = (LargeVideoHolder) convertView.getTag();
            }
            // These video callbacks only log progress and completion; none of them notifies
            // adListener.
            tt.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ad) {
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    Log.e("VideoAdListener", "===onProgressUpdate current:" + current + " duration:" + duration);
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    Log.e("VideoAdListener", "===onVideoAdComplete");
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                }
            });

            Log.e("VideoAdListener", "video ad duration:" + tt.getVideoDuration());
            // Binding runs before the SDK's video view is attached.
            bindAdView(convertView, holder, tt);

            //绑定视频广告View
            if (holder.videoContainer != null) {
                View videoView = tt.getAdView();
                // A view can have only one parent, so the SDK view is added only when it is
                // detached. The container is cleared first so it holds at most one video view. If
                // the view is already attached elsewhere, the container is left as it is.
                if (videoView != null && videoView.getParent() == null) {
                    holder.videoContainer.removeAllViews();
                    holder.videoContainer.addView(videoView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    @Override
    public boolean bindAd(@NonNull AdResponse response, @Nullable Bundle options) {
        Object o = response.getAdObject();
        adListener = response.getListener();
        if (o instanceof TTFeedAd) {
            TTFeedAd ad = (TTFeedAd) o;
            View adView = createAdView(ad,options);

            UtilsAd.logCustomNative("adkey:" + ",tt imagemode:" + ad.getImageMode());

            if (adView != null) {
                addView(adView);
                View iv = adView.findViewById(R.id.iv_listitem_dislike);

                if (iv != null) {
                    // Close is wired on the added view, so a click on the dislike view removes
                    // this container and fires onAdClose.
                    iv.setOnClickListener(v -> onCloseClicked(v));
                }

                return true;
            }
        }
        return false;
    }

    @Override
    public String getPlatformName() {
        return "tt";
    }

    /**
     * 自定义模板素材view
     */
    public static class AdViewHolder {
        /**
         * These views are shared by all layouts, looked up once at inflation and kept in the
         * view's tag. stopButton may be null; the others are dereferenced without checks.
         */
        public TextView titleView;
        public TextView descriptionView;
        public TextView sourceView;
        public ImageView icon;
        public Button creativeButton;
        public Button stopButton;
        public Button removeButton;
    }

    public static class LargePicHolder extends AdViewHolder {
        public ImageView image;
    }

    public static class VerticalPicHolder extends AdViewHolder {
        public ImageView image;
    }

    public static class SmallPicHolder extends AdViewHolder {
        public ImageView image;
    }

    public static class LargeVideoHolder extends AdViewHolder {
        /**
         * The SDK's video view is placed in this container; when it is null, no video is attached.
         */
        public FrameLayout videoContainer;
    }

    public static class GroupPicHolder extends AdViewHolder {
        /**
         * Filled from the first three entries of the image list, and only when all three exist.
         */
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
    }
}
