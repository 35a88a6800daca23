/*
 * Contract for the ad and feature settings manager. It covers enable flags with setters, random
 * checks that decide whether an ad appears, and getters for page and tab options, all refreshed
 * from JSON by updateConfig.
 */
package app.adconfig;

import cm.lib.core.in.ICMMgr;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface AdConfigMgr extends ICMMgr {
    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean shouldShowSaveAd();

    boolean isSaveAdEnabled();

    void setSaveAdEnabled(boolean enabled);

    /**
     * 是否显示ViewAd
     */
    boolean shouldShowViewAd();

    /**
     * 是否滑动到下一页
     */
    boolean isSlideNext();

    /**
     * 是否显示漫画页面
     */
    boolean isComicPageShow();

    /**
     * 是否显示主页弹窗
     */
    boolean isMainDialogShow();

    boolean isWallShow();

    @NotNull
    String getBaiduNewsType();

    boolean isTabShow();

    boolean hasMoneyTab();

    int getVipAdLocation();

    /**
     * 是否在页面返回时可能显示广告
     */
    boolean shouldShowPageAdOnBack();

    /**
     * main页面原生广告展示间隔
     */
    int getMainNativeInterval();

    /**
     * Takes a nullable JSON object. In AdConfig, null clears the stored settings so that every
     * JSON-backed getter returns its default.
     */
    void updateConfig(@Nullable JSONObject json);

}
