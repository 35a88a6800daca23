/*
 * Declares the ad mediation manager. It initialises the ad SDKs, accepts config JSON through
 * addAdConfig, and moves each ad slot through request, load checks, show and release.
 * requestAdAsync takes both a key and a tag, while the query and show methods take only the tag,
 * and showAdPage also takes a loadTag. Because it extends ICMObserver with IMediationMgrListener,
 * registered listeners are the ones that receive the ad event callbacks. isAdEnable and
 * setAdEnable read and write a single global switch.
 */
package cm.tt.cmmediationchina.core.in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cm.lib.core.in.ICMJson;
import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;
import cm.logic.tool.CMSplashActivity;

import org.json.JSONObject;

public interface IMediationMgr extends ICMMgr, ICMObserver<IMediationMgrListener>, ICMJson {

    void initAdSdk();
    boolean isAdEnable();
    void setAdEnable(boolean enable);
    /**
     * Returns a boolean to report whether the given config object was accepted.
     */
    boolean addAdConfig(JSONObject object);
    JSONObject getConfig();

    /**
     * 获取广告id（可以根据不同的key，获取对应的id）
     */
    @Nullable
    String getAdId(String adKey);

    /**
     * 获取用于展示的id
     *
     * @param tag 广告的标签
     */
    @Nullable
    String getAdId(String tag, int x, int y);


    /**
     * 此广告是否已经加载完成
     */
    boolean isAdLoaded(String tag);

    /**
     * 此广告位首选广告位是否已经加载完成
     */
    boolean isPreferredAdLoaded(String tag);

    /**
     * 此广告位是否存在
     */
    boolean hasConfig(String tag);

    /**
     * 此广告是否正在加载
     */
    boolean isAdLoading(String tag);

    /**
     * 广告位是否达到展示次数上限
     *
     * @return true 达到展示上限
     */
    boolean isUpperImpressionLimit(String tag);

    /**
     * 加载广告
     */
    boolean requestAdAsync(String key, String tag);

    /**
     * 加载广告
     */
    boolean requestAdAsync(String key, String tag, int reqWidthDp, int reqHeightDp);

    /**
     * These overloads add an optional extra object; the dp-size form can be used with or without
     * it.
     */
    boolean requestAdAsync(String key, String tag, @Nullable Object extra);

    boolean requestAdAsync(String key, String tag, int reqWidthDp, int reqHeightDp, @Nullable Object extra);

    /**
     * 展示广告
     */
    boolean showAdView(String tag, ViewGroup adContainer);

    /**
     * 展示广告
     */
    boolean showAdView(String tag, ViewGroup adViewContainer, @Nullable Bundle bundle);

    /**
     * 全屏展示广告
     */
    boolean showAdPage(Activity activity, String tag, String loadTag);

    /**
     * 关闭一个广告
     *
     * @param key tag
     */
    boolean releaseAd(String key);

    /**
     * 关闭所有广告
     */
    boolean releaseAllAd();

    /**
     * 启动首页开屏配置
     */
    boolean startSplashEye(Activity activity);

    /**
     * 关闭开屏界面
     */
    boolean finishSplash(CMSplashActivity activity, Intent intent);

    /**
     * 返回当前广告key
     */
    @Nullable
    String getCurrentPageAdKey();
}
