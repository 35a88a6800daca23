/*
 * Describes the configuration of one ad key: whether a given ad point belongs to it and which item
 * that point maps to, grid sizes with a preferred position, the request and show scenes it
 * accepts, and an impression record that canShowAd can weigh when deciding if the ad may still be
 * shown. The string constants are config keys, ad-type values and platform values. The unknown
 * type and the unknown platform share the same literal, so a value alone cannot tell them apart;
 * only the field it came from can. Serializable lets an instance be written with standard Java
 * serialization.
 */
package cm.tt.cmmediationchina.core.in;

import androidx.annotation.NonNull;

import cm.lib.core.in.ICMJson;
import cm.lib.core.in.ICMObj;

import java.io.Serializable;

public interface IMediationConfig extends ICMObj, ICMJson, Serializable {

    /**
     * ad key
     */
    String getAdKey();

    /**
     * Takes the same point argument that getAdItem looks up.
     */
    boolean isAdPointExist(@NonNull IAdPoint mediationPoint);

    IAdItem getAdItem(@NonNull IAdPoint mediationPoint);

    /**
     * 自动刷新间隔
     */
    String REFRESH_INTERVAL = "refreshInterval";

    /**
     * defaultValue is the caller's fallback for the X size; the matching Y getter takes none.
     */
    int getXSize(int defaultValue);

    int getYSize();

    /**
     * The preferred X and Y form a position pair, the same shape as the x and y taken by
     * IMediationMgr.getAdId(tag, x, y).
     */
    int getPreferredX(int defaultValue);

    int getPreferredY();

    /**
     * 是否支持此请求场景
     *
     * @param scene 场景标记
     */
    boolean isSupportRequestScene(String scene);

    /**
     * 是否支持此展示场景
     *
     * @param scene 场景标记
     */
    boolean isSupportShowScene(String scene);

    /**
     * 针对视频广告是否静音
     */
    String VIDEO_AD_MUTE = "video_ad_mute";


    /**
     * fox_wall and fox_wall2 are separate type values, not aliases.
     */
    String VALUE_STRING_TYPE_TUIA_INTERSTITIAL = "tuia_interstitial";
    String VALUE_STRING_TYPE_FOXWALL = "fox_wall";
    String VALUE_STRING_TYPE_FOXWALL2 = "fox_wall2";

    /**
     * 开屏界面
     */
    String VALUE_STRING_TYPE_CUSTOM_SPLASH = "custom_splash";
    /**
     * splash is a different value from custom_splash above.
     */
    String VALUE_STRING_TYPE_SPLASH = "splash";

    /**
     * 激励视频
     */
    String VALUE_STRING_TYPE_REWARDED_VIDEO = "rewarded_video";

    /**
     * express_reward_video is its own type, separate from rewarded_video.
     */
    String VALUE_STRING_TYPE_EXPRESS_REWARD_VIDEO = "express_reward_video";

    /**
     * 插屏
     */
    String VALUE_STRING_TYPE_INTERSTITIAL = "interstitial";

    /**
     * 全屏视频
     */
    String VALUE_STRING_TYPE_FULLSCREEN_VIDEO = "fullscreen_video";

    /**
     * 自定义插屏
     */
    String VALUE_STRING_TYPE_INTERSTITIAL_HALF = "h_interstitial";

    /**
     * banner
     */
    String VALUE_STRING_TYPE_BANNER = "banner";

    /**
     * Banner size values name a size, not an ad type, so they belong in a size field rather than a
     * type field.
     */
    String VALUE_STRING_BANNER_SIZE_LARGE = "large";
    String VALUE_STRING_BANNER_SIZE_MIDDLE = "middle";
    String VALUE_STRING_BANNER_SIZE_SMALL = "small";

    /**
     * 视频信息流
     */
    String VALUE_STRING_TYPE_VIDEO_LIST = "video_list";

    /**
     * 信息流
     */
    String VALUE_STRING_TYPE_NATIVE = "native";
    /**
     * native2 is a separate type value from native, not an alias.
     */
    String VALUE_STRING_TYPE_NATIVE2 = "native2";

    /**
     * 信息流广告View
     */
    String VALUE_STRING_TYPE_CUSTOM_NATIVE = "custom_native";

    /**
     * banner信息流
     */
    String VALUE_STRING_TYPE_NATIVE_BANNER = "native_banner";

    /**
     * draw广告
     */
    String VALUE_STRING_TYPE_DRAW_AD = "draw_ad";

    /**
     * 竖版视频信息流
     */
    String VALUE_STRING_TYPE_NATIVEVERTICAL_VIDEO = "nativevertical_video";

    /**
     * 未知广告类型
     */
    String VALUE_STRING_TYPE_UNKNOWN = "unknown";

    /**
     * 未知广告平台
     */
    String VALUE_STRING_PLATFORM_UNKNOWN = "unknown";

    /**
     * 快手
     */
    String VALUE_STRING_PLATFORM_KS = "ks";

    /**
     * 优量汇
     */
    String VALUE_STRING_PLATFORM_GDT = "gdt";

    /**
     * 穿山甲
     */
    String VALUE_STRING_PLATFORM_TT = "tt";

    /**
     * 融合穿山甲
     */
    String VALUE_STRING_PLATFORM_TT_COMB = "tt_m";

    /**
     * 百度联盟
     */
    String VALUE_STRING_PLATFORM_BAIDU = "baidu";

    /**
     * 百度优选
     */
    String VALUE_STRING_PLATFORM_BAIDU_AD = "baidu_ad";


    /**
     * 记录一次广告展示
     */
    void recordImpression();


    /**
     * 此广告是否可用于展示
     * @return true可用展示
     */
    boolean canShowAd();


}
