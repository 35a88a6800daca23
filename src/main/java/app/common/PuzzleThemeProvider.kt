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

    /** The lock on a template or background that a rewarded video unlocks. */
    @DrawableRes
    val lockIcon: Int = R.drawable.pho_icon_vip

    /** The VIP badge on a picture that needs unlocking. */
    @DrawableRes
    fun getVipIcon(): Int = R.drawable.pho_icon_vip

    /** The header and footer art of the "mine" page. */
    @DrawableRes
    fun getTopImageRes(): Int = R.drawable.pho_mine_top

    @DrawableRes
    fun getBottomImageRes(): Int = R.drawable.pho_mine_bottom
}
