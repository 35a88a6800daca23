/*
 * Gathers the drawable and colour resources used by the photo module's pickers, cutout tools,
 * adjust panel, puzzle and mine pages. Most members return fixed resource ids. activeColor
 * resolves its colour through SolroVexFactory's application on every call. Some members return the
 * same drawable: selectIconRes and getModeDrawableRes, and also vipBadgeRes and getVipIcon.
 */
package app.common

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import cm.lib.SolroVexFactory
import com.bramerel.app.R

/**
 * Icons of the photo module's pickers and puzzle pages.
 */
object PuzzleThemeProvider {
    /** The check mark on a selected photo. */
    @DrawableRes
    fun selectIconRes(): Int = R.drawable.pho_icon_photo_selected

    /** The lock on pictures that a rewarded ad unlocks. */
    @DrawableRes
    val lockIcon: Int = R.drawable.pho_icon_lock

    /** The accent colour of selected tools. */
    fun themeColor(): Int = 0xFFFC7044.toInt()

    /** Icons of the cutout tools while they are selected. */
    @DrawableRes
    fun portraitIcon(): Int = R.drawable.cutout_icon_portrait_selected

    /**
     * The cut tool's icon while it is selected.
     */
    @DrawableRes
    fun cutIcon(): Int = R.drawable.cutout_icon_cut_selected

    /**
     * The eraser tool's icon while it is selected.
     */
    @DrawableRes
    fun eraserIcon(): Int = R.drawable.cutout_icon_rubber_selected

    /** The badge of a picture that is unlocked by a rewarded video. */
    @DrawableRes
    val vipBadgeRes: Int = R.drawable.pho_icon_vip

    /** Colour of the chosen entry of the editors' panels. */
    @ColorInt
    fun activeColor(): Int = ContextCompat.getColor(SolroVexFactory.getApplication(), R.color.colorMain)

    /**
     * Selected icons of the saturation, brightness and contrast adjustments.
     */
    @DrawableRes
    fun saturationIcon(): Int = R.drawable.icon_saturation_active

    /**
     * Selected icon of the brightness adjustment.
     */
    @DrawableRes
    fun brightnessIcon(): Int = R.drawable.icon_brightness_active

    /**
     * Selected icon of the contrast adjustment.
     */
    @DrawableRes
    fun contrastIcon(): Int = R.drawable.icon_contrast_active

    /** The mark beside "saved". */
    @DrawableRes
    fun getModeDrawableRes(): Int = R.drawable.pho_icon_photo_selected

    /** The edit button on the chosen layer of the group photo. */
    @DrawableRes
    fun getModeEditDrawableRes(): Int = R.drawable.pho_icon_edit

    /** The "random layout" cell of the puzzle's layouts. */
    @DrawableRes
    fun getCurRandomResId(): Int = R.drawable.pho_icon_puzzle_random

    /** The VIP badge on a picture that needs unlocking. */
    @DrawableRes
    fun getVipIcon(): Int = R.drawable.pho_icon_vip

    /** The header and footer art of the "mine" page. */
    @DrawableRes
    fun getTopImageRes(): Int = R.drawable.pho_mine_top

    /**
     * The footer art, used together with getTopImageRes.
     */
    @DrawableRes
    fun getBottomImageRes(): Int = R.drawable.pho_mine_bottom
}

/** The selected icons and label colour of the bottom tabs (PhotoTabLayout). */
@DrawableRes
fun getHomeSelectedIcon(): Int = R.drawable.ic_shouye_x

/**
 * The selected icon of the news tab.
 */
@DrawableRes
fun getNewsSelectedIcon(): Int = R.drawable.ic_xinwen_x

/**
 * The selected icon of the video tab.
 */
@DrawableRes
fun getVideoSelectedIcon(): Int = R.drawable.ic_shipin_x

/**
 * Returns a resolved colour value, not a resource id like the icons above; it is looked up through
 * getColorById on every call.
 */
@ColorInt
fun getTabSelectedColor(): Int = getColorById(R.color.color_tab_select)
