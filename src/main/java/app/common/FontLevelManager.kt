/*
 * Stores the chosen font level's name through UtilsMMkv and scales text sizes by the matching
 * level's value. Readers map the stored name back to a FontLevel, with FONT_LEVEL_SMALL's name
 * passed as the fallback.
 */
package app.common

import android.util.TypedValue
import android.widget.TextView
import app.base.AppModuleFactory
import cm.lib.utils.UtilsMMkv
import com.bramerel.app.utils.FontLevel

object FontLevelManager {

    private val fontLevelKey = "font_level"

    @JvmStatic
    fun readFontLevelName():String? { return UtilsMMkv.getString(fontLevelKey, FontLevel.FONT_LEVEL_SMALL.levelName) }
    @JvmStatic
    fun getFontLevel():FontLevel {
        var level = FontLevel.FONT_LEVEL_BIG
        val name = readFontLevelName()
        // A null or unrecognized stored name leaves the result at FONT_LEVEL_BIG.
        when(name) {
            //默认大
            FontLevel.FONT_LEVEL_SMALL.levelName -> level = FontLevel.FONT_LEVEL_SMALL
            FontLevel.FONT_LEVEL_MID.levelName -> level = FontLevel.FONT_LEVEL_MID
            FontLevel.FONT_LEVEL_BIG.levelName -> level = FontLevel.FONT_LEVEL_BIG
        }
        return level
    }

    private fun getFontLevelScale():Float {
        val result = FontLevel.values()
            .filter { it.levelName == readFontLevelName() }
        return result[0].levelValue
    }
    @JvmStatic
    fun saveFontLevel(level: FontLevel) {
        UtilsMMkv.putString(fontLevelKey, level.levelName)
    }
    @JvmStatic
    fun applyTextSize(view:TextView, resourceId:Int) {
        // Dimension resources come back in pixels, so the size is set in px after scaling, e.g.
        // 40px at a levelValue of 1.25 becomes 50px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppModuleFactory.getApplication().resources.getDimension(resourceId) * getFontLevelScale())
    }
}
