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
}
