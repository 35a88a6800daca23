/*
 * Declares string constants, each value being its constant's name in lower case, with no two
 * values alike. As compile-time constants they are copied into the classes that read them, so a
 * changed value reaches those classes only when they are recompiled.
 */
package app.ad.config;

import org.jetbrains.annotations.NotNull;

public final class StatEventIds {

    @NotNull
    public static final String ANIMATION_CREATE = "animation_create";

    /**
     * Several ids come in pairs of a base form and a _create form, such as PIC_DETAIL and
     * PIC_DETAIL_CREATE, MATERIAL and MATERIAL_CREATE, and ALBUM and ALBUM_CREATE. The two values
     * in each pair differ, so each pair gives distinct keys.
     */
    @NotNull
    public static final String PIC_DETAIL = "pic_detail";

    @NotNull
    public static final String MATERIAL = "material";

    @NotNull
    public static final String RESULT_ALERT = "result_alert";

    @NotNull
    public static final String ALBUM = "album";

    @NotNull
    public static final String COMPLETE = "complete";

    @NotNull
    public static final String CANCEL = "cancel";

    /**
     * BACK and BACK_CLICK are separate values, as are BUTTON_CLICK and DETAIL_BUTTON_CLICK, so an
     * exact comparison on one never matches the other.
     */
    @NotNull
    public static final String BACK = "back";

    @NotNull
    public static final String KS_VIDEO = "ks_video";
    @NotNull
    public static final String SPLASH = "splash";
    @NotNull
    public static final String APPLICATION = "application";
    @NotNull
    public static final String PICTURE_CREATE = "picture_create";
    @NotNull
    public static final String IMPRESSION = "impression";
    @NotNull
    public static final String PHOTO_CLICK = "photo_click";
    @NotNull
    public static final String PIC_DETAIL_CREATE = "pic_detail_create";
    @NotNull
    public static final String BUTTON_CLICK = "button_click";
    @NotNull
    public static final String MAIN = "main";
    @NotNull
    public static final String MATERIAL_CREATE = "material_create";
    @NotNull
    public static final String MAIN_DETAIL = "main_detail";
    @NotNull
    public static final String MAKE_PIC = "make_pic";

    @NotNull
    public static final String BUTTON_SAVE = "button_save";
    @NotNull
    public static final String BUTTON_CUSTOMIZE = "button_customize";

    /**
     * The two watermark ids differ only in their final digit.
     */
    @NotNull
    public static final String WATERMARK_SAVE1 = "watermark_save1";

    @NotNull
    public static final String WATERMARK_SAVE2 = "watermark_save2";

    @NotNull
    public static final String SAVE_RESULT = "save_result";

    @NotNull
    public static final String PUZZLE_CREATE = "puzzle_create";

    @NotNull
    public static final String EDIT_CREATE = "edit_create";

    @NotNull
    public static final String ALBUM_CREATE = "album_create";

    @NotNull
    public static final String DETAIL_BUTTON_CLICK = "detail_button_click";

    @NotNull
    public static final String MATERIAL_BUTTON_CLICK = "material_button_click";
    @NotNull
    public static final String PIC_CLICK = "pic_click";
    @NotNull
    public static final String VIP_PIC_CLICK = "vip_pic_click";
    @NotNull
    public static final String UNLOCK_BUTTON_CLICK = "unlock_button_click";
    @NotNull
    public static final String BACK_CLICK = "back_click";

    /**
     * The class holds no instance state; the constants are read statically.
     */
    @NotNull
    public static final StatEventIds INSTANCE = new StatEventIds();
}
