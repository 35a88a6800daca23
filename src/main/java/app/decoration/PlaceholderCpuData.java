/*
 * Stands in an item list as a row reserved for an ad view. CpuFeedAdapter inserts these between
 * real items and, when binding, recognises them by type and fills the row from its own map of ad
 * views. Every method either does nothing or returns null, zero or false, so no content, click or
 * report comes from a placeholder itself.
 */
package app.decoration;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 列表中广告位的占位数据
public class PlaceholderCpuData implements IBasicCPUData {

    /**
     * Holds no dislike state, so selected reasons are dropped.
     */
    @Override
    public void markDislike(String[] selectedReasons) {

    }

    @Override
    public void onImpression(View view){

    }

    @Override
    public void handleClick(View view) {

    }

    @Override
    public void clickHotItem(View v) {

    }

    @Override
    public void handleDislikeClick(View view, int i) {

    }

    @Override
    public void handleCreativeView(View view) {

    }

    /**
     * The callback is dropped, so no status is ever reported through it.
     */
    @Override
    public void setStatusListener(CpuNativeStatusCB statusListener) {

    }

    /**
     * Registers nothing; the ad view shown in the row comes from the adapter's map, not from here.
     */
    @Override
    public void registerViewForInteraction(
            View adContainer,
            List<View> clickableViews,
            List<View> creativeViews,
            CpuNativeStatusCB statusListener
    ) {

    }

    @Override
    public boolean isNeedDownloadApp() {
        // False, so no download flow applies to a placeholder.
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
        // Like every string getter here it returns null, so callers reading a placeholder must
        // handle null.
        return null;
    }

    @Override
    public String getChannelName() {
        return null;
    }

    @Override
    public double getScore() {
        return 0;
    }

    @Override
    public long getHotId() {
        return 0;
    }

    @Override
    public String getHotWord() {
        return null;
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public JSONArray getDislikeReasons() {
        // Null rather than an empty array, so code listing dislike reasons must check before
        // iterating.
        return null;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public String getLabel() {
        return null;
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
        return null;
    }

    @Override
    public List<String> getSmallImageUrls() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        // The image lists are null, not empty.
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getCommentCounts() {
        return 0;
    }

    @Override
    public String getAuthor() {
        return null;
    }

    @Override
    public String getAdLogoUrl() {
        return null;
    }

    @Override
    public String getBaiduLogoUrl() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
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
        return null;
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public String getAppPublisher() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getAppPrivacyUrl() {
        return null;
    }

    @Override
    public String getAppPermissionUrl() {
        return null;
    }

    @Override
    public String getContentClickUrl() {
        return null;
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
        return false;
    }

    @Override
    public String getAppPackageName() {
        return null;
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
        return null;
    }

    @Override
    public JSONObject getExtra() {
        // Extra data is null as well.
        return null;
    }
}
