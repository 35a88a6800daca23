package app.common

import androidx.annotation.DrawableRes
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

    @DrawableRes
    fun cutIcon(): Int = R.drawable.cutout_icon_cut_selected

    @DrawableRes
    fun eraserIcon(): Int = R.drawable.cutout_icon_rubber_selected
}
