/*
 * Stand-in for the Baidu Mobads SDK's content item (see NativeCPUManager): one item of CpuContent.
 * A click opens its landing page (AppActivity) in the request's font size; a dislike is handed
 * to the manager's listener; a hot word's click is only counted by the service, which is not here.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

class CpuItem implements IBasicCPUData {
    static final String DISLIKE_REASON = "不感兴趣";

    private final Context context;
    private final String[] row;
    private final CpuLpFontSize fontSize;
    private final NativeCPUManager.CPUAdListener listener;

    CpuItem(Context context, String[] row, CpuLpFontSize fontSize, NativeCPUManager.CPUAdListener listener) {
        this.context = context;
        this.row = row;
        this.fontSize = fontSize;
        this.listener = listener;
    }

    @Override
    public void markDislike(String[] selectedReasons) {
    }

    /**
     * Nothing is reported in this stub, unlike the SDK, which reports the impression to its
     * service.
     */
    @Override
    public void onImpression(View view) {
    }

    @Override
    public void handleClick(View view) {
        Intent intent = new Intent(context, AppActivity.class)
                .putExtra(AppActivity.EXTRA_TITLE, getTitle())
                .putExtra(AppActivity.EXTRA_TEXT, getDesc())
                .putExtra(AppActivity.EXTRA_TEXT_SIZE, fontSize.textSizeSp)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void clickHotItem(View view) {
    }

    @Override
    public void handleDislikeClick(View view, int position) {
        listener.onDisLikeAdClick(position, DISLIKE_REASON);
    }

    @Override
    public void handleCreativeView(View view) {
    }

    @Override
    public void setStatusListener(CpuNativeStatusCB statusListener) {
    }

    /**
     * No views are bound in this stub, unlike the SDK, which wires clicks and impressions to them.
     * Clicks here come only through handleClick.
     */
    @Override
    public void registerViewForInteraction(View adContainer, List<View> clickableViews, List<View> creativeViews,
            CpuNativeStatusCB statusListener) {
    }

    @Override
    public boolean isNeedDownloadApp() {
        return false;
    }

    @Override
    public void pauseAppDownload() {
    }

    @Override
    public int getAdWidth() {
        return 0;
    }

    @Override
    public int getAdHeight() {
        return 0;
    }

    @Override
    public boolean isTop() {
        return false;
    }

    @Override
    public long getCtime() {
        return 0;
    }

    @Override
    public String getChannelId() {
        return row[1];
    }

    @Override
    public String getChannelName() {
        return "";
    }

    @Override
    public double getScore() {
        return Double.parseDouble(row[6]);
    }

    @Override
    public long getHotId() {
        return Long.parseLong(row[0]);
    }

    @Override
    public String getHotWord() {
        return row[5];
    }

    @Override
    public String getBrandName() {
        return row[4];
    }

    @Override
    public String getDesc() {
        return row[7];
    }

    @Override
    public JSONArray getDislikeReasons() {
        return new JSONArray().put(DISLIKE_REASON);
    }

    @Override
    public int getDuration() {
        return isVideo() ? 60 : 0;
    }

    @Override
    public String getLabel() {
        return "";
    }

    @Override
    public int getPlayCounts() {
        return 0;
    }

    @Override
    public int getThumbWidth() {
        return 0;
    }

    @Override
    public int getThumbHeight() {
        return 0;
    }

    @Override
    public String getVUrl() {
        return "";
    }

    @Override
    public List<String> getSmallImageUrls() {
        return Collections.emptyList();
    }

    /** Without a scheme, as the service gives it: "//host/path". */
    @Override
    public String getImage() {
        return "//cpu.baidu.example/img/" + row[0] + ".png";
    }

    @Override
    public List<String> getImageUrls() {
        return Collections.singletonList("http:" + getImage());
    }

    @Override
    public String getTitle() {
        return row[3];
    }

    @Override
    public int getCommentCounts() {
        return 0;
    }

    @Override
    public String getAuthor() {
        return row[4];
    }

    @Override
    public String getAdLogoUrl() {
        return "";
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public int getDownloadStatus() {
        return 0;
    }

    @Override
    public int getActionType() {
        return 0;
    }

    @Override
    public String getUpdateTime() {
        return "";
    }

    @Override
    public String getType() {
        return row[2];
    }

    @Override
    public String getAppPublisher() {
        return "";
    }

    @Override
    public String getAppVersion() {
        return "";
    }

    @Override
    public String getAppPrivacyUrl() {
        return "";
    }

    @Override
    public String getAppPermissionUrl() {
        return "";
    }

    @Override
    public String getContentClickUrl() {
        return "";
    }

    @Override
    public int getPresentationType() {
        return 0;
    }

    @Override
    public int getStyleTypeCpu() {
        return 0;
    }

    @Override
    public boolean isCanGoLp() {
        return true;
    }

    @Override
    public String getAppPackageName() {
        return "";
    }

    @Override
    public boolean isAutoplay() {
        return false;
    }

    @Override
    public int getAttribute() {
        return 0;
    }

    @Override
    public String getThumbUrl() {
        return "";
    }

    @Override
    public JSONObject getExtra() {
        return new JSONObject();
    }

    private boolean isVideo() {
        return "video".equals(row[2]);
    }
}
