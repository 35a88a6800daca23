/*
 * Constant event names for ad impressions, magnifier creation and viewing the banner and torch
 * ads.
 */
package app.magnify;

public class TrackEvents {
    // 具体事件 广告曝光
    public static final String IMPRESSION = "impression";
    // 放大镜创建
    public static final String MAGNIFY_CREATE = "magnify_create";
    // 查看广告
    public static final String VIEW_AD_BANNER = "view_ad_banner";
    // 查看广告
    public static final String VIEW_AD_TORCH = "view_ad_torch";
}
