/*
 * Stand-in for the Baidu Mobads SDK's content ("CPU") item, which can't be had: one item of a
 * content channel (news, video or hot word), with the members the app reads and implements.
 * NativeCPUManager answers with items of CpuContent.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public interface IBasicCPUData {

    interface CpuNativeStatusCB {
    }

    void markDislike(String[] selectedReasons);

    void onImpression(View view);

    void handleClick(View view);

    void clickHotItem(View view);

    void handleDislikeClick(View view, int position);

    void handleCreativeView(View view);

    void setStatusListener(CpuNativeStatusCB statusListener);

    void registerViewForInteraction(View adContainer, List<View> clickableViews, List<View> creativeViews,
            CpuNativeStatusCB statusListener);

    boolean isNeedDownloadApp();

    void pauseAppDownload();

    int getAdWidth();

    int getAdHeight();

    boolean isTop();

    long getCtime();

    String getChannelId();

    String getChannelName();

    double getScore();

    long getHotId();

    String getHotWord();

    String getBrandName();

    String getDesc();

    JSONArray getDislikeReasons();

    int getDuration();

    String getLabel();

    int getPlayCounts();

    int getThumbWidth();

    int getThumbHeight();

    String getVUrl();

    List<String> getSmallImageUrls();

    String getImage();

    List<String> getImageUrls();

    String getTitle();

    int getCommentCounts();

    String getAuthor();

    String getAdLogoUrl();

    String getBaiduLogoUrl();

    String getIconUrl();

    int getDownloadStatus();

    int getActionType();

    String getUpdateTime();

    String getType();

    String getAppPublisher();

    String getAppVersion();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    String getContentClickUrl();

    int getPresentationType();

    int getStyleTypeCpu();

    boolean isCanGoLp();

    String getAppPackageName();

    boolean isAutoplay();

    int getAttribute();

    String getThumbUrl();

    JSONObject getExtra();
}
