/*
 * Declares string constants that name ad placements; each value is its constant's name in lower
 * case, so the VIEW_ and PAGE_ prefixes carry over into the values. As compile-time constants they
 * are copied into every class that reads them, so a changed value reaches those classes only when
 * they are recompiled.
 */
package app.ad.config;

import org.jetbrains.annotations.NotNull;

public final class AdEventIds {

    @NotNull
    public static final String VIEW_AD_PICTURE = "view_ad_picture";

    @NotNull
    public static final String PAGE_AD_PICTURE_PHOTO = "page_ad_picture_photo";

    @NotNull
    public static final String PAGE_AD_SAVE = "page_ad_save";

    @NotNull
    public static final String PAGE_AD_CUSTOMIZE = "page_ad_customize";

    @NotNull
    public static final String PAGE_AD_WATERMARK = "page_ad_watermark";

    @NotNull
    public static final String VIEW_AD_ALBUM = "view_ad_album";

    // 开屏

    @NotNull
    public static final String SPLASH_AD = "splash_ad";

    /**
     * 首页icon广告
     */
    @NotNull
    public static final String VIEW_AD_ICON_MAIN = "view_ad_icon_main";

    /**
     * 首页轮播广告
     */
    @NotNull
    public static final String VIEW_AD_CAROUSEL_MAIN = "view_ad_carousel_main";

    /**
     * No two constants here share a value, so each one works as a distinct key; keep that true
     * when adding one.
     */
    @NotNull
    public static final String VIEW_AD_SLIDE = "view_ad_slide";

    /**
     * 相册icon广告
     */
    @NotNull
    public static final String VIEW_AD_ICON_ALBUM = "view_ad_icon_album";

    @NotNull
    public static final String VIEW_AD_MATERIAL = "view_ad_material";

    @NotNull
    public static final String VIEW_AD_PIC_DETAIL = "view_ad_pic_detail";

    @NotNull
    public static final String PAGE_AD_MATERIAL = "page_ad_material";

    /**
     * The only value here that lacks the ad segment.
     */
    @NotNull
    public static final String VIEW_LOCK2 = "view_lock2";

    @NotNull
    public static final String PAGE_AD_EXIT = "page_ad_exit";

    @NotNull
    public static final String PAGE_AD_BACK = "page_ad_back";

    @NotNull
    public static final String PAGE_AD_COMIC = "page_ad_comic";

    @NotNull
    public static final String PAGE_AD_ALBUM_HALF = "page_ad_album_half";

    @NotNull
    public static final String PAGE_AD_RESULT = "page_ad_result";

    @NotNull
    public static final String VIEW_AD_RESULT = "view_ad_result";

    @NotNull
    public static final String PAGE_AD_VIDEO = "page_ad_video";

    @NotNull
    public static final String PAGE_AD_VIDEO_HALF = "page_ad_video_half";

    /**
     * The class holds no instance state, so this instance carries nothing beyond the static
     * constants.
     */
    @NotNull
    public static final AdEventIds INSTANCE = new AdEventIds();
}
