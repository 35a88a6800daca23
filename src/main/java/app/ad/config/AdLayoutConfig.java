/*
 * Builds Bundles that map an ad source key string to a layout resource id, one Bundle each for the
 * album, carousel, main view, slide and banner slots. Each getter creates a fresh Bundle on every
 * call, so a caller may change the result without affecting later calls. The key constants are
 * shared across all getters, but each Bundle holds a different subset of them. A key that a Bundle
 * lacks reads back as 0 from Bundle.getInt, which is never a valid resource id.
 */
package app.ad.config;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.bramerel.app.R;

import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;

public final class AdLayoutConfig {
    // <adName, layoutId>
    @NotNull
    public static final String GDT_KEY = "gdt";
    @NotNull
    public static final String TT_SMALL_PIC_KEY = "tt_custom_layout_key_2";
    @NotNull
    public static final String TT_LARGE_PIC_KEY = "tt_custom_layout_key_3";
    @NotNull
    public static final String TT_VERTICAL_PIC_KEY = "tt_custom_layout_key_16";
    @NotNull
    public static final String TT_VIDEO_KEY = "tt_custom_layout_key_5";
    @NotNull
    public static final String TT_VIDEO_MAIN_KEY = "tt_custom_layout_key_15";
    @NotNull
    public static final String TT_GROUP_IMG_KEY = "tt_custom_layout_key_4";
    @NotNull
    public static final String KS_NATIVE_1_KEY = "ks_custom_native1";
    @NotNull
    public static final String KS_NATIVE_2_KEY = "ks_custom_native2";
    @NotNull
    public static final String KS_NATIVE_3_KEY = "ks_custom_native3";

    /**
     * Has seven entries; KS_NATIVE_3_KEY, TT_VIDEO_MAIN_KEY and TT_GROUP_IMG_KEY are absent here
     * and read back as 0.
     */
    @NotNull
    public final Bundle getAlbumLayouts() {
        return BundleKt.bundleOf(
                TuplesKt.to(GDT_KEY, R.layout.ad_layout_gdt_custom_native_album),
                TuplesKt.to(KS_NATIVE_2_KEY, R.layout.ks_native_item_single_image_album),
                TuplesKt.to(KS_NATIVE_1_KEY, R.layout.ks_native_item_video_album),
                TuplesKt.to(TT_SMALL_PIC_KEY, R.layout.listitem_ad_small_pic_album),
                TuplesKt.to(TT_LARGE_PIC_KEY, R.layout.listitem_ad_large_pic_album),
                TuplesKt.to(TT_VERTICAL_PIC_KEY, R.layout.listitem_ad_vertical_pic_album),
                TuplesKt.to(TT_VIDEO_KEY, R.layout.listitem_ad_large_video_album)
        );
    }

    /**
     * The only Bundle with KS_NATIVE_3_KEY and TT_GROUP_IMG_KEY. That gives it nine entries, the
     * most of any getter; TT_VIDEO_MAIN_KEY is absent.
     */
    @NotNull
    public final Bundle getCarouselLayouts() {
        return BundleKt.bundleOf(
                TuplesKt.to(GDT_KEY, R.layout.layout_gdt_carousel_custom_native),
                TuplesKt.to(KS_NATIVE_1_KEY, R.layout.layout_ks_carousel_custom_video),
                TuplesKt.to(KS_NATIVE_2_KEY, R.layout.layout_ks_carousel_custom_single_img),
                TuplesKt.to(KS_NATIVE_3_KEY, R.layout.layout_ks_carousel_custom_group_img),
                TuplesKt.to(TT_SMALL_PIC_KEY, R.layout.layout_tt_carousel_custom_small_img),
                TuplesKt.to(TT_LARGE_PIC_KEY, R.layout.layout_tt_carousel_custom_large_img),
                TuplesKt.to(TT_VERTICAL_PIC_KEY, R.layout.layout_tt_carousel_custom_vertical_img),
                TuplesKt.to(TT_VIDEO_KEY, R.layout.layout_tt_carousel_custom_video),
                TuplesKt.to(TT_GROUP_IMG_KEY, R.layout.layout_tt_carousel_custom_group_img)
        );
    }

    /**
     * The only Bundle with TT_VIDEO_MAIN_KEY, which maps to the same layout as TT_VIDEO_KEY, so
     * both keys render identically in this slot.
     */
    @NotNull
    public final Bundle getMainViewLayouts() {
        return BundleKt.bundleOf(
                TuplesKt.to(GDT_KEY, R.layout.ad_layout_gdt_custom_native_view_main),
                TuplesKt.to(TT_SMALL_PIC_KEY, R.layout.ad_layout_tt_custom_native_small_img_view_main),
                TuplesKt.to(TT_LARGE_PIC_KEY, R.layout.ad_layout_tt_custom_native_large_img_view_main),
                TuplesKt.to(TT_VERTICAL_PIC_KEY, R.layout.ad_layout_tt_custom_native_vertical_img_view_main),
                TuplesKt.to(TT_VIDEO_KEY, R.layout.ad_layout_tt_custom_native_video_view_main),
                TuplesKt.to(TT_VIDEO_MAIN_KEY, R.layout.ad_layout_tt_custom_native_video_view_main),
                TuplesKt.to(KS_NATIVE_1_KEY, R.layout.ad_layout_ks_custom_native_ks_video_view_main),
                TuplesKt.to(KS_NATIVE_2_KEY, R.layout.ad_layout_ks_custom_native_ks_single_image_view_main)
        );
    }

    /**
     * TT_LARGE_PIC_KEY and TT_VERTICAL_PIC_KEY share one layout here, while every other getter
     * gives each of them its own layout.
     */
    @NotNull
    public final Bundle getSlideLayouts() {
        return BundleKt.bundleOf(
                TuplesKt.to(GDT_KEY, R.layout.ad_layout_gdt_custom_slide),
                TuplesKt.to(KS_NATIVE_2_KEY, R.layout.ad_layout_ks_custom_slide_single_image),
                TuplesKt.to(KS_NATIVE_1_KEY, R.layout.ad_layout_ks_custom_slide_video),
                TuplesKt.to(TT_SMALL_PIC_KEY, R.layout.ad_layout_tt_custom_slide_small),
                TuplesKt.to(TT_LARGE_PIC_KEY, R.layout.ad_layout_tt_custom_slide_large),
                TuplesKt.to(TT_VERTICAL_PIC_KEY, R.layout.ad_layout_tt_custom_slide_large),
                TuplesKt.to(TT_VIDEO_KEY, R.layout.ad_layout_tt_custom_slide_video)
        );
    }

    /**
     * Holds only GDT_KEY, so every other key reads back as 0 from this Bundle.
     */
    @NotNull
    public final Bundle getBannerLayouts() {
        return BundleKt.bundleOf(
                TuplesKt.to(GDT_KEY, R.layout.custom_ad_layout_gdt_native_banner)
        );
    }

    /**
     * The class holds no instance state, so each getter gives the same result whichever instance
     * calls it.
     */
    @NotNull
    public static final AdLayoutConfig INSTANCE = new AdLayoutConfig();
}
