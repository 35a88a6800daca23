/*
 * Persists the chosen font level by name in MMKV under FONT_LEVEL_KEY and turns it back into a
 * FontLevel or its scale value. The TextView helpers multiply a pixel size by that scale on each
 * call, so a saveFontLevel takes effect for text sized afterwards. applyFontScale separately
 * writes a level's value into the application's Resources configuration. A string resource named
 * by ZOOMED_TEXT_KEY acts as an on/off switch for zoomed text.
 */
package app.ad.log

import android.util.TypedValue
import android.widget.TextView
import cm.lib.SolroVexFactory
import cm.lib.utils.UtilsMMkv
import com.model.base.utils.FontLevel

/**
 * Font scale utilities
 */
object FontScaleUtils {

    /**
     * font level
     */
    @JvmStatic
    fun getFontLevel(): FontLevel {
        // With nothing saved, the read falls back to MID's name, so a fresh install yields
        // FONT_LEVEL_MID; a stored name that matches no level yields FONT_LEVEL_BIG.
        val savedLevelName = getSavedFontLevelName()

        return if (savedLevelName == FontLevel.FONT_LEVEL_SMALL.levelName) {
            FontLevel.FONT_LEVEL_SMALL
        } else if (savedLevelName == FontLevel.FONT_LEVEL_MID.levelName) {
            FontLevel.FONT_LEVEL_MID
        } else if (savedLevelName == FontLevel.FONT_LEVEL_BIG.levelName) {
            FontLevel.FONT_LEVEL_BIG
        } else {
            FontLevel.FONT_LEVEL_BIG
        }
    }

    /**
     * saved font level
     */
    @JvmStatic
    fun getSavedFontLevelName() = UtilsMMkv.getString(FONT_LEVEL_KEY, FontLevel.FONT_LEVEL_MID.levelName)

    /**
     * save font level
     */
    @JvmStatic
    fun saveFontLevel(fontLevel: FontLevel) {
        UtilsMMkv.putString(FONT_LEVEL_KEY, fontLevel.levelName)
    }

    /**
     * scale text size
     */
    @JvmStatic
    fun setTextSizeScaled(textView: TextView, defaultSize: Float) {
        // The size is taken as pixels, so 30 px with a level value of 1.2 becomes 36 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize * getFontScale())
    }

    /**
     * scale text size
     */
    @JvmStatic
    fun setTextSizeFromRes(textView: TextView, dimenResId: Int) {
        // getDimension already converts to pixels for the current density, which is why the pixel
        // unit is used below rather than SP or DP.
        val defaultSize =
            SolroVexFactory.getApplication().resources.getDimension(dimenResId)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize * getFontScale())
    }

    /**
     * apply scale
     */
    @JvmStatic
    fun applyFontScale(fontLevel: FontLevel) {

        //get old config
        val resources = SolroVexFactory.getApplication().resources
        // The existing Configuration object is changed in place and then handed back; the level is
        // not saved here, so callers pair this with saveFontLevel to keep it.
        val configuration = resources.configuration

        //apply new font scale
        configuration.fontScale = fontLevel.levelValue

        //apply
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * get font scale
     */
    fun getFontScale(): Float {
        //value of the level whose name matches the saved one
        return FontLevel.values().filter {
            // The saved name is read again for each level compared, and the first level whose name
            // matches supplies the scale.
            it.levelName == getSavedFontLevelName()
        }[0].levelValue
    }

    const val ZOOMED_TEXT_KEY = "is_show_zoomed_text"

    const val FONT_LEVEL_KEY = "font_level"

    /**
     * 以资源中的字符串'is_show_zoomed_text', 作为是否启动放大字体的开关
     * true: 启用
     * false: 禁用
     */
    fun isZoomedTextEnabled(): Boolean {
        // With no application available, the switch defaults to on.
        val context = SolroVexFactory.getApplication() ?: return true
        try {
            val resourceId: Int = context.resources.getIdentifier(
                ZOOMED_TEXT_KEY,
                "string",  // 注意这里一定是"string"
                context.packageName
            )
            // The lookup by name returns 0 when no such string exists, which leaves the default
            // on.
            if (resourceId > 0) {
                val string: String = context.resources.getString(resourceId).lowercase()
                // Only the value "false", in any letter case, disables it: "False" turns it off,
                // while "no" or any other text leaves it on. Errors during the lookup are
                // swallowed and also leave it on.
                return "false" != string
            }
        } catch (e: java.lang.Exception) {
        }
        return true
    }
}
