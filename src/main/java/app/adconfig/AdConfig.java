/*
 * Holds ad and feature switches read from a JSON object. updateConfig keeps the object under
 * "config" and copies two rates and a tab list into fields. The other getters read their key from
 * that stored object on every call, and fall back to a fixed default when the object is null or
 * lacks the key. The random checks draw a uniform double in [0, 1) and compare it with a rate, so
 * a rate of 0.3 passes on about 30% of calls. The enabled and save-ad flags change only through
 * their setters.
 */
package app.adconfig;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import java.util.ArrayList;
import java.util.List;

import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class AdConfig implements AdConfigMgr {

    public boolean enabled;
    public boolean saveAdEnabled;
    /**
     * Probability used by shouldShowSaveAd. It starts at 0, so that check returns false until a
     * positive rate is loaded, because nextDouble never goes below 0.
     */
    public double pageAdSaveRate;
    /**
     * Filled from the "view_ad_album_half_rate" key. When the key is missing, updateConfig keeps
     * the current value.
     */
    public double viewAdAlbumRate;
    @NotNull
    public List<String> tabList = new ArrayList<String>();
    @Nullable
    public JSONObject config;

    @Override
    public int getMainNativeInterval() {
        // Falls back to 4 when there is no config or no "main_native_interval" key.
        return config == null ? 4 : config.optInt("main_native_interval", 4);
    }

    @Override
    public boolean shouldShowPageAdOnBack() {
        double rate = config == null ? 0 : config.optDouble("page_ad_back_rate", 0);
        // A rate of 0 or below returns false without drawing a random number. A rate of 1 or above
        // always passes, since nextDouble is below 1.
        return rate>0 && Random.Default.nextDouble() < rate;
    }

    @Override
    public int getVipAdLocation() {
        return config == null ? 1 : config.optInt("vip_ad_location", 1);
    }

    @Override
    public boolean hasMoneyTab() {
        return tabList == null ? null : tabList.contains("money");
    }

    @Override
    public boolean isTabShow() {
        return config == null ? false : config.optBoolean("tab_show", false);
    }

    @NotNull
    @Override
    public String getBaiduNewsType() {
        return config == null ? "baidu" : config.optString("baidu_news_type", "baidu");
    }

    @Override
    public boolean isWallShow() {
        // Unlike most flags here, this defaults to true when config or the key is missing.
        return config == null ? true : config.optBoolean("set_wall_show", true);
    }

    @Override
    public boolean isMainDialogShow() {
        return config == null ? false : config.optBoolean("main_dialog_show", false);
    }

    @Override
    public boolean isComicPageShow() {
        return config == null ? false : config.optBoolean("comic_page_show", false);
    }

    @Override
    public boolean isSlideNext() {
        return config == null ? true : config.optBoolean("slide_next", true);
    }

    @Override
    public boolean shouldShowViewAd() {
        // Reads the field copied in updateConfig, not the stored JSON, so a rate of 0 never shows
        // the ad.
        return Random.Default.nextDouble() < viewAdAlbumRate;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isSaveAdEnabled() {
        return saveAdEnabled;
    }

    @Override
    public void setSaveAdEnabled(boolean saveAdEnabled) {
        this.saveAdEnabled = saveAdEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean shouldShowSaveAd() {
        boolean result = Random.Default.nextDouble()<pageAdSaveRate;
        UtilsLog.log("shouldShowSaveAd", String.valueOf(result), null);
        return result;
    }

    @Override
    public void updateConfig(@Nullable JSONObject json) {
        // A null argument, or one without an object under "config", clears config so the getters
        // return their defaults. The two rates and tabList then keep their earlier values.
        config = json == null ? null : json.optJSONObject("config");
        if (config != null) {
            pageAdSaveRate = config.optDouble("page_ad_save_rate", pageAdSaveRate);
            viewAdAlbumRate = config.optDouble("view_ad_album_half_rate", viewAdAlbumRate);
            try {
                // A new list replaces the old one before parsing, so earlier tab entries are
                // dropped. If parsing throws, the exception is swallowed and this new list stays
                // in place.
                tabList = new ArrayList<>();
                UtilsJson.JsonUnserialization(config, "tab_list", tabList, String.class, null, null);
            } catch (Exception e) {
            }
        }
    }
}
